/*
 * Starts playback as soon as a MediaPlayer reports that it has finished preparing.
 */
package ui.handlers;

import android.media.MediaPlayer;

public final class PlayerStartListener implements MediaPlayer.OnPreparedListener{

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
