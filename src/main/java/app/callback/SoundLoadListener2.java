/*
 * Sound load callback that plays activity.streamId from activity.soundPool at full left and right
 * volume, priority 0, no looping and normal rate. It ignores sampleId and status.
 */
package app.callback;

import android.media.SoundPool;

import pririmex.korea.activity.SelectOrderSoundActivity;

public final class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {

    public final SelectOrderSoundActivity activity;

    public SoundLoadListener2(SelectOrderSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundPool.play(activity.streamId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

}
