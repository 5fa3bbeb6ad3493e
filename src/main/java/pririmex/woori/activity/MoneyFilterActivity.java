/*
 * Lets the driver set a fare range, either by typing amounts or by picking one of seven presets
 * from a dialog, and keeps it in AppState. Presets write AppState at once and refresh the fields.
 * Only the apply button validates the typed text, writes AppState and saves both bounds to the
 * default shared preferences before finishing with RESULT_OK. The auto-allocation button opens
 * AutoBaechaActivity for a result; onActivityResult then reloads those settings from the same
 * preferences and broadcasts them. The back key also finishes with RESULT_OK but saves nothing
 * that was typed.
 */
package pririmex.woori.activity;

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

import app.dialog.AppUtils;
import app.global.AppState;
import app.listeners.NoOpDialogListener;

import pririmex.split.quick.R;

/**
 * Fare range filter screen. The text fields show amounts in units, but AppState.moneyFilterMin (min) and
 * AppState.moneyFilterMax (max) hold them in thousands. For example, 25,000 in a field is stored as
 * 25.0.
 */
public class MoneyFilterActivity extends Activity {

	/**
	 * The preset dialog currently on screen, or null. Whoever closes it cancels, dismisses and
	 * clears it here, so a later open never stacks a second dialog.
	 */
	public AlertDialog kilometerDialog = null;
	public SharedPreferences settings;

	public Button btnAutoBaecha;

	public EditText minEditText;  /* 최소         */
	public EditText maxEditText;  /* 최대         */

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 16601:
				// 16601 is the request code used by autoAllocateListener, so this runs after
				// AutoBaechaActivity returns with any result code. Each auto-allocation value is
				// reread from preferences with its fallback default, for example 5000 and 20000
				// for the money bounds.
				AppState.autoDistanceIndex = settings.getInt("AUTODISTANCE", 1);
				AppState.autoMoneyMin = settings.getInt("STARTAUTOMONEY", 5000);
				AppState.autoMoneyMax = settings.getInt("ENDAUTOMONEY", 20000);
				AppState.autoExceptWords = settings.getString("AUTOEXCEPT", "");
				AppState.viaEnabled = settings.getBoolean("VIA", false);
				AppState.roundTripEnabled = settings.getBoolean("WANG", false);
				AppState.autoDestinationSource = settings.getString("destinationSource", "");
				AppState.allDistance = settings.getBoolean("isAllDistance", false);
				AppState.allDestination = settings.getBoolean("isAllDestination", false);

