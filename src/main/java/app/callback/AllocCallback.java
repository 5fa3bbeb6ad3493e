/*
 * When the socket connects, sends one check request built from the activity's amount. It is tagged
 * with activity.tag, and AllocResultReceiver matches intent actions against that same tag to route
 * the reply. Disconnection is ignored.
 */
package app.callback;

import app.net2.RequestPacket;
import pririmex.korea.activity.OrderDetailAllocActivity;
import pririmex.korea.service.SocketServiceConnector;

public final class AllocCallback implements SocketServiceConnector.ConnectionListener {
    public final OrderDetailAllocActivity activity;

    public AllocCallback(OrderDetailAllocActivity orderDetailAllocActivity) {
        this.activity = orderDetailAllocActivity;
    }

    @Override
    public final void onConnected() {
        final OrderDetailAllocActivity activity = this.activity;
        final int defaultInt = OrderDetailAllocActivity.DEFAULT_INT;
        activity.getClass();
        try {
            final RequestPacket requestPacket = new RequestPacket();
            // AllocResultReceiver reads command 273 replies and sets needsSend when any record's
            // first field is "Y".
            requestPacket.type = 101;
            requestPacket.command = 273;
            requestPacket.addField("CHECK");
            requestPacket.addField("");
            requestPacket.addField(activity.amount);
            // build() runs after the last addField. A failure here or in sendData is only printed.
            requestPacket.build();
            activity.service.sendData(requestPacket, activity.tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDisconnected() {
    }
}
