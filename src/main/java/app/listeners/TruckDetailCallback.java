/*
 * Places an order for a tapped ad item and passes the reply to a truck response callback. The
 * item's seq is parsed as an integer, with a null or empty seq sent as 0. The group code, amount
 * and pay type are fixed values.
 */
package app.listeners;

import ads.AdItem;
import ads.OrderRequest;
import api.ApiClient;
import ad.AdAdapter;
import pririmex.woori.activity.OrderDetailTruckActivity;

public final class TruckDetailCallback implements AdAdapter.OnAdClickListener {
    public final OrderDetailTruckActivity activity;
    
    public TruckDetailCallback(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAdClick(AdItem adItem) {
        OrderRequest req = new OrderRequest();
        
        if (adItem.seq != null && !adItem.seq.isEmpty()) {
            // A non-numeric seq makes parseInt throw NumberFormatException.
            req.seq = Integer.parseInt(adItem.seq);
        } else {
            req.seq = 0;
        }
        
        req.groupCode = "E";
        req.amount = "1000";
        req.payType = "C";
        
        ApiClient.getService().sendOrder(req).subscribe(new TruckResponseCallback(activity));
    }
}
