/*
 * Receives the promotion list, sorts both the transfer and change lists by ascending priority, and
 * chooses which toggle button is checked. If the stored header says the promotion is disabled, the
 * adapter switches to the change items directly and the change button is checked. Otherwise only
 * the new button is checked. This depends on PromotionHeaderCallback having stored headerResponse
 * first.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.activity.PromotionActivity;
import pririmex.korea.model.PromotionResponse;
import pririmex.split.quick.R;
import adapter.PromotionAdapter;
import pririmex.korea.util.NoticeDialog;

import java.util.Collections;

public final class PromotionListCallback implements FlowableSubscriber<Object> {
    public final PromotionActivity activity;

    public PromotionListCallback(PromotionActivity promotionActivity) {
        this.activity = promotionActivity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object obj) {
        final PromotionResponse promotionResponse = (PromotionResponse) obj;
        final PromotionActivity activity = this.activity;
        activity.transferItems = promotionResponse.transfer;
        activity.changeItems = promotionResponse.change;
        // The lists from the response are sorted in place. For example, priorities 3, 1, 2 become
        // 1, 2, 3, and equal priorities keep their relative order.
        Collections.sort(activity.transferItems, new PriorityComparator());
        Collections.sort(this.activity.changeItems, new PriorityOrderComparator());
        final PromotionActivity activity2 = this.activity;
        if (!activity2.headerResponse.isEnable) {
            final PromotionAdapter adapter = activity2.promotionAdapter;
            adapter.items = activity2.changeItems;
            adapter.notifyItemRangeChanged(0, adapter.items.size());
            this.activity.binding.toggleGroup.check(R.id.change_button);
            return;
        }
        // The adapter's items are not replaced on this branch.
        activity2.binding.toggleGroup.check(R.id.new_button);
    }

    @Override
    public final void onError(Throwable th) {
        NoticeDialog noticeDialog = new NoticeDialog(this.activity);
        noticeDialog.title = th.getMessage() + "\n";
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
