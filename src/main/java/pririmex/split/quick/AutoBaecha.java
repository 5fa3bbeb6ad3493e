/*
 * Edits the auto-dispatch filters and keeps them in static AppUtils fields and in the default
 * SharedPreferences. The filters are a distance in km, a minimum and maximum amount, a word list
 * stored as AUTOEXCEPT, a destination list, ten saved destination slots and two checkbox flags.
 * onCreate overwrites the AppUtils values from preferences and KoreaApplication.codeNames, builds
 * the distance spinner from AppState limits, fills the views and wires the buttons. Each slot has
 * three buttons: a picker that starts an address activity with request code 10001, answered in
 * onActivityResult; a save button that stores the slot at once; and a use button that copies the
 * slot into the destination list. The close button and the back-key release both run saveSettings,
 * which stores everything and finishes only when the amount range is valid.
 */
package pririmex.split.quick;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.AppUtils;

import app.flags.AppGlobals;
import app.global.AppState;

import ui.handlers.DialogHelper;

import pririmex.korea.app.KoreaApplication;
import pririmex.woori.activity.AddressNewActivity;

import java.util.ArrayList;

/**
 * Settings screen whose values live both in static fields of AppUtils and in the default
 * SharedPreferences. onCreate loads the preferences into AppUtils, and saveSettings writes AppUtils back and
 * closes the screen.
 */
public class AutoBaecha extends Activity {
    /**
     * Word list stored under AUTOEXCEPT: saveSettings normalizes its text into AppUtils.textU
     * before storing it, and onCreate puts that value back into the field when it is non-empty.
     */
    public EditText startInput;
    /**
     * Main destination list. Its raw text is stored under destinationSource and its normalized
     * form goes to AppUtils.textT. It is disabled while allDestinationCheck is checked, and the
     * use buttons overwrite it with a slot's text.
     */
    public EditText destinationInput;
    /**
     * Start and end of the amount range. saveSettings parses them with Integer.parseInt into
     * AppUtils.timeoutMillis and AppUtils.longTimeoutMillis, and onCreate fills them from those
     * fields.
     */
    public EditText startMoneyInput;
    public EditText endMoneyInput;
    /**
     * Ten saved destination slots. settingDestN is slot index N-1 everywhere: picker GuIndex,
     * codeNames key and RESULTGUNAME suffix. Its save button, though, stores under AUTODESTN with
     * the 1-based number. Example: settingDest3 is index 2, with preference keys AUTODEST3 and
     * RESULTGUNAME2.
     */
    public EditText settingDest1;
    public EditText settingDest10;
    public EditText settingDest2;
    public EditText settingDest3;
    public EditText settingDest4;
    public EditText settingDest5;
    public EditText settingDest6;
    public EditText settingDest7;
    public EditText settingDest8;
    public EditText settingDest9;
    /**
     * While checked, destinationInput is disabled. saveSettings stores the state as
     * isAllDestination and copies it into AppUtils.isTimeoutReached.
     */
    public CheckBox allDestinationCheck;
    /**
     * While checked, distanceSpinner is disabled. saveSettings stores the state as isAllDistance
     * and copies it into AppUtils.isPermissionChecked.
     */
    public CheckBox allDistanceCheck;
    /**
     * Holds "Nkm" strings; saveSettings strips "km" from the selected one to get the stored
     * distance.
     */
    public Spinner distanceSpinner;

    /**
     * One name per slot. onCreate fills it with exactly ten entries from RESULTGUNAME0 through
     * RESULTGUNAME9, so get and set with indices 0 to 9 work. The picker buttons send the slot's
     * entry as GuName, and onActivityResult replaces it in memory.
     */
    public ArrayList<String> guNames = new ArrayList<>();

    /**
     * Default SharedPreferences, assigned near the start of onCreate. saveSettings and the slot
     * save buttons write through it with commit.
     */
    public SharedPreferences prefs;

