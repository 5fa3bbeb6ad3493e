/*
 * Releases a MediaPlayer as soon as playback ends, freeing each alert sound's player.
 */
package pririmex.split.quick.firebase.fcm;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
        @Override
        public void onCompletion(MediaPlayer mp)
        {
            mp.release();
        }
}
