package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import ads.AdResponse;
import pririmex.korea.activity.OrderDetailActivity;

/**
 * API 호출에 대해 광고 데이터 수신 후 결과를 처리하는 콜백
 */
public class OrderDetailSubscriber implements FlowableSubscriber<Object> {

    private final OrderDetailActivity activity;

    public OrderDetailSubscriber(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onSubscribe(Subscription s) {
        /// 개수 제한 없이 요청
        s.request(Long.MAX_VALUE);
    }

    /**
     * 응답을 받은 개별 광고 데이터에 대해
     * 결과값에 따라 광고 정보를 갱신
     * (결과값 실패시 아무 반응 없이 실행종료함)
     */
    @Override public void onNext(Object obj) {
        AdResponse result = (AdResponse) obj;
        if (!"0".equals(result.code)) /// 정상 결과인지 체크 (실패시 무시)
            return;

        /// 수신된 정상 결과의 데이터가 있는지 체크
        if (result.items == null || result.items.isEmpty()) {
            // An empty item list refreshes the view but keeps the previous adData.
            activity.showSignDialog();
            return;
        }

        activity.adData = result;

        /// 광고 정보를 갱신
         activity.showSignDialog();
    }

    @Override public void onError(Throwable e) {
        // On error the view is redrawn from whatever adData it already holds.
        activity.showSignDialog();
    }

    @Override public void onComplete() {
    }
}
