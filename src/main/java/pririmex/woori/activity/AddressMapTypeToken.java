/*
 * Gson type token capturing HashMap<Integer, HashMap<String, HashMap<String, String>>> so JSON
 * deserializes into that nested map.
 */
package pririmex.woori.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class AddressMapTypeToken
		extends TypeToken<HashMap<Integer, HashMap<String, HashMap<String, String>>>>
{
	public AddressMapTypeToken() {}
}
