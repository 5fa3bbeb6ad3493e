/*
 * Completion listener that frees a MediaPlayer once playback ends. The player cannot be reused
 * afterwards.
 */
package app.callback;

import android.media.MediaPlayer;

public final class PlaybackReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
