/*
 * Positive-button handler for the cash receipt dialog on the order detail screen. It checks the
 * entered phone or business number, marks the activity's payment state as a cash payment, and
 * starts an external payment activity through an implicit intent that carries the order id, the
 * amount and the receipt details. Input shorter than ten characters only produces a toast.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import pririmex.woori.activity.OrderDetailActivity;

public final class CashReceiptClickListener implements DialogInterface.OnClickListener {
    public final OrderDetailActivity activity;
    public final EditText phoneEdit;

    public CashReceiptClickListener(OrderDetailActivity activity, EditText phoneEdit) {
        this.activity = activity;
        this.phoneEdit = phoneEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The ten-character minimum also guarantees that the three-character substring taken below
        // is in range.
        if (phoneEdit.getText().toString().length() < 10) {
            Toast.makeText(activity, "휴대전화번호 또는 사업자번호를 10자리 이상 입력해주세요.", Toast.LENGTH_SHORT).show();
        } else {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard before control leaves for the payment app.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            // nfcType and nfcMode are set on the activity and also sent as the "type" and "mode"
            // extras.
            activity.nfcType = "cash";

            activity.nfcMode = "pay";

            Intent intent = new Intent("co.kr.kisvan.konpay.request");
            intent.putExtra("agencyApp", activity.getPackageName());
            // orderData[0] supplies the uuid and orderData[8] the amount.
            intent.putExtra("uuid", activity.orderData[0]);
            intent.putExtra("bizNo", "BIZ_NO_PLACEHOLDER");
            intent.putExtra("serialNo", "13");
            intent.putExtra("downPasswordNo", "DOWN_PASSWORD_PLACEHOLDER");
            intent.putExtra("type", activity.nfcType);
            intent.putExtra("mode", activity.nfcMode);
            intent.putExtra("amount", activity.orderData[8]);
            intent.putExtra("taxFree", 0);
            intent.putExtra("fee", 0);

            // The prefix picks the receipt type: "0101234567" is sent as personal, and
            // "1234567890" as business.
            String checkPhoneNumber = phoneEdit.getText().toString().substring(0, 3);

            if (checkPhoneNumber.equals("010")) {
                intent.putExtra("cashReceiptType", "personal");
            } else {
                intent.putExtra("cashReceiptType", "business");
            }

            intent.putExtra("cashReceiptPhoneNo", phoneEdit.getText().toString());

            // NEW_TASK together with CLEAR_TASK starts the target in a task whose existing
            // activities are cleared first.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            activity.startActivity(intent);
        }
    }
}
