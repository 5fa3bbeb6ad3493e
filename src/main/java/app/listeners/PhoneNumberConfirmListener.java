/*
 * Takes the phone number typed into the dialog, stores it on the customer detail screen as the SMS
 * number, and then opens the receipt dialog. The view passed in must hold the phone_number_edit
 * field, because the field is looked up there after the dialog is dismissed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import pririmex.split.quick.R;
import pririmex.woori.activity.CustomerDetailActivity;

public final class PhoneNumberConfirmListener implements DialogInterface.OnClickListener {
    public final CustomerDetailActivity activity;
    public final View view;
    
    public PhoneNumberConfirmListener(CustomerDetailActivity instance, View view) {
        this.activity = instance;
        this.view = view;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        EditText editText = (EditText) view.findViewById(R.id.phone_number_edit);
        activity.smsPhone = editText.getText().toString();
        CustomerDetailActivity.showReceiptDialog(activity);
    }
}
