/*
 * Once the service binding connects, sends a type-101, command-273 packet with fields "CHECK", an
 * empty string and the activity's seqNo, under activity.tag, the tag RequestOrderResultReceiver
 * matches against intent actions.
 */
package app.listeners;

import app.net2.RequestPacket;
import pririmex.woori.activity.RequestOrderActivity;
import pririmex.woori.service.ServiceBinder;

public final class OrderCheckCallback implements ServiceBinder.BindListener {
	public final RequestOrderActivity activity;

	public OrderCheckCallback(RequestOrderActivity activity) { this.activity = activity; }

	@Override public final void onConnected() {
		try {
			RequestPacket req = new RequestPacket();
			req.type = 101;
			req.command = 273;
			req.addField("CHECK");
			req.addField("");
			req.addField(activity.seqNo);
			req.build();
			// Failures while building or sending are printed and swallowed, so no check is made.
			activity.service.sendData(req, activity.tag);
		} catch (Exception e) { e.printStackTrace(); }
	}
	/**
	 * Disconnection is ignored.
	 */
	@Override public final void onDisconnected() {}
}
