/*
 * Dialog item handler that calls CustomerDetailActivity.sendReceiptSms with "N" for item 1 and an
 * empty string for anything else.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.CustomerDetailActivity;

public final class CustomerTypeClickListener implements DialogInterface.OnClickListener {

    public final CustomerDetailActivity activity;

    public CustomerTypeClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 0 and the negative button constants of DialogInterface all fall to the empty-string
        // branch.
        if (which == 1) {
            CustomerDetailActivity.sendReceiptSms(activity, "N");
        } else {
            CustomerDetailActivity.sendReceiptSms(activity, "");
        }
    }

}
