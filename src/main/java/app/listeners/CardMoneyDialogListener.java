/*
 * Click handler that closes an alert dialog and opens the card-amount input screen for a result,
 * passing along the remaining amount it was built with.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import pririmex.woori.activity.CardMoneyInputActivity;
import pririmex.woori.activity.LogiallOrderDetailActivity;

public final class CardMoneyDialogListener implements View.OnClickListener {
    public final LogiallOrderDetailActivity activity;

    public final AlertDialog dialog;

    public final int remainAmount;

    public CardMoneyDialogListener(LogiallOrderDetailActivity activity, AlertDialog dialog, int remainAmount) {
        this.activity = activity;
        this.dialog = dialog;
        this.remainAmount = remainAmount;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(activity, CardMoneyInputActivity.class);
        // The amount travels as a string extra, so 15000 is sent as "15000" under "remainAmount".
        intent.putExtra("remainAmount",String.valueOf(remainAmount));
        // The input screen's result returns to the order detail activity's onActivityResult with
        // request code 1001.
        activity.startActivityForResult(intent, 1001);
    }
}
