/*
 * Handles the ad lookup for the order detail screen: a "0" reply with a non-empty item list is
 * stored on the activity as adItem before the sign dialog opens, a "0" reply without items opens
 * it with adItem untouched, a failed call opens it too, and a non-"0" reply does nothing.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import ads.AdResponse;

import pririmex.woori.activity.OrderDetailActivity;



public final class OrderDetailSubscriber implements FlowableSubscriber<Object> {
    public final OrderDetailActivity activity;

    public OrderDetailSubscriber(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object value) {
        AdResponse response = (AdResponse)value;
        if ("0".equals(response.code)) {
            if (response.items != null && !response.items.isEmpty()) {
                activity.adItem = response;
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
    public final void onComplete() {
    }
}
