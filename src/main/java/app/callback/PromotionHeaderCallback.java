/*
 * Handles the promotion header response, then chains the promotion list request. Before the list
 * request is sent, the header is bound to the view, kept in headerResponse, and its signature is
 * handed to the adapter. PromotionListCallback reads headerResponse.isEnable when the list
 * arrives. Any failure shows a non-cancelable notice dialog with the error message as its title.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import androidx.activity.AppUtils;
import pririmex.korea.activity.PromotionActivity;
import pririmex.korea.model.PromotionHeaderResponse;
import pririmex.korea.model.PromotionRequest;
import pririmex.korea.service.retrofit.PromotionApiService;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.util.NoticeDialog;

public final class PromotionHeaderCallback implements FlowableSubscriber<Object> {
    public final PromotionActivity activity;

    public PromotionHeaderCallback(PromotionActivity promotionActivity) {
        this.activity = promotionActivity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object obj) {
        PromotionHeaderResponse promotionHeaderResponse = (PromotionHeaderResponse) obj;
        this.activity.binding.setPromotionHeader(promotionHeaderResponse);
        PromotionActivity promotionActivity = this.activity;
        promotionActivity.headerResponse = promotionHeaderResponse;
        promotionActivity.promotionAdapter.signature = promotionHeaderResponse.signature;
        PromotionRequest promotionRequest = new PromotionRequest();
        // The list request carries the user code from DialogUtil and a timestamp string in
        // yyyy-MM-dd HH:mm:ss form.
        promotionRequest.userCode = DialogUtil.getUserCode(this.activity);
        promotionRequest.date = AppUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss");
        PromotionApiService.getInstance().promotion(promotionRequest).subscribe(new PromotionListCallback(this.activity));
    }

    @Override
    public final void onError(Throwable th) {
        NoticeDialog noticeDialog = new NoticeDialog(this.activity);
        // String concatenation turns a null message into "null".
        noticeDialog.title = th.getMessage() + "\n";
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
