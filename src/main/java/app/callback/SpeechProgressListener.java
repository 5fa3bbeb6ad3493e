/*
 * Utterance progress listener whose start, done and error callbacks all do nothing, so attaching
 * it has no effect on speech.
 */
package app.callback;

import android.speech.tts.UtteranceProgressListener;

public final class SpeechProgressListener extends UtteranceProgressListener {

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId) {
    }
}
