// Stand-in for the speech engine's listener called when an utterance has been spoken.
package cn.dorlavik.tingshuo.android.core.tts.utils;

public interface TtsOnUtteranceCompletedListener {
	void onUtteranceCompleted();
}
