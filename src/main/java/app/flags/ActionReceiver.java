/*
 * Wraps a broadcast receiver that listens for one action and passes each matching intent to a
 * callback. A caller builds it with a context, assigns callback, then calls registerAction, which
 * builds the filter, registers with the stored context and sets registered. The callback must be
 * set before any broadcast can arrive, because onReceive calls it with no null check.
 */
package app.flags;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;


public final class ActionReceiver extends BroadcastReceiver {
    public Callback callback;
    public Context context;
    public IntentFilter filter;
    public boolean registered;

    public ActionReceiver(Context context) {
        this.context = context;
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public final void registerAction(String action) {
        this.filter = new IntentFilter();
        this.filter.addAction(action);
        // API 31 and up passes the export flag. Older versions register directly, which is
        // what the lint suppression covers.
        if (Build.VERSION.SDK_INT >= 31) {
            this.context.registerReceiver(this, this.filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this, this.filter);
        }
        // Set only after registerReceiver returns, and nothing in this class clears it again.
        this.registered = true;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive( Context context, Intent data) {
        // Throws NullPointerException if callback was never assigned.
        this.callback.onReceived(data);
    }

    public interface Callback {
        void onReceived(Intent data);
    }
}
