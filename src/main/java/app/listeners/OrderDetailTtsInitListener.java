/*
 * Completes TextToSpeech setup for the order detail screen: on SUCCESS the activity's tts engine
 * is switched to Korean, and on any other status the tts field is set to null.
 */
package app.listeners;

import android.speech.tts.TextToSpeech;

import pririmex.woori.activity.OrderDetailActivity;

import java.util.Locale;

/** TTS init for normal order detail: sets Korean if ready. */
public final class OrderDetailTtsInitListener implements TextToSpeech.OnInitListener {
    public final OrderDetailActivity activity;
    public OrderDetailTtsInitListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            activity.tts.setLanguage(Locale.KOREAN);
        } else {
            // After a failed init tts is null, so any code that speaks must check it first.
            activity.tts = null;
        }
    }
}
