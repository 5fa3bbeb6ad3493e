/*
 * Handles a choice from a list dialog in CustomerDetailActivity that decides which number receives
 * an SMS. Choices 0 and 1 copy a number from the activity's fields array; the receipt choice step
 * then opens and this dialog closes. Choice 2 instead opens a phone number input dialog, whose
 * confirm button is handled by PhoneNumberInputClickListener.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import pririmex.korea.activity.CustomerDetailActivity;
import pririmex.split.quick.R;

public final class CustomerDetailDialogListener implements DialogInterface.OnClickListener {
    public final CustomerDetailActivity activity;

    public CustomerDetailDialogListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            CustomerDetailActivity activity = this.activity;
            // Choice 0 reads index 4 and choice 1 reads index 10, so fields must hold at least 11
            // entries for choice 1.
            activity.smsNumber = activity.fields[4];
        } else if (i == 1) {
            CustomerDetailActivity activity = this.activity;
            activity.smsNumber = activity.fields[10];
        } else if (i == 2) {
            CustomerDetailActivity activity = this.activity;
            // The input layout is inflated without a parent, and the AlertDialog hosts it as its
            // view.
            View dialogView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.kor_phone_number_input_layout, null);
            new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setPositiveButton("확인", new PhoneNumberInputClickListener(activity, dialogView))
                    .setNegativeButton("취소", new CloseDialogClickListener()).show();
            // Returns early because the input dialog's confirm listener takes over.
            // showReceiptChoice and dismiss therefore do not run here for choice 2.
            return;
        }
        // Any index other than 0, 1 or 2 also reaches this point, leaving smsNumber unchanged
        // before the receipt choice step.
        CustomerDetailActivity activity = this.activity;
        CustomerDetailActivity.showReceiptChoice(activity);
        dialogInterface.dismiss();
    }
}
