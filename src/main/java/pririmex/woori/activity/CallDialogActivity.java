/*
 * Shows a phone number and message taken from the launching Intent and lets the user call or
 * dismiss. Call and OK both run dialPhone and then store true for the order number in
 * AppState.filterSettings. Cancel and Back store false instead, so other code can look up how the
 * dialog for that order was closed.
 */
package pririmex.woori.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.listeners.BaseActivity;
import app.global.AppState;
import pririmex.split.quick.R;

public class CallDialogActivity extends BaseActivity {
	public TextView okButton;
	public TextView cancelButton;
	public TextView phoneNumberView;
	public TextView messageView;
	public TextView callButton;
	/**
	 * Replaced in onCreate by the "orderNumber" extra, which is null when the Intent lacks it; it
	 * is the key for every filterSettings write here.
	 */
	public String orderNumber = "";

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.call_dialog);	
		
		okButton = (TextView)findViewById(R.id.tv_ok);
		cancelButton = (TextView)findViewById(R.id.tv_cancel);
		
		phoneNumberView = (TextView)findViewById(R.id.tv_phone_number);
		messageView = (TextView)findViewById(R.id.tv_message);
		
		callButton = (TextView)findViewById(R.id.tv_call);
		
		Intent intent = getIntent();
		phoneNumberView.setText(intent.getStringExtra("phoneNumber"));
		messageView.setText(intent.getStringExtra("message"));
		messageView.setMovementMethod(new ScrollingMovementMethod());
		
		//스크롤바 계속 유지
		messageView.setScrollBarFadeDuration(0);
		messageView.setScrollbarFadingEnabled(false);
		
		orderNumber = intent.getStringExtra("orderNumber");
		
		callButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialPhone(CallDialogActivity.this);
				// dialPhone has already called finish(), but finish only schedules the close, so
				// this put still runs.
				AppState.filterSettings.put(orderNumber, true); 
			}
			
		});

		okButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialPhone(CallDialogActivity.this);
				AppState.filterSettings.put(orderNumber, true);
			}
			
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AppState.filterSettings.put(orderNumber, false);
				finish();
			}
			
		});
	}
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		AppState.filterSettings.put(orderNumber, false);
	}

	/**
	 * Strips every non-digit from the "phoneNumber" extra, e.g. "010-1234-5678" becomes
	 * "01012345678", and starts ACTION_CALL, which places the call directly rather than opening
	 * the dialer. On success the dialog finishes. Any exception, such as a missing extra or a
	 * refused call permission, is only printed, and the dialog stays open.
	 */
	public static void dialPhone(CallDialogActivity dr)
	{
		Intent intent = dr.getIntent();
		
		try
		{
			String phoneNumber = intent.getStringExtra("phoneNumber");
			phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
			
			dr.startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNumber.toString())));
			dr.finish();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
}
