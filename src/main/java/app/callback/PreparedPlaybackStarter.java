/*
 * Prepared listener that starts playback as soon as the MediaPlayer finishes preparing.
 */
package app.callback;

import android.media.MediaPlayer;

public final class PreparedPlaybackStarter implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
