package pririmex.woori.activity;

import java.util.ArrayList;
import java.util.HashMap;

import i5.a_2;

/**
 * Fixes the generic argument to a map of integers to nested string-list maps.
 */
class GunguMapTypeToken
		extends a_2<HashMap<Integer, HashMap<String, ArrayList<String>>>>
{
	public GunguMapTypeToken() {}
}
