/*
 * Gson TypeToken that keeps the nested map type, integer keys to string maps.
 */
package pririmex.korea.activity;

import java.util.HashMap;

class StringMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<Integer, HashMap<String, HashMap<String, String>>>> {
    public StringMapTypeToken() {
    }
}
