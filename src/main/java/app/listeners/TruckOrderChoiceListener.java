/*
 * Opens the cash sales receipt from a two-item choice dialog: item 0 passes true, item 1 passes
 * false, and any other index opens nothing. The dialog is dismissed in every case.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.OrderDetailTruckActivity;

public final class TruckOrderChoiceListener implements DialogInterface.OnClickListener {
    public final OrderDetailTruckActivity activity;
    
    public TruckOrderChoiceListener(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.openCashSalesReceipt(true);
        } else if (which == 1) {
            activity.openCashSalesReceipt(false);
        }
        dialog.dismiss();
    }
}
