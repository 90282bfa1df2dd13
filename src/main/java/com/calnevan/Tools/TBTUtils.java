/*
 * Static access to the TSRouteStateKit singleton. createInstance points the singleton's callback
 * at a handler, and getInstance returns that same singleton for issuing requests.
 */
package com.calnevan.Tools;

import android.content.Context;
import android.os.Handler;

import rsk.TSRouteStateKit;

/**
 * 导航引擎工具：路线和导航信息通过 handler 消息返回（100 路线就绪，101 导航信息，103 失败，104 到达）
 */
public class TBTUtils {

	/**
	 * Creates the route engine and sends its messages to handler.
	 */
	public static void createInstance(Context context, Handler handler) {
		TSRouteStateKit.getInstance().getRSKCallback().setHandler(context, handler);
	}

	public static TSRouteStateKit getInstance() {
		return TSRouteStateKit.getInstance();
	}
}
