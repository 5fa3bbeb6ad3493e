/*
 * Ad click handler that builds an OrderRequest from the clicked item's seq plus a fixed group
 * code, amount and pay type, and sends it through ApiClient. The reply goes to a
 * TruckDetailResponseCallback for the same OrderDetailTruckActivity.
 */
package app.callback;

import ads.AdItem;
import ads.OrderRequest;
import api.ApiClient;
import ad.AdAdapter;
import pririmex.korea.activity.OrderDetailTruckActivity;

public final class TruckOrderSubmitCallback implements AdAdapter.OnAdClickListener {

    public final OrderDetailTruckActivity activity;

    public TruckOrderSubmitCallback(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClick(AdItem data) {
        OrderRequest request = new OrderRequest();
        // A null or empty id is sent as 0. A non-numeric id makes parseInt throw out of onAdClick.
        if (data.seq != null && !data.seq.isEmpty()) {
            request.seq = Integer.parseInt(data.seq);
        } else {
            request.seq = 0;
        }
        // These three values are the same for every click: "E", "1000" and "C".
        request.groupCode = "E";
        request.amount = "1000";
        request.payType = "C";

        ApiClient.getService().sendOrder(request).subscribe(new TruckDetailResponseCallback(activity));
    }

}
