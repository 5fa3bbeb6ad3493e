package pririmex.korea.activity;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeTokenBase;

/**
 * A concrete subclass keeps HashMap<Integer, ArrayList<String>> in its generic superclass, where
 * reflection can read it.
 */
class IntegerStringListMapTypeToken extends TypeTokenBase<HashMap<Integer, ArrayList<String>>> {
    public IntegerStringListMapTypeToken() {}
}