				// Only the destination source and the all-destinations flag go into the broadcast;
				// the other values reach listeners only through the AppState fields set above.
				Intent ds = new Intent("pririmex.main.autobaecha");
				ds.putExtra("autoDest", AppState.autoDestinationSource);
				ds.putExtra("isAllDestination", AppState.allDestination);
				sendBroadcast(ds);
				break;
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_moneyfilter);

		settings = PreferenceManager.getDefaultSharedPreferences(this);

		minEditText = (EditText) findViewById(R.id.q_editText2);
		maxEditText = (EditText) findViewById(R.id.q_editText1);

		// Stored thousands are scaled back to units for display and truncated to an int, for
		// example 12.5 shows as 12500.
		minEditText.setText((int) (AppState.moneyFilterMin*1000)+"");
		maxEditText.setText((int) (AppState.moneyFilterMax*1000)+"");

		//옵션 버튼을 눌렀을 때
		Button filterButton = (Button) findViewById(R.id.q_btnMOption);
		filterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MoneyFilterActivity.this, OptionActivity.class);
				startActivity(intent);
			}
		});

		//요금 범위 선택 다이얼로그
		Button rangeButton = (Button) findViewById(R.id.q_button1);
		rangeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The keyboard is hidden first so it does not sit over the preset dialog.
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(maxEditText.getWindowToken(), 0);

				// A dialog still held from an earlier open is closed, and the fields are reset to
				// the stored range, discarding any text typed since.
				if (kilometerDialog != null) {
					kilometerDialog.cancel();
					kilometerDialog.dismiss();
					kilometerDialog = null;

					minEditText.setText((int) (AppState.moneyFilterMin*1000)+"");
					maxEditText.setText((int) (AppState.moneyFilterMax*1000)+"");
				}

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View entryView = inflater.inflate(R.layout.q_moneyfilterlist, null);
				Button button1 = (Button) entryView.findViewById(R.id.q_button1);
				Button button2 = (Button) entryView.findViewById(R.id.q_button2);
				Button button3 = (Button) entryView.findViewById(R.id.q_button3);
				Button button4 = (Button) entryView.findViewById(R.id.q_button4);
				Button button5 = (Button) entryView.findViewById(R.id.q_button5);
				Button button6 = (Button) entryView.findViewById(R.id.q_button6);
				Button button7 = (Button) entryView.findViewById(R.id.q_button7);

				// All seven buttons share one listener, which picks the preset by view id.
				button1.setOnClickListener(rangeButtonListener);
				button2.setOnClickListener(rangeButtonListener);
				button3.setOnClickListener(rangeButtonListener);
				button4.setOnClickListener(rangeButtonListener);
				button5.setOnClickListener(rangeButtonListener);
				button6.setOnClickListener(rangeButtonListener);
				button7.setOnClickListener(rangeButtonListener);

				//다이얼로그 생성
				kilometerDialog = new AlertDialog.Builder(MoneyFilterActivity.this).create();
				kilometerDialog.setMessage("요금 보기 설정");
				kilometerDialog.setView(entryView);
				// Not cancelable, so outside taps and back do not close it. The close button
				// dismisses it through the dialog's own button handling, but the field keeps the
				// reference until the next open or preset clears it.
				kilometerDialog.setCancelable(false);
				kilometerDialog.setButton("닫기", new NoOpDialogListener());
				kilometerDialog.show();
			}
		});

		//적용 버튼을 눌렀을 때
		Button btnApply = (Button) findViewById(R.id.q_button2);
		btnApply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Commas are stripped so grouped input like "25,000" parses.
				String filterMin = minEditText.getText().toString().replaceAll(",", "");
				String filterMax = maxEditText.getText().toString().replaceAll(",", "");

				try {
					// Example: min "5,000" and max "20,000" give 5.0 and 20.0. Empty or
					// non-numeric text throws here and is handled by the catch below.
					float min = (float) (Float.parseFloat(filterMin) / 1000.0);
					float max = (float) (Float.parseFloat(filterMax) / 1000.0);

					// The check rejects an inverted range, and a max whose whole thousands exceed
					// 999. For example 999,999 becomes 999.999, truncates to 999 and passes, while
					// 1,000,000 becomes 1000.0 and fails. The min has no lower bound check here.
					if (max < min || (int) max > 999) {
						DialogHelper.showAlert(MoneyFilterActivity.this, "설정 오류", "범위를 확인 하여주세요.");
						return;
					}
					// AppState changes only after both values parse and pass the range check.
					AppState.moneyFilterMin = min;
					AppState.moneyFilterMax = max;
				} catch (Exception e) {
					DialogHelper.showAlert(MoneyFilterActivity.this, "설정 오류", "범위를 확인 하여주세요.");
					return;
				}

				// Both bounds are saved under MONEYFILTERMIN and MONEYFILTERMAX. commit writes
				// synchronously before the screen finishes.
				SharedPreferences.Editor editor = settings.edit();
				editor.putFloat("MONEYFILTERMIN", AppState.moneyFilterMin);
				editor.putFloat("MONEYFILTERMAX", AppState.moneyFilterMax);
				editor.commit();

				// The launching intent is returned unchanged as the result data.
				Intent data = getIntent();
				MoneyFilterActivity.this.setResult(RESULT_OK, data);
				MoneyFilterActivity.this.finish();
			}
		});

		btnAutoBaecha = findViewById(R.id.auto_allocate_button);
		btnAutoBaecha.setOnClickListener(autoAllocateListener);

		// The flag on the logged-in user's info hides auto-allocation entirely, so its listener
		// can never fire.
		if(AppState.userInfo.disableAutoAlloc.equals("Y"))
			btnAutoBaecha.setVisibility(View.GONE);
	}

	/**
	 * Opens the auto-allocation screen for a result. The request code must match the case in
	 * onActivityResult, or the reload and broadcast are skipped.
	 */
	public final View.OnClickListener autoAllocateListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
				// 자동배차 설정
				case R.id.auto_allocate_button:
					Intent intent = new Intent(MoneyFilterActivity.this, AutoBaechaActivity.class);
					MoneyFilterActivity.this.startActivityForResult(intent, 16601);
					break;
			}
		}
	};

	/**
	 * Presets are in thousands, for example button6 sets 25 to 30, shown as 25000 to 30000. They
	 * change AppState directly without saving to preferences. Both button1 and button7 use 999 as
	 * the open upper end.
	 */
	public View.OnClickListener rangeButtonListener = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.q_button7 :
					AppState.moneyFilterMin = 30;
					AppState.moneyFilterMax = 999;
					resetFilterFields(MoneyFilterActivity.this);
					break;
				 case R.id.q_button6:
					 AppState.moneyFilterMin = 25;
					 AppState.moneyFilterMax = 30;
					 resetFilterFields(MoneyFilterActivity.this);
					 break;
				 case R.id.q_button5:
					 AppState.moneyFilterMin = 20;
					 AppState.moneyFilterMax = 25;
					 resetFilterFields(MoneyFilterActivity.this);
					 break;
				 case R.id.q_button4:
					 AppState.moneyFilterMin = 15;
					 AppState.moneyFilterMax = 20;
					 resetFilterFields(MoneyFilterActivity.this);
					 break;
				 case R.id.q_button3:
					 AppState.moneyFilterMin = 10;
					 AppState.moneyFilterMax = 15;
					 resetFilterFields(MoneyFilterActivity.this);
					 break;
				 case R.id.q_button2:
					 AppState.moneyFilterMin = 0;
					 AppState.moneyFilterMax = 10;
					 resetFilterFields(MoneyFilterActivity.this);
					 break;
				 case R.id.q_button1:
					 AppState.moneyFilterMin = 0;
					 AppState.moneyFilterMax = 999;
					 resetFilterFields(MoneyFilterActivity.this);
					 break;
			 }
		}
	 };

	/**
	 * Static helper that closes the preset dialog if one is held and shows the current AppState
	 * range. The cast applies to the stored value before multiplying; presets are whole numbers,
	 * so 25 shows as 25000.
	 */
	public static void resetFilterFields(MoneyFilterActivity activity) {
		if (activity.kilometerDialog != null) {
			activity.kilometerDialog.cancel();
			activity.kilometerDialog.dismiss();
			activity.kilometerDialog = null;
		}
		activity.minEditText.setText((int)AppState.moneyFilterMin * 1000 + "");
		activity.maxEditText.setText((int)AppState.moneyFilterMax * 1000 + "");
	 }

	@Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
		// Back is consumed on key down so default handling does not finish the screen; onKeyUp
		// does that instead.
		if (i == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(i, keyevent);
	}

	@Override
	public final boolean onKeyUp(int i, KeyEvent keyevent) {
		// Back returns RESULT_OK without validating or saving the fields. A preset already applied
		// to AppState stays in effect.
		if (i == KeyEvent.KEYCODE_BACK) {
			Intent data = getIntent();
			this.setResult(RESULT_OK, data);
			this.finish();
			return true;
		}
		return super.onKeyUp(i, keyevent);
	}
}
