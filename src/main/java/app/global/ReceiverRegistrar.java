/*
 * A BroadcastReceiver that registers itself on its context for a single action and hands each
 * received intent to a listener; parseData pulls the ResponsePacket parcelable stored under the
 * "DATA" extra. The listener must be set before the first broadcast arrives, because onReceive
 * calls it without a null check.
 */
package app.global;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.net2.ResponsePacket;

public final class ReceiverRegistrar extends BroadcastReceiver {
    public Context context;
    public IntentFilter filter;
    public OnIntentListener listener;
    public boolean registered;

    public interface OnIntentListener {
        void onIntent(Intent intent);
    }

    public ReceiverRegistrar(Context context) {
        this.context = context;
    }

    public static ResponsePacket parseData(Intent intent) {
        // Throws NullPointerException when the intent carries no extras; it returns null when
        // extras exist but hold no "DATA" entry.
        return (ResponsePacket) intent.getExtras().getParcelable("DATA");
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    public final void register(String str) {
        // Each call builds a new filter that holds only the given action.
        this.filter = new IntentFilter();
        this.filter.addAction(str);
        // On API level 31 and above the registration passes RECEIVER_EXPORTED explicitly, so
        // broadcasts from other apps can also reach this receiver; older levels use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 31) {
            this.context.registerReceiver(this, this.filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this, this.filter);
        }
        this.registered = true;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.listener.onIntent(intent);
    }
}
