/*
 * When SoundPool reports a load finished, plays the activity's soundId once, at full volume on
 * both channels and normal rate.
 */
package app.callback;

import android.media.SoundPool;

import pririmex.korea.activity.AllocRequestOrderActivity;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    private final AllocRequestOrderActivity activity;

    public SoundLoadListener(AllocRequestOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The sampleId and status arguments aren't checked, so a failed load still leads to a play
        // call.
        activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
    }
}
