package app.callback;

import app.ad.AdItem;
import app.ad.OrderRequest;
import app.api.ApiClient;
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
        if (data.id != null && !data.id.isEmpty()) {
            request.id = Integer.parseInt(data.id);
        } else {
            request.id = 0;
        }
        request.type = "E";
        request.code = "1000";
        request.kind = "C";

        ApiClient.getService().requestAd(request).subscribe(new TruckDetailResponseCallback(activity));
    }

}
