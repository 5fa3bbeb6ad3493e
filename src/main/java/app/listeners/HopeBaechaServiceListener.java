/*
 * Starts the hope-baecha screen's server traffic once the socket service is bound: it first
 * requests the hope list and then calls sendHopeCancel for the activity, while disconnects are
 * ignored.
 */
package app.listeners;

import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.woori.service.ServiceBinder;

/** Service-bind callback for the hope-baecha activity. */
public final class HopeBaechaServiceListener implements ServiceBinder.BindListener {
    public final HopeBaechaActivity activity;
    public HopeBaechaServiceListener(HopeBaechaActivity a) {
        activity = a;
    }

    @Override public void onConnected() {
        activity.requestHopeList();
        HopeBaechaActivity.sendHopeCancel(activity);
    }

    @Override public void onDisconnected() {
    }
}
