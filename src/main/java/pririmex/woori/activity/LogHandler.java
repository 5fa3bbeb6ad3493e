/*
 * Handler that logs each message's what code at error level.
 */
package pririmex.woori.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class LogHandler extends Handler {
   @Override
   public void handleMessage(Message msg) {
      Log.e("test", "msg = " + msg.what);
   }
}
