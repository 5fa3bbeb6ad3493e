package app.callback;

import app.dto.AdResponse;
import pririmex.korea.activity.OrderDetailActivity;
import y6.c_2;

/**
 * API 호출에 대해 광고 데이터 수신 후 결과를 처리하는 콜백
 */
public class OrderDetailSubscriber implements c_2 {

    private final OrderDetailActivity activity;

    public OrderDetailSubscriber(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void a(q8.c_2 s) {
        /// 개수 제한 없이 요청
        s.b(Long.MAX_VALUE);
    }

    /**
     * 응답을 받은 개별 광고 데이터에 대해
     * 결과값에 따라 광고 정보를 갱신
     * (결과값 실패시 아무 반응 없이 실행종료함)
     */
    @Override public void c(Object obj) {
        AdResponse result = (AdResponse) obj;
        if (!"0".equals(result.resultCode)) /// 정상 결과인지 체크 (실패시 무시)
            return;

        /// 수신된 정상 결과의 데이터가 있는지 체크
        if (result.items == null || result.items.isEmpty()) {
            // An empty item list refreshes the view but keeps the previous adData.
            activity.updateAdView();
            return;
        }

        activity.adData = result;

        /// 광고 정보를 갱신
         activity.updateAdView();
    }

    @Override public void onError(Throwable e) {
        // On error the view is redrawn from whatever adData it already holds.
        activity.updateAdView();
    }

    @Override public void onComplete() {
    }
}
