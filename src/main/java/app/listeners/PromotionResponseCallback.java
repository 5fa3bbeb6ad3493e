/*
 * Handles the promotion header reply and then chains the list request. It binds the header to the
 * screen, stores it on the activity and passes its signature to the list adapter. It then requests
 * the promotions for the current user code and the local time, and PromotionSubscriber receives
 * the result. A stream error is shown in a non-cancelable one-button dialog.
 */
package app.listeners;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import app.dialog.AppUtils;
import app.dialog.MessageDialog;
import pririmex.woori.activity.PromotionActivity;
import pririmex.woori.model.PromotionHeaderResponse;
import pririmex.woori.model.PromotionRequest;
import pririmex.woori.service.retrofit.PromotionApiService;

public final class PromotionResponseCallback implements Subscriber<Object> {
    public final PromotionActivity activity;

    public PromotionResponseCallback(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Subscription sub) {
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object o) {
        // There is no code check here, so every header reply is bound and the list request always
        // follows.
        PromotionHeaderResponse response = (PromotionHeaderResponse) o;
        activity.binding.setHeader(response);
        activity.headerResponse = response;
        // The signature is handed to the adapter before the list request is issued.
        activity.adapter.signature = response.signature;
        PromotionRequest promotionRequest = new PromotionRequest();
        promotionRequest.userCode = AppUtils.getUserCode(activity);
        // The local time is sent as text in the pattern "yyyy-MM-dd HH:mm:ss".
        promotionRequest.date = androidx.activity.AppUtils.formatTimestampLocal("yyyy-MM-dd HH:mm:ss");
        PromotionApiService.getInstance().promotion(promotionRequest).subscribe(new PromotionSubscriber(activity));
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
