/*
 * Once the SoundPool reports a load, plays the activity's soundId at full left and right volume,
 * no loop and normal rate, whatever sampleId or status arrived.
 */
package app.listeners;

import android.media.SoundPool;

import pririmex.woori.activity.AllocRequestOrderActivity;

public final class AllocSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final AllocRequestOrderActivity activity;

    public AllocSoundLoadListener(AllocRequestOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        activity.soundPool.play(activity.soundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }
}
