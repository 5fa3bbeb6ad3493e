/*
 * Dialog item handler that calls openCashSalesReceipt on OrderDetailTruckActivity with true for
 * item 0 and false for item 1, then dismisses the dialog.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.OrderDetailTruckActivity;

public final class TruckChoiceClickListener implements DialogInterface.OnClickListener {

    public final OrderDetailTruckActivity activity;

    public TruckChoiceClickListener(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Other indices, such as the negative button constants, skip both calls but still dismiss
        // the dialog.
        if (which == 0) {
            activity.openCashSalesReceipt(true);
        } else if (which == 1) {
            activity.openCashSalesReceipt(false);
        }
        dialog.dismiss();
    }

}
