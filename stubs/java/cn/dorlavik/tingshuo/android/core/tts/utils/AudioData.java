// Stand-in for the speech engine's audio output: it tells the listener when an utterance has been played.
package cn.dorlavik.tingshuo.android.core.tts.utils;

public class AudioData {
	private static TtsOnUtteranceCompletedListener completedListener;

	public static void setOnUtteranceCompletedListener(TtsOnUtteranceCompletedListener listener) {
		completedListener = listener;
	}

	static void completed() {
		TtsOnUtteranceCompletedListener listener = completedListener;
		if (listener != null) {
			listener.onUtteranceCompleted();
		}
	}

	public static void destroy() {
		completedListener = null;
	}
}
