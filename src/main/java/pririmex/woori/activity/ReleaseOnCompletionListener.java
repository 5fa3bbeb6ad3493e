/*
 * Releases the media player once playback completes, freeing it for good.
 */
package pririmex.woori.activity;

import android.media.MediaPlayer;

public final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.release();
	}
}
