// Stand-in for the speech engine: it keeps the texts it is asked to speak in spokenTexts instead of playing sound.
package cn.dorlavik.tingshuo.android.core.tts.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tts {
	/** Every text passed to startReadThread, oldest first. */
	public static final List<String> spokenTexts = Collections.synchronizedList(new ArrayList<String>());
	private static TtsOnUtteranceStartingListener startingListener;
	/** Time that the stand-in takes to speak one character. */
	static final long MS_PER_CHAR = 100;
	private static volatile boolean playing;

	public static void JniCreate(String resourcePath) {
	}

	public static void JniSetParam(int param, int value) {
	}

	public static void setOnUtteranceStartingListener(TtsOnUtteranceStartingListener listener) {
		startingListener = listener;
	}

	public static boolean isPlaying() {
		return playing;
	}

	/** Speaks on a thread of its own: the starting listener, then the text, then the completed listener. */
	public static void startReadThread(final String text) {
		spokenTexts.add(text);
		new Thread() {
			public void run() {
				TtsOnUtteranceStartingListener listener = startingListener;
				if (listener != null) {
					listener.onUtteranceStarting();
				}
				playing = true;
				try {
					Thread.sleep(MS_PER_CHAR * text.length());
				} catch (InterruptedException e) {
				}
				playing = false;
				AudioData.completed();
			}
		}.start();
	}

	public static void stop() {
		playing = false;
	}
}
