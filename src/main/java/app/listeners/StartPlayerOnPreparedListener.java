/*
 * Starts the MediaPlayer as soon as preparation completes.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class StartPlayerOnPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override public final void onPrepared(final MediaPlayer mp) { mp.start(); }
}
