package pririmex.woori.activity;

import java.util.HashMap;

import i5.a_2;

/**
 * Fixes the generic argument to a map of integers to nested string maps.
 */
class AddressMapTypeToken
		extends a_2<HashMap<Integer, HashMap<String, HashMap<String, String>>>>
{
	public AddressMapTypeToken() {}
}
