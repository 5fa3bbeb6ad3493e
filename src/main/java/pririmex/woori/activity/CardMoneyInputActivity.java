/*
 * Shows a numeric keypad for entering an amount in won, keeps the typed digits in moneyInput and
 * repaints the tvMoney label after each change. Digit keys go through appendDigit, which bounds
 * the value; Clear, Reset, Apply and Close are handled inline by the shared keypadListener. On
 * Apply the amount must be at least 1000 and no more than remainAmount. Only then does it go back
 * to the caller as the divideMoney extra with RESULT_OK. Any other exit sets no result.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import app.global.AppState;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.dialog.MessageDialog;
import pririmex.split.quick.R;

public class CardMoneyInputActivity extends Activity {
    /**
     * Digits typed so far, with no separators and never a leading zero, so Long.parseLong cannot
     * fail on it when it is non-empty; the empty string means nothing entered and is shown as 0 원.
     */
    public String moneyInput = "";
    /**
     * Upper limit taken from the remainAmount extra; it is null if the extra is absent and is read
     * only when Apply is pressed.
     */
    public String remainAmount = "";

    /**
     * One listener serves all fourteen keypad buttons registered in onCreate and branches on the
     * view id; the digit keys delegate to appendDigit, while the other keys edit or submit
     * moneyInput directly.
     */
    public View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnNum0) {
                appendDigit(0);
            } else if (id == R.id.btnNum1) {
                appendDigit(1);
            } else if (id == R.id.btnNum2) {
                appendDigit(2);
            } else if (id == R.id.btnNum3) {
                appendDigit(3);
            } else if (id == R.id.btnNum4) {
                appendDigit(4);
            } else if (id == R.id.btnNum5) {
                appendDigit(5);
            } else if (id == R.id.btnNum6) {
                appendDigit(6);
            } else if (id == R.id.btnNum7) {
                appendDigit(7);
            } else if (id == R.id.btnNum8) {
                appendDigit(8);
            } else if (id == R.id.btnNum9) {
                appendDigit(9);
            } else if (id == R.id.btnClear) {
                // Clear on an empty entry is skipped, so pressing it at 0 원 changes nothing.
                if (moneyInput.length() > 0) {
                    moneyInput = moneyInput.substring(0, moneyInput.length() - 1);
                    String formatted = AppState.formatNumber(moneyInput);
                    TextView tvMoney = findViewById(R.id.tvMoney);
                    tvMoney.setText(formatted + " 원");
                }
            } else if (id == R.id.btnReset) {
                moneyInput = "";
                TextView tvMoney = findViewById(R.id.tvMoney);
                tvMoney.setText("0 원");
            } else if (id == R.id.btnApply) {
                // The length test comes first so Long.parseLong never sees an empty string; for
                // example 950 is rejected here while 1000 moves on to the limit check.
                if (moneyInput.length() <= 0 || Long.parseLong(moneyInput) < 1000) {
                    MessageDialog dialog = new MessageDialog(CardMoneyInputActivity.this);
                    dialog.message = "금액을 1000원 이상 입력 하십시오.";
                    dialog.cancelable = false;
                    dialog.negativeEnabled = false;
                    dialog.show();
                } else if (Long.parseLong(moneyInput) > TextUtil.parseInt(remainAmount)) {
                    String errMsg = "최대 금액은" + AppState.formatNumber(remainAmount) + "원을 넘을 수 없습니다.";
                    MessageDialog dialog = new MessageDialog(CardMoneyInputActivity.this);
                    dialog.message = errMsg;
                    dialog.cancelable = false;
                    dialog.negativeEnabled = false;
                    dialog.show();
                } else {
                    // The launching intent is reused as the result, so its own extras such as
                    // remainAmount travel back alongside divideMoney, which holds the bare digits.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("divideMoney", moneyInput);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            } else if (id == R.id.btnClose) {
                // Close sets no result, so the caller receives RESULT_CANCELED.
                finish();
            }
        }
    };

    /**
     * Appends one digit and repaints; a leading 0 is ignored and any value above 99,999,999 is
     * undone, so at most eight digits survive. For example 12345678 followed by 9 gives 123456789,
     * which exceeds the limit and is cut back to 12345678 without repainting.
     */
    public final void appendDigit(int num) {
        if (moneyInput.length() >= 9) {
            return;
        } else if (moneyInput.length() == 0 && num == 0) {
            return;
        }

        moneyInput = moneyInput + num;

        if (Long.parseLong(moneyInput) > 99999999) {
            moneyInput = moneyInput.substring(0, moneyInput.length() - 1);
        } else {
            String formatted = AppState.formatNumber(moneyInput);
            TextView tvMoney = findViewById(R.id.tvMoney);
            tvMoney.setText(formatted + " 원");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_activity_card_money_input);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        if (intent != null) {
            remainAmount = intent.getStringExtra("remainAmount");
        }

        // The label starts at 0 원 to match the empty moneyInput.
        TextView tvMoney = findViewById(R.id.tvMoney);
        tvMoney.setText("0 원");

        findViewById(R.id.btnNum0).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum1).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum2).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum3).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum4).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum5).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum6).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum7).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum8).setOnClickListener(keypadListener);
        findViewById(R.id.btnNum9).setOnClickListener(keypadListener);
        findViewById(R.id.btnClear).setOnClickListener(keypadListener);
        findViewById(R.id.btnReset).setOnClickListener(keypadListener);
        findViewById(R.id.btnApply).setOnClickListener(keypadListener);
        findViewById(R.id.btnClose).setOnClickListener(keypadListener);
    }
}
