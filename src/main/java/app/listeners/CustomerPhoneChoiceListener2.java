/*
 * Handles a choice in the customer's SMS phone list. Items 0 and 1 set the activity's smsPhone
 * from fields[4] or fields[10], then open the receipt dialog and close the list. Item 2 instead
 * opens a manual number input dialog whose confirm button goes to PhoneNumberConfirmListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import pririmex.split.quick.R;
import pririmex.woori.activity.CustomerDetailActivity;

public final class CustomerPhoneChoiceListener2 implements DialogInterface.OnClickListener {
    public final CustomerDetailActivity activity;

    public CustomerPhoneChoiceListener2(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.smsPhone = activity.fields[4];
        } else if (which == 1) {
            activity.smsPhone = activity.fields[10];
        } else if (which == 2) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inputView = inflater.inflate(R.layout.q_phone_number_input_layout, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(inputView).setPositiveButton("확인", new PhoneNumberConfirmListener(activity, inputView)).setNegativeButton("취소", new NoOpClickListener());
            builder.show();
            // Returning early skips the receipt dialog and leaves the list open; any other index
            // falls through with smsPhone unchanged.
            return;
        }
        CustomerDetailActivity.showReceiptDialog(activity);
        dialog.dismiss();
    }
}
