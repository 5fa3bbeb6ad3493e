package app.callback;

import ads.AdItem;
import ads.OrderRequest;
import api.ApiClient;
import app.picker.AdPicker;
import pririmex.korea.activity.OrderDetailTruckActivity;

/**
 * Turns the picked item into an ad request and passes the reply to TruckDetailResponseCallback.
 */
public final class TruckOrderSubmitCallback implements AdPicker.ResultCallback {

    public final OrderDetailTruckActivity activity;

    public TruckOrderSubmitCallback(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(AdItem data) {
        OrderRequest request = new OrderRequest();
        // A null or empty id is sent as 0. A non-numeric id makes parseInt throw out of onResult.
        if (data.seq != null && !data.seq.isEmpty()) {
            request.seq = Integer.parseInt(data.seq);
        } else {
            request.seq = 0;
        }
        request.groupCode = "E";
        request.amount = "1000";
        request.payType = "C";

        ApiClient.getService().sendOrder(request).subscribe(new TruckDetailResponseCallback(activity));
    }

}
