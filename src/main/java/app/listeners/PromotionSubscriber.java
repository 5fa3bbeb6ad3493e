/*
 * Fills the promotion screen from a PromotionResponse: the transfer and change lists become the
 * activity's lists and are sorted in place, then the toggle group selects the new button when the
 * header response is enabled, otherwise the adapter is pointed at the change list and the change
 * button is selected. A failed call shows its message in a non-cancelable dialog.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import app.dialog.MessageDialog;

import pririmex.split.quick.R;
import pririmex.woori.activity.PromotionActivity;
import pririmex.woori.model.PromotionResponse;

import java.util.Collections;



public final class PromotionSubscriber implements FlowableSubscriber<Object> {
    public final PromotionActivity activity;

    public PromotionSubscriber(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object value) {
        PromotionResponse response = (PromotionResponse)value;
        PromotionActivity activity = this.activity;
        activity.transferItems = response.transfer;
        activity.changeItems = response.change;
        // Sorting after the assignment reorders the same list objects the activity now holds; a
        // null list from the response makes Collections.sort throw.
        Collections.sort(activity.transferItems, new PromotionPriorityComparator2());
        // Change items come out lowest priority value first, so priorities 3, 1, 2 become 1, 2, 3.
        Collections.sort(this.activity.changeItems, new PromotionPriorityComparator());
        activity = this.activity;
        if (activity.headerResponse.isEnable) {
            activity.binding.toggleGroup.check(R.id.new_button);
        } else {
            activity.adapter.items = activity.changeItems;
            activity.adapter.notifyItemRangeChanged(0, activity.changeItems.size());
            this.activity.binding.toggleGroup.check(R.id.change_button);
        }

    }

    @Override
    public final void onError(Throwable e) {
        MessageDialog dialog = new MessageDialog(this.activity);
        dialog.message = e.getMessage() + "\n";
        dialog.negativeEnabled = false;
        dialog.cancelable = false;
        dialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
