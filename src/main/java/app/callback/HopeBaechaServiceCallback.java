/*
 * When the socket service connects, asks the hope-dispatch activity to request its list and then
 * calls the static sendHopeCancel with it. A disconnect triggers nothing. Both calls wait for
 * onConnected, after the service connection is up.
 */
package app.callback;

import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.service.SocketServiceConnector;

public final class HopeBaechaServiceCallback implements SocketServiceConnector.ConnectionListener {

    public final HopeBaechaActivity activity;

    public HopeBaechaServiceCallback(HopeBaechaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.requestHopeList();

        HopeBaechaActivity.sendHopeCancel(activity);
    }

    @Override
    public void onDisconnected() {
        // No action on disconnect
    }
}
