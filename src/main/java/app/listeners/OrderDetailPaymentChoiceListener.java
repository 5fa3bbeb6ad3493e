/*
 * Maps a payment-choice selection to the cash sales receipt screen: item 0 opens it with true and
 * item 1 with false. Every click dismisses the dialog, including clicks on indices that open
 * nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.OrderDetailActivity;

public final class OrderDetailPaymentChoiceListener implements DialogInterface.OnClickListener {
    public final OrderDetailActivity activity;

    public OrderDetailPaymentChoiceListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.openCashSalesReceipt(true);
        } else if (which == 1) {
            activity.openCashSalesReceipt(false);
        }
        dialog.dismiss();
    }
}
