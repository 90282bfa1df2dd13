/*
 * Static helper that turns a count of seconds into clock-style text.
 */
package com.pelnemex;

public class MyTime {

	/**
	 * 把秒数转换为 时:分:秒，如 3725 为 01:02:05
	 */
	public static String GetTime(int seconds) {
		// Hours do not wrap at 24, so 90000 gives 25:00:00.
		return String.format("%02d:%02d:%02d", seconds / 3600,
				seconds / 60 % 60, seconds % 60);
	}
}
