// Stand-in for the speech engine's listener called before an utterance is spoken.
package cn.dorlavik.tingshuo.android.core.tts.utils;

public interface TtsOnUtteranceStartingListener {
	void onUtteranceStarting();
}
