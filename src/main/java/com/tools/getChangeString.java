/*
 * Keeps one shared type string whose characters stay sorted when types are added.
 */
package com.tools;

import java.util.Arrays;

/**
 * 保存搜索停车场时选中的类型（如"123"）
 */
public class getChangeString {
	static String type = "";

	public static void initType(String _type) {
		type = _type;
	}

	public static String AddType(String _type) {
		// The check is a substring match; for example, adding "31" to "2" gives "123".
		if (!type.contains(_type)) {
			char[] chars = (type + _type).toCharArray();
			Arrays.sort(chars);
			type = new String(chars);
		}
		return type;
	}

	public static String DeleteType(String _type) {
		type = type.replace(_type, "");
		return type;
	}
}
