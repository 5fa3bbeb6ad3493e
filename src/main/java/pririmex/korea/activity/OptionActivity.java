/*
 * Settings screen for order display, map choice, sound and layout. onCreate builds each control,
 * restores its state mostly from AppGlobals, and wires listeners that write back to AppGlobals and
 * SharedPreferences. Most choices stay in AppGlobals until the OK or defaults button calls
 * savePreferences, while the allocation-screen radio, order-list radio and sound toggle save
 * themselves as soon as they change. The activity binds SocketService and registers OptionReceiver
 * in onCreate and releases both in onDestroy; the receiver turns command 220 packets into alerts.
 * ApkDownloadTask fetches an APK into app storage, shows progress in a dialog and opens the
 * package installer.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import app.callback.OptionMapUnavailableDialogListener;
import app.callback.StoreInstallListener;
import app.callback.NoOpDialogClickListener;
import app.callback.NoOpDialogListener;
import app.callback.OptionMapSetupDialogListener;
import app.callback.SerialSaveListener;
import app.flags.AppGlobals;
import app.map.NaviLauncher;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class OptionActivity extends Activity
{
    /**
     * Index 0, used both to put the map spinner back when a choice is refused and as the map type
     * the defaults button stores.
     */
    public static final int NO_VALUE = 0;
    /**
     * Shared with ApkDownloadTask: onPreExecute resets it to 0, doInBackground increments it and
     * then publishes it as the progress value.
     */
    public int downloadCount;
    /**
     * Filled in onCreate from the default display; the defaults button uses its widthPixels as the
     * order window width.
     */
    public DisplayMetrics displayMetrics;
    public String message;
    public SharedPreferences preferences;
    /**
     * Owned by ApkDownloadTask: created in onPreExecute, updated while bytes are read and
     * dismissed when the download ends.
     */
    public ProgressDialog progressDialog;
    /**
     * Color picked in the dialog but not yet confirmed; it starts as AppGlobals.backgroundColor in
     * onCreate, the OK button copies it to AppGlobals, and savePreferences stores this field
     * directly.
     */
    public int orderBackgroundColor;
    /**
     * Set only by the connection callbacks below; onDestroy unbinds only while it is true.
     */
    public boolean isServiceBound;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    public OptionReceiver receiver;

    /**
     * Cached so the allocation-screen listener can tell which of its two radios is checked.
     */
    public android.widget.RadioButton previousAllocRadio;

    public ServiceConnection connection = new ServiceConnection() {
        /**
         * {@inheritDoc}
         */
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to SocketService.LocalBinder, which only works when the service
            // runs in this process; only the bound flag is kept from it.
            SocketService socketService = ((SocketService.LocalBinder) service).getService();
            OptionActivity.this.isServiceBound = true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Called when the connection is lost, not on a normal unbind.
            OptionActivity.this.isServiceBound = false;
        }
    };

    /**
     * Writes the display, map, width and mode settings from AppGlobals with commit, which blocks
     * until written. It always marks FIRSTTIME false and saves the pending orderBackgroundColor
     * rather than AppGlobals.backgroundColor.
     */
    public final void savePreferences()
    {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("FontSize", AppGlobals.fontSize);
        editor.putInt("OrderBackgroundColor", orderBackgroundColor);
        editor.putBoolean("ViewDistance", AppGlobals.viewDistance);
        editor.putBoolean("ViewEnd", AppGlobals.viewEnd);
        editor.putBoolean("ViewCarKind", AppGlobals.viewCarKind);
        editor.putBoolean("ViewMoney", AppGlobals.viewMoney);
        editor.putBoolean("BaechaMessage", AppGlobals.baechaMessage);
        editor.putInt("MapType", AppGlobals.mapType);
        editor.putInt("ORDERWIDTH", AppGlobals.orderWidth);
        editor.putInt("ORDERTITLEWIDTH", AppGlobals.orderTitleWidth);
        editor.putInt("SeekBarDef", AppGlobals.seekBarDef);
        editor.putBoolean("NETWORKGPS", AppGlobals.networkGps);
        editor.putBoolean("FIRSTTIME", false);
        // The voice checkbox value is held in AppGlobals.isLoadingDialogShown and the night-mode
        // value in AppGlobals.isRetryPending, so these keys tie those fields to the stored
        // settings.
        editor.putBoolean("OptionVoice", AppGlobals.isLoadingDialogShown);
        editor.putBoolean("ISNIGHT", AppGlobals.isRetryPending);
        editor.commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Runs for any request code; after the sound picker started with 10020 returns, the button
        // shows whatever AppGlobals.orderSound now holds.
        super.onActivityResult(requestCode, resultCode, data);
        ((Button) findViewById(R.id.kor_btnOrderSound)).setText(AppGlobals.orderSound);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById below; this instance is then recorded as
        // AppGlobals.currentActivity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_option);
        AppGlobals.currentActivity = this;

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A new instance starts with isServiceBound false, so this binds on each creation;
        // BIND_AUTO_CREATE starts the service if it is not running.
        if (!isServiceBound)
        {
            bindService(
                new Intent(this, SocketService.class), connection, Context.BIND_AUTO_CREATE
            );
        }
        IntentFilter filter = new IntentFilter("OPTION");
        receiver = new OptionReceiver();

// From API level S the not-exported flag is passed so the receiver only takes broadcasts from this
// app; older levels use the plain call.
if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
    registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
else
    registerReceiver(receiver, filter);

        // When launched with the Tab extra set true the title row is hidden; a missing extra
        // counts as false.
        if (getIntent().getBooleanExtra("Tab", false))
        {
            ((LinearLayout) findViewById(R.id.linear_title)).setVisibility(LinearLayout.GONE);
        }
        {
            // 폰트사이즈 설정
            Spinner spinner = (Spinner) findViewById(R.id.kor_spFontSize);
            // Spinner positions map straight to AppGlobals.fontSize: the OK button stores the
            // selected position and the restore block selects it again.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this,
                R.array.FontSize,
                android.R.layout.simple_spinner_item
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setPrompt("폰트사이즈를 선택하세요. \n(취소:뒤로가기)");
            spinner.setPadding(15, 0, 0, 0);
        }
        {
            // 지도 선택 (선택한 지도 앱의 설치 여부 확인)
            Spinner spinner = (Spinner) findViewById(R.id.kor_spSelectMap);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this,
                R.array.StringMap,
                android.R.layout.simple_spinner_item
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setPrompt("맵 타입을 선택하세요.\n(취소:뒤로가기)");
            spinner.setPadding(15, 0, 0, 0);
            // Checks the app for the chosen map index before allowing it. Index 5 is refused with
            // an alert, 3 has no check, 1 and 4 need an installed package, 6 asks NaviLauncher and
            // 7 looks for an APK file; other indexes pass. For 1, 4, 5 and 6 a refused choice puts
            // the spinner back to NO_VALUE, while 7 keeps the selection and offers a download.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int selection, long id) {
                    if (selection == 5) {
                        DialogHelper.showAlert(OptionActivity.this, "알림", "TMap(티맵)은 현재 지원되지 않습니다. 공지 후 업데이트 됩니다.");
                        ((Spinner) OptionActivity.this.findViewById(R.id.kor_spSelectMap)).setSelection(NO_VALUE);
                    } else if (selection != 3) {
                        // Starts true so indexes with no check, such as 0 and 2, are accepted.
                        boolean isInstalled = true;
                        if (selection == 1) {
                            PackageManager pm = OptionActivity.this.getPackageManager();
                            // getPackageInfo throws NameNotFoundException for a missing package,
                            // so the catch is the usual route to isInstalled false; the null test
                            // covers a null return.
                            try {
                                if (pm.getPackageInfo("net.daum.android.map", PackageManager.GET_SIGNATURES) == null) {
                                    isInstalled = false;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                isInstalled = false;
                            }
                            // The spinner is reset before the dialog, so declining the install
                            // leaves index 0 selected; the positive button hands off to
                            // OptionMapSetupDialogListener.
                            if (!isInstalled) {
                                ((Spinner) OptionActivity.this.findViewById(R.id.kor_spSelectMap))
                                    .setSelection(NO_VALUE);

                                new AlertDialog.Builder(OptionActivity.this)
                                    .setTitle("지도 없음")
                                    .setMessage("다음 앱이 없습니다. 설치 페이지로 이동 하시겠습니까?")
                                    .setPositiveButton("예", new OptionMapSetupDialogListener(OptionActivity.this))
                                    .setNegativeButton("취소", new NoOpDialogClickListener())
                                    .create()
                                    .show();
                            }
                        } else if (selection == 4) {
                            PackageManager pm = OptionActivity.this.getPackageManager();
                            try {
                                if (pm.getPackageInfo("kr.mappers.AtlanSmart", PackageManager.GET_SIGNATURES) == null) {
                                    isInstalled = false;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                isInstalled = false;
                            }
                            if (!isInstalled) {
                                ((Spinner) OptionActivity.this.findViewById(R.id.kor_spSelectMap))
                                    .setSelection(NO_VALUE);

                                // Same flow as index 1, with a different package and
                                // OptionMapUnavailableDialogListener on the positive button.
                                new AlertDialog.Builder(OptionActivity.this)
                                    .setTitle("지도 없음")
                                    .setMessage("아틀란 지도 앱이 없습니다. 설치 페이지로 이동 하시겠습니까?")
                                    .setPositiveButton("예", new OptionMapUnavailableDialogListener(OptionActivity.this))
                                    .setNegativeButton("취소", new NoOpDialogListener3())
                                    .create()
                                    .show();
                            }
                        } else if (selection == 6) {
                            isInstalled = NaviLauncher.getInstance().isKimGiSaInstalled(OptionActivity.this);
                            if (!isInstalled) {
                                new AlertDialog.Builder(OptionActivity.this)
                                    .setMessage("김기사맵이 설치 되어있지 않습니다. 설치 하시겠습니까?")
                                    .setPositiveButton(
                                        "예",
                                        new DialogInterface.OnClickListener() {
                                            /**
                                             * {@inheritDoc}
                                             */
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Any failure to open the store page, such as no
                                                // activity able to handle it, is swallowed and the
                                                // dialog just closes.
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://market.android.com/details?id=com.locnall.KimGiSa"));
                                                    OptionActivity.this.startActivity(intent);
                                                } catch (Exception exception){
                                                }
                                            }
                                        }
                                    )
                                    .setNegativeButton("아니요", new DeclineClickListener())
                                    .create()
                                    .show();

                                ((Spinner) OptionActivity.this.findViewById(R.id.kor_spSelectMap))
                                    .setSelection(NO_VALUE);
                            }
                        } else if (selection == 7) {
                            // Counts as present when an APK of that name sits at the root of
                            // external storage; otherwise a non-cancelable dialog hands the
                            // download to ShopNaviInstallClickListener.
                            File sdcard = Environment.getExternalStorageDirectory();
                            File file = new File(sdcard, "ShopnaviMap.apk");
                            isInstalled = file.isFile();
                            if (!isInstalled) {
                                new AlertDialog.Builder(OptionActivity.this)
                                    .setTitle("길도사 맵 다운로드")
                                    .setMessage("길도사 맵 다운로드를 시작 합니다.")
                                    .setCancelable(false)
                                    .setPositiveButton("확인", new ShopNaviInstallClickListener(OptionActivity.this))
                                    .create()
                                    .show();
                            }
                        }
                    }
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onNothingSelected(AdapterView<?> parent){}
            });
        }
        {
            // Preferences are loaded here, before the listeners below that save settings are
            // attached.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The swatch shows the current global color, and orderBackgroundColor starts equal to
            // it, so confirming without picking keeps the color unchanged.
            final LinearLayout colorLayout = (LinearLayout) findViewById(R.id.ll_color);
            final ImageView colorImage = (ImageView) findViewById(R.id.iv_color);
            colorImage.setBackgroundColor(AppGlobals.backgroundColor);
            orderBackgroundColor = AppGlobals.backgroundColor;
            // Tapping the row opens the color dialog; a pick updates this image and
            // orderBackgroundColor through ColorClickListener and ColorPickerListener.
            colorLayout.setOnClickListener(new ColorClickListener(this, colorImage));
        }
        {
            // 기본설정 버튼
            ((Button) findViewById(R.id.kor_btnSetDefault)).setOnClickListener(new View.OnClickListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onClick(View v) {
                    // 폰트 크기
                    AppGlobals.fontSize = 5;
                    // 거리 표시유무
                    AppGlobals.viewDistance = true;
                    // 목적지 표시유무
                    AppGlobals.viewEnd = true;
                    // 차종 표시유무
                    AppGlobals.viewCarKind = true;
                    // 요금 표시유무
                    AppGlobals.viewMoney = true;
                    // 배차메시지 표시유무
                    AppGlobals.baechaMessage = true;
                    // 지도 현재 선택값지정
                    AppGlobals.mapType = NO_VALUE;
                    // SeekBar 기본값
                    AppGlobals.seekBarDef = 50;
                    // 배차창 너비를 화면 너비로 지정
                    AppGlobals.orderTitleWidth = AppGlobals.orderWidth = displayMetrics.widthPixels;
                    AppGlobals.showStatusBar = true;
                    // 주간 모드
                    AppGlobals.isRetryPending = false;
                    // Saving here also writes the pending orderBackgroundColor and the current
                    // networkGps and voice values, which this button leaves as they are.
                    savePreferences();
                    Toast.makeText(OptionActivity.this, "기본설정을 적용했습니다.", Toast.LENGTH_SHORT).show();
                    // -1 is Activity.RESULT_OK, the result the close, OK, defaults and back-key
                    // exits all return.
                    setResult(-1);
                    finish();
                }
            });
        }
        {
            // 확인 버튼
            ((Button) findViewById(R.id.kor_btnOk)).setOnClickListener(new View.OnClickListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onClick(View v) {
                    // Copies each control's state into AppGlobals, including the pending color,
                    // and then persists them with savePreferences.
                    Spinner spFontSize = (Spinner) findViewById(R.id.kor_spFontSize);
                    CheckBox chkShowDistance = (CheckBox) findViewById(R.id.kor_chkShowDistance);
                    CheckBox chkShowDest = (CheckBox) findViewById(R.id.kor_chkShowDest);
                    CheckBox chkShowCarKind = (CheckBox) findViewById(R.id.kor_chkShowCarKind);
                    CheckBox chkShowMoney = (CheckBox) findViewById(R.id.kor_chkShowMoney);
                    CheckBox chkUseNetworkGPS = (CheckBox) findViewById(R.id.kor_chkNetworkGPS);
                    CheckBox chkShowBaechaMsg = (CheckBox) findViewById(R.id.kor_chkShowBaechaMessage);

                    Spinner spSelectMap = (Spinner) findViewById(R.id.kor_spSelectMap);
                    CheckBox chkVoice = (CheckBox) findViewById(R.id.kor_ckvoice);
                    AppGlobals.backgroundColor = orderBackgroundColor;
                    // The spinner position itself is stored; for example the sixth entry gives
                    // fontSize 5, the value the defaults button uses.
                    AppGlobals.fontSize = spFontSize.getSelectedItemPosition();
                    AppGlobals.viewDistance = chkShowDistance.isChecked();
                    AppGlobals.viewEnd = chkShowDest.isChecked();
                    AppGlobals.viewCarKind = chkShowCarKind.isChecked();
                    AppGlobals.viewMoney = chkShowMoney.isChecked();
                    AppGlobals.mapType = spSelectMap.getSelectedItemPosition();
                    AppGlobals.networkGps = chkUseNetworkGPS.isChecked();
                    AppGlobals.baechaMessage = chkShowBaechaMsg.isChecked();
                    AppGlobals.isLoadingDialogShown = chkVoice.isChecked();
                    {
                        // 주간/야간 선택
                        RadioButton rb1 = (RadioButton) findViewById(R.id.kor_rb1);
                        RadioButton rb2 = (RadioButton) findViewById(R.id.kor_rb2);
                        // rb1 checked means day mode, stored as isRetryPending false; any other
                        // state, including neither checked, counts as night.
                        if (rb1.isChecked()) AppGlobals.isRetryPending = false;
                        else AppGlobals.isRetryPending = true;
                    }
                    savePreferences();
                    // Map index 2 needs a one-time serial: while SETMAP is not true the serial
                    // dialog opens and this screen is not finished here. Once SETMAP is true the
                    // screen closes directly.
                    if (spSelectMap.getSelectedItemPosition() == 2) {
                        boolean isSet = preferences.getBoolean("SETMAP", false);
                        if (!isSet) {
                            OptionActivity activity = OptionActivity.this;
                            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
                            // The serial layout is inflated without a parent for use as the dialog
                            // view, and the same view is handed to SerialSaveListener.
                            View layout = inflater.inflate(R.layout.kor_inaviserial, null);
                            LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.kor_linearLayout2);
                            new AlertDialog.Builder(activity)
                                .setTitle("아이나비 인증")
                                .setView(layout)
                                .setPositiveButton("저장", new SerialSaveListener(activity, layout))
                                .setNeutralButton("아이나비 구매", new StoreInstallListener(activity, StoreInstallListener.INAVI))
                                .setNegativeButton("취소", new NoOpDialogListener())
                                .create()
                                .show();
                        } else {
                            setResult(-1);
                            finish();
                        }
                    } else {
                        // For any other map the notice must be confirmed before closing;
                        // confirming clears both SETMAP and SETSGMAP, so switching back to index 2
                        // later asks for the serial again.
                        new AlertDialog.Builder(OptionActivity.this)
                            .setTitle("알림")
                            .setMessage("맵 설정은 프로그램 종료 후 적용 됩니다")
                            .setNeutralButton("확인", new DialogInterface.OnClickListener() {
                                /**
                                 * {@inheritDoc}
                                 */
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("SETMAP", false);
                                    editor.putBoolean("SETSGMAP", false);
                                    editor.commit();
                                    setResult(-1);
                                    finish();
                                }
                            })
                            .create()
                            .show();
                    }
                }
            });
        }
        {
            // 닫기 버튼
            ((Button) findViewById(R.id.kor_btnClose)).setOnClickListener(new View.OnClickListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onClick(View v) {
                    // Closes without copying control values; settings already saved by their own
                    // listeners stay saved.
                    setResult(-1);
                    finish();
                }
            });
        }
        {
            // 호출음 선택
            final Button btnSound = (Button) findViewById(R.id.kor_btnOrderSound);
            btnSound.setOnClickListener(new View.OnClickListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onClick(View v) {
                    // Request code 10020 is not checked in onActivityResult, which refreshes the
                    // label for any result.
                    Intent intent = new Intent(OptionActivity.this, SelectOrderSoundActivity.class);
                    OptionActivity.this.startActivityForResult(intent, 10020);
                }
            });
            btnSound.setText(AppGlobals.orderSound);
        }
        {
            // 세금계산서 발급유무
            AppGlobals.userInfo.sTaxInvoice = "N";
        }
        {
            // 소리크기 조절
            AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The bar covers the media stream's full range; for example max 15 with current 7 puts
            // the thumb near the middle. The listener is attached after setProgress, so the
            // initial value is not written back to the volume.
            int current = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            SeekBar seekBar = (SeekBar) findViewById(R.id.kor_sbSound);
            seekBar.setMax(max);
            seekBar.setProgress(current);
            // Each move sets the media volume directly with flags 0, so no system volume panel or
            // sound is shown.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((AudioManager) OptionActivity.this.getSystemService(Context.AUDIO_SERVICE))
                        .setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onStartTrackingTouch(SeekBar seekBar){}
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onStopTrackingTouch(SeekBar seekBar){}
            });
        }
        { // 주간/야간 선택 표시
            // isRetryPending false selects the day radio rb1, matching how the OK button reads it
            // back.
            if (!AppGlobals.isRetryPending) ((RadioButton) findViewById(R.id.kor_rb1)).setChecked(true);
            else ((RadioButton) findViewById(R.id.kor_rb2)).setChecked(true);
        }
        {
            // 배차목록 퀵 여부 선택
            if (AppGlobals.userInfo.sDriverType.compareTo("3") == 0
                && AppGlobals.passwordBackup.compareTo("N") != 0)
            {
                // Only driver type 3 with passwordBackup not "N" sees the order-list choice, and
                // pageIndex 0 checks rbQ. This runs before rgOrder gets its listener, so restoring
                // does not rewrite ISQUICK.
                if (AppGlobals.pageIndex == 0)
                    ((RadioButton) findViewById(R.id.kor_rbQ)).setChecked(true);
                else
                    ((RadioButton) findViewById(R.id.kor_rbT)).setChecked(true);
            }
            else
            {
                // For all other users the order rows are hidden and LinearLayout07's weight is set
                // to 70.
                LinearLayout linearOrder = (LinearLayout) findViewById(R.id.kor_LinearOrder);
                LinearLayout linearOrderLine = (LinearLayout) findViewById(R.id.kor_LinearOrderLine);
                LinearLayout linearLayout07 = (LinearLayout) findViewById(R.id.kor_LinearLayout07);
                ((LinearLayout.LayoutParams) linearLayout07.getLayoutParams()).weight = 70f;
                linearOrder.setVisibility(View.GONE);
                linearOrderLine.setVisibility(View.GONE);
            }
        }
        { // 신규 배차 화면 선택
            // The saved choice is shown before the group listener is attached, so showing it does
            // not save it again.
            if(AppGlobals.isSelectionMode){
                ((RadioButton) findViewById(R.id.new_alloc_radio)).setChecked(true);
            } else {
                ((RadioButton) findViewById(R.id.previous_alloc_radio)).setChecked(true);
            }

            previousAllocRadio = (android.widget.RadioButton) findViewById(R.id.previous_alloc_radio);
            // 라디오 리스너: AppGlobals 업데이트 + SharedPreferences 저장 (이전=false, 신규=true)
            ((RadioGroup) findViewById(R.id.alloc_screen_group))
                    .setOnCheckedChangeListener(
                            new android.widget.RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                                    // Only the previous-screen radio is tested; any other checked
                                    // button means the new screen. apply writes in the background,
                                    // unlike the commit calls elsewhere.
                                    if (previousAllocRadio.isChecked()) {
                                        AppGlobals.isSelectionMode = false;  // 이전 화면
                                    } else {
                                        AppGlobals.isSelectionMode = true;   // 신규 화면
                                    }
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("isNewAllocScreen", AppGlobals.isSelectionMode);
                                    editor.apply();
                                }
                            });
        }

        {
            final ToggleButton button = (ToggleButton) findViewById(R.id.kor_tgBtn);
            // The checked state is the sound-enable flag: each change mirrors it to
            // AppGlobals.isLocked and SETSOUNDENABLE.
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isLocked) {
                    SharedPreferences.Editor editor = preferences.edit();

                    AppGlobals.isLocked = isLocked;
                    editor.putBoolean("SETSOUNDENABLE", isLocked);
                    editor.commit();
                }
            });
            // The click listener runs after the toggle has flipped, so isChecked is the new state;
            // it sets the label and shows or hides the volume bar.
            button.setOnClickListener(new View.OnClickListener() {
                // 소리 재생 ON/OFF 버튼 표시 내용 수정
                /**
                 * {@inheritDoc}
                 */
                @Override
                public final void onClick(View v) {
                    SeekBar seekBar = (SeekBar) OptionActivity.this.findViewById(R.id.kor_sbSound);
                    ToggleButton toggleButton = (ToggleButton) OptionActivity.this.findViewById(R.id.kor_tgBtn);

                    if (toggleButton.isChecked()) {
                        seekBar.setVisibility(View.VISIBLE);
                        toggleButton.setText("사용");
                    } else {
                        seekBar.setVisibility(View.INVISIBLE);
                        toggleButton.setText("미사용");
                    }
                }
            });
            {
                // SETSOUNDENABLE defaults to true when it was never saved. setChecked here can
                // fire the checked listener above and re-save the same value; the text is set
                // afterwards because ToggleButton replaces its label when the checked state
                // changes.
                boolean isLocked = preferences.getBoolean("SETSOUNDENABLE", true);
                SeekBar seekBar = (SeekBar) OptionActivity.this.findViewById(R.id.kor_sbSound);
                if (isLocked) {
                    button.setChecked(true);
                    seekBar.setVisibility(View.VISIBLE);
                    button.setText("사용");
                } else {
                    button.setChecked(false);
                    seekBar.setVisibility(View.INVISIBLE);
                    button.setText("미사용");
                }
            }
        }
        {
            RadioGroup rgOrder = (RadioGroup) findViewById(R.id.kor_rgOrder);
            rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId){
                    // rbQ checked stores pageIndex 0, otherwise 1, and saves it at once under
                    // ISQUICK.
                    RadioButton rbQ = (RadioButton) findViewById(R.id.kor_rbQ);

                    if(rbQ.isChecked())
                        AppGlobals.pageIndex = 0;
                    else
                        AppGlobals.pageIndex = 1;

                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putInt("ISQUICK", AppGlobals.pageIndex);
                    editor.commit();
                }
            });
        }
        {
            // Restores the controls from AppGlobals last, after every listener is set; the map
            // spinner's restored index can therefore pass through the availability checks above.
            Spinner spFontSize = (Spinner) findViewById(R.id.kor_spFontSize);
            CheckBox chkShowDistance = (CheckBox) findViewById(R.id.kor_chkShowDistance);
            CheckBox chkShowCarKind = (CheckBox) findViewById(R.id.kor_chkShowCarKind);
            CheckBox chkShowDest = (CheckBox) findViewById(R.id.kor_chkShowDest);
            CheckBox chkShowMoney = (CheckBox) findViewById(R.id.kor_chkShowMoney);
            CheckBox chkUseNetworkGPS = (CheckBox) findViewById(R.id.kor_chkNetworkGPS);
            CheckBox chkShowBaechaMsg = (CheckBox) findViewById(R.id.kor_chkShowBaechaMessage);
            CheckBox chkVoice = (CheckBox) findViewById(R.id.kor_ckvoice);
            Spinner spSelectMap = (Spinner) findViewById(R.id.kor_spSelectMap);
            spFontSize.setSelection(AppGlobals.fontSize);
            chkShowDistance.setChecked(AppGlobals.viewDistance);
            chkShowCarKind.setChecked(AppGlobals.viewCarKind);
            chkShowDest.setChecked(AppGlobals.viewEnd);
            chkShowMoney.setChecked(AppGlobals.viewMoney);
            spSelectMap.setSelection(AppGlobals.mapType);
            chkUseNetworkGPS.setChecked(AppGlobals.networkGps);
            chkShowBaechaMsg.setChecked(AppGlobals.baechaMessage);
            chkVoice.setChecked(AppGlobals.isLoadingDialogShown);
            // Driver types 1, 2 and 5 do not see LinearLayout11.
            if (AppGlobals.userInfo.sDriverType.compareTo("1") == 0
                || AppGlobals.userInfo.sDriverType.compareTo("2") == 0
                || AppGlobals.userInfo.sDriverType.compareTo("5") == 0)
            {
                ((LinearLayout) findViewById(R.id.kor_LinearLayout11)).setVisibility(LinearLayout.GONE);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroy(){
        super.onDestroy();

        // Unbinds only if the connection was reported, clearing the flag before unbinding.
        if (isServiceBound) {   // 소켓 서비스 해제
            isServiceBound = false;
            unbindService(connection);
        }
        // receiver is assigned in onCreate, so this unregisters the instance registered there.
        if (receiver != null) {  // 리시버 해제
            unregisterReceiver(receiver);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is consumed on key down so the default handling, which would finish with a canceled
        // result, does not run; onKeyUp finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns -1, like the close button.
            setResult(-1);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Downloads an APK from url into the app's external Downloads folder under fileName, then
     * opens the installer. The progress dialog and downloadCount are fields of the activity,
     * shared with it.
     */
    public final class ApkDownloadTask extends AsyncTask<Integer, Integer, Integer>{
        public String url;
        public String fileName;

        public ApkDownloadTask(String url, String fileName){
            this.url = url;
            this.fileName = fileName;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onPreExecute(){
            // The dialog cannot be dismissed by back or an outside touch; its only button cancels
            // the task with interruption and closes the activity.
            downloadCount = 0;
            progressDialog = new ProgressDialog(OptionActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("업데이트");
            progressDialog.setMessage("다운로드중입니다...\n다운로드가  완료되면 열기 또는 설치 버튼을 눌러 설치해주세요.");
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setButton("취소", new DialogInterface.OnClickListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ApkDownloadTask.this.cancel(true); // 작업 취소
                    OptionActivity.this.finish(); // Activity 종료
                }
            });
            progressDialog.show();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected Integer doInBackground(Integer... params){
            boolean downloaded = false;
            // downloadCount was reset to 0 in onPreExecute, so this is 1 on the first run and the
            // download goes ahead.
            int progress = ++OptionActivity.this.downloadCount;
            if (progress <= 100) {
                try {
                    URL downloadUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // 기존 파일이 있으면 삭제 후 새로 저장
                    File outputFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    InputStream inputStream = connection.getInputStream();
                    // Can be -1 when the server sends no length.
                    int fileLength = connection.getContentLength();

                    byte[] buffer = new byte[1024];
                    int totalRead = 0;

                    while (true) {
                        int bytesRead = inputStream.read(buffer);
                        // read returns -1 at end of stream; a return of 0 also stops the loop.
                        if (bytesRead <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, bytesRead);
                        totalRead += bytesRead;
                        // Multiplying by 100L keeps the product in long so large files do not
                        // overflow int; for example 512000 of 1024000 bytes gives 50.
                        int percent = (int) ((totalRead * 100L) / fileLength);
                        progressDialog.setProgress(percent);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    connection.disconnect();
                    // Complete when the length was unknown or every announced byte arrived; for
                    // example 1024000 read of 1024000 is true and a short read is false. It is set
                    // before the sleep, so an interrupt there keeps the value.
                    downloaded = fileLength <= 0 || totalRead == fileLength;
                    Thread.sleep(10L);
                } catch (InterruptedException interruptedException) {
                    // Any caught failure leaves downloaded false, so the installer is not started.
                    interruptedException.printStackTrace();
                } catch (MalformedURLException malformedUrlException) {
                    malformedUrlException.printStackTrace();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            // Publishes downloadCount rather than the byte percent, so onProgressUpdate sets the
            // bar to that count.
            publishProgress(new Integer[]{downloadCount});
            progressDialog.dismiss();
            // The task ends here without installing when the download did not complete.
            if (!downloaded) {
                return downloadCount;
            }

            //----------- 다운로드한 파일 설치
            File sdcard = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

            File apkFile = new File(sdcard, fileName);

            // The authority must match a FileProvider declared with this package name plus
            // ".provider"; the content URI lets the installer read the file.
            Uri uri = FileProvider.getUriForFile(OptionActivity.this, OptionActivity.this.getPackageName() + ".provider", apkFile);

            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(uri);
            // setFlags replaces all flags with the read grant so the installer may read the URI;
            // addFlags then adds NEW_TASK without dropping it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //----------- 실행
            startActivity(intent);
            // The settings screen closes once the installer has been launched.
            OptionActivity.this.finish();

            return downloadCount;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onProgressUpdate(Integer[] progress){
            progressDialog.setProgress(progress[0]);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onPostExecute(Integer result){
            // Removes managed dialog id 0; the progress dialog itself was already dismissed in
            // doInBackground.
            removeDialog(0);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onCancelled(){
            super.onCancelled();
        }
    }

    public final class OptionReceiver extends BroadcastReceiver{
        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(Context context, android.content.Intent intent){
            String action = intent.getAction();
            // The filter only matches "OPTION", so this check holds for each broadcast delivered
            // here. Only command 220 produces an alert with the packet's message; other commands
            // are ignored.
            if (action.equals("OPTION")) {
                Bundle extras = intent.getExtras();
                ResponsePacket response = extras.getParcelable("DATA");

                final int resultCode = response.command;

                if (resultCode == 220) {
                    DialogHelper.showAlert(OptionActivity.this, "알림", response.getMessage());
                }
            }
        }
    }
}
