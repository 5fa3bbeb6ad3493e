package pririmex.korea.activity;

import java.util.HashMap;

class StringMapTypeToken extends i5.a_2<HashMap<Integer, HashMap<String, HashMap<String, String>>>> {
    public StringMapTypeToken() {
    }
}
