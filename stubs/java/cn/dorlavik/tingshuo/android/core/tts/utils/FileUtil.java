// Stand-in for the speech engine's FileUtil: whether a file exists.
package cn.dorlavik.tingshuo.android.core.tts.utils;

import java.io.File;

public class FileUtil {
	public static boolean isExist(String path) {
		return new File(path).exists();
	}
}
