/*
 * Opens the signing dialog on the truck order detail screen once the ad list reply arrives. A code
 * of "0" with items stores the reply on the activity first. A code of "0" without items shows the
 * dialog without storing anything, and a stream error also shows it. Any other code shows nothing.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import ads.AdResponse;
import pririmex.woori.activity.OrderDetailTruckActivity;

public final class TruckDetailDataCallback implements FlowableSubscriber<Object> {
    public final OrderDetailTruckActivity activity;
    
    public TruckDetailDataCallback(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSubscribe(Subscription subscription) {
        // Asks for every item at once.
        subscription.request(Long.MAX_VALUE);
    }
    
    @Override
    public final void onNext(Object data) {
        AdResponse response = (AdResponse) data;
        
        if ("0".equals(response.code)) {
            if (response.items != null && !response.items.isEmpty()) {
                // Stored on the activity before showSignDialog is called.
                activity.adData = response;
                activity.showSignDialog();
            } else {
                // 데이터가 없을 경우 처리
                activity.showSignDialog();
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        // 에러 발생 시에도 다음 단계로 진행
        activity.showSignDialog();
    }
    
    @Override
    public final void onComplete() {
    
    }
}
