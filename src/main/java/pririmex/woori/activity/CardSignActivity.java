/*
 * Shows the order amount, added amount, tax and total passed in as extras, and captures a
 * signature in a CaptureSignatureView. Clear wipes the drawing. Apply returns the signature bytes
 * as the SIGN extra with RESULT_OK, but only after drawing has started. Cancel closes with no
 * result. The back key is consumed so only these buttons end the screen.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import app.global.AppState;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.AppUtils;
import pririmex.split.quick.R;
import pririmex.korea.util.sign.CaptureSignatureView;

public class CardSignActivity extends Activity {
    /**
     * Assigned in onCreate and read by the Clear and Apply listeners.
     */
    public CaptureSignatureView signatureView = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_cardsign);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        // Each amount is displayed as given through AppState.formatNumber with the 원 suffix; no
        // total is computed here.
        String orderMoney = intent.getStringExtra("ORDERMONEY");
        String addMoney = intent.getStringExtra("ADDMONEY");
        String bugase = intent.getStringExtra("BUGASE");
        String sumMoney = intent.getStringExtra("SUMMONEY");
        intent.getStringExtra("PHONENUMBER");

        signatureView = this.findViewById( R.id.q_tvSign );

        TextView orderMoneyView = findViewById( R.id.q_tvOrderMoney);
        orderMoneyView.setText( AppState.formatNumber(orderMoney)+" 원" );

        TextView addMoneyView = findViewById( R.id.q_tvAddMoney);
        addMoneyView.setText( AppState.formatNumber(addMoney)+" 원" );

        TextView bugaseView = findViewById( R.id.q_tvBugase);
        bugaseView.setText( AppState.formatNumber(bugase)+" 원" );

        TextView sumMoneyView = findViewById( R.id.q_tvSumMoney);
        sumMoneyView.setText( AppState.formatNumber(sumMoney)+" 원" );

        Button clearButton = findViewById( R.id.q_btnClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only resets the drawing; the screen stays open.
                signatureView.clearSignature();
            }
        });

        Button applyButton = findViewById( R.id.q_btnApply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                byte[] byteArray = null;

                // While the view's started flag is false only an alert appears and the screen
                // stays open, so an empty signature is never returned.
                if (signatureView.started == false) {
                    DialogHelper.showAlert(CardSignActivity.this, "알림", "사인 후 승인 요청 하세요.");
                } else {

                    // The signature bytes go back on the launching intent, so the amounts it
                    // carried return with them.
                    Intent returnIntent = getIntent();
                    byteArray = signatureView.getSignatureData();
                    returnIntent.putExtra("SIGN", byteArray);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });

        Button closeButton = findViewById( R.id.q_btnCancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sets no result, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyUp(keyCode, event);
    }

}
