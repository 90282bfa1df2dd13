/*
 * Forwards the boolean isshow extra of each broadcast it receives to the listener given at
 * construction.
 */
package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收Tools.ACTION_NAME广播，把"isshow"交给监听者
 */
public class MyReceiver extends BroadcastReceiver {

	public interface MyReceiverGetContent {
		public void GetMyReceiverGetContentShow(boolean ison);
	}

	private MyReceiverGetContent content;

	public MyReceiver(MyReceiverGetContent content) {
		this.content = content;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing isshow extra reads as false; the listener must be non-null, since it is called
		// without a check.
		content.GetMyReceiverGetContentShow(intent.getBooleanExtra("isshow", false));
	}
}
