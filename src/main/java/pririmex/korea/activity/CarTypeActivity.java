/*
 * Lets the user tick five car-type checkboxes. The boxes start from AppGlobals flags, and the save
 * button or the Back key writes them back to those flags and to default SharedPreferences, then
 * closes the screen. The pairing is fixed: auto to isAutoLogin, damas to isCheckUpdate, van to
 * isSoundAlert, labo to isPushEnabled and truck to isFirstLaunch. Each value is stored under its
 * own CarType preference key, and onCreate reads the same flags back into the boxes.
 */
package pririmex.korea.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import app.flags.AppGlobals;
import pririmex.split.quick.R;

public class CarTypeActivity extends Activity {
	public SharedPreferences prefs;

	public CheckBox autoCheck;
	public CheckBox damasCheck;
	public CheckBox vanCheck;
	public CheckBox laboCheck;
	public CheckBox truckCheck;

	/**
	 * Updates the global flags first, then persists them with a synchronous commit, so the values
	 * are written before finish() closes the screen.
	 */
	public void saveCarTypes() {
		AppGlobals.isAutoLogin = autoCheck.isChecked();
		AppGlobals.isCheckUpdate = damasCheck.isChecked();
		AppGlobals.isSoundAlert = vanCheck.isChecked();
		AppGlobals.isPushEnabled = laboCheck.isChecked();
		AppGlobals.isFirstLaunch = truckCheck.isChecked();

		SharedPreferences.Editor localEditor = this.prefs.edit();
		localEditor.putBoolean("CarTypeAuto", AppGlobals.isAutoLogin);
		localEditor.putBoolean("CarTypeDamas", AppGlobals.isCheckUpdate);
		localEditor.putBoolean("CarTypeVan", AppGlobals.isSoundAlert);
		localEditor.putBoolean("CarTypeLabo", AppGlobals.isPushEnabled);
		localEditor.putBoolean("CarTypeTruck", AppGlobals.isFirstLaunch);
		localEditor.commit();

		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_cartype);

		AppGlobals.currentActivity = this;

		// 128 is the window flag that keeps the screen on while this activity is in front.
		getWindow().addFlags(128);

		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

		this.autoCheck = ((CheckBox) findViewById(R.id.kor_ckauto));
		this.damasCheck = ((CheckBox) findViewById(R.id.kor_ckdamas));
		this.vanCheck = ((CheckBox) findViewById(R.id.kor_ckvan3));
		this.laboCheck = ((CheckBox) findViewById(R.id.kor_cklabo));
		this.truckCheck = ((CheckBox) findViewById(R.id.kor_cktruck));

		this.autoCheck.setChecked(AppGlobals.isAutoLogin);
		this.damasCheck.setChecked(AppGlobals.isCheckUpdate);
		this.vanCheck.setChecked(AppGlobals.isSoundAlert);
		this.laboCheck.setChecked(AppGlobals.isPushEnabled);
		this.truckCheck.setChecked(AppGlobals.isFirstLaunch);

		Button localButton1 = (Button) findViewById(R.id.kor_button2);
		localButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveCarTypes();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back is swallowed on key down so that default handling cannot finish the activity without
	 * saving. onKeyUp then saves and closes.
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(paramInt, paramKeyEvent);
		}
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			saveCarTypes();
			return true;
		} else {
			return super.onKeyUp(paramInt, paramKeyEvent);
		}
	}
}
