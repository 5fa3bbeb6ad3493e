/*
 * Gson TypeToken that keeps the nested map type, integer keys to string-keyed lists, for
 * deserialization.
 */
package pririmex.korea.activity;

import java.util.ArrayList;
import java.util.HashMap;

class ListMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<Integer, HashMap<String, ArrayList<String>>>> {
    public ListMapTypeToken() {
    }
}
