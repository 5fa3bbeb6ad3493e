package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import pririmex.korea.activity.CustomerDetailActivity;
import pririmex.split.quick.R;

/**
 * 전화번호 입력 다이얼로그 버튼 리스너
 * EditText의 전화번호를 읽어서 저장한 뒤 처리 메소드 호출
 */
public final class PhoneNumberInputClickListener implements DialogInterface.OnClickListener {

    public final CustomerDetailActivity activity;
    public final View view;

    public PhoneNumberInputClickListener(CustomerDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, and the text is then read from the held view, not from
        // the dialog.
        dialog.dismiss();
        EditText phoneNumber = (EditText) view.findViewById(R.id.phone_number_edit);
        activity.smsNumber = phoneNumber.getText().toString();
        // smsNumber must be set on the activity before showReceiptChoice is called.
        CustomerDetailActivity.showReceiptChoice(activity);
    }

}
