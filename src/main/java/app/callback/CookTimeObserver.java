/*
 * Subscriber that reports a LogiallResponse for CookTimeActivity as a non-cancelable, one-button
 * notice. Success code "1000" shows the logiall_cook_time_message_success text and pairs the
 * notice with ProgressFinishCallback. Any other code shows the code and message and pairs it with
 * ProgressDismissCallback.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.activity.CookTimeActivity;
import pririmex.korea.model.LogiallResponse;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;

public final class CookTimeObserver implements FlowableSubscriber<Object> {

    public final CookTimeActivity activity;

    public CookTimeObserver(CookTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription sub) {
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object t) {
        // Emitted items must be LogiallResponse. A null code counts as failure, because the
        // literal is the receiver of equals.
        LogiallResponse logiallResponse = (LogiallResponse) t;
        if ("1000".equals(logiallResponse.code)) {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.title = activity.getString(R.string.logiall_cook_time_message_success);
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            // The callbacks receive this observer itself, not the activity; the observer's
            // activity field is public.
            noticeDialog.listener = new ProgressFinishCallback(this);
            noticeDialog.show();
        } else {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.title = logiallResponse.code + "\n" + logiallResponse.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            noticeDialog.listener = new ProgressDismissCallback(this);
            noticeDialog.show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Unlike the two response branches, the error notice attaches no listener and shows only
        // the exception message.
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.title = e.getMessage() + "\n";
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public final void onComplete() {}

}
