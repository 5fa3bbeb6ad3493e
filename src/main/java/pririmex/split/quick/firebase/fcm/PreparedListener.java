/*
 * Starts a MediaPlayer's playback when it reports that it is prepared.
 */
package pririmex.split.quick.firebase.fcm;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener
{
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mp.start();
    }
}
