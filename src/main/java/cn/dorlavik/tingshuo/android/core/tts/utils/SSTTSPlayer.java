/*
 * Sends commands to a text-to-speech player service through intents. playText and stop each start
 * the service with a command extra, and destroy stops it. One shared instance is kept, and all
 * three calls build the same action and package, so they reach the same service.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tools.AppConstants;
import com.tools.MyLog;

public class SSTTSPlayer {

	/** Tag(调试用) */
	public static final String TAG = "SPTTSPlayer";
	
	/** 语音引擎Context */
	private Context context;
	
	/** 实例 */
	private static SSTTSPlayer instance;
	
	public SSTTSPlayer(Context context) {
		this.context = context;
	}
	
	/**
	 * Creates the shared instance on first use; the context from the first call is kept, and
	 * contexts passed on later calls are ignored.
	 */
	public static SSTTSPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SSTTSPlayer(context);
		}
		return instance;
	}

	/**
	 * 释放语音引擎相关资源
	 */
	public void destroy() {
		/** 释放服务 */
		Intent intent = new Intent();
		/** 服务 */
		intent.setAction(AppConstants.TTS_PLAYER_ACTION);
		// Limits the intent to this app's own package, since Android refuses to start or stop a
		// service from a purely implicit intent.
		intent.setPackage(context.getPackageName());
		/** 结束该服务 */
		boolean bret = context.stopService(intent);
		if (bret == true) {
			MyLog.d(TAG, "stop tts player service ok!!!");
		}
	}
	
	/**
	 * 语音引擎播放文字
	 * @param text
	 * @param type
	 */
	public void playText(String text, String type) {
		Intent intent = new Intent();
		/** 启动一个service */
		intent.setAction(AppConstants.TTS_PLAYER_ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(AppConstants._COMMAND, AppConstants.COMMAND_TTS_PLAY_START);
		/** tts显示片段 */
		intent.putExtra("text", text);
		/** tts显示类型 */
		intent.putExtra("type", type);
		/** 启动服务 */
		ComponentName cn = context.startService(intent);
		if (cn == null) {
			MyLog.e(TAG, "start tts player service failed!!!");
		}
	}
	
	/**
	 * 停止语音播放
	 */
	public void stop() {
		Intent intent = new Intent();
		/** 启动一个service */
		intent.setAction(AppConstants.TTS_PLAYER_ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(AppConstants._COMMAND, AppConstants.COMMAND_TTS_PLAY_STOP);
		/** 启动服务 */
		ComponentName cn = context.startService(intent);
		if (cn == null) {
			MyLog.e(TAG, "start tts player service failed!!!");
		}
	}
}
