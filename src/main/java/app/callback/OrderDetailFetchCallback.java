/*
 * Ad click handler that turns the clicked item's seq into an OrderRequest with fixed values and
 * sends it, handing the reply to OrderDetailErrorSubscriber.
 */
package app.callback;

import ad.AdAdapter;
import api.ApiClient;
import ads.AdItem;
import ads.OrderRequest;
import pririmex.korea.activity.OrderDetailActivity;

/**
 * 선택된 항목의 id 로 요청을 만들어 API 로 전송하는 콜백
 */
public class OrderDetailFetchCallback implements AdAdapter.OnAdClickListener {

    private final OrderDetailActivity activity;

    public OrderDetailFetchCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(AdItem aditem) {
        OrderDetailActivity activity = this.activity;

        OrderRequest request = new OrderRequest();
        // Null or empty seq becomes 0; text that isn't a whole number makes parseInt throw out of
        // the click.
        if (aditem.seq != null && !aditem.seq.isEmpty()) {
            request.seq = Integer.parseInt(aditem.seq);
        } else {
            request.seq = 0;
        }
        // groupCode, amount and payType are constants here, not taken from the item.
        request.groupCode = "E";
        request.amount = "1000";
        request.payType = "C";
        ApiClient.getService().sendOrder(request).subscribe(new OrderDetailErrorSubscriber(activity));
    }
}
