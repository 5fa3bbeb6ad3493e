/*
 * Gson TypeToken subclass capturing the type HashMap<Integer, ArrayList<String>> so it survives
 * generic erasure.
 */
package pririmex.korea.activity;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class IntegerStringListMapTypeToken extends TypeToken<HashMap<Integer, ArrayList<String>>> {
    public IntegerStringListMapTypeToken() {}
}
