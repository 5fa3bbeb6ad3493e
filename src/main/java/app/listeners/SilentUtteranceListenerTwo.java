/*
 * An UtteranceProgressListener whose start, done and error callbacks all return at once, so
 * utterance progress is ignored.
 */
package app.listeners;

import android.speech.tts.UtteranceProgressListener;

/** Second UtteranceProgressListener that ignores all callbacks. */
public final class SilentUtteranceListenerTwo extends UtteranceProgressListener {
    @Override public void onError(String utteranceId) {}
    @Override public void onStart(String utteranceId) {}
    @Override public void onDone(String utteranceId) {}
}
