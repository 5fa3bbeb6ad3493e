/*
 * Gson type token capturing HashMap<Integer, ArrayList<String>> so JSON deserializes into
 * integer-keyed string lists.
 */
package pririmex.woori.activity;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class SidoListTypeToken
		extends TypeToken<HashMap<Integer, ArrayList<String>>>
{
	public SidoListTypeToken() {}
}
