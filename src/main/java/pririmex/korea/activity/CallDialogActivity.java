/*
 * Shows a dialog with a phone number and a scrollable message taken from the launching Intent, and
 * records in AppGlobals.permissionMap, keyed by order number, whether the user chose to call. The
 * Call and OK buttons both dial through dialPhone and store true, while Cancel and Back store
 * false. dialPhone reads the number again from the same Intent, so the launch extras drive both
 * what is shown and what is dialed.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseActivity;
import app.flags.AppGlobals;
import pririmex.split.quick.R;

public class CallDialogActivity extends BaseActivity {
	public TextView okButton;
	public TextView callButton;
	public TextView cancelButton;
	public TextView phoneText;
	public TextView messageText;
	/**
	 * Key into AppGlobals.permissionMap. onCreate replaces it with the orderNumber extra, so each
	 * outcome is stored under the order that opened the dialog.
	 */
	public String orderNumber = "";
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppGlobals.permissionMap.put(orderNumber, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.call_dialog);

		okButton = (TextView) findViewById(R.id.tv_ok);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		phoneText = (TextView) findViewById(R.id.tv_phone_number);
		messageText = (TextView) findViewById(R.id.tv_message);
		callButton = (TextView) findViewById(R.id.tv_call);


		Intent intent = getIntent();
		phoneText.setText(intent.getStringExtra("phoneNumber"));
		messageText.setText(intent.getStringExtra("message"));
		// Scrolling movement plus a scrollbar that never fades lets a long message scroll inside
		// the view with the bar always visible.
		messageText.setMovementMethod(new ScrollingMovementMethod());
		messageText.setScrollBarFadeDuration(0);
		messageText.setScrollbarFadingEnabled(false);
		orderNumber = intent.getStringExtra("orderNumber");

		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialPhone(CallDialogActivity.this);
				AppGlobals.permissionMap.put(orderNumber, true);
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialPhone(CallDialogActivity.this);
				AppGlobals.permissionMap.put(orderNumber, true);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppGlobals.permissionMap.put(orderNumber, false);
				finish();
			}
		});

	}
	
	public static void dialPhone(CallDialogActivity activity) {
		String tmpPhone = "";
		try {
			Intent data = activity.getIntent();
			
			tmpPhone = data.getStringExtra("phoneNumber");
			// Keeps only digits, so "010-1234-5678" becomes "01012345678" before the tel: URI is
			// built. If the extra is missing, the exception is only logged and the activity is not
			// finished.
			tmpPhone = tmpPhone.replaceAll("[^0-9]", "");
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tmpPhone)));
			activity.finish();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
