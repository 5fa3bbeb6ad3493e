/*
 * On an ad click, builds an order request for the ad's sequence number with fixed group, amount
 * and pay type values, sends it through the API service and passes the reply to
 * OrderDetailResultSubscriber for the activity.
 */
package app.listeners;

import ad.AdAdapter;

import ads.AdItem;
import ads.OrderRequest;

import pririmex.woori.activity.OrderDetailActivity;

import api.ApiClient;

public final class OrderDetailCallback implements AdAdapter.OnAdClickListener {
    public final OrderDetailActivity activity;

    public OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClick(AdItem item) {
        OrderDetailActivity activity = this.activity;
        int code = OrderDetailActivity.DEFAULT_CODE;
        OrderRequest request = new OrderRequest();
        String id = item.seq;
        // A null or empty seq becomes 0; any other non-numeric text makes parseInt throw
        // NumberFormatException out of this callback.
        if (id != null && !id.isEmpty()) {
            request.seq = Integer.parseInt(item.seq);
        } else {
            request.seq = 0;
        }

        request.groupCode = "E";
        request.amount = "1000";
        request.payType = "C";
        ApiClient.getService().sendOrder(request).subscribe(new OrderDetailResultSubscriber(activity));
    }
}
