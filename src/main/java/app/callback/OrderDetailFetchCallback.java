package app.callback;

import app.ad.AdListView;
import app.api.ApiClient;
import app.dto.AdItem;
import app.dto.OrderRequest;
import pririmex.korea.activity.OrderDetailActivity;

/**
 * 선택된 항목의 id 로 요청을 만들어 API 로 전송하는 콜백
 */
public class OrderDetailFetchCallback implements AdListView.ResultCallback {

    private final OrderDetailActivity activity;

    public OrderDetailFetchCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AdItem aditem) {
        OrderDetailActivity activity = this.activity;

        OrderRequest request = new OrderRequest();
        // A null or empty id is sent as 0; a non-numeric id throws NumberFormatException from
        // parseInt.
        if (aditem.id != null && !aditem.id.isEmpty()) {
            request.id = Integer.parseInt(aditem.id);
        } else {
            request.id = 0;
        }
        request.type = "E";
        request.code = "1000";
        request.mode = "C";
        // Failures and non-"0" result codes are shown by OrderDetailErrorSubscriber.
        ApiClient.getApi().send(request).e(new OrderDetailErrorSubscriber(activity));
    }
}
