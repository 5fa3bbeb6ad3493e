/*
 * Starts playback as soon as the MediaPlayer reports that it is prepared.
 */
package app.callback;

import android.media.MediaPlayer;

public final class MediaPlayStartListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
