package app.listeners;

import app.net.RequestPacket;
import pririmex.woori.activity.OrderDetailTruckAllocActivity;
import pririmex.woori.service.ServiceBinder.BindListener;

/**
 * When the service binds, sends the CHECK request for this order.
 */
public final class TruckAllocConnectionListener implements BindListener {
    public final OrderDetailTruckAllocActivity activity;

    public TruckAllocConnectionListener(OrderDetailTruckAllocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        try {
            RequestPacket request = new RequestPacket();
            request.serviceCode = 101;
            request.commandCode = 273;

            // Values are added in a fixed order: "CHECK", an empty value, then the order key.
            request.addValue("CHECK");
            request.addValue("");
            request.addValue(activity.orderKey);

            // The packet is completed before sending. Any failure is only printed to the log.
            request.complete();
            // Replies come back as broadcasts whose action equals activity.tag.
            activity.service.sendPacket(request, activity.tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        // Do nothing
    }
}
