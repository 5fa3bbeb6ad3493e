/*
 * Releases the media player once playback finishes, so it cannot be used afterwards.
 */
package pririmex.korea.activity;

import android.media.MediaPlayer;

public final class OrderDetailPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
