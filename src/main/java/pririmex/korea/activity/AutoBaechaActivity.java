/*
 * A settings screen for automatic dispatch that loads its values from default SharedPreferences
 * into static AppGlobals fields and KoreaApplication.codeNames, shows them in the form, and writes
 * edits back. The form holds an exclusion list, a destination list, a low and high amount, a
 * distance spinner with "all" checkboxes, and ten saved destination slots. Each slot has an
 * area-picker button that starts AddressNewActivity for a result, a "use" button that copies the
 * slot into the destination field, and a save button that persists the slot alone. saveSettings
 * validates and persists the rest and closes the screen; both the close button and the back key
 * lead there.
 */
package pririmex.korea.activity;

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
import android.widget.EditText;
import android.widget.Spinner;

import app.flags.AppGlobals;
import pririmex.korea.app.KoreaApplication;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.util.ArrayList;

public class AutoBaechaActivity extends Activity
{
	/**
	 * Filled from AppGlobals.mapKey and saved through normalizeList under "AUTOEXCEPT".
	 */
	public EditText startInput;
	/**
	 * Filled from AppGlobals.shareUrl. It is disabled while allDestinationCheck is checked, and
	 * the "use" buttons overwrite it.
	 */
	public EditText destInput;
	/**
	 * Must parse as an int no greater than endMoneyInput's value, or saveSettings shows an alert
	 * and the screen stays open.
	 */
	public EditText startMoneyInput;
	public EditText endMoneyInput;
	/**
	 * The ten slot fields pair with codeNames keys 0 to 9 and with preference keys "AUTODEST1" to
	 * "AUTODEST10". Slots 1 to 4 mirror separate AppGlobals fields, and slots 5 to 10 mirror
	 * autoDestinations[4] to [9].
	 */
	public EditText destSetting1Input;
	public EditText destSetting2Input;
	public EditText destSetting3Input;
	public EditText destSetting4Input;
	public EditText destSetting5Input;
	public EditText destSetting6Input;
	public EditText destSetting7Input;
	public EditText destSetting8Input;
	public EditText destSetting9Input;
	public EditText destSetting10Input;
	/**
	 * Each item is a string of the form "<n>km". The number is parsed back out by
	 * findDistanceIndex and saveSettings.
	 */
	public Spinner distanceSpinner;
	
	public CheckBox allDistanceCheck;
	public CheckBox allDestinationCheck;
	
	/**
	 * One stored area name per slot, index 0 to 9, passed to AddressNewActivity as "GuName". It is
	 * replaced in memory by onActivityResult.
	 */
	public ArrayList<String> guNames = new ArrayList<String>();

	public SharedPreferences prefs;