    // Splits on spaces and dots and keeps at most 300 comma-separated entries.
    public static String normalizeDestinations(String text) {
        // Each space and dot becomes a comma, so runs of separators give empty entries that still
        // count: "a  b.c" becomes "a,,b,c", four entries. Trailing empty entries are dropped by
        // split and do not count. An empty text yields one entry and comes back as "".
        String normalized = text.replace(" ", ",").replace(".", ",");
        String[] destinations = normalized.split(",");
        // At 300 entries or fewer, the normalized text is returned as is, empty entries included.
        // Above that, the first 300 entries are rejoined and the rest dropped. With 305 entries,
        // entries 0 to 298 each get a trailing comma and entry 299 ends the string.
        if (destinations.length > 300) {
            String result = "";
            for (int i = 0; i < 300; i++) {
                if (i == 299) {
                    result = result + destinations[i];
                } else {
                    result = result + destinations[i] + ",";
                }
            }
            return result;
        }
        return normalized;
    }

    // Returns the option index for the distance; if absent, resets the stored distance to the first option.
    public static int findDistanceIndex(int distance, String[] options) {
        int selectedIndex = 0;
        boolean found = false;
        // Needs a non-empty options array whose last entry parses as an int once "km" is removed;
        // otherwise this line throws before any matching.
        int lastDistance = Integer.parseInt(options[options.length - 1].replace("km", ""));

        for (int i = 0; i < options.length; i++) {
            // Matching is exact string equality against the distance followed by "km", so 3
            // matches "3km". The first equal entry wins.
            if (options[i].compareTo(distance + "km") == 0) {
                selectedIndex = i;
                found = true;
                break;
            }
        }

        if (!found) {
            // An unmatched distance rewrites the global AppUtils.defaultVersion to the first option's number.
            // Example: distance 7 against {"1km".."5km"} sets AppUtils.defaultVersion to 1 and returns index 0.
            AppUtils.defaultVersion = Integer.parseInt(options[0].replace("km", ""));
            return 0;
        }

        return selectedIndex;
    }

