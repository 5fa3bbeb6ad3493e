/*
 * Starts playback as soon as the MediaPlayer reports that preparation has finished.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class MediaStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
