/*
 * On service connection, sends a type-101, command-273 packet with "CHECK", an empty string and
 * the activity's orderAmount, under activity.tag, which OrderDetailAllocResultReceiver compares
 * with incoming intent actions.
 */
package app.listeners;

import app.net2.RequestPacket;
import pririmex.woori.activity.OrderDetailAllocActivity;
import pririmex.woori.service.ServiceBinder;

public final class OrderDetailAllocCheckCallback implements ServiceBinder.BindListener {
	public final OrderDetailAllocActivity activity;

	public OrderDetailAllocCheckCallback(OrderDetailAllocActivity activity) { this.activity = activity; }

	@Override public final void onConnected() {
		try {
			RequestPacket req = new RequestPacket();
			req.type = 101;
			req.command = 273;
			req.addField("CHECK");
			req.addField("");
			req.addField(activity.orderAmount);
			req.build();
			// Exceptions are printed only; the activity is not told the check failed.
			activity.service.sendData(req, activity.tag);
		} catch (Exception e) { e.printStackTrace(); }
	}
	@Override public final void onDisconnected() {}
}
