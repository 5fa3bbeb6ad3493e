/*
 * Lets the user pick the money range that filters the list, held in AppGlobals.speedValue and
 * AppGlobals.maxSpeed in thousands and shown in the two fields multiplied by 1000. onCreate fills
 * the fields from those globals. The range button opens a dialog of seven preset buttons;
 * moneyRangeClickListener sets the globals and calls updateMoneyFields, which closes that dialog
 * and refreshes the fields. The confirm button parses and checks both fields, stores them in the
 * globals and in preferences, and finishes with RESULT_OK. A separate button starts
 * AutoBaechaActivity, and its return reloads auto-allocation settings from preferences and
 * broadcasts them.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.flags.AppGlobals;
import pririmex.split.quick.R;
import app.callback.NoopDialogListener;
import pririmex.korea.util.DialogUtil;

public class MoneyFilterActivity extends Activity {
	public EditText maxMoneyEditText;
	public EditText minMoneyEditText;
	
	public SharedPreferences preferences;
	
	/**
	 * Holds the preset dialog while it is open; updateMoneyFields cancels it and sets this back to
	 * null, so non-null means a dialog may still be on screen.
	 */
	public AlertDialog dialog = null;
	
	public Button autoAllocateButton;
	
	/**
	 * Reacts only to auto_allocate_button; the request code 0x40d9 must match the check in
	 * onActivityResult, or the settings are not reloaded on return.
	 */
	public final View.OnClickListener autoAllocateClickListener = new View.OnClickListener() {
		public void onClick(View v) {			
			if ( v.getId() == R.id.auto_allocate_button) {
				Intent intent = new Intent( MoneyFilterActivity.this, AutoBaechaActivity.class );
				startActivityForResult(intent, 0x40d9);
			}
		}
	};
	
	/**
	 * Closes the open preset dialog first, so one preset tap both dismisses the dialog and shows
	 * the new range. It then writes each global times 1000 into its field, so min 10 and max 15
	 * show as 10000 and 15000.
	 */
	public static void updateMoneyFields(MoneyFilterActivity activity) {
	    if (activity.dialog != null) {
	        activity.dialog.cancel();
	        activity.dialog.dismiss();
	        activity.dialog = null;
	    }
	    StringBuilder minValue = new StringBuilder();
	    minValue.append("");
	    // The cast comes after the multiply, so a stored 12.5 shows as 12500. The preset values
	    // are whole numbers, so they come through exactly.
	    minValue.append((int) (AppGlobals.speedValue * 1000));
	    activity.minMoneyEditText.setText(minValue);
	    StringBuilder maxValue = new StringBuilder();
	    maxValue.append("");
	    // Preset ranges that end at 999 show 999000 here.
	    maxValue.append((int) (AppGlobals.maxSpeed * 1000));
	    activity.maxMoneyEditText.setText(maxValue);
	}

	/**
	 * Handles the seven preset buttons in the dialog, each setting a min and max pair. 999 is the
	 * top bound, the largest integer part the confirm check accepts. The globals change at once,
	 * but preferences are written only by the confirm button.
	 */
	public View.OnClickListener moneyRangeClickListener = new View.OnClickListener() {
        public final void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.kor_button1) {
                AppGlobals.speedValue = 0;
                AppGlobals.maxSpeed = 999;
                updateMoneyFields(MoneyFilterActivity.this);
            } else if (id == R.id.kor_button2) {
                AppGlobals.speedValue = 0;
                AppGlobals.maxSpeed = 10;
                updateMoneyFields(MoneyFilterActivity.this);
            } else if (id == R.id.kor_button3) {
                AppGlobals.speedValue = 10;
                AppGlobals.maxSpeed = 15;
                updateMoneyFields(MoneyFilterActivity.this);
            } else if (id == R.id.kor_button4) {
                AppGlobals.speedValue = 15;
                AppGlobals.maxSpeed = 20;
                updateMoneyFields(MoneyFilterActivity.this);
            } else if (id == R.id.kor_button5) {
                AppGlobals.speedValue = 20;
                AppGlobals.maxSpeed = 25;
                updateMoneyFields(MoneyFilterActivity.this);
            } else if (id == R.id.kor_button6) {
                AppGlobals.speedValue = 25;
                AppGlobals.maxSpeed = 30;
                updateMoneyFields(MoneyFilterActivity.this);
            } else if (id == R.id.kor_button7) {
                AppGlobals.speedValue = 30;
                AppGlobals.maxSpeed = 999;
                updateMoneyFields(MoneyFilterActivity.this);
            }
        }
    };
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_moneyfilter);
		
		// Default preferences, read and written by the confirm button and by onActivityResult.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		minMoneyEditText = (EditText) findViewById(R.id.kor_editText2);
	    maxMoneyEditText = (EditText) findViewById(R.id.kor_editText1);
	    
	    String minTitle, maxTitle;
	    minTitle = "";
	    maxTitle = "";
	    
	    // Uses the same times-1000 formula as updateMoneyFields, so the screen opens showing the
	    // current range.
	    minTitle += (int)(AppGlobals.speedValue * 1000);
	    minMoneyEditText.setText(minTitle);
	    maxTitle += (int)(AppGlobals.maxSpeed * 1000);
	    maxMoneyEditText.setText(maxTitle);
	    
	    
	    // Opens OptionActivity without waiting for a result.
	    Button buttonM1 = (Button)findViewById(R.id.kor_btnMOption);
	    buttonM1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MoneyFilterActivity.this, OptionActivity.class);
				startActivity(intent);
			}
		});
	    
	    Button button1 = (Button)findViewById(R.id.kor_button1);
	    button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Hides the keyboard before the dialog opens, so it does not stay over the dialog.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(maxMoneyEditText.getWindowToken(), 0);

                MoneyFilterActivity activity = MoneyFilterActivity.this;
                // If a dialog is still held, it is closed and the fields refreshed, so only one
                // preset dialog is held at a time.
                if (activity.dialog != null) {
                    updateMoneyFields(activity);
                }
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The dialog layout reuses the ids kor_button1 to kor_button7. The shared listener
                // tells the presets apart by id, and it is attached only to the dialog's buttons,
                // not to the main layout's.
                View filterView = inflater.inflate(R.layout.kor_moneyfilterlist, null);

                Button radioButton1 = (Button) filterView.findViewById(R.id.kor_button1);
                Button radioButton2 = (Button) filterView.findViewById(R.id.kor_button2);
                Button radioButton3 = (Button) filterView.findViewById(R.id.kor_button3);
                Button radioButton4 = (Button) filterView.findViewById(R.id.kor_button4);
                Button radioButton5 = (Button) filterView.findViewById(R.id.kor_button5);
                Button radioButton6 = (Button) filterView.findViewById(R.id.kor_button6);
                Button radioButton7 = (Button) filterView.findViewById(R.id.kor_button7);

                radioButton1.setOnClickListener(activity.moneyRangeClickListener);
                radioButton2.setOnClickListener(activity.moneyRangeClickListener);
                radioButton3.setOnClickListener(activity.moneyRangeClickListener);
                radioButton4.setOnClickListener(activity.moneyRangeClickListener);
                radioButton5.setOnClickListener(activity.moneyRangeClickListener);
                radioButton6.setOnClickListener(activity.moneyRangeClickListener);
                radioButton7.setOnClickListener(activity.moneyRangeClickListener);

                activity.dialog = new AlertDialog.Builder(activity).create();
                activity.dialog.setMessage("요금 보기 설정");
                activity.dialog.setView(filterView);
                // Back and outside taps do not close it, so it closes through its own button or
                // through a preset choice.
                activity.dialog.setCancelable(false);
                activity.dialog.setButton("닫기", new NoopDialogListener());
                activity.dialog.show();
            }
        });
	    
	    Button button2 = (Button)findViewById(R.id.kor_button2);
	    button2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Commas are stripped so grouped input parses: "12,500" becomes 12500, then 12.5
				// after the division.
				String minMoneyString = minMoneyEditText.getText().toString().replaceAll(",", "");
				String maxMoneyString = maxMoneyEditText.getText().toString().replaceAll(",", "");
				
		        try {
		            float minf = Float.parseFloat(minMoneyString);
		            float min = (float)(minf / 1000.0);
		            float maxf = Float.parseFloat(maxMoneyString);
		            float max = (float)(maxf / 1000.0);
		            
		            // Equal bounds pass. The int cast means 999999 gives 999.999, which passes,
		            // while 1000000 gives 1000, which is rejected. Only a range that passes is
		            // written to preferences and used by the list.
		            if( max < min || (int)max > 999)
		            {
		            	DialogHelper.showAlert(MoneyFilterActivity.this,"설정 오류", "범위를 확인 하여주세요.");
		            	return;
		            }
		            AppGlobals.speedValue = min;
		            AppGlobals.maxSpeed = max;
		            
		            SharedPreferences.Editor preferenceEditor = preferences.edit();
		            
		            preferenceEditor.putFloat("MONEYFILTERMIN", AppGlobals.speedValue);
		            preferenceEditor.putFloat("MONEYFILTERMAX", AppGlobals.maxSpeed);
		            
		            preferenceEditor.commit();
		        }
		        catch(Exception e)
		        {
		        	// An empty or non-numeric field makes parseFloat throw. The same alert is
		        	// shown, and nothing is saved.
		        	DialogHelper.showAlert(MoneyFilterActivity.this, "설정 오류", "범위를 확인 하여주세요.");
		        	return;
		        }
		        
				// Hands back the launching intent unchanged, marked RESULT_OK.
				Intent intent = getIntent();
		        setResult(RESULT_OK, intent);
		        finish();
			}
		});
	    
	    autoAllocateButton = (Button)findViewById(R.id.auto_allocate_button);
		autoAllocateButton.setOnClickListener(autoAllocateClickListener);
		// Hides the auto-allocation button when the user's disableAutoAlloc flag is "Y".
		if( AppGlobals.userInfo.disableAutoAlloc.equals("Y") ) autoAllocateButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the request code is checked, not resultCode, so the settings reload however the
		// launched screen ended.
		if ( requestCode == 0x40d9 ) {
			AppGlobals.zoomLevel 			= preferences.getInt("AUTODISTANCE", 1);
			AppGlobals.pollTimeoutMs 		= preferences.getInt("STARTAUTOMONEY", 5000);
			AppGlobals.requestTimeoutMs 	= preferences.getInt("ENDAUTOMONEY", 20000);
			AppGlobals.mapKey     			= preferences.getString("AUTOEXCEPT", "");
			AppGlobals.isConnecting 		= preferences.getBoolean("VIA", false);
			AppGlobals.isSyncing 			= preferences.getBoolean("WANG", false);
			AppGlobals.shareUrl  			= preferences.getString("destinationSource", "");
			AppGlobals.allDistance 		= preferences.getBoolean("isAllDistance", false);
			AppGlobals.allDestination 			= preferences.getBoolean("isAllDestination", false);
			
			// Sends the reloaded destination source and all-destination flag as an app-wide
			// broadcast.
			Intent intent = new Intent("pririmex.main.autobaecha");
			intent.putExtra("autoDest", AppGlobals.shareUrl);
			intent.putExtra("isAllDestination", AppGlobals.allDestination);
			
			sendBroadcast(intent);
		}
		
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back is consumed on key down, so only onKeyUp reacts to it.
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keycode, event);
	}
	@Override
	public boolean onKeyUp(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// Back ends the screen with RESULT_OK without reading the fields. Any preset already
			// chosen stays in the globals but is not written to preferences.
			setResult(RESULT_OK, getIntent());
			finish();
	    return true;
		}
		return super.onKeyUp(keycode, event);
	}
}
