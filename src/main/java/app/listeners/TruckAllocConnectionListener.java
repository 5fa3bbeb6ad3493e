/*
 * Sends a check request once the service binding for the truck allocation screen connects. The
 * packet carries type 101 and command 273, and its fields are "CHECK", an empty string and the
 * activity's order key. It is sent under the activity's tag, and any exception while building or
 * sending is only printed. Disconnection does nothing.
 */
package app.listeners;

import app.net2.RequestPacket;
import pririmex.woori.activity.OrderDetailTruckAllocActivity;
import pririmex.woori.service.ServiceBinder.BindListener;

public final class TruckAllocConnectionListener implements BindListener {
    public final OrderDetailTruckAllocActivity activity;

    public TruckAllocConnectionListener(OrderDetailTruckAllocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        try {
            RequestPacket request = new RequestPacket();
            request.type = 101;
            request.command = 273;

            // Fields are added in this order before build() is called.
            request.addField("CHECK");
            request.addField("");
            request.addField(activity.orderKey);

            // build() comes after the last field and before sendData, so the packet is complete
            // when it is sent.
            request.build();
            activity.service.sendData(request, activity.tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        // Do nothing
    }
}
