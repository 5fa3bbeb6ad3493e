/*
 * RxJava subscriber for a response in OrderDetailActivity. The code "1000" calls requestComplete
 * on the activity. Any other code, and any stream error, shows a non-cancelable notice dialog with
 * the negative button disabled.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.activity.OrderDetailActivity;
import pririmex.korea.model.LogiallResponse;
import pririmex.korea.util.NoticeDialog;

public final class LogiallResponseCallback implements FlowableSubscriber<Object> {
    public final OrderDetailActivity activity;

    public LogiallResponseCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Requests an unbounded amount, so every emitted response is delivered.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object obj) {
        LogiallResponse logiallResponse = (LogiallResponse) obj;
        // Calling equals on the literal means a null code is not an error here; it simply falls
        // into the dialog branch.
        if ("1000".equals(logiallResponse.code)) {
            activity.requestComplete();
        } else {
            NoticeDialog dialog = new NoticeDialog(activity);
            // The title puts the code and the message on two lines. For example, code "2001" with
            // message "x" gives "2001\nx".
            dialog.title = String.format("%s\n%s", logiallResponse.code, logiallResponse.message);
            dialog.cancelable = false;
            dialog.negativeEnabled = false;
            dialog.show();
        }
    }

    @Override
    public final void onError(Throwable th) {
        NoticeDialog dialog = new NoticeDialog(activity);
        // The dialog shows the exception message followed by a newline.
        dialog.title = th.getMessage() + "\n";
        dialog.cancelable = false;
        dialog.negativeEnabled = false;
        dialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