	/**
	 * Wires every control before returning. The listeners read fields such as distanceSpinner and
	 * destInput, so the findViewById assignments must come before any setChecked call that can
	 * fire a listener.
	 */
	@Override
	public final void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.kor_autobaecha);
		
	 	// 화면이 안꺼지도록 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Every value on this screen is read from and written back to this default preference
		// store.
		prefs = PreferenceManager.getDefaultSharedPreferences (this);
		
		// Ten slots are always loaded, so guNames.get(0..9) in the picker buttons never goes out
		// of range. A missing key yields "".
		for(int i=0 ; i < 10; i++){
			guNames.add(prefs.getString("RESULTGUNAME" + i, ""));
		}
		
		// The defaults apply on first use: distance 1, amounts 5000 and 20000, empty lists and
		// unchecked boxes.
		AppGlobals.zoomLevel = prefs.getInt ("AUTODISTANCE", 1);
		
		AppGlobals.pollTimeoutMs = prefs.getInt ("STARTAUTOMONEY", 5000);
		AppGlobals.requestTimeoutMs = prefs.getInt ("ENDAUTOMONEY", 20000);
		
		AppGlobals.mapKey = prefs.getString("AUTOEXCEPT", "");
		
		AppGlobals.isConnecting = prefs.getBoolean ("VIA", false);
		AppGlobals.isSyncing = prefs.getBoolean ("WANG", false);
		
		AppGlobals.shareUrl = prefs.getString("destinationSource", "");
		
		AppGlobals.allDistance = prefs.getBoolean ("isAllDistance", false);
		AppGlobals.allDestination = prefs.getBoolean ("isAllDestination", false);
		
		startInput = (EditText) findViewById (R.id.etStart);
		destInput = (EditText) findViewById (R.id.etDest);
		startMoneyInput = (EditText) findViewById (R.id.etStartMoney);
		endMoneyInput = (EditText) findViewById (R.id.etEndMoney);
		destSetting1Input = (EditText) findViewById (R.id.etSettingDest1);
		destSetting2Input = (EditText) findViewById (R.id.etSettingDest2);
		destSetting3Input = (EditText) findViewById (R.id.etSettingDest3);
		destSetting4Input = (EditText) findViewById (R.id.etSettingDest4);
		destSetting5Input = (EditText) findViewById (R.id.etSettingDest5);
		destSetting6Input = (EditText) findViewById (R.id.etSettingDest6);
		destSetting7Input = (EditText) findViewById (R.id.etSettingDest7);
		destSetting8Input = (EditText) findViewById (R.id.etSettingDest8);
		destSetting9Input = (EditText) findViewById (R.id.etSettingDest9);
		destSetting10Input = (EditText) findViewById (R.id.etSettingDest10);
		distanceSpinner = (Spinner) findViewById (R.id.spAutoDistance);
		
		allDistanceCheck = (CheckBox) findViewById(R.id.all_distance_check);
		// The listener keeps the spinner disabled while "all distances" is checked. saveSettings
		// still reads the spinner's selection, so a distance is saved either way.
		allDistanceCheck.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					distanceSpinner.setEnabled(false); 
				} else {
					distanceSpinner.setEnabled(true);
				}
			}
		});
		// CompoundButton fires the listener only when the state changes, so the explicit
		// setEnabled calls keep the spinner in step even when setChecked leaves the state
		// unchanged.
		if(AppGlobals.allDistance){
			allDistanceCheck.setChecked(true);
			distanceSpinner.setEnabled(false);  
		} else {
			allDistanceCheck.setChecked(false); 
			distanceSpinner.setEnabled(true);
		}
		
		allDestinationCheck = (CheckBox) findViewById(R.id.all_destination_check);
		// Same pattern as the distance box: destInput is disabled while "all destinations" is
		// checked.
		allDestinationCheck.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					destInput.setEnabled(false); 
				} else {
					destInput.setEnabled(true);
				}
			}
		});
		if(AppGlobals.allDestination){
			allDestinationCheck.setChecked(true);
			destInput.setEnabled(false);  
		} else {
			allDestinationCheck.setChecked(false); 
			destInput.setEnabled(true);
		}
		
		
		// Ten fixed choices. Any shorter list is a prefix of this one, so the copies below need a
		// length between 1 and 10.
		final String [] POWER = { "1km", "2km", "3km", "4km", "5km", "6km", "7km", "8km", "9km", "10km" };
		// This list is used only when limits are enabled and no positive per-user limit parses.
		// Its length comes from AppGlobals.syncMode.
		String[] mSpinPower = new String[AppGlobals.syncMode];
		System.arraycopy(POWER, 0, mSpinPower, 0, mSpinPower.length);
	
		// A null, empty or non-numeric autoLimitDistance leaves 0, which means no per-user cap.
		int autoDistanceLimit = 0;
		try {
			autoDistanceLimit = Integer.parseInt(AppGlobals.userInfo.autoLimitDistance);
		} catch (Exception ex) {
		}
		
		// Example: a limit of 4 gives the list 1km, 2km, 3km, 4km.
		if (autoDistanceLimit > 0) {
			mSpinPower = new String[autoDistanceLimit];
			System.arraycopy(POWER, 0, mSpinPower, 0, mSpinPower.length);
		}
		
		
		// Without "Y" the full ten-entry list is shown and no cap applies.
		if( AppGlobals.userInfo.enableLimitDistance.equals("Y") ) {
			ArrayAdapter arrayadapter = new ArrayAdapter (this, android.R.layout.simple_spinner_item, mSpinPower);
			arrayadapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
			distanceSpinner.setAdapter (arrayadapter);
			distanceSpinner.setPrompt ("거리를 선택하세요. \n(취소:뒤로가기)");
			// Example: a limit of 3 and a saved distance of 5 give a list of 1km to 3km. No "5km"
			// is found, so this call sets zoomLevel to 1 and index to 0. The check below then
			// compares the saved 5 against 3 and selects 3km.
			int savedZoom = AppGlobals.zoomLevel;
			// savedZoom is taken first because findDistanceIndex resets AppGlobals.zoomLevel to
			// the first item's number when no match is found.
			int index = this.findDistanceIndex (AppGlobals.zoomLevel, mSpinPower);
			distanceSpinner.setSelection (index);
			
			if (autoDistanceLimit > 0) {
				// Example: a limit of 4 with a saved 2 goes to the else branch. "2km" is found at
				// index 1 and selected.
				if (savedZoom > autoDistanceLimit) {
					index = this.findDistanceIndex (autoDistanceLimit, mSpinPower);
					distanceSpinner.setSelection (index);
				} else {
					// At this point zoomLevel is either the saved value, when it was found, or 1
					// after a miss.
					index = this.findDistanceIndex (AppGlobals.zoomLevel, mSpinPower);
					distanceSpinner.setSelection (index);
				}
			}
		} else {
			// Example: a saved distance of 7 selects index 6, "7km".
			ArrayAdapter arrayadapter = new ArrayAdapter (this, android.R.layout.simple_spinner_item, POWER);
			arrayadapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
			distanceSpinner.setAdapter (arrayadapter);
			distanceSpinner.setPrompt ("거리를 선택하세요. \n(취소:뒤로가기)");
			int index = this.findDistanceIndex (AppGlobals.zoomLevel, POWER);
			distanceSpinner.setSelection (index);
		}		
		
		// The amounts are shown as plain integers. saveSettings parses them back.
		startMoneyInput.setText (""+AppGlobals.pollTimeoutMs);
		endMoneyInput.setText (""+AppGlobals.requestTimeoutMs);
		
		// Slots 0 to 3 go to separate fields and 4 to 9 to autoDestinations. A null entry in
		// codeNames becomes "", so the compareTo checks below never see null.
		AppGlobals.mapUrl = (KoreaApplication.codeNames.get(0) != null ? KoreaApplication.codeNames.get(0) : "");
		AppGlobals.tagText = (KoreaApplication.codeNames.get(1) != null ? KoreaApplication.codeNames.get(1) : "");
		AppGlobals.addressText = (KoreaApplication.codeNames.get(2) != null ? KoreaApplication.codeNames.get(2) : "");
		AppGlobals.nameText = (KoreaApplication.codeNames.get(3) != null ? KoreaApplication.codeNames.get(3) : "");
		AppGlobals.autoDestinations[4] = (KoreaApplication.codeNames.get(4) != null ? KoreaApplication.codeNames.get(4) : "");
		AppGlobals.autoDestinations[5] = (KoreaApplication.codeNames.get(5) != null ? KoreaApplication.codeNames.get(5) : "");
		AppGlobals.autoDestinations[6] = (KoreaApplication.codeNames.get(6) != null ? KoreaApplication.codeNames.get(6) : "");
		AppGlobals.autoDestinations[7] = (KoreaApplication.codeNames.get(7) != null ? KoreaApplication.codeNames.get(7) : "");
		AppGlobals.autoDestinations[8] = (KoreaApplication.codeNames.get(8) != null ? KoreaApplication.codeNames.get(8) : "");
		AppGlobals.autoDestinations[9] = (KoreaApplication.codeNames.get(9) != null ? KoreaApplication.codeNames.get(9) : "");
		
		// Each field is filled only when the stored text is non-empty, so an empty value leaves
		// the layout's initial text in place.
		if (AppGlobals.mapKey.compareTo ("") != 0) {
			startInput.setText (AppGlobals.mapKey);
		}
		if (AppGlobals.shareUrl.compareTo ("") != 0) {
			destInput.setText (AppGlobals.shareUrl);
		}
		if (AppGlobals.mapUrl.compareTo ("") != 0) {
			destSetting1Input.setText (AppGlobals.mapUrl);
		}
		if (AppGlobals.tagText.compareTo ("") != 0) {
			destSetting2Input.setText (AppGlobals.tagText);
		}
		if (AppGlobals.addressText.compareTo ("") != 0) {
			destSetting3Input.setText (AppGlobals.addressText);
		}
		if (AppGlobals.nameText.compareTo ("") != 0) {
			destSetting4Input.setText (AppGlobals.nameText);
		}
		if (AppGlobals.autoDestinations[4].compareTo ("") != 0) {
			destSetting5Input.setText (AppGlobals.autoDestinations[4]);
		}
		if (AppGlobals.autoDestinations[5].compareTo ("") != 0) {
			destSetting6Input.setText (AppGlobals.autoDestinations[5]);
		}
		if (AppGlobals.autoDestinations[6].compareTo ("") != 0) {
			destSetting7Input.setText (AppGlobals.autoDestinations[6]);
		}
		if (AppGlobals.autoDestinations[7].compareTo ("") != 0) {
			destSetting8Input.setText (AppGlobals.autoDestinations[7]);
		}
		if (AppGlobals.autoDestinations[8].compareTo ("") != 0) {
			destSetting9Input.setText (AppGlobals.autoDestinations[8]);
		}
		if (AppGlobals.autoDestinations[9].compareTo ("") != 0) {
			destSetting10Input.setText (AppGlobals.autoDestinations[9]);
		}
		
		// Closing saves the form. saveSettings calls finish only when validation passes.
		Button closeButton = (Button) findViewById (R.id.btnClose);
		closeButton.setOnClickListener (new View.OnClickListener() {
			public void onClick (View view) {
				saveSettings();
			}
		});
		
		// The alert text describes the dispatch rules in Korean: distance, amount and destination
		// must all match, and exclusion words drop an order.
		Button helpButton = (Button) findViewById (R.id.btnHelp);
		helpButton.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				DialogHelper.showAlert(AutoBaechaActivity.this, "이용방법",
				                    "*.자동배차 성립기준\n" +
				                    " 1.내위치 반경안의 출발지거리와 금액 도착지가 모두 일치하는경우에 자동배차가 동작 합니다.\n" +
				                    "ex)내위치 1km설정\n" +
				                    "금액 5000~20000 설정\n" +
				                    "도착지 강남 설정시 1km안의 5000~20000원사이 도착지가 강남인 오더만 자동 배차 됩니다.\n" +
				                    
				                    "*.제외지 설정\n" +
				                    "갯수에 상관 없으며 제외지에 있는 단어가 출발지 및 도착지에 있는경우 해당 오더는 자동배차에서 제외 됩니다.\n" +
				                    
				                    "*.도착지 설정\n" +
				                    "도착지는 한개의 저장소당 300단어까지 저장 가능합니다.\n" +
				                    "'저장' 버튼 클릭시 저장 됩니다.\n" +
				                    "미리 저장된 도착지 단어들은 '사용' 버튼을 클릭해서 사용가능 합니다.\n" +
				                    "*.닫기버튼을 누르면 저장된 도착지외 자동으로 저장 됩니다.\n" +
				                    "*.화면 왼쪽 하단의 '시작' 버튼을 클릭하셔야 자동배차가 실행 됩니다.\n" +
				                    "1건의 오더를 자동으로 배차 받으시면 자동배차는 해제 됩니다.\n" +
				                    "*.경유,왕복 체크를 하시면 해당 오더를 자동 배차 하실수 있습니다." +
				                    "체크 해제시 경유,왕복 오더는 자동배차에서 제외 됩니다.");
			}
		});
		
		// Every area button starts AddressNewActivity with request code 10001 and passes its slot
		// index and stored area name. onActivityResult routes the answer back by the returned slot
		// index, not by the button pressed.
		Button btnSettingGu1 = (Button) findViewById(R.id.btnSettingGu1);
		btnSettingGu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 0);
				intent.putExtra("GuName", guNames.get(0));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu2 = (Button) findViewById(R.id.btnSettingGu2);
		btnSettingGu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 1);
				intent.putExtra("GuName", guNames.get(1));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu3 = (Button) findViewById(R.id.btnSettingGu3);
		btnSettingGu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 2);
				intent.putExtra("GuName", guNames.get(2));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu4 = (Button) findViewById(R.id.btnSettingGu4);
		btnSettingGu4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 3);
				intent.putExtra("GuName", guNames.get(3));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu5 = (Button) findViewById(R.id.btnSettingGu5);
		btnSettingGu5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 4);
				intent.putExtra("GuName", guNames.get(4));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu6 = (Button) findViewById(R.id.btnSettingGu6);
		btnSettingGu6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 5);
				intent.putExtra("GuName", guNames.get(5));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu7 = (Button) findViewById(R.id.btnSettingGu7);
		btnSettingGu7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 6);
				intent.putExtra("GuName", guNames.get(6));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu8 = (Button) findViewById(R.id.btnSettingGu8);
		btnSettingGu8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 7);
				intent.putExtra("GuName", guNames.get(7));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu9 = (Button) findViewById(R.id.btnSettingGu9);
		btnSettingGu9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 8);
				intent.putExtra("GuName", guNames.get(8));
				startActivityForResult(intent, 10001);
			}
		});
		
		Button btnSettingGu10 = (Button) findViewById(R.id.btnSettingGu10);
		btnSettingGu10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AutoBaechaActivity.this, AddressNewActivity.class);
				intent.putExtra("GuIndex", 9);
				intent.putExtra("GuName", guNames.get(9));
				startActivityForResult(intent, 10001);
			}
		});

		
		// Each "use" button copies its slot's current text, saved or not, into destInput.
		// Unchecking "all destinations" makes the listener re-enable that field.
		Button btnSettingDest1 = (Button) findViewById(R.id.btnSettingDest1);
		btnSettingDest1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting1Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest2 = (Button) findViewById(R.id.btnSettingDest2);
		btnSettingDest2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting2Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest3 = (Button) findViewById(R.id.btnSettingDest3);
		btnSettingDest3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting3Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest4 = (Button) findViewById(R.id.btnSettingDest4);
		btnSettingDest4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting4Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest5 = (Button) findViewById(R.id.btnSettingDest5);
		btnSettingDest5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting5Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest6 = (Button) findViewById(R.id.btnSettingDest6);
		btnSettingDest6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting6Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest7 = (Button) findViewById(R.id.btnSettingDest7);
		btnSettingDest7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting7Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest8 = (Button) findViewById(R.id.btnSettingDest8);
		btnSettingDest8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting8Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest9 = (Button) findViewById(R.id.btnSettingDest9);
		btnSettingDest9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting9Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
		Button btnSettingDest10 = (Button) findViewById(R.id.btnSettingDest10);
		btnSettingDest10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destInput.setText(destSetting10Input.getText().toString());
				allDestinationCheck.setChecked(false);
			}
		});
		
	
		// The save button persists one slot. Spaces and dots become commas before the count, so "a
		// b.c" is saved as "a,b,c".
		Button btnSettingSave1 = (Button) findViewById(R.id.btnSettingSave1);
		btnSettingSave1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				String temp = destSetting1Input.getText().toString().replace(" ", ",").replace(".", ",");
				// String.split drops trailing empty items but keeps inner ones. For example,
				// "a,,b" counts as 3 items.
				String[] tempArray = temp.split(",");
				
				// With more than 300 items, the first 300 are joined with commas and put back in
				// the field, but nothing is saved. A second press then sees 300 items and takes
				// the save branch.
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						// Index 299 is the last kept item, so no trailing comma is added.
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting1Input.setText(temp);
				} else {
					destSetting1Input.setText(temp);
					AppGlobals.mapUrl = temp;
					
					// Saving a typed list also clears this slot's stored area name in preferences.
					// The in-memory guNames entry keeps its value until the activity is created
					// again.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST1", AppGlobals.mapUrl);
					editor.putString("RESULTGUNAME0", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					// Updating codeNames keeps the next onCreate in step with what was just saved.
					KoreaApplication.codeNames.put(0, AppGlobals.mapUrl);
				}
				
			}
		});
		
		// Same steps as the first slot, for slot index 1 and key "AUTODEST2".
		Button btnSettingSave2 = (Button) findViewById(R.id.btnSettingSave2);
		btnSettingSave2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				String temp = destSetting2Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting2Input.setText(temp);
				} else {
					destSetting2Input.setText(temp);
					AppGlobals.tagText = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST2", AppGlobals.tagText);
					editor.putString("RESULTGUNAME1", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(1, AppGlobals.tagText);
				}
			}
		});
		
		Button btnSettingSave3 = (Button) findViewById(R.id.btnSettingSave3);
		btnSettingSave3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting3Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting3Input.setText(temp);
				} else {
					destSetting3Input.setText(temp);
					AppGlobals.addressText = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST3", AppGlobals.addressText);
					editor.putString("RESULTGUNAME2", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(2, AppGlobals.addressText);
				}
			}
		});
		
		Button btnSettingSave4 = (Button) findViewById(R.id.btnSettingSave4);
		btnSettingSave4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting4Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting4Input.setText(temp);
				} else {
					destSetting4Input.setText(temp);
					AppGlobals.nameText = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST4", AppGlobals.nameText);
					editor.putString("RESULTGUNAME3", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(3, AppGlobals.nameText);
				}
			}
		});
		
		// From this slot on, the value lives in AppGlobals.autoDestinations at the slot's
		// zero-based index.
		Button btnSettingSave5 = (Button) findViewById(R.id.btnSettingSave5);
		btnSettingSave5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting5Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting5Input.setText(temp);
				} else {
					destSetting5Input.setText(temp);
					AppGlobals.autoDestinations[4] = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST5", AppGlobals.autoDestinations[4]);
					editor.putString("RESULTGUNAME4", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(4, AppGlobals.autoDestinations[4]);
				}
			}
		});
		
		Button btnSettingSave6 = (Button) findViewById(R.id.btnSettingSave6);
		btnSettingSave6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting6Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting6Input.setText(temp);
				} else {
					destSetting6Input.setText(temp);
					AppGlobals.autoDestinations[5] = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST6", AppGlobals.autoDestinations[5]);
					editor.putString("RESULTGUNAME5", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(5, AppGlobals.autoDestinations[5]);
				}
			}
		});
		
		Button btnSettingSave7 = (Button) findViewById(R.id.btnSettingSave7);
		btnSettingSave7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting7Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting7Input.setText(temp);
				} else {
					destSetting7Input.setText(temp);
					AppGlobals.autoDestinations[6] = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST7", AppGlobals.autoDestinations[6]);
					editor.putString("RESULTGUNAME6", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(6, AppGlobals.autoDestinations[6]);
				}
			}
		});
		
		Button btnSettingSave8 = (Button) findViewById(R.id.btnSettingSave8);
		btnSettingSave8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting8Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting8Input.setText(temp);
				} else {
					destSetting8Input.setText(temp);
					AppGlobals.autoDestinations[7] = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST8", AppGlobals.autoDestinations[7]);
					editor.putString("RESULTGUNAME7", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(7, AppGlobals.autoDestinations[7]);
				}
			}
		});
		
		Button btnSettingSave9 = (Button) findViewById(R.id.btnSettingSave9);
		btnSettingSave9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting9Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting9Input.setText(temp);
				} else {
					destSetting9Input.setText(temp);
					AppGlobals.autoDestinations[8] = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST9", AppGlobals.autoDestinations[8]);
					editor.putString("RESULTGUNAME8", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(8, AppGlobals.autoDestinations[8]);
				}
			}
		});
		
		Button btnSettingSave10 = (Button) findViewById(R.id.btnSettingSave10);
		btnSettingSave10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String temp = destSetting10Input.getText().toString().replace(" ", ",").replace(".", ",");
				String[] tempArray = temp.split(",");
				
				if( tempArray.length > 300 ) {
					temp = "";
					for(int i=0; i < 300 ; i++ ) {
						if( i == 299 ) {
							temp += tempArray[i];
						} else {
							temp += tempArray[i] + ",";
						}
					}
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					destSetting10Input.setText(temp);
				} else {
					destSetting10Input.setText(temp);
					AppGlobals.autoDestinations[9] = temp;
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("AUTODEST10", AppGlobals.autoDestinations[9]);
					editor.putString("RESULTGUNAME9", "");
					editor.commit();
					
					DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "저장 되었습니다.");
					KoreaApplication.codeNames.put(9, AppGlobals.autoDestinations[9]);
				}
				
			}
		});
		
		// The via and round-trip boxes are not kept in fields. saveSettings looks them up again by
		// the same ids.
		CheckBox temp = (CheckBox) findViewById(R.id.ckVia);
		CheckBox temp2 = (CheckBox) findViewById(R.id.ckWang);
		temp.setChecked(AppGlobals.isConnecting);
		temp2.setChecked(AppGlobals.isSyncing);
		
	}

	/**
	 * Only RESULT_OK answers with request code 10001 are used. The picked name updates codeNames,
	 * the matching AppGlobals value and the slot field, but not the "AUTODEST" preference, which
	 * only the slot's save button writes.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 10001:
				// A missing index extra falls back to slot 0.
				int dongIndex = data.getIntExtra("RESULTDONGINDEX", 0);
				String resultDongName = data.getStringExtra("RESULTDONGNAME");
				KoreaApplication.codeNames.put(dongIndex, resultDongName);
				// guNames.set needs an index from 0 to 9, because guNames always holds exactly ten
				// entries.
				guNames.set(dongIndex, data.getStringExtra("RESULTGUNAME"));
				// The mapping matches onCreate: indices 0 to 3 go to separate fields and 4 to 9 to
				// the same autoDestinations index.
				switch(dongIndex){
				case 0:
					AppGlobals.mapUrl = resultDongName;
					destSetting1Input.setText(resultDongName);
					break;
				case 1:
					AppGlobals.tagText = resultDongName;
					destSetting2Input.setText(resultDongName);
					break;
				case 2:
					AppGlobals.addressText = resultDongName;
					destSetting3Input.setText(resultDongName);
					break;
				case 3:
					AppGlobals.nameText = resultDongName;
					destSetting4Input.setText(resultDongName);
					break;
				case 4:
					AppGlobals.autoDestinations[4] = resultDongName;
					destSetting5Input.setText(resultDongName);
					break;
				case 5:
					AppGlobals.autoDestinations[5] = resultDongName;
					destSetting6Input.setText(resultDongName);
					break;
				case 6:
					AppGlobals.autoDestinations[6] = resultDongName;
					destSetting7Input.setText(resultDongName);
					break;
				case 7:
					AppGlobals.autoDestinations[7] = resultDongName;
					destSetting8Input.setText(resultDongName);
					break;
				case 8:
					AppGlobals.autoDestinations[8] = resultDongName;
					destSetting9Input.setText(resultDongName);
					break;
				case 9:
					AppGlobals.autoDestinations[9] = resultDongName;
					destSetting10Input.setText(resultDongName);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Applies the same separator rewriting and 300-item cap as the slot save buttons, without the
	 * alert. Example: "a b.c" returns "a,b,c", and an empty input returns "".
	 */
	public static String normalizeList(String data) {
		String temp = data.replace(" ", ",");
		temp = temp.replace(".", ",");
		
		String []items = temp.split(",");
		// Only the cut case rebuilds the string. Otherwise the comma-rewritten input comes back
		// unchanged, empty items included.
		if (items.length > 300) {
			temp = "";
			for (int i=0; i<300; i++) {
				if (i == 299) {
					temp += items[i];
				} else {
					temp += items[i]+",";
				}
			}
		}
		
		return temp;
	}

	/**
	 * Validates the amounts, caps the destination list, reads the distance and checkboxes, writes
	 * everything to preferences in one commit, then finishes. Any amount error returns early,
	 * leaving the screen open and nothing committed.
	 */
	public final void saveSettings() {
		try {
			// Both amounts must parse as ints. A failure in either one resets both AppGlobals
			// values to 5000 and 20000 before returning.
			AppGlobals.pollTimeoutMs = Integer.parseInt (startMoneyInput.getText().toString());
		} catch (Exception ex) {
			AppGlobals.pollTimeoutMs = 5000;
			AppGlobals.requestTimeoutMs = 20000;
			DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "금액 범위설정 오류 입니다.금액을 확인해주세요.\nex) 5000~20000");
			return;
		}
		try {
			AppGlobals.requestTimeoutMs = Integer.parseInt (endMoneyInput.getText().toString());
		} catch (Exception ex) {
			AppGlobals.pollTimeoutMs = 5000;
			AppGlobals.requestTimeoutMs = 20000;
			DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "금액 범위설정 오류 입니다.금액을 확인해주세요.\nex) 5000~20000");
			return;
		}
		
		// Equal amounts pass. For example, 5000 to 5000 is accepted, while 20000 to 5000 is
		// rejected.
		if( AppGlobals.pollTimeoutMs > AppGlobals.requestTimeoutMs ) {
			DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "금액 범위설정 오류 입니다.금액을 확인해주세요.\nex) 5000~20000");
			return;
		}
		
		// Only spaces are rewritten for this count. Dots are rewritten later by normalizeList.
		String temp = destInput.getText().toString().replace(" ", ",");
		String[] tempArray = temp.split(",");
					
		// Unlike the slot save buttons, the cut list is put back into destInput and saving
		// continues.
		if( tempArray.length > 300 ) {
			DialogHelper.showAlert(AutoBaechaActivity.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
			
			temp = "";
			for(int i=0; i < 300 ; i++ ) {
				if( i == 299 ) {
					temp += tempArray[i];
				} else {
					temp += tempArray[i] + ",";
				}
			}
			
			destInput.setText(temp);
		}
		
		// For example, "3km" becomes 3. A parse failure keeps 1.
		String tempStr = distanceSpinner.getSelectedItem().toString();
		int zoom = 1;
		try {
			zoom = Integer.parseInt (tempStr.replace ("km", ""));
		} catch (Exception ex) {
		}
		
		AppGlobals.zoomLevel = zoom;
		
		// The globals get the normalized lists, while "destinationSource" stores the raw field
		// text. onCreate reads that raw text back into shareUrl.
		AppGlobals.shareUrl = normalizeList(destInput.getText().toString());
		AppGlobals.mapKey = normalizeList(startInput.getText().toString());
		
		CheckBox ckVia = (CheckBox) findViewById (R.id.ckVia);
		CheckBox ckWang = (CheckBox) findViewById (R.id.ckWang);
		
		AppGlobals.isConnecting = ckVia.isChecked();
		AppGlobals.isSyncing = ckWang.isChecked();
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt ("AUTODISTANCE", AppGlobals.zoomLevel);
		editor.putInt ("STARTAUTOMONEY", AppGlobals.pollTimeoutMs);
		editor.putInt ("ENDAUTOMONEY", AppGlobals.requestTimeoutMs);
		editor.putString ("AUTOEXCEPT", AppGlobals.mapKey);
		editor.putBoolean ("VIA", AppGlobals.isConnecting);
		editor.putBoolean ("WANG", AppGlobals.isSyncing);
		editor.putString ("destinationSource", destInput.getText().toString());
		// The "all" flags are stored as shown, regardless of the spinner and destInput values
		// saved above.
		editor.putBoolean ("isAllDistance", allDistanceCheck.isChecked());
		editor.putBoolean ("isAllDestination", allDestinationCheck.isChecked());
		
		AppGlobals.allDistance = allDistanceCheck.isChecked();
		AppGlobals.allDestination = allDestinationCheck.isChecked();
		
		editor.commit();
		
		// Reached only after the commit, so reopening the screen reads the new values.
		finish();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Consuming the back key on key-down stops the default handling from closing the screen
	 * without saving.
	 */
	@Override
	public final boolean onKeyDown (int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return (true);
		}
		
		return (super.onKeyDown (keyCode, event));
	}
	
	@Override
	public final boolean onKeyUp (int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back acts like the close button. An amount error keeps the screen open.
			saveSettings();
			return (true);
		}
		
		return (super.onKeyUp (keyCode, event));
	}
	
	/**
	 * Returns the position of "<zoom>km" in array. On a miss it returns 0 and sets
	 * AppGlobals.zoomLevel to the first item's number, 1 for every list built here. Example: zoom
	 * 4 in 1km to 10km returns 3.
	 */
	public static int findDistanceIndex (int zoom, String[] array)
	{
		int index = 0, i;
		boolean gotIt;
		
		gotIt = false;
		// This parse needs the last item to be "<n>km" and array to be non-empty. The value is
		// replaced on both paths below.
		index = Integer.parseInt(array[array.length-1].replace ("km", "")); 
		// The match is exact, so zoom 0 or a number beyond the list counts as a miss.
		for (i = 0; i < array.length; i++) {
			if (array[i].compareTo (""+zoom+"km") == 0) {
				index = i;
				gotIt = true;
				break;
			}
		}
		
		if (gotIt == false) {
			AppGlobals.zoomLevel = Integer.parseInt (array[0].replace("km", ""));
			index = 0;
		}
		
		return (index);
	}

}
