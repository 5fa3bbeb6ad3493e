/*
 * Lets the user pick which vehicle types are enabled, using checkboxes preloaded from the AppState
 * carType flags. saveCarTypes copies the boxes back into those flags, persists them to the default
 * SharedPreferences under the CarType* keys, and closes the screen. The OK button and the Back key
 * both run it, so leaving by either route saves the choice.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import app.global.AppState;
import pririmex.split.quick.R;

public class CarTypeActivity extends Activity {

	public CheckBox autoCheck,laboCheck, truckCheck, vanCheck, damasCheck;
	
	public SharedPreferences preferences;
	
	// 화면 생성
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.q_cartype);	
		AppState.currentActivity = this;
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// 체크박스 확인
		autoCheck = (CheckBox) findViewById(R.id.q_ckauto);
		damasCheck = (CheckBox)findViewById(R.id.q_ckdamas);
		vanCheck = (CheckBox)findViewById(R.id.q_ckvan3);
		laboCheck = (CheckBox) findViewById(R.id.q_cklabo);
		truckCheck = (CheckBox) findViewById(R.id.q_cktruck);
		
		// The boxes start from the in-memory AppState flags, not from preferences, so they show
		// whatever values are currently held there.
		autoCheck.setChecked(AppState.carTypeAuto);
		damasCheck.setChecked(AppState.carTypeDamas);
		vanCheck.setChecked(AppState.carTypeVan);
		laboCheck.setChecked(AppState.carTypeLabo);
		truckCheck.setChecked(AppState.carTypeTruck);
		
		// 버튼 컨트롤
		Button btnok = (Button) findViewById(R.id.q_button2);
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				saveCarTypes();
			}
		});
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back is acted on only when the key is released. onKeyDown swallows the press, so the
		// default back handling, which would finish without saving, never runs.
		if( keyCode == KeyEvent.KEYCODE_BACK)
		{
			saveCarTypes();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Updates AppState first and then the preferences, so the in-memory flags and the stored
	 * values match after each save.
	 */
	public final void saveCarTypes()
	{
		AppState.carTypeAuto = autoCheck.isChecked();
		AppState.carTypeDamas = damasCheck.isChecked();
		AppState.carTypeVan = vanCheck.isChecked();
		AppState.carTypeLabo = laboCheck.isChecked();
		AppState.carTypeTruck = truckCheck.isChecked();
		
		//preference 부분
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("CarTypeAuto", AppState.carTypeAuto);
		editor.putBoolean("CarTypeDamas", AppState.carTypeDamas);
		editor.putBoolean("CarTypeVan", AppState.carTypeVan);
		editor.putBoolean("CarTypeLabo", AppState.carTypeLabo);
		editor.putBoolean("CarTypeTruck", AppState.carTypeTruck);
		// commit writes synchronously, so the values are stored before finish closes the screen.
		editor.commit();

		finish();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		// Consuming the back press here leaves onKeyUp as the only place the Back key takes
		// effect.
		if( keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
