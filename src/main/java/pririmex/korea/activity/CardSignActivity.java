/*
 * Shows four amounts passed in the intent and captures a customer signature. The apply button
 * refuses to continue until the CaptureSignatureView reports a stroke. It then returns the view's
 * signature bytes under "SIGN" with RESULT_OK. Cancel finishes without a result, and the back key
 * is consumed so it cannot close the screen.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import app.flags.AppGlobals;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pririmex.korea.util.sign.CaptureSignatureView;
import pririmex.split.quick.R;
import pririmex.korea.util.TextUtil;

public class CardSignActivity extends Activity
{
	/**
	 * Set in onCreate and used by the clear and apply handlers.
	 */
	public CaptureSignatureView signView = null;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_cardsign);

		// Keeps the display on while the customer signs.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent intent = getIntent();
		String orderMoney = intent.getStringExtra("ORDERMONEY");
		String addMoney = intent.getStringExtra("ADDMONEY");
		String sugase = intent.getStringExtra("BUGASE");
		String sumMoney = intent.getStringExtra("SUMMONEY");
		intent.getStringExtra("PHONENUMBER");

		signView = (CaptureSignatureView) findViewById(R.id.kor_tvSign);

		TextView tvLabel = (TextView) findViewById(R.id.kor_tvOrderMoney);
		// Each amount is formatted and suffixed with the won sign before display.
		orderMoney = AppGlobals.formatPrice(orderMoney);
		tvLabel.setText(orderMoney + " 원");

		TextView tvAddMoneyLabel = (TextView) findViewById(R.id.kor_tvAddMoney);
		addMoney = AppGlobals.formatPrice(addMoney);
		tvAddMoneyLabel.setText(addMoney + " 원");

		TextView tvSugaseMoneyLabel = (TextView) findViewById(R.id.kor_tvBugase);
		sugase = AppGlobals.formatPrice(sugase);
		tvSugaseMoneyLabel.setText(sugase + " 원");

		TextView tvSumMoneyLabel = (TextView) findViewById(R.id.kor_tvSumMoney);

		sumMoney = AppGlobals.formatPrice(sumMoney);

		tvSumMoneyLabel.setText(sumMoney + " 원");

		Button btnClear = (Button) findViewById(R.id.kor_btnClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				signView.clearSignature();
			}
		});

		Button btnApply = (Button) findViewById(R.id.kor_btnApply);
		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {

				// started is read from the view; while it is false, apply shows an alert and stays
				// on this screen.
				if(!signView.started){
					DialogHelper.showAlert(CardSignActivity.this, "알림", "사인 후 승인 요청 하세요.");
					return;
				}

				byte[] signedData = signView.getSignatureData();
				Intent intent = getIntent();
				// Attached to the launching intent, so the caller gets its own extras back
				// alongside the signature bytes.
				intent.putExtra("SIGN", signedData);

				setResult(RESULT_OK, intent);
				finish();

			}
		});

		Button btnCancel = (Button) findViewById(R.id.kor_btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// No setResult is called, so the caller sees RESULT_CANCELED.
				finish();
			}
		});
	}


	@Override
	public final void onResume()
	{
		super.onResume();
	}


	// The back key is swallowed so the signing screen cannot be left without a choice
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Consuming the back key on release as well keeps the default back handling from running
		// on either event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}


}
