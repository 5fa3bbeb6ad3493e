/*
 * Handler whose handleMessage only logs each message's what code and does nothing else.
 */
package pririmex.korea.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        Log.e("test", "msg = " + msg.what);
    }
}
