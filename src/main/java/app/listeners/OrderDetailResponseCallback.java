/*
 * Receives the server reply to an order action on the order detail screen. A reply with code
 * "1000" continues through sendOrderComplete. Any other code shows the code and message, and a
 * stream error shows the exception message, each in a non-cancelable MessageDialog without a
 * negative button.
 */
package app.listeners;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import app.dialog.MessageDialog;
import pririmex.woori.activity.OrderDetailActivity;
import pririmex.woori.model.LogiallResponse;

public final class OrderDetailResponseCallback implements Subscriber<Object> {
    public final OrderDetailActivity activity;

    public OrderDetailResponseCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Subscription sub) {
        // Requests without limit, so every reply reaches onNext.
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object o) {
        LogiallResponse response = (LogiallResponse) o;
        // Comparing with the literal first makes a null code count as a failure instead of
        // throwing.
        if ("1000".equals(response.code)) {
            activity.sendOrderComplete();
        } else {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.message = response.code + "\n" + response.message;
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
