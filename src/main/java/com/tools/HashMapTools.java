/*
 * Collects the keys whose value is true and returns them in ascending order.
 */
package com.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HashMapTools {

	/**
	 * 返回值为true的下标，从小到大
	 */
	public static ArrayList<Integer> getBooleanTrueIndex(HashMap<Integer, Boolean> map) {
		ArrayList<Integer> _array = new ArrayList<Integer>();
		for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
			// Boolean.TRUE.equals treats null values as false instead of failing to unbox them;
			// for example, {3:true, 1:true, 2:false, 4:null} gives [1, 3].
			if (Boolean.TRUE.equals(entry.getValue())) {
				_array.add(entry.getKey());
			}
		}
		Collections.sort(_array);
		return _array;
	}
}
