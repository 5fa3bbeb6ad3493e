/*
 * Click handler that closes the given dialog and opens CardMoneyInputActivity for a result,
 * passing the remaining amount along.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import pririmex.korea.activity.CardMoneyInputActivity;
import pririmex.korea.activity.LogiallOrderDetailActivity;

public class CardMoneyButtonListener implements View.OnClickListener {

    private final LogiallOrderDetailActivity activity;
    private final AlertDialog dialog;
    private final int remainAmount;

    public CardMoneyButtonListener(LogiallOrderDetailActivity activity, AlertDialog dialog, int remainAmount) {
        this.activity = activity;
        this.dialog = dialog;
        this.remainAmount = remainAmount;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it isn't still showing when the input screen returns.
        dialog.dismiss();
        Intent input = new Intent(activity, CardMoneyInputActivity.class);
        // The amount travels as a String extra, e.g. 15000 becomes "15000".
        input.putExtra("remainAmount", String.valueOf(remainAmount));
        // Request code 1001 is what the detail screen's result handling receives back.
        activity.startActivityForResult(input, 1001);
    }
}
