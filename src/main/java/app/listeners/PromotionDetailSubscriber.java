/*
 * Subscriber for a promotion detail request whose reply is cast to PromotionCommonResponse; a
 * failed call shows its message in a non-cancelable dialog with the negative button turned off.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import app.dialog.MessageDialog;

import pririmex.woori.activity.PromotionDetailActivity;
import pririmex.woori.model.PromotionCommonResponse;



public final class PromotionDetailSubscriber implements FlowableSubscriber<Object> {
    public final PromotionDetailActivity activity;

    public PromotionDetailSubscriber(PromotionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Requests unbounded delivery, so no reply waits on further demand.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object value) {
        PromotionCommonResponse response = (PromotionCommonResponse)value;
    }

    @Override
    public final void onError(Throwable e) {
        MessageDialog dialog = new MessageDialog(this.activity);
        // A throwable with no message displays as "null" followed by the newline.
        dialog.message = e.getMessage() + "\n";
        dialog.negativeEnabled = false;
        dialog.cancelable = false;
        dialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
