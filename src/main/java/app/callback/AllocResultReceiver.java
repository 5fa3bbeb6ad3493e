package app.callback;

import android.content.Intent;

import app.flags.ActionReceiver;
import app.net2.ResponsePacket;
import pririmex.korea.activity.OrderDetailAllocActivity;

public final class AllocResultReceiver implements ActionReceiver.Callback {
    public final OrderDetailAllocActivity activity;
    
    public AllocResultReceiver(OrderDetailAllocActivity orderDetailAllocActivity) {
        this.activity = orderDetailAllocActivity;
    }
    
    @Override
    public final void onReceived(final Intent intent) {
        if (intent.getAction().equals(this.activity.tag)) {
            this.activity.receiver.getClass();
            final ResponsePacket packet = (ResponsePacket) intent.getExtras().getParcelable("DATA");
            final int command = packet.command;
            if (command != 273) {
                if (command == 274) {
                    final OrderDetailAllocActivity activity = this.activity;
                    activity.getClass();
                    packet.data.split("\u0018");
                    try {
                        activity.finishWithResult(1);
                    } catch (Exception ex) {
                        // errors are ignored
                    }
                }
            } else {
                final OrderDetailAllocActivity activity = this.activity;
                activity.getClass();
                final String[] split = packet.data.split("\u0019\u0000");
                try {
                    for (int j = 0; j < split.length; ++j) {
                        if (split[j].split("\u0018")[0].equals("Y")) {
                            activity.needsSend = true;
                        }
                    }
                } catch (Exception ex) {
                    // malformed records are ignored
                }
            }
        }
    }
}
