/*
 * Releases the MediaPlayer once playback completes, so that player cannot be used again
 * afterwards.
 */
package app.callback;

import android.media.MediaPlayer;

public final class ReleasePlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
