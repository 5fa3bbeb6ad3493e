/*
 * Edits the automatic dispatch settings: a distance radius, a fare range, exclusion words, an
 * active destination word list, ten stored destination slots, and via and round-trip flags.
 * onCreate copies saved preferences and the shared codeNames table into the static AppState
 * fields, then into the views, and wires every button. The slot buttons open AddressNewActivity,
 * and onActivityResult writes the picked names back into the matching slot; each save button
 * persists one slot at a time. saveSettings runs from the close button or when back is released;
 * it checks the fare range, writes AppState and preferences, and finishes only when the check
 * passes. indexOfDistance maps a kilometre value to a spinner position and can reset
 * AppState.autoDistanceIndex as a side effect.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Spinner;

import app.dialog.AppUtils;
import app.global.AppState;
import text.TextFormatter;
import pririmex.korea.app.KoreaApplication;
import pririmex.split.quick.R;

import java.util.ArrayList;

/**
 * Works directly on static AppState fields, so a value assigned here is visible through AppState
 * before preferences are committed. Ten parallel slots share one index scheme: 0-based in
 * AppState.autoDestinations, codeNames and guNames, and 1-based in the view names and the AUTODEST
 * preference keys.
 */
public class AutoBaechaActivity extends Activity {
	
	/**
	 * Ten gu names, one per slot, indexed 0 to 9. Each slot's picker button sends its entry to
	 * AddressNewActivity, and onActivityResult replaces it, so the list must keep exactly ten
	 * entries for those index lookups to hold.
	 */
	public ArrayList<String> guNames = new ArrayList<String>();
	
	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_autobaecha);
		
		// Keeps the display awake for as long as this screen's window is showing.
		AutoBaechaActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Must be assigned before any save listener or saveSettings runs, because they all write
		// through this instance.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Reads the keys RESULTGUNAME0 through RESULTGUNAME9 in slot order, so position i in
		// guNames matches slot i. A missing key still adds an entry, which keeps the size at ten.
		for(int i=0; i<10; i++) {
			guNames.add(prefs.getString("RESULTGUNAME" + i, ""));
		}
		
		// These defaults (1 km, 5000 to 20000) apply only when a key was never stored. The fare
		// pair is the same one saveSettings falls back to when a fare field does not parse.
		AppState.autoDistanceIndex = prefs.getInt("AUTODISTANCE", 1);
		AppState.autoMoneyMin = prefs.getInt("STARTAUTOMONEY", 5000);
		AppState.autoMoneyMax = prefs.getInt("ENDAUTOMONEY", 20000);
		AppState.autoExceptWords = prefs.getString("AUTOEXCEPT", "");
		AppState.viaEnabled = prefs.getBoolean("VIA", false);
		AppState.roundTripEnabled = prefs.getBoolean("WANG", false);
		
		AppState.autoDestinationSource = prefs.getString("destinationSource", "");
		AppState.allDistance = prefs.getBoolean("isAllDistance", false);
		AppState.allDestination = prefs.getBoolean("isAllDestination", false);
		
		startField = (EditText)findViewById(R.id.etStart);
		destinationField = (EditText)findViewById(R.id.etDest);
		
		startMoneyField = (EditText)findViewById(R.id.etStartMoney);
		endMoneyField = (EditText)findViewById(R.id.etEndMoney);
		
		settingDestinationField1 = (EditText)findViewById(R.id.etSettingDest1);
		settingDestinationField2 = (EditText)findViewById(R.id.etSettingDest2);
		settingDestinationField3 = (EditText)findViewById(R.id.etSettingDest3);
		settingDestinationField4 = (EditText)findViewById(R.id.etSettingDest4);
		settingDestinationField5 = (EditText)findViewById(R.id.etSettingDest5);
		settingDestinationField6 = (EditText)findViewById(R.id.etSettingDest6);
		settingDestinationField7 = (EditText)findViewById(R.id.etSettingDest7);
		settingDestinationField8 = (EditText)findViewById(R.id.etSettingDest8);
		settingDestinationField9 = (EditText)findViewById(R.id.etSettingDest9);
		settingDestinationField10 = (EditText)findViewById(R.id.etSettingDest10);
		
		distanceSpinner = (Spinner)findViewById(R.id.spAutoDistance);
		
		allDistanceCheck = (CheckBox)findViewById(R.id.all_distance_check);
		allDistanceCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) distanceSpinner.setEnabled(false);
				else distanceSpinner.setEnabled(true);
			}
		});
		
		// setChecked fires the listener only when the state changes. The explicit setEnabled also
		// covers a box that is already in the restored state. AppState.allDistance mirrors the
		// "isAllDistance" check box here and in saveSettings.
		if(AppState.allDistance) {
			allDistanceCheck.setChecked(true);
			distanceSpinner.setEnabled(false);
		}
		else {
			allDistanceCheck.setChecked(false);
			distanceSpinner.setEnabled(true);
		}
		
		allDestinationCheck = (CheckBox)findViewById(R.id.all_destination_check);
		allDestinationCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) destinationField.setEnabled(false);
				else destinationField.setEnabled(true);
			}
		});
		
		// Same restore for the all-destination box; AppState.allDestination mirrors "isAllDestination".
		if(AppState.allDestination) {
			allDestinationCheck.setChecked(true);
			destinationField.setEnabled(false);
		}
		else {
			allDestinationCheck.setChecked(false);
			destinationField.setEnabled(true);
		}
		
		String[] menuAutoDistance = { "1km", "2km", "3km", "4km", "5km", "6km", "7km", "8km", "9km", "10km"};
		
		// Builds the short menu from the first distanceOptionCount entries. That count must be
		// between 1 and 10, the length of the full list, or the copy fails.
		String[] menuAutoDistance2 = new String[AppState.distanceOptionCount];
		System.arraycopy(menuAutoDistance, 0, menuAutoDistance2, 0, AppState.distanceOptionCount);
		
		String distance = AppState.userInfo.autoLimitDistance;
		int distanceIntValue = 0;
		
		// A missing or non-numeric per-user limit leaves 0, which means the distanceOptionCount
		// menu built above is used unchanged.
		try {
			distanceIntValue = Integer.parseInt(distance);
		} catch (Exception e) {
		}
		
		int distanceIntValue2 = distanceIntValue;
		
		if(distanceIntValue2 > 0) {
			// A positive per-user limit replaces the short menu with the first N entries. Example:
			// a limit of 4 gives 1km to 4km. N is expected to be 10 or less for the same reason as
			// above.
			menuAutoDistance2 = new String[distanceIntValue2];
			System.arraycopy(menuAutoDistance, 0, menuAutoDistance2, 0, distanceIntValue2);
		}
		
		// The shortened menu is used only when enableLimitDistance is exactly "Y". Any other value
		// shows all ten distances, whatever distanceOptionCount or the per-user limit say.
		if(AppState.userInfo.enableLimitDistance.equals("Y")) {
			ArrayAdapter<String> autoDistanceAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, menuAutoDistance2);
			autoDistanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			distanceSpinner.setAdapter(autoDistanceAdapter);
			distanceSpinner.setPrompt("거리를 선택하세요. \n(취소:뒤로가기)");
			// This call can reset AppState.autoDistanceIndex, so the block below reads the stored
			// value. Example: stored 7 with a limit of 3 finds no "7km", and "3km" is selected.
			int savedDistance = AppState.autoDistanceIndex;
			distanceSpinner.setSelection(indexOfDistance(AppState.autoDistanceIndex, menuAutoDistance2));
			
			// With no per-user limit, the first selection stands. Example: stored 5 with a
			// three-entry menu finds no "5km", so position 0 is selected and
			// AppState.autoDistanceIndex becomes 1.
			if(distanceIntValue2 > 0) {
				int spinnerValue = savedDistance;
				
				// A stored value at or below the limit is matched directly. Example: stored 2 with
				// a limit of 4 selects position 1.
				if(spinnerValue > distanceIntValue2) {
					distanceSpinner.setSelection(indexOfDistance(distanceIntValue2, menuAutoDistance2));
				}
				else {
					distanceSpinner.setSelection(indexOfDistance(spinnerValue, menuAutoDistance2));
				}
			}
		}
		else {
			ArrayAdapter<String> autoDistanceAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, menuAutoDistance);
			autoDistanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			distanceSpinner.setAdapter(autoDistanceAdapter);
			distanceSpinner.setPrompt("거리를 선택하세요. \n(취소:뒤로가기)");
			// With the full ten-entry menu, a stored value outside 1 to 10 falls back to position
			// 0 through indexOfDistance.
			distanceSpinner.setSelection(indexOfDistance(AppState.autoDistanceIndex, menuAutoDistance));
		}
		
		// The fare fields show the values just loaded. saveSettings parses them back and rejects a
		// minimum above the maximum.
		startMoneyField.setText(""+AppState.autoMoneyMin);
		endMoneyField.setText(""+AppState.autoMoneyMax);
		// Each slot is filled from the shared codeNames table and not from the AUTODEST preference
		// keys. That table is what the save buttons and onActivityResult update, and a null entry
		// becomes "" so the compareTo checks below cannot fail.
		AppState.autoDestinations[0] = KoreaApplication.codeNames.get(0) != null ? KoreaApplication.codeNames.get(0) : "";
		AppState.autoDestinations[1] = KoreaApplication.codeNames.get(1) != null ? KoreaApplication.codeNames.get(1) : "";
		AppState.autoDestinations[2] = KoreaApplication.codeNames.get(2) != null ? KoreaApplication.codeNames.get(2) : "";
		AppState.autoDestinations[3] = KoreaApplication.codeNames.get(3) != null ? KoreaApplication.codeNames.get(3) : "";
		AppState.autoDestinations[4] = KoreaApplication.codeNames.get(4) != null ? KoreaApplication.codeNames.get(4) : "";
		AppState.autoDestinations[5] = KoreaApplication.codeNames.get(5) != null ? KoreaApplication.codeNames.get(5) : "";
		AppState.autoDestinations[6] = KoreaApplication.codeNames.get(6) != null ? KoreaApplication.codeNames.get(6) : "";
		AppState.autoDestinations[7] = KoreaApplication.codeNames.get(7) != null ? KoreaApplication.codeNames.get(7) : "";
		AppState.autoDestinations[8] = KoreaApplication.codeNames.get(8) != null ? KoreaApplication.codeNames.get(8) : "";
		AppState.autoDestinations[9] = KoreaApplication.codeNames.get(9) != null ? KoreaApplication.codeNames.get(9) : "";
		
		// startField receives the exclusion words, not a start location. An empty stored value
		// leaves whatever text the layout gives the field.
		if(AppState.autoExceptWords.compareTo("") != 0) startField.setText(AppState.autoExceptWords);
		if(AppState.autoDestinationSource.compareTo("") != 0) destinationField.setText(AppState.autoDestinationSource);
		if(AppState.autoDestinations[0].compareTo("") != 0) settingDestinationField1.setText(AppState.autoDestinations[0]);
		if(AppState.autoDestinations[1].compareTo("") != 0) settingDestinationField2.setText(AppState.autoDestinations[1]);
		if(AppState.autoDestinations[2].compareTo("") != 0) settingDestinationField3.setText(AppState.autoDestinations[2]);
		if(AppState.autoDestinations[3].compareTo("") != 0) settingDestinationField4.setText(AppState.autoDestinations[3]);
		if(AppState.autoDestinations[4].compareTo("") != 0) settingDestinationField5.setText(AppState.autoDestinations[4]);
		if(AppState.autoDestinations[5].compareTo("") != 0) settingDestinationField6.setText(AppState.autoDestinations[5]);
		if(AppState.autoDestinations[6].compareTo("") != 0) settingDestinationField7.setText(AppState.autoDestinations[6]);
		if(AppState.autoDestinations[7].compareTo("") != 0) settingDestinationField8.setText(AppState.autoDestinations[7]);
		if(AppState.autoDestinations[8].compareTo("") != 0) settingDestinationField9.setText(AppState.autoDestinations[8]);
		if(AppState.autoDestinations[9].compareTo("") != 0) settingDestinationField10.setText(AppState.autoDestinations[9]);
		
		((Button)findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing goes through saveSettings. A bad fare range keeps the screen open
				// instead of finishing.
				saveSettings();
			}
		});
		
		((Button)findViewById(R.id.btnHelp)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows usage text only. It describes dispatch as needing distance, fare and
				// destination to match together, exclusion words matched against origin and
				// destination, a 300-word limit per slot, and the start button on the main screen.
				DialogHelper.showAlert(AutoBaechaActivity.this, "이용방법", 
						"*.자동배차 성립기준\n"+
						" 1.내위치 반경안의 출발지거리와 금액 도착지가 모두 일치하는경우에 자동배차가 동작 합니다.\n" + 
						 "ex)내위치 1km설정\n"+
						 "금액 5000~20000 설정\n"+
						 "도착지 강남 설정시 1km안의 5000~20000원사이 도착지가 강남인 오더만 자동 배차 됩니다.\n"+
						 "*.제외지 설정\n"+
						 "갯수에 상관 없으며 제외지에 있는 단어가 출발지 및 도착지에 있는경우 해당 오더는 자동배차에서 제외 됩니다.\n" + 
						 "*.도착지 설정\n"+
						 "도착지는 한개의 저장소당 300단어까지 저장 가능합니다.\n"+
						 "'저장' 버튼 클릭시 저장 됩니다.\n"+
						 "미리 저장된 도착지 단어들은 '사용' 버튼을 클릭해서 사용가능 합니다.\n"+
						 "*.닫기버튼을 누르면 저장된 도착지외 자동으로 저장 됩니다.\n"+
						 "*.화면 왼쪽 하단의 '시작' 버튼을 클릭하셔야 자동배차가 실행 됩니다.\n" + 
						 "1건의 오더를 자동으로 배차 받으시면 자동배차는 해제 됩니다.\n" +
						 "*.경유,왕복 체크를 하시면 해당 오더를 자동 배차 하실수 있습니다.체크 해제시 경유,왕복 오더는 자동배차에서 제외 됩니다.");
			}
		});
		
		// 관심지역 설정
		
		((Button)findViewById(R.id.btnSettingGu1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the ten picker buttons sends its 0-based slot index and that slot's
				// current gu name under the same request code 10001. onActivityResult finds the
				// slot from the index returned in the result, not from the request code.
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 0);
				addressIntent.putExtra("GuName", guNames.get(0));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 1);
				addressIntent.putExtra("GuName", guNames.get(1));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu3)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 2);
				addressIntent.putExtra("GuName", guNames.get(2));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu4)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 3);
				addressIntent.putExtra("GuName", guNames.get(3));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu5)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 4);
				addressIntent.putExtra("GuName", guNames.get(4));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu6)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 5);
				addressIntent.putExtra("GuName", guNames.get(5));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu7)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 6);
				addressIntent.putExtra("GuName", guNames.get(6));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu8)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 7);
				addressIntent.putExtra("GuName", guNames.get(7));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu9)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 8);
				addressIntent.putExtra("GuName", guNames.get(8));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		((Button)findViewById(R.id.btnSettingGu10)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				addressIntent.putExtra("GuIndex", 9);
				addressIntent.putExtra("GuName", guNames.get(9));
				startActivityForResult(addressIntent, 10001);
			}
		});
		
		// 관심지역 사용
		
		((Button)findViewById(R.id.btnSettingDest1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the ten use buttons copies its slot text into the active destination
				// field. Unchecking all-destination then fires the listener, which re-enables that
				// field so the copied words are the ones saveSettings stores.
				TextFormatter.copyText(settingDestinationField1, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField2, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest3)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField3, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest4)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField4, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest5)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField5, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest6)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField6, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest7)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField7, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest8)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField8, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest9)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField9, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		((Button)findViewById(R.id.btnSettingDest10)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextFormatter.copyText(settingDestinationField10, destinationField);
				allDestinationCheck.setChecked(false);
			}
		});
		
		// 관심지역 저장
		
		((Button)findViewById(R.id.btnSettingSave1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All ten save buttons follow this pattern; only the field, the array index, and
				// the keys (AUTODESTn with n from 1, RESULTGUNAME with n-1) differ. The normalized
				// text is split on commas to count words.
				String str = TextFormatter.getTextReplaced(settingDestinationField1, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				// Over 300 pieces, the field is cut to the first 300 joined by commas, but nothing
				// is stored on this press. Example: 305 words leaves words 1 to 300 in the field,
				// shows the alert, and leaves prefs, AppState and codeNames unchanged until the
				// button is pressed again.
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField1.setText(temp);
				}
				else {
					settingDestinationField1.setText(str);
					// At 300 words or fewer, the text goes to AppState, then to preferences, and
					// finally into codeNames. Because onCreate reads slots from codeNames, that
					// last step is what makes the saved text reappear the next time this screen
					// opens.
					AppState.autoDestinations[0] = str;
					
					// The preference key for this slot is numbered from 1 (AUTODEST1), while the
					// gu-name key written with it is numbered from 0, matching the keys onCreate
					// reads into guNames.
					TextFormatter.putStrings(prefs.edit(), "AUTODEST1", AppState.autoDestinations[0], "RESULTGUNAME0", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(0, AppState.autoDestinations[0]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField2, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField2.setText(temp);
				}
				else {
					settingDestinationField2.setText(str);
					AppState.autoDestinations[1] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST2", AppState.autoDestinations[1], "RESULTGUNAME1", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(1, AppState.autoDestinations[1]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave3)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField3, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField3.setText(temp);
				}
				else {
					settingDestinationField3.setText(str);
					AppState.autoDestinations[2] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST3", AppState.autoDestinations[2], "RESULTGUNAME2", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(2, AppState.autoDestinations[2]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave4)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField4, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField4.setText(temp);
				}
				else {
					settingDestinationField4.setText(str);
					AppState.autoDestinations[3] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST4", AppState.autoDestinations[3], "RESULTGUNAME3", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(3, AppState.autoDestinations[3]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave5)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField5, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField5.setText(temp);
				}
				else {
					settingDestinationField5.setText(str);
					AppState.autoDestinations[4] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST5", AppState.autoDestinations[4], "RESULTGUNAME4", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(4, AppState.autoDestinations[4]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave6)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField6, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField6.setText(temp);
				}
				else {
					settingDestinationField6.setText(str);
					AppState.autoDestinations[5] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST6", AppState.autoDestinations[5], "RESULTGUNAME5", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(5, AppState.autoDestinations[5]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave7)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField7, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField7.setText(temp);
				}
				else {
					settingDestinationField7.setText(str);
					AppState.autoDestinations[6] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST7", AppState.autoDestinations[6], "RESULTGUNAME6", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(6, AppState.autoDestinations[6]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave8)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField8, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField8.setText(temp);
				}
				else {
					settingDestinationField8.setText(str);
					AppState.autoDestinations[7] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST8", AppState.autoDestinations[7], "RESULTGUNAME7", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(7, AppState.autoDestinations[7]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave9)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField9, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField9.setText(temp);
				}
				else {
					settingDestinationField9.setText(str);
					AppState.autoDestinations[8] = str;
					
					TextFormatter.putStrings(prefs.edit(), "AUTODEST9", AppState.autoDestinations[8], "RESULTGUNAME8", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(8, AppState.autoDestinations[8]);
				}
			}
		});
		
		((Button)findViewById(R.id.btnSettingSave10)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = TextFormatter.getTextReplaced(settingDestinationField10, " ", ",", ".", ",");
				
				String arg[] = str.split(",");
				String temp = "";
				
				if(arg.length > 300) {
					for(int i=0; i<300; i++)
						temp = (i==299) ?
								temp + arg[i] :	temp + arg[i] +",";
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					
					settingDestinationField10.setText(temp);
				}
				else {
					settingDestinationField10.setText(str);
					AppState.autoDestinations[9] = str;
					
					// The tenth slot writes index 9 under AUTODEST10 and RESULTGUNAME9, following
					// the same 1-based versus 0-based split as the other nine.
					TextFormatter.putStrings(prefs.edit(), "AUTODEST10", AppState.autoDestinations[9], "RESULTGUNAME9", "");
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					
					KoreaApplication.codeNames.put(9, AppState.autoDestinations[9]);
				}
			}
		});
		
		// The via and round-trip boxes have no listener. They are only restored here and read back
		// by looking them up again in saveSettings.
		CheckBox _ckVia = (CheckBox)findViewById(R.id.ckVia);
		CheckBox _ckWang = (CheckBox)findViewById(R.id.ckWang);
		
		_ckVia.setChecked(AppState.viaEnabled);
		_ckWang.setChecked(AppState.roundTripEnabled);
		
	}
	
	/**
	 * Despite its name, this field holds the exclusion word list, and saveSettings stores it into
	 * AppState.autoExceptWords.
	 */
	public EditText startField;
	/**
	 * This field holds the active destination word list. It is disabled while all-destination is
	 * checked, and the use buttons overwrite it.
	 */
	public EditText destinationField;
	public EditText startMoneyField;
	public EditText endMoneyField;
	/**
	 * settingDestinationField1 to settingDestinationField10 are the ten stored slots. Field n
	 * pairs with index n-1 in AppState.autoDestinations, codeNames and guNames.
	 */
	public EditText settingDestinationField1;
	public EditText settingDestinationField2;
	public EditText settingDestinationField3;
	public EditText settingDestinationField4;
	public EditText settingDestinationField5;
	public EditText settingDestinationField6;
	public EditText settingDestinationField7;
	public EditText settingDestinationField8;
	public EditText settingDestinationField9;
	public EditText settingDestinationField10;
	
	public SharedPreferences prefs;
	public Spinner distanceSpinner;
	public CheckBox allDistanceCheck;
	public CheckBox allDestinationCheck;
	
	// Turns spaces and dots into commas and keeps at most 300 comma separated words
	public static String limitKeywords(String text) {
		// Only spaces and dots become separators, and the count comes from split, which drops
		// trailing empty pieces but keeps inner ones. Example: "a b.c" gives "a,b,c" (3 pieces);
		// "a  b" gives "a,,b" and counts 3, because the empty piece between the two commas is
		// kept.
		String replaced = text.replace(" ", ",").replace(".", ",");
		String arg[] = replaced.split(",");
		
		// At 300 pieces or fewer, the replaced text is returned as is, trailing commas included.
		// Over 300, the first 300 pieces are joined with single commas and the rest are dropped.
		if(arg.length > 300) {
			String limited = "";
			
			for(int i=0; i<300; i++)
				limited = (i==299) ?
						limited + arg[i] :	limited + arg[i] +",";
			
			return limited;
		}
		
		return replaced;
	}
	
	public final void saveSettings() {
		// If the minimum does not parse, both fare values revert to 5000 and 20000 in AppState, an
		// alert is shown, and the method returns before anything is written or the screen
		// finishes.
		try {
			AppState.autoMoneyMin = Integer.parseInt(startMoneyField.getText().toString());
		} catch (Exception e) {
			AppState.autoMoneyMin = 5000;
			AppState.autoMoneyMax = 20000;
			alertSetting();
			return;
		}
		
		try {
			// If the maximum fails to parse after the minimum succeeded, the just-parsed minimum
			// is replaced as well, so the pair stays consistent.
			AppState.autoMoneyMax = Integer.parseInt(endMoneyField.getText().toString());
		} catch (Exception e) {
			AppState.autoMoneyMin = 5000;
			AppState.autoMoneyMax = 20000;
			alertSetting();
			return;
		}
		
		// Equal values pass, for example 5000 to 5000. When the minimum is larger, AppState
		// already holds both parsed values, but preferences are not written and the screen stays
		// open.
		if(AppState.autoMoneyMin > AppState.autoMoneyMax) {
			alertSetting();
			return ;
		}
		
		String temp = destinationField.getText().toString();
		// This pre-trim turns only spaces into commas; dots are handled later by limitKeywords.
		// When it cuts the field to 300 words, the shortened text is what both AppState and the
		// destinationSource key receive.
		temp = temp.replace(" ", ",");
		
		if(temp.split(",").length > 300) {
			String nText = "";
			String arg1[] = temp.split(",");
			
			DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
			
			for(int i=0; i<300; i++)
				nText = (i==299) ?
						nText + arg1[i] :	nText + arg1[i] +",";
			
			destinationField.setText(nText);
		}
		
		int distance = 1;
		// Menu entries have the form "<n>km", so "3km" becomes 3. A parse failure keeps the
		// default of 1.
		String spinnerValue = distanceSpinner.getSelectedItem().toString();
		
		try {
			distance = Integer.parseInt(spinnerValue.replace("km", ""));
		} catch (Exception e) {
		}
		
		// This stores the kilometre value, not the spinner position; onCreate turns it back into a
		// position with indexOfDistance.
		AppState.autoDistanceIndex = distance;
		
		// AppState gets the normalized comma form, while the destinationSource key below keeps the
		// field's raw text. Example: "A B.C" becomes "A,B,C" in AppState but stays "A B.C" in
		// preferences until the screen is reopened and saved again.
		AppState.autoDestinationSource = limitKeywords(destinationField.getText().toString());
		
		AppState.autoExceptWords = limitKeywords(startField.getText().toString());
		
		CheckBox _ckVia = (CheckBox)findViewById(R.id.ckVia);
		CheckBox _ckWang = (CheckBox)findViewById(R.id.ckWang);
		
		AppState.viaEnabled = _ckVia.isChecked();
		AppState.roundTripEnabled = _ckWang.isChecked();
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("AUTODISTANCE", AppState.autoDistanceIndex);
		editor.putInt("STARTAUTOMONEY", AppState.autoMoneyMin);
		editor.putInt("ENDAUTOMONEY", AppState.autoMoneyMax);
		editor.putString("AUTOEXCEPT", AppState.autoExceptWords);
		editor.putBoolean("VIA", AppState.viaEnabled);
		editor.putBoolean("WANG", AppState.roundTripEnabled);
		
		editor.putString("destinationSource", destinationField.getText().toString());
		// The two "all" flags are saved from the check boxes, and AppState is set to the same
		// values, so the restore in onCreate sees them next time.
		editor.putBoolean("isAllDistance", allDistanceCheck.isChecked());
		editor.putBoolean("isAllDestination", allDestinationCheck.isChecked());
		
		AppState.allDistance = allDistanceCheck.isChecked();
		AppState.allDestination = allDestinationCheck.isChecked();
		
		// commit writes synchronously, so the preferences are on disk before finish closes the
		// screen.
		editor.commit();
		
		finish();
	}
	
	private void alertSetting() {
		DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "금액 범위설정 오류 입니다.금액을 확인해주세요.\nex) 5000~20000");
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down so the default handling cannot close the screen; the save
		// happens on key up instead.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Releasing back saves through saveSettings, which keeps the screen open if the fare
			// range is invalid.
			saveSettings();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	// Returns the spinner position of "<distance>km"; if absent, resets the stored distance to the first entry and returns 0
	public static int indexOfDistance(int distance, String[] strings) {
		// The array must hold at least one "<n>km" entry, since both its first and last entries
		// are parsed as numbers.
		String arg = "";
		boolean match = false;
		
		int minDistance = 0;
		int arraysDistance = 0;
		
		String lastDistance = strings[strings.length-1];
		minDistance = Integer.parseInt(lastDistance.replace("km", ""));
		
		// Compares each entry with "<distance>km" and stops at the first match. Example: distance
		// 4 in {"1km".."5km"} stops at i=3 and returns 3.
		for(int i=0; i<strings.length; i++) {
			arg = distance + "km";
			arraysDistance = i;
			
			if(strings[i].compareTo(arg) == 0) {
				match = true;
				break;
			}
		}
		
		if(match) minDistance = arraysDistance;
		else {
			minDistance = 0;
			AppState.autoDistanceIndex = Integer.parseInt(strings[0].replace("km", ""));
		}

		return minDistance;
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return is handled. A cancelled picker leaves the slots and guNames
		// untouched, and the call still reaches super.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case 10001 :
				// The returned index chooses the slot and must be 0 to 9, the range of guNames. A
				// result with no index updates slot 0.
				int guIndex = data.getIntExtra("RESULTDONGINDEX", 0);
				String dongName = data.getStringExtra("RESULTDONGNAME");
				
				// The picked name goes into codeNames, AppState and the slot field, but not into
				// preferences; the slot's save button writes those.
				KoreaApplication.codeNames.put(guIndex, dongName);
				
				String guName = data.getStringExtra("RESULTGUNAME");
				// Keeping the returned gu name here means the next press of this slot's picker
				// button sends it back to AddressNewActivity.
				guNames.set(guIndex, guName);
				
				// Each case writes the slot's AppState entry and then shows the same text in the
				// matching field, keeping the view and AppState in step.
				switch(guIndex) {
				case 0 : AppState.autoDestinations[0] = dongName;
				settingDestinationField1.setText(AppState.autoDestinations[0]);
				break;
				case 1 : AppState.autoDestinations[1] = dongName;
				settingDestinationField2.setText(AppState.autoDestinations[1]);
				break;
				case 2 : AppState.autoDestinations[2] = dongName;
				settingDestinationField3.setText(AppState.autoDestinations[2]);
				break;
				case 3 : AppState.autoDestinations[3] = dongName;
				settingDestinationField4.setText(AppState.autoDestinations[3]);
				break;
				case 4 : AppState.autoDestinations[4] = dongName;
				settingDestinationField5.setText(AppState.autoDestinations[4]);
				break;
				case 5 : AppState.autoDestinations[5] = dongName;
				settingDestinationField6.setText(AppState.autoDestinations[5]);
				break;
				case 6 : AppState.autoDestinations[6] = dongName;
				settingDestinationField7.setText(AppState.autoDestinations[6]);
				break;
				case 7 : AppState.autoDestinations[7] = dongName;
				settingDestinationField8.setText(AppState.autoDestinations[7]);
				break;
				case 8 : AppState.autoDestinations[8] = dongName;
				settingDestinationField9.setText(AppState.autoDestinations[8]);
				break;
				case 9 : AppState.autoDestinations[9] = dongName;
				settingDestinationField10.setText(AppState.autoDestinations[9]);
				break;
				}
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
