/*
 * Frees a MediaPlayer's resources once playback completes; the player cannot be used after that.
 */
package ui.handlers;

import android.media.MediaPlayer;

public final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener{
    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
