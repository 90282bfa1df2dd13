/*
 * Runs the speech engine inside a background service. onCreate loads the engine from a resource
 * file and registers listeners for when speech starts and finishes. onStartCommand reads a command
 * extra to begin or stop reading text, and onDestroy stops playback and releases the audio data.
 * When playback finishes, a broadcast is sent so other components can react.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tools.AppConstants;
import com.tools.MyLog;

public class TtsPlayerService extends Service {

	public static final String TAG = "TtsPlayerService";
	
	/**Action 标志 TTS数据*/
	public static final String ACTION_TTS_MSG = "com.landetia.action.ACTION_TTS_MSG";
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		initTTS();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		stopTTS();
		
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service may be restarted with a null intent, and a request without extras
		// carries no command, so both are ignored.
		if (intent == null || intent.getExtras() == null)
			return START_STICKY ;
		Bundle bundle = intent.getExtras();
		int command = bundle.getInt(AppConstants._COMMAND);
		if (command == AppConstants.COMMAND_TTS_PLAY_START) {
			String text = bundle.getString("text");
			String type = bundle.getString("type");
			MyLog.d(TAG, "tts play text:" + text );
			/** 判断语音是不是正在播放 */
			boolean ret = Tts.isPlaying();
			// Text is skipped only when the engine is already playing and type is "replay". For
			// example, a "replay" request while idle, or any other type while playing, starts a
			// new read.
			if (ret != true || !type.equals("replay")){
				Tts.startReadThread(text);
			}
		} else if (command == AppConstants.COMMAND_TTS_PLAY_STOP) {
			Tts.stop();
		}
		return START_STICKY ;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 初始化TTS
	 */

	private void initTTS() {
		boolean ret = FileUtil.isExist(AppConstants.TTS_RES_FILE_PATH);
		// Without the resource file, engine creation and listener setup are skipped entirely.
		if(ret == false) {
			MyLog.e(TAG, "tts resource is not exist!");
			return;
		}
		/**创建tts*/
		Tts.JniCreate(AppConstants.TTS_RES_FILE_PATH);

		/**设置tts参数*/
		Tts.JniSetParam(256, 1);
		Tts.JniSetParam(1280,  0x14);
		/**Tts语音文件结束监听*/
		AudioData.setOnUtteranceCompletedListener(new TtsOnUtteranceCompletedListener() {
			
			@Override
			public void onUtteranceCompleted() {
				Tts.isPlaying();
				// 播放结束，发送广播
				Intent intent = new Intent();
				intent.setAction(AppConstants.TTS_PLAYER_FINISH_BROADCAST);
				sendBroadcast(intent);
				MyLog.d(TAG, "tts play finished!!!");
			}
		});
		/**Tts语音文件开始播放监听*/
		Tts.setOnUtteranceStartingListener(new TtsOnUtteranceStartingListener() {
			
			@Override
			public void onUtteranceStarting() {
				/** 播放前判断语音是不是正在播放 */
				boolean ret = Tts.isPlaying();
				// When nothing is playing yet, the starting callback blocks for one second before
				// it returns.
				if (!ret) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 停止文字转语音
	 */
	
	private void stopTTS() {
		Tts.stop();
		/**销毁tts*/
		AudioData.destroy();
	}

}