    /**
     * Validates the amount range, caps and normalizes the lists, copies everything into AppUtils and
     * preferences, then closes. Any amount error returns early with an alert and nothing is
     * persisted.
     */
    public final void saveSettings() {
        try {
            // The amount text must be a plain int for Integer.parseInt; an empty field or text
            // such as "5,000" lands in the catch.
            AppUtils.timeoutMillis = Integer.parseInt(this.startMoneyInput.getText().toString());
        } catch (Exception e) {
            // A bad start amount resets both bounds in AppUtils to 5000 and 20000 and keeps the screen
            // open. Nothing is written to preferences.
            AppUtils.timeoutMillis = 5000;
            AppUtils.longTimeoutMillis = 20000;
            DialogHelper.showAlert(this, "알림", "금액 범위설정 오류 입니다.금액을 확인해주세요.\nex) 5000~20000");
            return;
        }
        try {
            // By now AppUtils.timeoutMillis already holds the parsed start amount, and a bad end
            // amount replaces both bounds. So "7000" with "abc" leaves 5000 and 20000 in AppUtils
            // and shows the alert.
            AppUtils.longTimeoutMillis = Integer.parseInt(this.endMoneyInput.getText().toString());
        } catch (Exception e2) {
            AppUtils.timeoutMillis = 5000;
            AppUtils.longTimeoutMillis = 20000;
            DialogHelper.showAlert(this, "알림", "금액 범위설정 오류 입니다.금액을 확인해주세요.\nex) 5000~20000");
            return;
        }
        // Equal bounds are accepted. When the range is rejected, AppUtils.timeoutMillis and AppUtils.longTimeoutMillis already hold
        // the entered numbers, and only the preference write and finish() are skipped.
        if (AppUtils.timeoutMillis > AppUtils.longTimeoutMillis) {
            DialogHelper.showAlert(this, "알림", "금액 범위설정 오류 입니다.금액을 확인해주세요.\nex) 5000~20000");
            return;
        }
        // This count splits only on spaces, while normalizeDestinations also splits on dots, so
        // "a.b c" counts 2 here but 3 once normalized. Above 300 the alert is shown, but the
        // method goes on, so the shortened text is what gets stored below.
        String[] destinations = this.destinationInput.getText().toString().replace(" ", ",").split(",");
        if (destinations.length > 300) {
            DialogHelper.showAlert(this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
            String result = "";
            for (int i = 0; i < 300; i++) {
                if (i == 299) {
                    result = result + destinations[i];
                } else {
                    result = result + destinations[i] + ",";
                }
            }
            // The field now holds the first 300 entries joined by commas, with its spaces already
            // turned into commas.
            this.destinationInput.setText(result);
        }

        String distanceSelection = this.distanceSpinner.getSelectedItem().toString();
        // If the selected item does not parse once "km" is removed, the distance falls back to 1.
        int km = 1;
        try {
            km = Integer.parseInt(distanceSelection.replace("km", ""));
        } catch (Exception ignored) {
        }

        // A spinner disabled by allDistanceCheck keeps its selection, so the stored distance still
        // follows the last chosen item.
        AppUtils.defaultVersion = km;
        // AppUtils.textT gets the normalized list, but the preference below stores the raw field text, and
        // onCreate loads AppUtils.textT from that raw text.
        AppUtils.textT = normalizeDestinations(this.destinationInput.getText().toString());
        // The startInput list gets the same separator rules and 300-entry cap as the destination
        // list. Unlike destinationSource, its normalized text is what gets stored.
        AppUtils.textU = normalizeDestinations(this.startInput.getText().toString());

        // The ckVia and ckWang boxes are looked up on each save rather than kept in fields;
        // onCreate sets them from the same AppUtils flags.
        CheckBox viaCheck = (CheckBox) findViewById(R.id.ckVia);
        CheckBox wangCheck = (CheckBox) findViewById(R.id.ckWang);
        AppUtils.hasFocusListener = viaCheck.isChecked();
        AppUtils.isRetryEnabled = wangCheck.isChecked();

        // Each put below is only staged on the editor. Nothing reaches storage until commit, which
        // writes synchronously before finish() closes the screen.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("AUTODISTANCE", AppUtils.defaultVersion);
        editor.putInt("STARTAUTOMONEY", AppUtils.timeoutMillis);
        editor.putInt("ENDAUTOMONEY", AppUtils.longTimeoutMillis);
        editor.putString("AUTOEXCEPT", AppUtils.textU);
        editor.putBoolean("VIA", AppUtils.hasFocusListener);
        editor.putBoolean("WANG", AppUtils.isRetryEnabled);
        // destinationSource takes the field text as typed, after any 300-entry cut above, and
        // becomes AppUtils.textT on the next onCreate.
        editor.putString("destinationSource", this.destinationInput.getText().toString());
        editor.putBoolean("isAllDistance", this.allDistanceCheck.isChecked());
        editor.putBoolean("isAllDestination", this.allDestinationCheck.isChecked());

        // onCreate reads these two flags back from isAllDistance and isAllDestination, so memory
        // and storage agree after the commit.
        AppUtils.isPermissionChecked = this.allDistanceCheck.isChecked();
        AppUtils.isTimeoutReached = this.allDestinationCheck.isChecked();

        editor.commit();
        // finish() runs only on this path; each earlier return leaves the screen open with its
        // alert.
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -1 from request 10001, the code all ten picker buttons use, is handled;
        // any other result goes straight to super.
        if (resultCode == -1 && requestCode == 10001) {
            // A missing RESULTDONGINDEX yields slot 0. The index must lie from 0 to 9 because
            // guNames.set throws outside its ten entries. codeNames is updated before that call,
            // so onCreate later reads the picked name as the slot text.
            int guIndex = data.getIntExtra("RESULTDONGINDEX", 0);
            KoreaApplication.codeNames.put(guIndex, data.getStringExtra("RESULTDONGNAME"));
            String guName = data.getStringExtra("RESULTGUNAME");
            // guNames changes only in memory here, because this method does not write the
            // RESULTGUNAME preferences. onCreate reloads whatever those keys hold.
            this.guNames.set(guIndex, guName);
            // Slots 0..9 map in order to AppUtils.textV..AppUtils.textE and settingDest1..settingDest10. onCreate
            // and the save buttons use the same mapping.
            switch (guIndex) {
                case 0:
                    AppUtils.textV = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest1.setText(AppUtils.textV);
                    break;
                case 1:
                    AppUtils.textW = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest2.setText(AppUtils.textW);
                    break;
                case 2:
                    AppUtils.textX = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest3.setText(AppUtils.textX);
                    break;
                case 3:
                    AppUtils.textY = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest4.setText(AppUtils.textY);
                    break;
                case 4:
                    AppUtils.textZ = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest5.setText(AppUtils.textZ);
                    break;
                case 5:
                    AppUtils.textA = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest6.setText(AppUtils.textA);
                    break;
                case 6:
                    AppUtils.textB = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest7.setText(AppUtils.textB);
                    break;
                case 7:
                    AppUtils.textC = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest8.setText(AppUtils.textC);
                    break;
                case 8:
                    AppUtils.textD = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest9.setText(AppUtils.textD);
                    break;
                case 9:
                    AppUtils.textE = data.getStringExtra("RESULTDONGNAME");
                    this.settingDest10.setText(AppUtils.textE);
                    break;
            }
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobaecha);
        getWindow().addFlags(128);
        // prefs must be assigned before the reads below and before any button handler can write
        // through it.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Builds guNames to exactly ten entries, with missing keys giving "". Every later get and
        // set by slot index relies on that.
        for (int i = 0; i < 10; i++) {
            this.guNames.add(this.prefs.getString("RESULTGUNAME" + i, ""));
        }

        // Preferences overwrite the in-memory AppUtils values every time the screen opens. The defaults
        // are 1 km and an amount range of 5000 to 20000.
        AppUtils.defaultVersion = this.prefs.getInt("AUTODISTANCE", 1);
        AppUtils.timeoutMillis = this.prefs.getInt("STARTAUTOMONEY", 5000);
        AppUtils.longTimeoutMillis = this.prefs.getInt("ENDAUTOMONEY", 20000);
        AppUtils.textU = this.prefs.getString("AUTOEXCEPT", "");
        AppUtils.hasFocusListener = this.prefs.getBoolean("VIA", false);
        AppUtils.isRetryEnabled = this.prefs.getBoolean("WANG", false);
        // textT takes the raw destinationSource text, so it holds the field as typed, spaces and
        // dots included, until the next saveSettings.
        AppUtils.textT = this.prefs.getString("destinationSource", "");
        AppUtils.isPermissionChecked = this.prefs.getBoolean("isAllDistance", false);
        AppUtils.isTimeoutReached = this.prefs.getBoolean("isAllDestination", false);

        this.startInput = (EditText) findViewById(R.id.etStart);
        this.destinationInput = (EditText) findViewById(R.id.etDest);
        this.startMoneyInput = (EditText) findViewById(R.id.etStartMoney);
        this.endMoneyInput = (EditText) findViewById(R.id.etEndMoney);
        this.settingDest1 = (EditText) findViewById(R.id.etSettingDest1);
        this.settingDest2 = (EditText) findViewById(R.id.etSettingDest2);
        this.settingDest3 = (EditText) findViewById(R.id.etSettingDest3);
        this.settingDest4 = (EditText) findViewById(R.id.etSettingDest4);
        this.settingDest5 = (EditText) findViewById(R.id.etSettingDest5);
        this.settingDest6 = (EditText) findViewById(R.id.etSettingDest6);
        this.settingDest7 = (EditText) findViewById(R.id.etSettingDest7);
        this.settingDest8 = (EditText) findViewById(R.id.etSettingDest8);
        this.settingDest9 = (EditText) findViewById(R.id.etSettingDest9);
        this.settingDest10 = (EditText) findViewById(R.id.etSettingDest10);
        this.distanceSpinner = (Spinner) findViewById(R.id.spAutoDistance);

        this.allDistanceCheck = (CheckBox) findViewById(R.id.all_distance_check);
        // The listener is attached before the stored state is applied, so setChecked below also
        // runs it when the state changes.
        this.allDistanceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AutoBaecha.this.distanceSpinner.setEnabled(false);
                } else {
                    AutoBaecha.this.distanceSpinner.setEnabled(true);
                }
            }
        });

        // setChecked notifies the listener only on a change, so the spinner is also enabled or
        // disabled here directly, covering a box that already had that state.
        if (AppUtils.isPermissionChecked) {
            this.allDistanceCheck.setChecked(true);
            this.distanceSpinner.setEnabled(false);
        } else {
            this.allDistanceCheck.setChecked(false);
            this.distanceSpinner.setEnabled(true);
        }

        this.allDestinationCheck = (CheckBox) findViewById(R.id.all_destination_check);
        // Same pattern as the distance box: the listener first, then the stored state with an
        // explicit enable or disable of destinationInput.
        this.allDestinationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AutoBaecha.this.destinationInput.setEnabled(false);
                } else {
                    AutoBaecha.this.destinationInput.setEnabled(true);
                }
            }
        });

        if (AppUtils.isTimeoutReached) {
            this.allDestinationCheck.setChecked(true);
            this.destinationInput.setEnabled(false);
        } else {
            this.allDestinationCheck.setChecked(false);
            this.destinationInput.setEnabled(true);
        }

        // Ten fixed options from 1km to 10km; each list the spinner gets is a prefix of this
        // array.
        String[] distanceValues = {"1km", "2km", "3km", "4km", "5km", "6km", "7km", "8km", "9km", "10km"};
        // AppState.distanceOptionCount must lie from 0 to 10, or arraycopy throws; baseDistances
        // is that many leading entries.
        String[] baseDistances = new String[AppState.distanceOptionCount];
        System.arraycopy(distanceValues, 0, baseDistances, 0, AppState.distanceOptionCount);

        int maxDistance = 0;
        try {
            // autoLimitDistance caps the option count, and a value that does not parse leaves 0,
            // meaning no cap. Example: "5" gives activeDistances of 1km through 5km. The value
            // must not exceed 10 for the copy below.
            maxDistance = Integer.parseInt(AppState.userInfo.autoLimitDistance);
        } catch (Exception ignored) {
        }

        // Without a cap the list is baseDistances; either way it is used only when
        // enableLimitDistance is "Y".
        String[] activeDistances = baseDistances;
        if (maxDistance > 0) {
            activeDistances = new String[maxDistance];
            System.arraycopy(distanceValues, 0, activeDistances, 0, maxDistance);
        }

        // The test is exact and case-sensitive. Any other value gives the full ten options and
        // ignores both the cap and distanceOptionCount.
        if (AppState.userInfo.enableLimitDistance.equals("Y")) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, activeDistances);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.distanceSpinner.setAdapter(adapter);
            this.distanceSpinner.setPrompt("거리를 선택하세요. \n(취소:뒤로가기)");
            // The stored distance sets the selection first. With a cap in force it is then
            // replaced by AppState.autoDistanceIndex clamped to maxDistance. Example: with cap 5,
            // menuIndex 7 selects "5km" and menuIndex 3 selects "3km".
            this.distanceSpinner.setSelection(findDistanceIndex(AppUtils.defaultVersion, activeDistances));
            if (maxDistance > 0) {
                if (AppState.autoDistanceIndex > maxDistance) {
                    this.distanceSpinner.setSelection(findDistanceIndex(maxDistance, activeDistances));
                } else {
                    // A menuIndex of 0 or below matches no option, so findDistanceIndex selects
                    // "1km" and sets AppUtils.defaultVersion to 1.
                    this.distanceSpinner.setSelection(findDistanceIndex(AppState.autoDistanceIndex, activeDistances));
                }
            }
        } else {
            // Uses all ten options. A stored distance outside 1 to 10 selects "1km" and resets
            // AppUtils.defaultVersion to 1.
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, distanceValues);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.distanceSpinner.setAdapter(adapter2);
            this.distanceSpinner.setPrompt("거리를 선택하세요. \n(취소:뒤로가기)");
            this.distanceSpinner.setSelection(findDistanceIndex(AppUtils.defaultVersion, distanceValues));
        }

        // The amount fields show the values just loaded from preferences, or 5000 and 20000 by
        // default.
        this.startMoneyInput.setText(AppUtils.timeoutMillis + "");
        this.endMoneyInput.setText(AppUtils.longTimeoutMillis + "");

        // Slot texts come from KoreaApplication.codeNames, not from preferences, and a missing
        // entry becomes "". onActivityResult and the save buttons keep those entries current.
        AppUtils.textV = KoreaApplication.codeNames.get(0) != null ? KoreaApplication.codeNames.get(0) : "";
        AppUtils.textW = KoreaApplication.codeNames.get(1) != null ? KoreaApplication.codeNames.get(1) : "";
        AppUtils.textX = KoreaApplication.codeNames.get(2) != null ? KoreaApplication.codeNames.get(2) : "";
        AppUtils.textY = KoreaApplication.codeNames.get(3) != null ? KoreaApplication.codeNames.get(3) : "";
        AppUtils.textZ = KoreaApplication.codeNames.get(4) != null ? KoreaApplication.codeNames.get(4) : "";
        AppUtils.textA = KoreaApplication.codeNames.get(5) != null ? KoreaApplication.codeNames.get(5) : "";
        AppUtils.textB = KoreaApplication.codeNames.get(6) != null ? KoreaApplication.codeNames.get(6) : "";
        AppUtils.textC = KoreaApplication.codeNames.get(7) != null ? KoreaApplication.codeNames.get(7) : "";
        AppUtils.textD = KoreaApplication.codeNames.get(8) != null ? KoreaApplication.codeNames.get(8) : "";
        AppUtils.textE = KoreaApplication.codeNames.get(9) != null ? KoreaApplication.codeNames.get(9) : "";

        // An empty value leaves the layout's own text in the field instead of clearing it.
        if (AppUtils.textU.compareTo("") != 0) {
            this.startInput.setText(AppUtils.textU);
        }
        if (AppUtils.textT.compareTo("") != 0) {
            this.destinationInput.setText(AppUtils.textT);
        }
        if (AppUtils.textV.compareTo("") != 0) {
            this.settingDest1.setText(AppUtils.textV);
        }
        if (AppUtils.textW.compareTo("") != 0) {
            this.settingDest2.setText(AppUtils.textW);
        }
        if (AppUtils.textX.compareTo("") != 0) {
            this.settingDest3.setText(AppUtils.textX);
        }
        if (AppUtils.textY.compareTo("") != 0) {
            this.settingDest4.setText(AppUtils.textY);
        }
        if (AppUtils.textZ.compareTo("") != 0) {
            this.settingDest5.setText(AppUtils.textZ);
        }
        if (AppUtils.textA.compareTo("") != 0) {
            this.settingDest6.setText(AppUtils.textA);
        }
        if (AppUtils.textB.compareTo("") != 0) {
            this.settingDest7.setText(AppUtils.textB);
        }
        if (AppUtils.textC.compareTo("") != 0) {
            this.settingDest8.setText(AppUtils.textC);
        }
        if (AppUtils.textD.compareTo("") != 0) {
            this.settingDest9.setText(AppUtils.textD);
        }
        if (AppUtils.textE.compareTo("") != 0) {
            this.settingDest10.setText(AppUtils.textE);
        }

        ((Button) findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.saveSettings();
            }
        });

        ((Button) findViewById(R.id.btnHelp)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogHelper.showAlert(AutoBaecha.this, "이용방법", "*.자동배차 성립기준\n 1.내위치 반경안의 출발지거리와 금액 도착지가 모두 일치하는경우에 자동배차가 동작 합니다.\nex)내위치 1km설정\n금액 5000~20000 설정\n도착지 강남 설정시 1km안의 5000~20000원사이 도착지가 강남인 오더만 자동 배차 됩니다.\n*.제외지 설정\n갯수에 상관 없으며 제외지에 있는 단어가 출발지 및 도착지에 있는경우 해당 오더는 자동배차에서 제외 됩니다.\n*.도착지 설정\n도착지는 한개의 저장소당 300단어까지 저장 가능합니다.\n'저장' 버튼 클릭시 저장 됩니다.\n미리 저장된 도착지 단어들은 '사용' 버튼을 클릭해서 사용가능 합니다.\n*.닫기버튼을 누르면 저장된 도착지외 자동으로 저장 됩니다.\n*.화면 왼쪽 하단의 '시작' 버튼을 클릭하셔야 자동배차가 실행 됩니다.\n1건의 오더를 자동으로 배차 받으시면 자동배차는 해제 됩니다.\n*.경유,왕복 체크를 하시면 해당 오더를 자동 배차 하실수 있습니다.체크 해제시 경유,왕복 오더는 자동배차에서 제외 됩니다.");
            }
        });

        ((Button) findViewById(R.id.btnSettingGu1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 0);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(0));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 0);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(0));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu2)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 1);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(1));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 1);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(1));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu3)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 2);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(2));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 2);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(2));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu4)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 3);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(3));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 3);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(3));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu5)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 4);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(4));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 4);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(4));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu6)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 5);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(5));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 5);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(5));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu7)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 6);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(6));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 6);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(6));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu8)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 7);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(7));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 7);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(7));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu9)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 8);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(8));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 8);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(8));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingGu10)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if (AppState.useWooriAddress) {
                    intent = new Intent(AutoBaecha.this, AddressNewActivity.class);
                    intent.putExtra("GuIndex", 9);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(9));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                } else if (AppGlobals.isDirty) {
                    intent = new Intent(AutoBaecha.this, pririmex.korea.activity.AddressNewActivity.class);
                    intent.putExtra("GuIndex", 9);
                    intent.putExtra("GuName", AutoBaecha.this.guNames.get(9));
                    AutoBaecha.this.startActivityForResult(intent, 10001);
                }
            }
        });

        ((Button) findViewById(R.id.btnSettingDest1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest1.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest2)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest2.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest3)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest3.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest4)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest4.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest5)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest5.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest6)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest6.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest7)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest7.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest8)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest8.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest9)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest9.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingDest10)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoBaecha.this.destinationInput.setText(AutoBaecha.this.settingDest10.getText().toString());
                AutoBaecha.this.allDestinationCheck.setChecked(false);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Spaces and dots become commas before counting, as in normalizeDestinations.
                // Above 300 entries the field is cut to the first 300 and the handler returns
                // without storing anything, so a second press is needed to save. Example: 301
                // entries leave 300 in the field and the preferences unchanged.
                String text = AutoBaecha.this.settingDest1.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest1.setText(result);
                    return;
                }
                // On success the slot text goes to the field, AppUtils.textV, preference AUTODEST1
                // and codeNames key 0.
                AutoBaecha.this.settingDest1.setText(text);
                AppUtils.textV = text;
                // The key numbers differ by one: the text uses the 1-based AUTODEST1, while the
                // cleared name uses the 0-based RESULTGUNAME0. Clearing it makes the next onCreate
                // load "" into guNames entry 0; the in-memory entry keeps its name until then.
                AutoBaecha.this.prefs.edit().putString("AUTODEST1", AppUtils.textV).putString("RESULTGUNAME0", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                // onCreate reads slot texts from codeNames, so the next opening shows this text in
                // settingDest1 while codeNames keeps it.
                KoreaApplication.codeNames.put(0, AppUtils.textV);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave2)).setOnClickListener(new View.OnClickListener() {
            // Slot 2: stores AUTODEST2, clears RESULTGUNAME1 and sets codeNames key 1.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest2.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest2.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest2.setText(text);
                AppUtils.textW = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST2", AppUtils.textW).putString("RESULTGUNAME1", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(1, AppUtils.textW);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave3)).setOnClickListener(new View.OnClickListener() {
            // Slot 3: stores AUTODEST3, clears RESULTGUNAME2 and sets codeNames key 2.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest3.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest3.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest3.setText(text);
                AppUtils.textX = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST3", AppUtils.textX).putString("RESULTGUNAME2", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(2, AppUtils.textX);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave4)).setOnClickListener(new View.OnClickListener() {
            // Slot 4: stores AUTODEST4, clears RESULTGUNAME3 and sets codeNames key 3.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest4.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest4.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest4.setText(text);
                AppUtils.textY = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST4", AppUtils.textY).putString("RESULTGUNAME3", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(3, AppUtils.textY);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave5)).setOnClickListener(new View.OnClickListener() {
            // Slot 5: stores AUTODEST5, clears RESULTGUNAME4 and sets codeNames key 4.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest5.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest5.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest5.setText(text);
                AppUtils.textZ = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST5", AppUtils.textZ).putString("RESULTGUNAME4", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(4, AppUtils.textZ);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave6)).setOnClickListener(new View.OnClickListener() {
            // Slot 6: stores AUTODEST6, clears RESULTGUNAME5 and sets codeNames key 5.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest6.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest6.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest6.setText(text);
                AppUtils.textA = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST6", AppUtils.textA).putString("RESULTGUNAME5", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(5, AppUtils.textA);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave7)).setOnClickListener(new View.OnClickListener() {
            // Slot 7: stores AUTODEST7, clears RESULTGUNAME6 and sets codeNames key 6.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest7.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest7.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest7.setText(text);
                AppUtils.textB = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST7", AppUtils.textB).putString("RESULTGUNAME6", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(6, AppUtils.textB);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave8)).setOnClickListener(new View.OnClickListener() {
            // Slot 8: stores AUTODEST8, clears RESULTGUNAME7 and sets codeNames key 7.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest8.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest8.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest8.setText(text);
                AppUtils.textC = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST8", AppUtils.textC).putString("RESULTGUNAME7", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(7, AppUtils.textC);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave9)).setOnClickListener(new View.OnClickListener() {
            // Slot 9: stores AUTODEST9, clears RESULTGUNAME8 and sets codeNames key 8.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest9.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest9.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest9.setText(text);
                AppUtils.textD = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST9", AppUtils.textD).putString("RESULTGUNAME8", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(8, AppUtils.textD);
            }
        });

        ((Button) findViewById(R.id.btnSettingSave10)).setOnClickListener(new View.OnClickListener() {
            // Slot 10, the last: stores AUTODEST10, clears RESULTGUNAME9 and sets codeNames key 9.
            public void onClick(View v) {
                String text = AutoBaecha.this.settingDest10.getText().toString().replace(" ", ",").replace(".", ",");
                String[] destinations = text.split(",");
                String result = "";
                if (destinations.length > 300) {
                    for (int i = 0; i < 300; i++) {
                        if (i == 299) {
                            result = result + destinations[i];
                        } else {
                            result = result + destinations[i] + ",";
                        }
                    }
                    DialogHelper.showAlert(AutoBaecha.this, "알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");
                    AutoBaecha.this.settingDest10.setText(result);
                    return;
                }
                AutoBaecha.this.settingDest10.setText(text);
                AppUtils.textE = text;
                AutoBaecha.this.prefs.edit().putString("AUTODEST10", AppUtils.textE).putString("RESULTGUNAME9", "").commit();
                DialogHelper.showAlert(AutoBaecha.this, "알림", "저장 되었습니다.");
                KoreaApplication.codeNames.put(9, AppUtils.textE);
            }
        });

        // The ckVia and ckWang boxes are set last, from the flags loaded out of VIA and WANG at
        // the top of onCreate.
        CheckBox viaCheck = (CheckBox) findViewById(R.id.ckVia);
        CheckBox wangCheck = (CheckBox) findViewById(R.id.ckWang);
        viaCheck.setChecked(AppUtils.hasFocusListener);
        wangCheck.setChecked(AppUtils.isRetryEnabled);
    }

    @Override
    public final void onDestroy() {
        // Adds nothing to the default teardown; settings reach storage only through saveSettings
        // and the slot save buttons.
        super.onDestroy();
    }

    // The back key is swallowed on press and saves the settings on release.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the press skips the default back behavior on press, so the release in onKeyUp
        // is the only place back acts.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyUp(keyCode, event);
        }
        // saveSettings closes the screen only when the amounts are valid. Otherwise back shows the
        // alert and the screen stays.
        saveSettings();
        return true;
    }
}
