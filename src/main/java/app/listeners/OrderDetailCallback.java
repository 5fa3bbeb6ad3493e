package app.listeners;

import ads.AdLoader;

import api.AdItem;
import api.OrderRequest;

import pririmex.woori.activity.OrderDetailActivity;

import network.ApiClient;

public final class OrderDetailCallback implements AdLoader.ResultCallback {
    public final OrderDetailActivity activity;

    public OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(AdItem item) {
        OrderDetailActivity activity = this.activity;
        int code = OrderDetailActivity.DEFAULT_CODE;
        OrderRequest request = new OrderRequest();
        String id = item.id;
        if (id != null && !id.isEmpty()) {
            request.adId = Integer.parseInt(item.id);
        } else {
            request.adId = 0;
        }

        request.eventType = "E";
        request.value = "1000";
        request.action = "C";
        ApiClient.getService().sendEvent(request).subscribe(new OrderDetailResultSubscriber(activity));
    }
}
