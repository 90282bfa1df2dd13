/*
 * Compares dotted numeric version strings one part at a time, from left to right.
 */
package com.tools;

public class VersionTools {

	/**
	 * 服务器的版本号（如1.2.10）比本地的新时返回true
	 */
	public static boolean versionShouluRefresh(String local, String server) {
		String[] _local = local.split("\\.");
		String[] _server = server.split("\\.");
		for (int i = 0; i < Math.max(_local.length, _server.length); i++) {
			// Missing parts count as 0, so 1.2 equals 1.2.0, and 1.2.9 against 1.2.10 returns true
			// at the third part; a non-numeric part throws NumberFormatException.
			int l = i < _local.length ? Integer.parseInt(_local[i].trim()) : 0;
			int s = i < _server.length ? Integer.parseInt(_server[i].trim()) : 0;
			if (s != l) {
				return s > l;
			}
		}
		return false;
	}
}
