/*
 * On text-to-speech initialization, sets Korean as the language of the activity's engine when
 * initialization succeeds. On any other status it sets the activity's textToSpeech to null, so
 * other code sees no engine.
 */
package app.callback;

import android.speech.tts.TextToSpeech;

import pririmex.korea.activity.OrderDetailActivity;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final OrderDetailActivity activity;

    public TtsInitListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            activity.textToSpeech.setLanguage(Locale.KOREAN);
        } else {
            activity.textToSpeech = null;
        }
    }
}
