/*
 * Collects a card payment amount from an on-screen keypad, checks it against a remaining balance
 * passed in by the caller, and returns it as a string extra. Digit presses go through the shared
 * click listener into appendDigit, which grows the digit string amount and redraws tvMoney. Clear
 * and reset edit the same string. Apply validates amount against a 1000 minimum and against
 * remainAmount, then returns it in the launching intent under "divideMoney" with RESULT_OK.
 */
package pririmex.korea.activity;

import app.flags.AppGlobals;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import pririmex.split.quick.R;
import pririmex.korea.util.NoticeDialog;
import pririmex.korea.util.TextUtil;

public class CardMoneyInputActivity extends Activity {

	/**
	 * Raw digits with no separators and no leading zero; empty means nothing has been entered yet.
	 */
	public String amount = "";
	/**
	 * Upper limit as sent by the caller; it becomes null if the extra is missing, which the apply
	 * check treats as 0.
	 */
	public String remainAmount = "";

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_activity_card_money_input);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = getIntent();
		// When the extra is absent, getStringExtra yields null and remainAmount loses its empty
		// default.
		if(intent != null)
			remainAmount = intent.getStringExtra("remainAmount");

		TextView tvLabel = (TextView) findViewById(R.id.tvMoney);
		tvLabel.setText("0 원");

		findViewById(R.id.btnNum0).setOnClickListener(clickListener);
		findViewById(R.id.btnNum1).setOnClickListener(clickListener);
		findViewById(R.id.btnNum2).setOnClickListener(clickListener);
		findViewById(R.id.btnNum3).setOnClickListener(clickListener);
		findViewById(R.id.btnNum4).setOnClickListener(clickListener);
		findViewById(R.id.btnNum5).setOnClickListener(clickListener);
		findViewById(R.id.btnNum6).setOnClickListener(clickListener);
		findViewById(R.id.btnNum7).setOnClickListener(clickListener);
		findViewById(R.id.btnNum8).setOnClickListener(clickListener);
		findViewById(R.id.btnNum9).setOnClickListener(clickListener);
		findViewById(R.id.btnClear).setOnClickListener(clickListener);
		findViewById(R.id.btnReset).setOnClickListener(clickListener);
		findViewById(R.id.btnApply).setOnClickListener(clickListener);
		findViewById(R.id.btnClose).setOnClickListener(clickListener);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View v)
		{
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
				if (amount.length() > 0) {
					// Drops only the last digit, so "12345" becomes "1234", and the label is
					// reformatted from what remains.
					amount = amount.substring(0, amount.length() - 1);
					String newAmount = AppGlobals.formatPrice(amount);
					TextView tvLabel = (TextView) findViewById(R.id.tvMoney);
					tvLabel.setText(newAmount + " 원");
				}
			} else if (id == R.id.btnReset) {
				amount = "";
				TextView tvLabel = (TextView) findViewById(R.id.tvMoney);
				tvLabel.setText("0 원");
			} else if (id == R.id.btnApply) {

				// The length test runs first so that Long.parseLong never sees an empty string.
				if(amount.length() <= 0 || Long.parseLong(amount) < 1000){
					String message = "금액을 1000원 이상 입력 하십시오.";
					NoticeDialog noticeDialog = new NoticeDialog(CardMoneyInputActivity.this);
					noticeDialog.title = message;
					noticeDialog.cancelable = false;
					noticeDialog.negativeEnabled = false;
					noticeDialog.show();
					return;
				}

				long iAmount = Long.parseLong(amount);
				// A remainder that is missing or not an integer leaves iRemain at 0, so the next
				// check then refuses every amount from 1000 up.
				int iRemain = 0;
				try{
					iRemain = Integer.parseInt(remainAmount);
				}catch(Exception e){}
				// Example: with remainAmount "50000" and amount "60000", the maximum-amount notice
				// is shown and the screen stays open.
				if(iAmount > iRemain){
					String remain = AppGlobals.formatPrice(remainAmount);
					String message = "최대 금액은"+remain+"원을 넘을 수 없습니다.";
					NoticeDialog noticeDialog = new NoticeDialog(CardMoneyInputActivity.this);
					noticeDialog.title = message;
					noticeDialog.cancelable = false;
					noticeDialog.negativeEnabled = false;
					noticeDialog.show();
					return;
				}

				// The result goes back on the intent that started this screen, so its other extras
				// return to the caller too.
				Intent intent = getIntent();
				intent.putExtra("divideMoney", amount);
				setResult(RESULT_OK, intent);
				finish();

			} else if (id == R.id.btnClose) {
				// Closing sets no result, so the caller receives Activity's default
				// RESULT_CANCELED.
				finish();
			}
		}
	};

	public final void appendDigit(int digit)
	{
		if(amount.length() >= 9) // max 99,999,999 원
			return;
		// A zero typed as the first digit is ignored, so amount never starts with 0.
		if(amount.length() == 0 && digit == 0)
			return;
		amount += digit;
		// The length check still lets a ninth digit through, so the value test reverts it:
		// "12345678" plus 9 gives 123456789, which exceeds 99999999 and is trimmed back, leaving
		// eight digits as the working limit.
		long result = Long.parseLong(amount);

		if(result > 99999999){
			amount = amount.substring(0, amount.length() - 1);
			return;
		}
		String newAmount = AppGlobals.formatPrice(amount);
		TextView tvLabel = (TextView) findViewById(R.id.tvMoney);
		tvLabel.setText(newAmount + " 원");
	}
}
