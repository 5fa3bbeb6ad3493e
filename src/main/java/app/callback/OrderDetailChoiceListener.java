/*
 * Dialog button handler that calls finishWithIntent(1) on OrderDetailActivity, whatever button
 * index is clicked.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.OrderDetailActivity;

public final class OrderDetailChoiceListener implements DialogInterface.OnClickListener {
    public final OrderDetailActivity activity;

    public OrderDetailChoiceListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finishWithIntent(1);
    }
}
