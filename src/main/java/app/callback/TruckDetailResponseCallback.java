/*
 * RxJava subscriber for an ApiResponse in OrderDetailTruckActivity that reacts only to failure.
 * The code "0" counts as success and does nothing further. Any other code, including null, shows
 * the server message in a non-cancelable notice dialog with the negative button disabled. A stream
 * error shows the exception message in the same way.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.activity.OrderDetailTruckActivity;
import pririmex.korea.util.NoticeDialog;
import ads.ApiResponse;

public final class TruckDetailResponseCallback implements FlowableSubscriber<Object> {
    public final OrderDetailTruckActivity activity;

    public TruckDetailResponseCallback(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Requests an unbounded amount, so every emitted response is delivered to onNext.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        if (!"0".equals(apiResponse.code)) {
            NoticeDialog dialog = new NoticeDialog(activity);
            dialog.title = apiResponse.message;
            dialog.cancelable = false;
            dialog.negativeEnabled = false;
            dialog.show();
        }
    }

    @Override
    public final void onError(Throwable th) {
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.title = th.getMessage() + "\n";
        dialog.cancelable = false;
        dialog.negativeEnabled = false;
        dialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
