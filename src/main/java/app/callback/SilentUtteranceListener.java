/*
 * Text-to-speech progress listener whose start, done and error callbacks all ignore the utterance
 * ID they receive.
 */
package app.callback;

import android.speech.tts.UtteranceProgressListener;

public final class SilentUtteranceListener extends UtteranceProgressListener {
    @Override
    public final void onStart(String str) {
    }

    @Override
    public final void onDone(String str) {
    }

    @Override
    public final void onError(String str) {
    }
}
