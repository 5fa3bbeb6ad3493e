/*
 * When a load in the pool completes, plays the activity's soundId once at full left and right
 * volume, priority 0, no loop and normal rate.
 */
package app.listeners;

import android.media.SoundPool;

import pririmex.woori.activity.SelectOrderSoundActivity;

public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
	public final SelectOrderSoundActivity activity;

	public SoundLoadCompleteListener(SelectOrderSoundActivity activity) { this.activity = activity; }

	@Override public final void onLoadComplete(final SoundPool pool, final int sampleId, final int status) {
		activity.soundPool.play(activity.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}
}
