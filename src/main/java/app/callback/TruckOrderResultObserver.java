/*
 * Subscriber for an AdResponse that calls OrderDetailTruckActivity.showSignDialog for code "0" and
 * for stream errors. A non-empty item list is stored as activity.adInfo before that call.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import ads.AdResponse;
import pririmex.korea.activity.OrderDetailTruckActivity;

public final class TruckOrderResultObserver implements FlowableSubscriber<Object> {

    public final OrderDetailTruckActivity activity;

    public TruckOrderResultObserver(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription sub) {
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object t) {
        AdResponse response = (AdResponse) t;
        // Any other code, null included, skips showSignDialog entirely.
        if ("0".equals(response.code)) {
            // An empty or null item list leaves adInfo as it was.
            if (response.items != null && !response.items.isEmpty()) {
                activity.adInfo = response;
                activity.showSignDialog();
            } else {
                activity.showSignDialog();
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        activity.showSignDialog();
    }

    @Override
    public final void onComplete() {}

}
