/*
 * Once the socket service reports a connection, sends a check request for the activity's order
 * number through that service, tagged with the activity's class name. Any exception while building
 * or sending is printed and dropped. A disconnect does nothing.
 */
package app.callback;

import pririmex.korea.activity.OrderDetailTruckAllocActivity;
import pririmex.korea.service.SocketServiceConnector;
import app.net2.RequestPacket;

public final class TruckAllocCheckListener implements SocketServiceConnector.ConnectionListener {
    public final OrderDetailTruckAllocActivity activity;

    public TruckAllocCheckListener(OrderDetailTruckAllocActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        OrderDetailTruckAllocActivity activity = this.activity;

        try {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 273;
            // The three fields go in a fixed order: "CHECK", an empty string, then the order
            // number.
            requestPacket.addField("CHECK");
            requestPacket.addField("");
            requestPacket.addField(activity.orderNumber);
            requestPacket.build();
            // The send goes through the activity's service, so it runs only after onConnected
            // reports the service bound.
            activity.service.sendData(requestPacket, activity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDisconnected() {
    }
}
