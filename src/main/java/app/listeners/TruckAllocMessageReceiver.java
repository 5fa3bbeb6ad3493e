package app.listeners;

import android.content.Intent;

import app.global.ReceiverRegistrar;
import app.global.ReceiverRegistrar.OnIntentListener;
import app.net2.ResponsePacket;
import pririmex.woori.activity.OrderDetailTruckAllocActivity;

public final class TruckAllocMessageReceiver implements OnIntentListener {
    public final OrderDetailTruckAllocActivity activity;

    public TruckAllocMessageReceiver(OrderDetailTruckAllocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIntent(Intent intent) {
        if (intent.getAction().equals(activity.tag)) {
            ResponsePacket packet = ReceiverRegistrar.parseData(intent);
            int command = packet.command;
            if (command != 273) {
                if (command == 274) {
                    String result = packet.data;
                    String[] temp2 = result.split("\u0018");
                    try {
                        activity.finishWithResult(0);
                    } catch (Exception e) {
                        // Suppress exception
                    }
                }
            } else {
                String result = packet.data;
                String[] temp1 = result.split("\u0019\u0000");
                try {
                    int length = temp1.length;
                    for (int i = 0; i < length; i++) {
                        String[] temp2 = temp1[i].split("\u0018");
                        if (temp2[0].equals("Y")) {
                            activity.cancelNeeded = true;
                        }
                    }
                } catch (Exception e) {
                    // Suppress exception
                }
            }
        }
    }
}
