/*
 * Frees a MediaPlayer's resources as soon as its playback completes.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class MediaReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
