package pririmex.korea.activity;

import java.util.ArrayList;
import java.util.HashMap;

class ListMapTypeToken extends i5.a_2<HashMap<Integer, HashMap<String, ArrayList<String>>>> {
    public ListMapTypeToken() {
    }
}
