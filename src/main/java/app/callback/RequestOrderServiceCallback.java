/*
 * When the socket service connects, sends a CHECK query, command 273, with an empty field and the
 * activity's seqNo. The reply is handled in the 273 branch of the order request intent handler.
 * Disconnects are ignored.
 */
package app.callback;

import app.net2.RequestPacket;
import pririmex.korea.activity.RequestOrderActivity;
import pririmex.korea.service.SocketServiceConnector;

public final class RequestOrderServiceCallback implements SocketServiceConnector.ConnectionListener {

    public final RequestOrderActivity activity;

    public RequestOrderServiceCallback(RequestOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        try {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 273;
            requestPacket.addField("CHECK");
            requestPacket.addField("");
            requestPacket.addField(activity.seqNo);
            requestPacket.build();
            // A failed send is only printed; there is no retry, so no CHECK reply arrives.
            activity.service.sendData(requestPacket, activity.className);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        // No-op
    }
}
