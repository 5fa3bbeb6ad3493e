package app.callback;

import pririmex.korea.activity.OrderDetailTruckAllocActivity;
import pririmex.korea.service.SocketServiceConnector;
import app.net2.RequestPacket;

public final class TruckAllocCheckListener implements SocketServiceConnector.ConnectionListener {
    public final OrderDetailTruckAllocActivity activity;

    public TruckAllocCheckListener(OrderDetailTruckAllocActivity activity) {
        this.activity = activity;
    }

    /**
     * Once the socket service connects, sends a CHECK request for this order with service 101 and
     * command 273.
     */
    @Override
    public final void onConnected() {
        OrderDetailTruckAllocActivity activity = this.activity;

        try {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.serviceCode = 101;
            requestPacket.commandCode = 273;
            requestPacket.addString("CHECK");
            // The second field is always sent empty.
            requestPacket.addString("");
            requestPacket.addString(activity.orderNumber);
            requestPacket.finish();
            activity.connector.send(requestPacket, activity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects are ignored.
     */
    @Override
    public final void onDisconnected() {
    }
}
