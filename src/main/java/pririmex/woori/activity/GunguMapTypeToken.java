/*
 * Gson type token capturing HashMap<Integer, HashMap<String, ArrayList<String>>> so JSON
 * deserializes into that nested structure.
 */
package pririmex.woori.activity;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class GunguMapTypeToken
		extends TypeToken<HashMap<Integer, HashMap<String, ArrayList<String>>>>
{
	public GunguMapTypeToken() {}
}
