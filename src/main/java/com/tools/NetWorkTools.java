/*
 * Reports whether the device has an active, connected network, using ConnectivityManager.
 */
package com.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkTools {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected; a network that is still
		// connecting also gives false.
		return info != null && info.isConnected();
	}
}
