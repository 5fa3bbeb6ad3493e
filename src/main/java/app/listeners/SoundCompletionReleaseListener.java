/*
 * Releases the MediaPlayer once playback completes.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class SoundCompletionReleaseListener implements MediaPlayer.OnCompletionListener {
	@Override public final void onCompletion(final MediaPlayer mp) { mp.release(); }
}
