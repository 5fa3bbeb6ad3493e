/*
 * Begins playback when the MediaPlayer reports that preparation is done.
 */
package app.callback;

import android.media.MediaPlayer;

public final class PreparedPlayerStarter implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
