// Stand-in for the Umeng update SDK's UmengUpdateAgent: checks nothing (the app's own version check runs).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
