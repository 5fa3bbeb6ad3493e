/*
 * Completes text-to-speech setup for the truck order detail screen. On success the engine's
 * language is set to Korean; on any other status activity.tts is set to null.
 */
package app.callback;

import android.speech.tts.TextToSpeech;

import pririmex.korea.activity.OrderDetailTruckActivity;

import java.util.Locale;

public final class OrderDetailTtsInitListener implements TextToSpeech.OnInitListener {

    public final OrderDetailTruckActivity activity;

    public OrderDetailTtsInitListener(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            activity.tts.setLanguage(Locale.KOREAN);
        } else {
            // Code that uses activity.tts after initialisation must therefore handle null.
            activity.tts = null;
        }
    }
}
