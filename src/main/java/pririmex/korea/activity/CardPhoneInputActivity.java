/*
 * Lets the user type a phone number on a keypad and returns it, digits only, to the activity that
 * launched it. The number passed in as "PHONENUMBER" is only shown, formatted, in phoneView. Key
 * presses build the separate phoneNumber buffer through appendDigit and redisplay it via
 * TextUtil.formatPhone. Apply and close both read the text currently shown, strip hyphens and
 * write it back under "PHONENUMBER"; they differ only in the result code.
 */
package pririmex.korea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.flags.AppGlobals;
import pririmex.split.quick.R;
import pririmex.korea.util.TextUtil;

public class CardPhoneInputActivity extends Activity {

	public TextView phoneView;
	public Button num0Button ;
	public Button num1Button ;
	public Button num2Button ;
	public Button num3Button ;
	public Button num4Button ;
	public Button num5Button ;
	public Button num6Button ;
	public Button num7Button ;
	public Button num8Button ;
	public Button num9Button ;
	public Button clearButton ;
	public Button resetButton ;
	public Button applyButton ;
	public Button closeButton ;

	/**
	 * Holds only the digits typed on this screen. It starts empty even when a number was passed
	 * in, so the first key press replaces the initial display with that single digit.
	 */
	public String phoneNumber = "";

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_cardphoneinput);
		// Registers this screen in the app-wide currentActivity field as soon as it is created.
		AppGlobals.currentActivity = this;

		phoneView = (TextView) findViewById(R.id.kor_tvPhone);
		num0Button = (Button) findViewById(R.id.kor_btnNum0);
		num1Button = (Button) findViewById(R.id.kor_btnNum1);
		num2Button = (Button) findViewById(R.id.kor_btnNum2);
		num3Button = (Button) findViewById(R.id.kor_btnNum3);
		num4Button = (Button) findViewById(R.id.kor_btnNum4);
		num5Button = (Button) findViewById(R.id.kor_btnNum5);
		num6Button = (Button) findViewById(R.id.kor_btnNum6);
		num7Button = (Button) findViewById(R.id.kor_btnNum7);
		num8Button = (Button) findViewById(R.id.kor_btnNum8);
		num9Button = (Button) findViewById(R.id.kor_btnNum9);
		clearButton = (Button) findViewById(R.id.kor_btnClear);
		resetButton = (Button) findViewById(R.id.kor_btnReset);
		applyButton = (Button) findViewById(R.id.kor_btnApply);
		closeButton = (Button) findViewById(R.id.kor_btnClose);

		num0Button.setOnClickListener(clickListener);
		num1Button.setOnClickListener(clickListener);
		num2Button.setOnClickListener(clickListener);
		num3Button.setOnClickListener(clickListener);
		num4Button.setOnClickListener(clickListener);
		num5Button.setOnClickListener(clickListener);
		num6Button.setOnClickListener(clickListener);
		num7Button.setOnClickListener(clickListener);
		num8Button.setOnClickListener(clickListener);
		num9Button.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		resetButton.setOnClickListener(clickListener);
		applyButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		Intent intent = getIntent();
		String intentPhone = intent.getStringExtra("PHONENUMBER");

		// The incoming number is displayed but not copied into phoneNumber.
		String init = TextUtil.formatPhone(intentPhone);
		phoneView.setText(init);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View v) {
			int id = v.getId();
			if (id == R.id.kor_btnNum0) {
				appendDigit(0);
			} else if (id == R.id.kor_btnNum1) {
				appendDigit(1);
			} else if (id == R.id.kor_btnNum2) {
				appendDigit(2);
			} else if (id == R.id.kor_btnNum3) {
				appendDigit(3);
			} else if (id == R.id.kor_btnNum4) {
				appendDigit(4);
			} else if (id == R.id.kor_btnNum5) {
				appendDigit(5);
			} else if (id == R.id.kor_btnNum6) {
				appendDigit(6);
			} else if (id == R.id.kor_btnNum7) {
				appendDigit(7);
			} else if (id == R.id.kor_btnNum8) {
				appendDigit(8);
			} else if (id == R.id.kor_btnNum9) {
				appendDigit(9);
			} else if (id == R.id.kor_btnClear) {
				// Clearing works on the buffer, so while only the passed-in number is shown it has
				// no effect until a digit has been typed.
				if (phoneNumber.length() > 0) {
					phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
					String newAmount = TextUtil.formatPhone(phoneNumber);
					phoneView.setText(newAmount);
				}
			} else if (id == R.id.kor_btnReset) {
				phoneNumber = "";
				// Reset writes the empty buffer straight to the view without formatting.
				phoneView.setText(phoneNumber);
			} else if (id == R.id.kor_btnApply) {

				Intent intent = getIntent();
				// This local shadows the field and is read from the view, so pressing apply before
				// any digit returns the passed-in number. Hyphens are removed, so text such as
				// 010-1234-5678 comes back as 01012345678.
				String phoneNumber = phoneView.getText().toString();
				phoneNumber = phoneNumber.replace("-", "");
				intent.putExtra("PHONENUMBER", phoneNumber);
				setResult(RESULT_OK, intent);
				finish();

			} else if (id == R.id.kor_btnClose) {
				// Close also returns the shown number, but with RESULT_CANCELED, so the caller
				// must check the result code before using the extra.
				Intent intent = getIntent();
				String phoneNumber = phoneView.getText().toString();
				phoneNumber = phoneNumber.replace("-", "");
				intent.putExtra("PHONENUMBER", phoneNumber);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}
	};

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	public final void appendDigit(int digit)
	{
		// Presses beyond the cap are dropped and the display is not redrawn.
		if(phoneNumber.length() >= 11) // max 11 digits
			return;

		phoneNumber += digit;
		// Each accepted digit reformats the whole buffer instead of appending to the displayed
		// text.
		String newPhoneNo  = TextUtil.formatPhone(phoneNumber);
		phoneView.setText(newPhoneNo);
	}

}
