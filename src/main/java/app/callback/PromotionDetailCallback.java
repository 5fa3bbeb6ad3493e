/*
 * Subscriber for a promotion detail request that asks for every item at once. A successful
 * response is only cast, so only a failure produces visible output. That failure shows a notice
 * dialog titled with the error message, which cannot be cancelled and has no negative button.
 */
package app.callback;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.activity.PromotionDetailActivity;
import pririmex.korea.model.PromotionCommonResponse;
import pririmex.korea.util.NoticeDialog;

public final class PromotionDetailCallback implements Subscriber<Object> {
    public final PromotionDetailActivity activity;

    public PromotionDetailCallback(PromotionDetailActivity promotionDetailActivity) {
        this.activity = promotionDetailActivity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object obj) {
        PromotionCommonResponse promotionCommonResponse = (PromotionCommonResponse) obj;
    }

    @Override
    public final void onError(Throwable th) {
        NoticeDialog noticeDialog = new NoticeDialog(this.activity);
        // A null message becomes the text "null" here.
        noticeDialog.title = th.getMessage() + "\n";
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
