package pririmex.woori.activity;

import java.util.ArrayList;
import java.util.HashMap;

import i5.a_2;

/**
 * Fixes the generic argument to a map from integers to string lists.
 */
class SidoListTypeToken
		extends a_2<HashMap<Integer, ArrayList<String>>>
{
	public SidoListTypeToken() {}
}
