/*
 * Receives the reply to an order sent from an ad click and shows a non-cancelable, single-button
 * message dialog on the order detail screen when the server's code is anything but "0" or the call
 * fails; a "0" reply shows nothing.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import ads.ApiResponse;

import app.dialog.MessageDialog;

import pririmex.woori.activity.OrderDetailActivity;




public final class OrderDetailResultSubscriber implements FlowableSubscriber<Object> {
    public final OrderDetailActivity activity;

    public OrderDetailResultSubscriber(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Long.MAX_VALUE asks for unbounded delivery, so every emitted reply reaches onNext
        // without further requests.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object value) {
        ApiResponse response = (ApiResponse)value;
        // A null code also counts as failure, since "0".equals(null) is false.
        if (!"0".equals(response.code)) {
            MessageDialog dialog = new MessageDialog(this.activity);
            dialog.message = response.message;
            dialog.negativeEnabled = false;
            dialog.cancelable = false;
            dialog.show();
        }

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
