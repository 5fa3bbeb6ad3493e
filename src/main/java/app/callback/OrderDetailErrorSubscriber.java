/*
 * Subscriber for an order API reply. It requests an unlimited number of items. A reply whose code
 * isn't "0" shows its message in a NoticeDialog that can't be cancelled and has no negative
 * button. A stream error shows its message in the same kind of dialog, and completion does
 * nothing.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import ads.ApiResponse;
import pririmex.korea.util.NoticeDialog;
import pririmex.korea.activity.OrderDetailActivity;

/**
 * API 호출에 대해 상태응답 수신후 결과를 처리하는 콜백
 */
public class OrderDetailErrorSubscriber implements FlowableSubscriber<Object> {

    private final OrderDetailActivity activity;


    public OrderDetailErrorSubscriber(final OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSubscribe(final Subscription s) {
        /// 개수 제한 없이 요청
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(final Object obj) {
        // Items are cast to ApiResponse without checking, so any other type throws here.
        final ApiResponse result = (ApiResponse) obj;
        // "0".equals also treats a null code as failure, so the dialog shows.
        if (!"0".equals(result.code)) {
            final NoticeDialog dialog = new NoticeDialog(activity);
            dialog.message = result.message;
            dialog.cancelable = false;
            dialog.negativeEnabled = false;
            dialog.show();
        }
    }

    @Override
    public void onError(final Throwable e) {
        // Errors show their message and a newline in the same
        // non-cancellable dialog.
        final NoticeDialog dialog = new NoticeDialog(activity);
        // A null message shows as the text "null" plus the newline.
        dialog.message = e.getMessage() + "\n";
        dialog.cancelable = false;
        dialog.negativeEnabled = false;
        dialog.show();
    }

    @Override public void onComplete() {
    }
}
