/*
 * Shows and edits the app's display, map, sound and order options. onCreate loads the current
 * values from the shared AppState statics into the widgets, and the OK and Default buttons write
 * them back into AppState and the default SharedPreferences. Some widgets instead save as soon as
 * they change: the allocation-screen radios, the sound toggle, the order-mode radios and the
 * volume bar. onCreate binds SocketService and registers an OptionReceiver for the OPTION action,
 * and onDestroy undoes both. Map spinner choices can open install or download prompts, and
 * ApkDownloadTask fetches an APK into the app's downloads folder and starts the package installer
 * on it.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;

import app.dialog.AppUtils;
import app.global.AppState;
import app.listeners.EmptyDialogClickListener;
import app.callback.StoreInstallListener;
import app.listeners.NoOpConfirmListener;
import app.listeners.OptionMapSettingDialogListener;
import app.listeners.SerialSaveListener;
import app.map.NaviLauncher;
import app.net2.ResponsePacket;

import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class OptionActivity extends Activity {

    public static final int ZERO = 0;
    /**
     * Shared by ApkDownloadTask's callbacks and its background loop; each onPreExecute creates a
     * new one.
     */
    public ProgressDialog progressDialog;
    /**
     * Attempt counter for ApkDownloadTask. onPreExecute resets it to 0 and doInBackground
     * increments it before its at-most-100 check, so a single run sees 1.
     */
    public int downloadAttempts;
    /**
     * Color picked on this screen. It starts as AppState.backgroundColor and is copied back to
     * AppState only when OK is pressed, but saveSettings writes it to prefs directly.
     */
    public int selectedColor;
    public SharedPreferences prefs;
    public DisplayMetrics metrics;
    /**
     * Kept so the allocation-screen group listener can tell which radio is checked; onCreate
     * assigns it before that listener is attached.
     */
    public RadioButton previousAllocRadio;
    public OptionReceiver receiver;
    public String lastMessage;
    /**
     * serviceBound changes only in the connection callbacks, while bindRequested is set as soon as
     * bindService is called. This lets onDestroy unbind even if the connection never reported in.
     */
    public boolean serviceBound;
    private boolean bindRequested;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            // The cast throws ClassCastException if the binder is not SocketService's LocalBinder;
            // only the bound flag is kept.
            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) binder;
            OptionActivity.this.serviceBound = true;
        }

        public final void onServiceDisconnected(ComponentName componentName) {
            OptionActivity.this.serviceBound = false;
        }
    };

    /**
     * Writes the current AppState option values plus selectedColor to the default
     * SharedPreferences, so callers must update AppState first. FIRSTTIME is always written as
     * false, and commit blocks until the write finishes.
     */
    public final void saveSettings() {
        Editor editor = this.prefs.edit();
        editor.putInt("FontSize", AppState.fontScale);
        editor.putInt("OrderBackgroundColor2", this.selectedColor);
        editor.putBoolean("ViewDistance", AppState.viewDistance);
        editor.putBoolean("ViewEnd", AppState.viewEnd);
        editor.putBoolean("ViewCarKind", AppState.viewCarKind);
        editor.putBoolean("ViewMoney", AppState.viewMoney);
        editor.putBoolean("BaechaMessage", AppState.baechaMessage);
        editor.putInt("MapType", AppState.mapType);
        editor.putInt("ORDERWIDTH", AppState.screenWidth);
        editor.putInt("ORDERTITLEWIDTH", AppState.screenHeight);
        editor.putInt("SeekBarDef", AppState.listPageSize);
        editor.putBoolean("NETWORKGPS", AppState.networkGps);
        editor.putBoolean("FIRSTTIME", false);
        editor.putBoolean("OptionVoice", AppState.voiceEnabled);
        editor.putBoolean("ISNIGHT", AppState.nightMode);
        editor.commit();
    }

    /**
     * Ignores the request and result codes and re-reads AppState.orderSound, so any change made to
     * it while the sound screen was open shows on the button.
     */
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        ((Button) findViewById(R.id.q_btnOrderSound)).setText(AppState.orderSound);
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_option);
        AppState.currentActivity = this;
        // 128 is WindowManager FLAG_KEEP_SCREEN_ON, which keeps the display on while this screen
        // is shown.
        getWindow().addFlags(128);
        // serviceBound is false on a fresh instance, so this binds on every create;
        // BIND_AUTO_CREATE starts SocketService if it is not already running.
        if (!this.serviceBound) {
            bindService(new Intent(this, SocketService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
            this.bindRequested = true;
        }
        this.receiver = new OptionReceiver();
        IntentFilter filter = new IntentFilter("OPTION");
        // From SDK 31 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // deliver OPTION broadcasts to it; older SDKs use the two-argument form.
        if (Build.VERSION.SDK_INT >= 31) {
            registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.receiver, filter);
        }
        // When the Tab extra is true the title bar is hidden; a missing extra defaults to false.
        if (getIntent().getBooleanExtra("Tab", false)) {
            ((LinearLayout) findViewById(R.id.linear_title)).setVisibility(View.GONE);
        }
        // Font spinner positions are stored as AppState.fontScale directly, so the order of the
        // FontSize array defines what the stored numbers mean.
        Spinner spinner = (Spinner) findViewById(R.id.q_spFontSize);
        ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(this, R.array.FontSize, android.R.layout.simple_spinner_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(createFromResource);
        spinner.setPrompt("폰트사이즈를 선택하세요. \n(취소:뒤로가기)");
        spinner.setPadding(15, 0, 0, 0);
        Spinner spinner2 = (Spinner) findViewById(R.id.q_spSelectMap);
        ArrayAdapter<CharSequence> createFromResource2 = ArrayAdapter.createFromResource(this, R.array.StringMap, android.R.layout.simple_spinner_item);
        createFromResource2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(createFromResource2);
        spinner2.setPrompt("맵 타입을 선택하세요.\n(취소:뒤로가기)");
        spinner2.setPadding(15, 0, 0, 0);
        spinner2.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    // Reacts to the map spinner position. Position 5 shows a not-supported alert
                    // and snaps back to 0. Positions 1 and 6 check for an installed map app and
                    // offer to install it. Position 7 offers an APK download if the file is
                    // missing. Position 3 and every other position do nothing.
                    public final void onItemSelected(AdapterView<?> adapterView, View v, int firstVisibleItem, long q_btnClose_Click) {
                        if (firstVisibleItem == 5) {
                            DialogHelper.showAlert(OptionActivity.this, "알림", "TMap(티맵)은 현재 지원되지 않습니다. 공지 후 업데이트 됩니다.");
                            ((Spinner) OptionActivity.this.findViewById(R.id.q_spSelectMap)).setSelection(0);
                        } else if (firstVisibleItem != 3) {
                            OptionActivity activity;
                            if (firstVisibleItem == 1) {
                                boolean installed = false;
                                activity = OptionActivity.this;
                                PackageManager pm = activity.getPackageManager();
                                try {
                                    // getPackageInfo throws NameNotFoundException when the package
                                    // is absent, which leaves installed false; the signatures flag
                                    // does not affect this presence test.
                                    if (pm.getPackageInfo("net.daum.android.map", PackageManager.GET_SIGNATURES) != null) {
                                        installed = true;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                                // When the app is missing, the selection returns to 0 before the
                                // prompt appears, so position 1 is not kept whatever the user
                                // answers.
                                if (!installed) {
                                    ((Spinner) OptionActivity.this.findViewById(R.id.q_spSelectMap)).setSelection(0);
                                    activity = OptionActivity.this;
                                    new Builder(activity).setTitle("지도 없음").setMessage("다음 앱이 없습니다. 설치 페이지로 이동 하시겠습니까?").setPositiveButton("예", new OptionMapSettingDialogListener(activity)).setNegativeButton("취소", new NoOpConfirmListener()).create().show();
                                }
                            } else if (firstVisibleItem == 6) {
                                // NaviLauncher's singleton decides whether the app is present.
                                // When it is absent, the prompt's Yes opens a store page through
                                // ACTION_VIEW, and the spinner is reset to 0 right after the
                                // dialog is shown.
                                if (!NaviLauncher.getInstance().isKimGiSaInstalled(OptionActivity.this)) {
                                    new Builder(OptionActivity.this).setMessage("김기사맵이 설치 되어있지 않습니다. 설치 하시겠습니까?").setPositiveButton("예",
                                            new DialogInterface.OnClickListener() {
                                                public final void onClick(DialogInterface dialog, int which) {
                                                    // Any exception from opening the store link, for
                                                    // example ActivityNotFoundException, is swallowed,
                                                    // so the dialog just closes.
                                                    try {
                                                        Intent intent2 = new Intent("android.intent.action.VIEW");
                                                        intent2.setData(Uri.parse("http://market.android.com/details?id=com.locnall.KimGiSa"));
                                                        OptionActivity.this.startActivity(intent2);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }).setNegativeButton("아니요", new NoOpClickListener()).create().show();
                                    ((Spinner) OptionActivity.this.findViewById(R.id.q_spSelectMap)).setSelection(0);
                                }
                            } else if (firstVisibleItem == 7) {
                                activity = OptionActivity.this;
                                // Looks for the APK directly under the external storage root. The
                                // prompt appears only when no regular file by that name exists
                                // there, and with setCancelable(false) back or an outside tap
                                // cannot dismiss it.
                                File dir = Environment.getExternalStorageDirectory();
                                File file = new File(dir, "ShopnaviMap.apk");
                                if (!file.isFile()) {
                                    new Builder(activity)
                                            .setTitle("길도사 맵 다운로드")
                                            .setMessage("길도사 맵 다운로드를 시작 합니다.")
                                            .setCancelable(false)
                                            .setPositiveButton("확인", new ShopNaviMapDownloadClickListener(activity))
                                            .create()
                                            .show();
                                }
                            }
                        }
                    }

                    public final void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // prefs and metrics are set here, after the spinner listeners and before any handler that
        // reads them is attached.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        LinearLayout fullLayout = (LinearLayout) findViewById(R.id.ll_color);
        ImageView colorView = (ImageView) findViewById(R.id.iv_color);
        colorView.setBackgroundColor(AppState.backgroundColor);
        this.selectedColor = AppState.backgroundColor;
        // Tapping the whole color row, not just the swatch, opens the picker, and the picked color
        // reaches selectedColor through ColorClickListener.
        fullLayout.setOnClickListener(new ColorClickListener(this, colorView));
        ((Button) findViewById(R.id.q_btnSetDefault)).setOnClickListener(new OnClickListener() {
            // Resets AppState to fixed defaults (font position 5, map position 0, 50 per page,
            // night mode off), then saves and closes. backgroundColor, voice and network-GPS are
            // left alone, so saveSettings writes their current values, and selectedColor is saved
            // as currently picked. flagR is set here but is not one of the keys saveSettings
            // writes.
            public final void onClick(View view) {
                AppState.fontScale = 5;
                AppState.viewDistance = true;
                AppState.viewEnd = true;
                AppState.viewCarKind = true;
                AppState.viewMoney = true;
                AppState.baechaMessage = true;
                AppState.mapType = 0;
                AppState.listPageSize = 50;
                // Both ORDERWIDTH and ORDERTITLEWIDTH get the display width in pixels; on a screen
                // 1080 pixels wide, both are stored as 1080.
                AppState.screenWidth = OptionActivity.this.metrics.widthPixels;
                AppState.screenHeight = OptionActivity.this.metrics.widthPixels;
                AppState.flagR = true;
                AppState.nightMode = false;
                OptionActivity.this.saveSettings();
                // 0 is Toast.LENGTH_SHORT, and setResult(-1) is RESULT_OK.
                Toast.makeText(OptionActivity.this, "기본설정을 적용했습니다.", 0).show();
                OptionActivity.this.setResult(-1);
                OptionActivity.this.finish();
            }
        });
        ((Button) findViewById(R.id.q_btnOk)).setOnClickListener(new OnClickListener() {

            // Copies the widget states and selectedColor into AppState before calling
            // saveSettings, because saveSettings reads from AppState and not from the widgets.
            public final void onClick(View arg0) {
                Spinner spFontSize = (Spinner) OptionActivity.this.findViewById(R.id.q_spFontSize);
                CheckBox chkShowDistance = (CheckBox) OptionActivity.this.findViewById(R.id.q_chkShowDistance);
                CheckBox chkShowDest = (CheckBox) OptionActivity.this.findViewById(R.id.q_chkShowDest);
                CheckBox chkShowCarKind = (CheckBox) OptionActivity.this.findViewById(R.id.q_chkShowCarKind);
                CheckBox chkShowMoney = (CheckBox) OptionActivity.this.findViewById(R.id.q_chkShowMoney);
                CheckBox chkNetworkGPS = (CheckBox) OptionActivity.this.findViewById(R.id.q_chkNetworkGPS);
                CheckBox chkShowBaechaMessage = (CheckBox) OptionActivity.this.findViewById(R.id.q_chkShowBaechaMessage);
                Spinner spSelectMap = (Spinner) OptionActivity.this.findViewById(R.id.q_spSelectMap);
                CheckBox chckvoice = (CheckBox) OptionActivity.this.findViewById(R.id.q_ckvoice);
                AppState.backgroundColor = OptionActivity.this.selectedColor;
                AppState.fontScale = spFontSize.getSelectedItemPosition();
                AppState.viewDistance = chkShowDistance.isChecked();
                AppState.viewEnd = chkShowDest.isChecked();
                AppState.viewCarKind = chkShowCarKind.isChecked();
                AppState.viewMoney = chkShowMoney.isChecked();
                AppState.mapType = spSelectMap.getSelectedItemPosition();
                AppState.networkGps = chkNetworkGPS.isChecked();
                AppState.baechaMessage = chkShowBaechaMessage.isChecked();
                AppState.voiceEnabled = chckvoice.isChecked();
                RadioButton radioButton2 = (RadioButton) OptionActivity.this.findViewById(R.id.q_rb1);
                RadioButton rb2 = (RadioButton) OptionActivity.this.findViewById(R.id.q_rb2);
                // Night mode is on whenever the first radio is not checked.
                if (radioButton2.isChecked()) {
                    AppState.nightMode = false;
                } else {
                    AppState.nightMode = true;
                }
                OptionActivity.this.saveSettings();
                // Map position 2 depends on the SETMAP pref. If it is already true, the screen
                // finishes. Otherwise an authentication dialog is shown and the method returns
                // without finishing, so the activity stays open.
                if (spSelectMap.getSelectedItemPosition() == 2) {
                    if (OptionActivity.this.prefs.getBoolean("SETMAP", false)) {
                        OptionActivity.this.setResult(-1);
                        OptionActivity.this.finish();
                        return;
                    }
                    OptionActivity activity = OptionActivity.this;
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, so the layout root's layout parameters are
                    // ignored; the inflated view is passed to SerialSaveListener.
                    View serialView = inflater.inflate(R.layout.q_inaviserial, null);
                    LinearLayout linearLayout = (LinearLayout) serialView.findViewById(R.id.q_linearLayout2);
                    new Builder(activity).setTitle("아이나비 인증").setView(serialView).setPositiveButton("저장", new SerialSaveListener(activity, serialView)).setNeutralButton("아이나비 구매", new StoreInstallListener(activity, StoreInstallListener.INAVI)).setNegativeButton("취소", new EmptyDialogClickListener()).create().show();
                    return;
                }
                // For any other map choice, confirming the notice clears SETMAP and SETSGMAP and
                // then finishes. Dismissing the dialog without pressing its button leaves both
                // flags and the screen as they are.
                new Builder(OptionActivity.this).setTitle("알림").setMessage("맵 설정은 프로그램 종료 후 적용 됩니다").setNeutralButton("확인", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        Editor editor = OptionActivity.this.prefs.edit();
                        editor.putBoolean("SETMAP", false);
                        editor.putBoolean("SETSGMAP", false);
                        editor.commit();
                        OptionActivity.this.setResult(-1);
                        OptionActivity.this.finish();
                    }
                }).create().show();
            }
        });
        ((Button) findViewById(R.id.q_btnClose)).setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                OptionActivity.this.setResult(-1);
                OptionActivity.this.finish();
            }
        });

        Button btnOrderSound = (Button) findViewById(R.id.q_btnOrderSound);
        btnOrderSound.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(OptionActivity.this, SelectOrderSoundActivity.class);
                OptionActivity.this.startActivityForResult(intent, 10020);
            }
        });
        btnOrderSound.setText(AppState.orderSound);
        // Sets the user's tax-invoice field to N every time this screen is created.
        AppState.userInfo.sTaxInvoice = "N";
        // The volume bar maps one-to-one onto STREAM_MUSIC steps: its max is the stream's max and
        // its start is the current volume. Both are set before the listener is attached, so
        // opening the screen changes nothing.
        AudioManager localAudioManager1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume1 = localAudioManager1.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume1 = localAudioManager1.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        SeekBar seekBar = (SeekBar) findViewById(R.id.q_sbSound);
        seekBar.setMax(maxVolume1);
        seekBar.setProgress(currentVolume1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                AudioManager au = (AudioManager) OptionActivity.this.getSystemService(Context.AUDIO_SERVICE);
                // Applies every progress change, whether from the user or not, straight to the
                // music stream; flag 0 shows no system volume UI.
                au.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
        // These radios are checked before the group listeners below are attached, so restoring
        // state here writes nothing back to prefs.
        if(AppState.nightMode == false) {
            RadioButton rb = findViewById(R.id.q_rb1);
            rb.setChecked(true);
        } else {
            RadioButton rb = findViewById(R.id.q_rb2);
            rb.setChecked(true);
        }
        // The order-mode radios are shown only for driver type 3 when phoneNoMasked is not N.
        // quickMode 0 checks the first radio and any other value checks the second; otherwise both
        // order rows are hidden and another layout gets weight 70.
        if(AppState.userInfo.sDriverType.compareTo("3") == 0 && AppState.phoneNoMasked.compareTo("N") != 0) {
            if(AppState.quickMode == 0) {
                RadioButton rb = findViewById(R.id.q_rbQ);
                rb.setChecked(true);
            } else {
                RadioButton rb = findViewById(R.id.q_rbT);
                rb.setChecked(true);
            }
        } else {
            // The weight is changed on the params object the view already holds.
            LinearLayout llorder = findViewById(R.id.q_LinearOrder);
            LinearLayout llorderline = findViewById(R.id.q_LinearOrderLine);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.q_LinearLayout07)).getLayoutParams();
            param.weight = 70;
            llorder.setVisibility(View.GONE);
            llorderline.setVisibility(View.GONE);
        }

        if (AppState.newAllocScreen == true) {
            RadioButton rbSelectAllocScreenType = findViewById(R.id.new_alloc_radio);
            rbSelectAllocScreenType.setChecked(true);
        } else {
            RadioButton rbSelectAllocScreenType = findViewById(R.id.previous_alloc_radio);
            rbSelectAllocScreenType.setChecked(true);
        }
        // Must be assigned before the group listener can run, because the listener reads it to
        // choose the new value.
        previousAllocRadio= findViewById(R.id.previous_alloc_radio);

        RadioGroup rdAllocScreenType= findViewById(R.id.alloc_screen_group);
        rdAllocScreenType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Any change that leaves the previous radio unchecked selects the new screen. The
                // value is saved with apply, which writes in the background, unlike the commit
                // calls elsewhere.
                if(previousAllocRadio.isChecked()) {
                    AppState.newAllocScreen=false;
                } else {
                    AppState.newAllocScreen=true;
                }
                Editor editor = prefs.edit();
                editor.putBoolean("isNewAllocScreen", AppState.newAllocScreen);
                editor.apply();
            }
        });

        ToggleButton tgBtn = findViewById(R.id.q_tgBtn);
        // Attached before the stored state is restored below, so the startup setChecked runs this
        // and writes the same value back, which syncs AppState.soundEnabled with prefs.
        tgBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enableSound) {
                Editor editor = prefs.edit();
                AppState.soundEnabled=enableSound;
                editor.putBoolean("SETSOUNDENABLE", enableSound);
                editor.commit();
            }
        });
        // Text and volume-bar visibility follow the toggle only on a user click. A programmatic
        // setChecked does not fire this, which is why the startup block below repeats the same
        // updates.
        tgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SeekBar seekBar = findViewById(R.id.q_sbSound);

                ToggleButton tgBtn = (ToggleButton) findViewById(R.id.q_tgBtn);
                if (tgBtn.isChecked()) {
                    seekBar.setVisibility(View.VISIBLE);
                    tgBtn.setText("사용");
                }else{
                    seekBar.setVisibility(View.INVISIBLE);
                    tgBtn.setText("미사용");
                }
            }
        });
        // Sound defaults to enabled when the pref has never been written.
        if(prefs.getBoolean("SETSOUNDENABLE",true)){
            tgBtn.setChecked(true);
            seekBar.setVisibility(View.VISIBLE);
            tgBtn.setText("사용");
        }else{
            tgBtn.setChecked(false);
            seekBar.setVisibility(View.INVISIBLE);
            tgBtn.setText("미사용");
        }
        RadioGroup rgOrder = findViewById(R.id.q_rgOrder);
        // Saves quickMode on every change: 0 when the first radio is checked, otherwise 1.
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(R.id.q_rbQ);

                if(radioButton.isChecked()) { //Quick
                    AppState.quickMode=0;
                } else {
                    AppState.quickMode=1;
                }
                Editor editor = prefs.edit();
                editor.putInt("ISQUICK", AppState.quickMode);
                editor.commit();
            }
        });


        Spinner spFontSize = findViewById(R.id.q_spFontSize);
        CheckBox chkShowDistance = findViewById(R.id.q_chkShowDistance);
        CheckBox chkShowCarKind = findViewById(R.id.q_chkShowCarKind);
        CheckBox chkShowDest = findViewById(R.id.q_chkShowDest);
        CheckBox chkShowMoney = findViewById(R.id.q_chkShowMoney);
        CheckBox chkNetworkGPS = findViewById(R.id.q_chkNetworkGPS);
        CheckBox chkBaecha = findViewById(R.id.q_chkShowBaechaMessage);
        CheckBox chkvoice = findViewById(R.id.q_ckvoice);
        Spinner spSelectMap = findViewById(R.id.q_spSelectMap);

        // Restores the widgets from AppState. The map spinner listener is already attached, so its
        // checks also run for the restored position; for example, a saved position 1 without the
        // app installed can bring up the install prompt.
        spFontSize.setSelection(AppState.fontScale);
        chkShowDistance.setChecked(AppState.viewDistance);
        chkShowCarKind.setChecked(AppState.viewCarKind);
        chkShowDest.setChecked(AppState.viewEnd);
        chkShowMoney.setChecked(AppState.viewMoney);
        spSelectMap.setSelection(AppState.mapType);
        chkNetworkGPS.setChecked(AppState.networkGps);
        chkBaecha.setChecked(AppState.baechaMessage);
        chkvoice.setChecked(AppState.voiceEnabled);

        // Driver types 1, 2 and 5 do not get this section
        if (AppState.userInfo.sDriverType.compareTo("1") == 0 ||
                AppState.userInfo.sDriverType.compareTo("2") == 0 ||
                AppState.userInfo.sDriverType.compareTo("5") == 0) {
            ((LinearLayout) findViewById(R.id.q_LinearLayout11)).setVisibility(View.GONE);
        }
    }

    /**
     * Downloads the file at url into the app's external Downloads folder under fileName, with a
     * progress dialog showing the percent done. It then starts the package installer on the file
     * through FileProvider. The Integer params are unused, and the result is the attempt count.
     */
    public final class ApkDownloadTask extends AsyncTask<Integer, Integer, Integer>
    {
        public String url;
        public String fileName;


        public ApkDownloadTask(String url, String fileName)
        {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public final void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        public final void onPostExecute(Integer result)
        {
            // Removes managed dialog id 0; the progress dialog itself is dismissed at the end of
            // doInBackground.
            removeDialog(0);
        }

        @Override
        public final void onPreExecute()
        {
            downloadAttempts = 0;
            progressDialog = new ProgressDialog(OptionActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("업데이트");
            progressDialog.setMessage("다운로드중입니다...\n다운로드가  완료되면 열기 또는 설치 버튼을 눌러 설치해주세요.");
            // Back cannot dismiss the dialog. The user's only way out is the cancel button, which
            // cancels the task with interruption and finishes the whole activity.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setButton("취소", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ApkDownloadTask.this.cancel(true);
                    finish();

                }
            });
            progressDialog.show();
        }

        @Override
        public final void onProgressUpdate(Integer... values)
        {
            // Receives the attempt count published at the end of doInBackground, not a percent;
            // the loop sets percent progress on the dialog directly.
            progressDialog.setProgress(values[0]);
        }

        @Override
        public final Integer doInBackground(Integer... params)
        {
            // downloaded stays false on any caught exception or short read, and that skips the
            // install step.
            boolean downloaded = false;
            downloadAttempts++;
            if (downloadAttempts <= 100)
            {
                try
                {
                    URL u = new URL(url);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.setRequestMethod("GET");
                    c.connect();

                    File cacheDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File apkFile = new File(cacheDir, fileName);
                    // Any earlier copy is deleted so the stream starts from an empty file.
                    if (apkFile.exists())
                        apkFile.delete();


                    FileOutputStream f = new FileOutputStream(apkFile);


                    InputStream in = c.getInputStream();

                    byte[] buffer = new byte[1024];
                    // len is the Content-Length header value, which is -1 when the server does not
                    // send one.
                    int len1 = 0, len = c.getContentLength(), total = 0;

                    while ((len1 = in.read(buffer)) > 0)
                    {
                        f.write(buffer, 0, len1);
                        total += len1;
                        // The percent is computed in long so total*100 cannot overflow int on
                        // files larger than about 21 MB. For example, 512 of 2048 bytes gives
                        // 51200/2048 = 25.
                        progressDialog.setProgress((int) (((long) total * 100) / len));
                    }
                    f.close();
                    in.close();
                    c.disconnect();
                    // A non-positive length counts as complete; otherwise the byte total must
                    // equal Content-Length exactly.
                    downloaded = len <= 0 || total == len;

                    Thread.sleep(10);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                catch (MalformedURLException e1)
                {
                    e1.printStackTrace();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }

            // Publishes the attempt count, which onProgressUpdate sets as the dialog's progress,
            // before the dialog is dismissed.
            publishProgress(downloadAttempts);
            progressDialog.dismiss();

            if (!downloaded)
                return downloadAttempts;

            File cacheDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(cacheDir, fileName);
            // The authority is the package name plus .provider. It must match a FileProvider
            // declared in the manifest whose paths cover the external Downloads folder, or
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(OptionActivity.this, getPackageName() + ".provider", apkFile);

            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

            intent.setData(contentUri);
            // setFlags replaces any existing flags and NEW_TASK is then added; the read grant lets
            // the installer open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

            return downloadAttempts;
        }

    }

    public final void onDestroy() {
        super.onDestroy();

        // Keyed on bindRequested rather than serviceBound, so a bind that never connected is still
        // released; both flags are cleared first.
        if (bindRequested) {
            this.bindRequested = false;
            this.serviceBound = false;
            unbindService(this.serviceConnection);
        }
        // receiver is non-null once onCreate has run, matching the registration made there.
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }

    }

    public final boolean onKeyDown(int keyCode, KeyEvent q_btnOrderSound_Click) {
        // 4 is KEYCODE_BACK. Key-down is consumed so the default back handling never runs, and
        // key-up below finishes with RESULT_OK instead of the default canceled result.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, q_btnOrderSound_Click);
    }

    public final boolean onKeyUp(int keyCode, KeyEvent q_btnClose_Click) {
        if (keyCode == 4) {
            setResult(-1);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, q_btnClose_Click);
    }

    public final class OptionReceiver extends BroadcastReceiver {
        public final void onReceive(Context arg0, Intent intent) {
            // Only the OPTION action is handled, and the DATA extra must hold a ResponsePacket.
            // Command 220 shows the packet's message in an alert, and every other command is
            // ignored.
            if (intent.getAction().equals("OPTION")) {
                ResponsePacket recvData = (ResponsePacket) intent.getExtras().getParcelable("DATA");
                switch (recvData.command) {
                    case 220:
                        DialogHelper.showAlert(OptionActivity.this, "알림", recvData.getMessage());
                        return;
                    default:
                        return;
                }
            }

        }
    }

}
