/*
 * Sends an SMS from the customer detail screen based on the chosen dialog item. Index 1 passes
 * "N", and every other index passes an empty string.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.CustomerDetailActivity;

public final class CustomerPhoneChoiceListener implements DialogInterface.OnClickListener {
    public final CustomerDetailActivity activity;
    
    public CustomerPhoneChoiceListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            CustomerDetailActivity.sendSms(activity, "N");
        } else {
            CustomerDetailActivity.sendSms(activity, "");
        }
    }
}
