/*
 * Keeps one static BroadcastReceiver for ACTION_FROM_NAVI and registers it on the given context.
 * Each broadcast shows a short toast with the int extra TEST, which defaults to 0.
 */
package pririmex.korea.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.Toast;

public final class NaviReceiverRegistry {
    public static Context appContext;
    public static BroadcastReceiver receiver;

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void register(Context context) {
        // Overwritten on every call; the toast always uses the context from the latest
        // registration.
        appContext = context;

        // The receiver is created only once, so later calls register the same instance again.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (!intent.getAction().equals("ACTION_FROM_NAVI")) return;

                    // A missing TEST extra shows 0.
                    int value = intent.getIntExtra("TEST", 0);
                    Toast.makeText(appContext, "received Navi Msg : " + value, Toast.LENGTH_SHORT).show();
                }
            };
        }

        IntentFilter filter = new IntentFilter("ACTION_FROM_NAVI");

        // From S on, the exported flag is passed so the receiver accepts broadcasts from other
        // apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }
}
