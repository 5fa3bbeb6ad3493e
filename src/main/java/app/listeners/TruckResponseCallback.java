/*
 * Handles the server reply to an action on the truck order detail screen. Code "0" counts as
 * success and shows nothing. Any other code, or a stream error, is reported in a non-cancelable
 * MessageDialog with only a positive button.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import app.dialog.MessageDialog;
import ads.ApiResponse;
import pririmex.woori.activity.OrderDetailTruckActivity;

public final class TruckResponseCallback implements FlowableSubscriber<Object> {
    public final OrderDetailTruckActivity activity;

    public TruckResponseCallback(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Subscription sub) {
        // Requests without limit, so every reply reaches onNext.
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        // Comparing with the literal first means a null code is treated as a failure and reported.
        if (!"0".equals(response.code)) {
            MessageDialog dialog = new MessageDialog(activity);
            // Only the server message is shown here, without the code.
            dialog.message = response.message;
            dialog.negativeEnabled = false;
            dialog.cancelable = false;
            dialog.show();
        }
    }

    @Override
    public void onError(Throwable t) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.message = t.getMessage() + "\n";
        dialog.negativeEnabled = false;
        dialog.cancelable = false;
        dialog.show();
    }

    @Override
    public void onComplete() {
    }
}
