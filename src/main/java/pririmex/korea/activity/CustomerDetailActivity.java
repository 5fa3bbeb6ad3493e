/*
 * Shows one customer's details from a response packet passed in the launching intent, splitting
 * its data into fields that fill the views and a ClientDetailItem. Buttons dial the two phone
 * numbers and pass the customer's coordinates to whichever navigation target AppGlobals selects.
 * Another button asks the bound SocketService to store the current GPS position for the customer,
 * and a receipt button offers to send a receipt by SMS. A "CUSTOMERDETAIL" broadcast carrying a
 * command-121 packet redraws the screen through the same showCustomer path. Packets go out only
 * through mService, which the service connection sets, so a request made before the connection
 * exists does not reach the service.
 */
package pririmex.korea.activity;

import pririmex.korea.util.TextUtil;
import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.CustomerDetailDialogListener;
import app.callback.CustomerTypeClickListener;
import app.callback.EmptyDialogClickListener;
import app.callback.MapSettingDialogListener;
import app.flags.AppGlobals;
import pririmex.korea.model.ClientDetailItem;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import android.util.Log;
import app.map.NaviLauncher;
import app.map.SolutionClient;
import app.model.NaviStartRequest;
import app.model.Point;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.util.NaviReceiverRegistry;

import java.io.UnsupportedEncodingException;

/**
 * Static helpers further down take the activity as a parameter and read or set its public fields
 * directly, for example pos, sendType, smsNumber and fields.
 */
public class CustomerDetailActivity extends Activity {
    public static final int ZERO = 0;
    private static final String TAG = "CustomerDetailActivity";
    public Handler handler;
    public SolutionClient solutionClient;

    /**
     * Stays null until showCustomer runs. After that it holds the split packet data, and indices 0
     * to 9 are read without length checks.
     */
    public String[] fields = null;
    /**
     * nLon and nLat hold integer strings. The navigation code either passes them through raw or
     * divides them by 360000 to get decimal degrees.
     */
    public ClientDetailItem customerItem = new ClientDetailItem();
    public TextView phoneText1;
    public TextView phoneText2;

    /**
     * Comes from the intent and is written into the receipt link by sendReceiptSms.
     */
    public String orderNumber = "";
    public String orderCarType = "";
    public String payType = "";
    /**
     * When this is non-empty, sendReceiptSms texts this number instead of the first phone field,
     * fields[4].
     */
    public String smsNumber = "";
    /**
     * sendReceiptSms overwrites this with "o", "s" or "d" when pos is 1, 2 or 3. Any other pos
     * keeps the current value.
     */
    public String sendType = "o";
    public Button btnReceipt;
    /**
     * Selects the stop this screen describes. 1, 2 and 3 each set their own title and button text,
     * and any other value reuses the text for 1.
     */
    public int pos = 0;
    public ResponsePacket sPacket;
    public DataReceiver customerReceiver;
    public boolean isBound = false;
    public SocketService mService;

    public CustomerDetailActivity() {
        new MessageHandler();
    }

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and screen recordings, and it is set
        // for this one group name only.
        if (AppGlobals.userInfo.cGroupName.equals("DDD")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.kor_customerdetail);
        AppGlobals.currentActivity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding is asynchronous: mService stays null until onServiceConnected runs, so clicks
        // made right after the screen opens cannot send packets yet.
        if (isBound == false) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }

        // The handler is created only for this map type, and only that type's branches post
        // delayed work to it.
        if (AppGlobals.isTypeEight()) handler = new Handler();
        if (AppGlobals.isTypeTwo())
            solutionClient = SolutionClient.getInstance();


        Intent intent = getIntent();
        // showCustomer reads this packet's data directly, so the intent must carry a "DATA"
        // parcelable.
        sPacket = intent.getParcelableExtra("DATA");
        pos = intent.getIntExtra("POS", 0);

        btnReceipt = findViewById(R.id.receipt_button);
        btnReceipt.setOnClickListener(receiptListener);

        orderNumber = intent.getStringExtra("orderNumber");
        orderCarType = intent.getStringExtra("orderCarType");

        payType = intent.getStringExtra("payType");

        // The receipt button appears when the first character of the car type is one of three
        // values. Otherwise it appears only when the business license number is exactly 10
        // characters and payType matches one of two strings. A null car type hides it.
        if (orderCarType != null) {
            String carType = orderCarType;
        // The type is cut to its first character, so contains() on the next line behaves the same
        // as equals().
        if (carType.length() > 1) {
            carType = carType.substring(0, 1);
        }

            if (carType.equals("오") || carType.contains("플") || carType.equals("기")) {
                btnReceipt.setVisibility(View.VISIBLE);

            } else {
                String bn = AppGlobals.userInfo.sBusinessLicense;
                if (bn != null && bn.length() == 10 && ("선불".equals(payType) || "착불".equals(payType))) {
                    btnReceipt.setVisibility(View.VISIBLE);
                } else {
                    btnReceipt.setVisibility(View.GONE);
                }
            }
        } else {
            btnReceipt.setVisibility(View.GONE);
        }


        TextView okText = findViewById(R.id.kor_TextView04);
        TextView titleText = findViewById(R.id.kor_CustTitle);

        // The same value of pos later picks the receipt letter in sendReceiptSms.
        switch (pos) {
            case 1:
                okText.setText("의뢰");
                titleText.setText("의뢰지 상세");
                break;
            case 2:
                okText.setText("출발");
                titleText.setText("출발지 상세");
                break;
            case 3:
                okText.setText("도착");
                titleText.setText("도착지 상세");
                break;
            default:
                okText.setText("의뢰");
                titleText.setText("의뢰지 상세");
                break;
        }

        okText.setTextColor(Color.rgb(240, 86, 62));

        // This fills fields and customerItem before any listener is attached, which the
        // nClientCode check further down depends on.
        showCustomer(sPacket);

        Button callButton1 = findViewById(R.id.kor_btnTel1);
        callButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The length is measured on the formatted text shown, and anything under 7
                // characters is ignored. ACTION_CALL dials immediately and needs the CALL_PHONE
                // permission.
                if (phoneText1.getText().length() < 7)
                    return;
                Uri telUri = Uri.parse("tel:" + phoneText1.getText());
                Intent telIntent = new Intent(Intent.ACTION_CALL, telUri);
                startActivity(telIntent);
            }
        });
        Button callButton2 = findViewById(R.id.kor_btnTel2);
        callButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (phoneText2.getText().length() < 7)
                    return;
                Uri telUri = Uri.parse("tel:" + phoneText2.getText());
                Intent telIntent = new Intent(Intent.ACTION_CALL, telUri);
                startActivity(telIntent);
            }

        });
        Button goButton = findViewById(R.id.kor_Button03);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one branch runs, chosen by map type. Some types are compared through
                // AppGlobals helpers and others through mapType numbers directly, and a type that
                // matches none of them does nothing.
                if (AppGlobals.mapType == 5) {
                    startSktNavi("A1", customerItem.nLon, customerItem.nLat);
                } else if (AppGlobals.isTypeThree()) {
                    // toDecimalCoordinate's result is scaled by 3,686,400 before the int cast. For
                    // example, 127.0 becomes 468,172,800, which is still below Integer.MAX_VALUE.
                    int desX = (int) (AppGlobals.toDecimalCoordinate(Integer.parseInt(customerItem.nLon)) * 3.6864E06);
                    int desY = (int) (AppGlobals.toDecimalCoordinate(Integer.parseInt(customerItem.nLat)) * 3.6864E06);

                    // The destination is handed to the current listener as command 200 before the
                    // launch intent starts.
                    AppGlobals.currentListener.onCommand(200, new NaviStartRequest(desX, desY));
                    startActivity(AppGlobals.createRousenLaunchIntent());
                } else if (AppGlobals.isTypeTwo()) {
                    // Raw integer coordinates are sent without scaling. requestData then sends
                    // command 314 through the socket service.
                    int desX = Integer.parseInt(customerItem.nLon);
                    int desY = Integer.parseInt(customerItem.nLat);

                    solutionClient.sendDestinationPosition(desX, desY);
                    requestData(CustomerDetailActivity.this);
                } else if (AppGlobals.isTypeOne()) {// 다음카카오 네비
                    // 카카오 맵 앱 설치 여부 확인
                    boolean result = true;
                    // Checks by package name whether the map app is installed. Both a null
                    // PackageInfo and NameNotFoundException lead to the install prompt instead of
                    // a route.
                    final String packageName = "net.daum.android.map";
                    PackageManager packageManager = CustomerDetailActivity.this.getPackageManager();
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
                        if (packageInfo == null) {
                            result = false;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        result = false;
                    }

                    // 설치가 되어있으면 길 안내 호출
                    if (result) {
                        // A coordinate that fails to parse falls back to 0, so the route still
                        // opens, with that end at 0.0 degrees.
                        String strNLAT = customerItem.nLat;
                        int nDestY = 0;
                        try {
                            nDestY = Integer.parseInt(strNLAT);
                        } catch (Exception e) {

                        }

                        String strNLON = customerItem.nLon;
                        int nDestX = 0;
                        try {
                            nDestX = Integer.parseInt(strNLON);
                        } catch (Exception e) {

                        }

                        // Both URL points are written with the latitude value first. The
                        // destination uses nLat then nLon, and the origin uses lastY then lastX.
                        int nOrigX = AppGlobals.lastY;
                        int nOrigY = AppGlobals.lastX;
                        Intent navIntent = new Intent(Intent.ACTION_VIEW);
                        // Dividing by 360000 turns the stored integer into degrees, for example
                        // 45,720,000 / 360,000 = 127.0.
                        double sx = (double) nOrigX / 360000.0;
                        double sy = (double) nOrigY / 360000.0;

                        double ex = (double) nDestY / 360000.0;
                        double ey = (double) nDestX / 360000.0;

                        navIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        navIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        navIntent.setData(Uri.parse("daummaps://route?sp=" + sx + "," + sy + "&ep=" + ex + "," + ey + "&by=CAR"));

                        startActivity(navIntent);
                    } else {
                        // The positive button hands off to MapSettingDialogListener. Cancel only
                        // closes the dialog.
                        new AlertDialog.Builder(CustomerDetailActivity.this).setTitle("지도 없음").setMessage("다음 앱이 없습니다. 설치 페이지로 이동 하시겠습니까?").setPositiveButton("예", new MapSettingDialogListener(CustomerDetailActivity.this)).setNegativeButton("취소", new EmptyDialogClickListener()).create().show();
                    }
                } else if (AppGlobals.mapType == 4) {
                    String strNLON = customerItem.nLon;
                    int nGataX = 0;
                    try {
                        nGataX = Integer.parseInt(strNLON);
                    } catch (Exception e) {

                    }

                    AppGlobals.toDecimalCoordinate(nGataX);

                    String strNLAT = customerItem.nLat;
                    int nGataY = 0;
                    try {
                        nGataY = Integer.parseInt(strNLAT);
                    } catch (Exception e) {

                    }

                    AppGlobals.toDecimalCoordinate(nGataY);

                } else if (AppGlobals.isTypeEight()) {
                    // A broadcast with zero LON and LAT goes out through the registry's context
                    // first. The navigation activity is launched one second later with command 4
                    // and the destination. onStop sets that context to null for this map type.
                    Intent obIntent = new Intent("ACTION_FROM_OTHER");
                    obIntent.putExtra("LON", 0L);
                    obIntent.putExtra("LAT", 0L);
                    NaviReceiverRegistry.appContext.sendBroadcast(obIntent);
                    // The runnable reads customerItem when it runs, not when the button is
                    // clicked, so a packet shown during the one-second delay supplies the
                    // coordinates.
                    handler.postDelayed(() -> {
                                Intent intent1 = new Intent(Intent.ACTION_MAIN);

                                ComponentName locInap = new ComponentName("kr.co.navi", "kr.co.navi.NaviActivity");
                                intent1.setComponent(locInap);

                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.putExtra("Command", 4L);
                                // toPackedCoordinate's result is passed as long extras, the form
                                // this target reads from Xpos and Ypos.
                                long nDestX = (long) (AppGlobals.toPackedCoordinate(Integer.parseInt(customerItem.nLon)));
                                intent1.putExtra("Xpos", nDestX);
                                long nDestY = (long) (AppGlobals.toPackedCoordinate(Integer.parseInt(customerItem.nLat)));
                                intent1.putExtra("Ypos", nDestY);

                                startActivity(intent1);

                            }
                            , 1000);
                } else if (AppGlobals.mapType == 6) {
                    NaviLauncher launcher = NaviLauncher.getInstance();

                    // The parsed destination reaches startNavigation only when NaviLauncher
                    // reports the app as installed, and an unparseable value becomes 0. Otherwise
                    // the user is asked whether to open a store page.
                    if (!launcher.isKimGiSaInstalled(CustomerDetailActivity.this)) {
                        new AlertDialog.Builder(CustomerDetailActivity.this).setMessage("김기사맵이 설치 되어있지 않습니다. 설치 하시겠습니까?").setPositiveButton("예", (dialog, which) -> {
                                    try {
                                        Intent intent12 = new Intent(Intent.ACTION_VIEW);

                                        intent12.setData(Uri.parse("http://kor_market.android.com/details?id=com.locnall.KimGiSa"));

                                        startActivity(intent12);
                                    } catch (Exception e) { // 마켓이나 브라우저 앱 없는 경우 예외 처리
                                    }
                                }
                        ).setNegativeButton("아니요", new NoOpClickListener()).create().show();
                    } else {
                        String strNLON = customerItem.nLon;
                        int nDestX = 0;
                        try {
                            nDestX = Integer.parseInt(strNLON);
                        } catch (Exception e) {

                        }


                        String strNLAT = customerItem.nLat;
                        int nDestY = 0;
                        try {
                            nDestY = Integer.parseInt(strNLAT);
                        } catch (Exception e) {

                        }

                        launcher.startNavigation(nDestX, nDestY);
                    }
                } else if (AppGlobals.mapType == 7) {
                    // Builds a custom-scheme search URI from the customer name, the raw integer
                    // lat and lon strings, and TextUtil.getPhoneNumber's value. The start latitude
                    // and longitude are sent as "0".
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri.Builder builder = Uri.parse("shopnavi://search").buildUpon();

                    builder.appendQueryParameter("PCTN", customerItem.cName);
                    builder.appendQueryParameter("PSLA", "0");
                    builder.appendQueryParameter("PSLO", "0");
                    builder.appendQueryParameter("PLAT", customerItem.nLat);
                    builder.appendQueryParameter("PLON", customerItem.nLon);
                    builder.appendQueryParameter("PRUE", "route");
                    builder.appendQueryParameter("PNME", "dd");
                    builder.appendQueryParameter("PCID", "YOUR_PCID");
                    builder.appendQueryParameter("PTEL", TextUtil.getPhoneNumber(CustomerDetailActivity.this));
                    builder.appendQueryParameter("PRMC", "YOUR_PRMC");
                    builder.appendQueryParameter("PRSC", "q2");

                    Uri uri = builder.build();
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(uri);
                    startActivity(i);
                }
            }
        });

        // For map type zero the destination button is disabled and shown with its pressed
        // drawable.
        if (AppGlobals.isTypeZero()) {
            goButton.setEnabled(false);
            goButton.setBackgroundResource(R.drawable.kor_bm01_press);
        }

        Button locButton = findViewById(R.id.kor_Button05);
        locButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // These branches mirror the destination button but mark the customer as a start
                // point or simply show it. They use "A2" instead of "A1", command 202 instead of
                // 200, sendOriginPosition, a look URL instead of a route, and command 3 instead of
                // 4.
                if (AppGlobals.mapType == 5) {
                    startSktNavi("A2", customerItem.nLon, customerItem.nLat);

                } else if (AppGlobals.isTypeThree()) {
                    // Here the launch intent starts before command 202 is sent, which is the
                    // reverse of the destination button's order.
                    startActivity(AppGlobals.createRousenLaunchIntent());

                    int desX = (int) (AppGlobals.toDecimalCoordinate(Integer.parseInt(customerItem.nLon)) * 3.6864E06);
                    int desY = (int) (AppGlobals.toDecimalCoordinate(Integer.parseInt(customerItem.nLat)) * 3.6864E06);
                    Point to = new Point(desX, desY);
                    AppGlobals.currentListener.onCommand(202, to);

                } else if (AppGlobals.isTypeTwo()) {

                    int desX = Integer.parseInt(customerItem.nLon);
                    int desY = Integer.parseInt(customerItem.nLat);

                    solutionClient.sendOriginPosition(desX, desY);
                    requestData(CustomerDetailActivity.this);

                } else if (AppGlobals.isTypeOne()) {// 다음카카오 네비
                    int nGataY = Integer.parseInt(customerItem.nLat);
                    int nGataX = Integer.parseInt(customerItem.nLon);

                    Intent navIntent = new Intent(Intent.ACTION_VIEW);
                    double ey = (double) nGataY / 360000.0;
                    double ex = (double) nGataX / 360000.0;
                    navIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    navIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // The look URL takes a single point in degrees, latitude first, then
                    // longitude.
                    navIntent.setData(Uri.parse("daummaps://look?p=" + ey + "," + ex));
                    startActivity(navIntent);

                } else if (AppGlobals.mapType == 4) {
                    String strNLON = customerItem.nLon;
                    int nGataX = 0;
                    try {
                        nGataX = Integer.parseInt(strNLON);
                    } catch (Exception e) {

                    }
                    AppGlobals.toDecimalCoordinate(nGataX);
                    String strNLAT = customerItem.nLat;
                    int nGataY = 0;
                    try {
                        nGataY = Integer.parseInt(strNLAT);
                    } catch (Exception e) {

                    }
                    AppGlobals.toDecimalCoordinate(nGataY);
                } else if (AppGlobals.isTypeEight()) {
                    // Unlike the destination branch, no zero-position broadcast goes out first.
                    // Only the delayed launch with command 3 runs.
                    handler.postDelayed(() -> {

                                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                                ComponentName locInap = new ComponentName("kr.co.navi", "kr.co.navi.NaviActivity");

                                intent1.setComponent(locInap);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                intent1.putExtra("Command", 3L);

                                long nStartX = (long) (AppGlobals.toPackedCoordinate(Integer.parseInt(customerItem.nLon)));
                                intent1.putExtra("Xpos", nStartX);

                                long nStartY = (long) (AppGlobals.toPackedCoordinate(Integer.parseInt(customerItem.nLat)));
                                intent1.putExtra("Ypos", nStartY);

                                startActivity(intent1);

                            }
                            , 1000);

                } else {
                    // This is the in-app fallback. TruckLocationActivity opens only when both
                    // coordinates parse to values above zero, and zero or negative values show a
                    // toast instead.
                    if (Integer.parseInt(customerItem.nLon) <= 0 || Integer.parseInt(customerItem.nLat) <= 0) {
                        Toast.makeText(CustomerDetailActivity.this, "좌표가 없어 지도를 호출할 수 없습니다", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(CustomerDetailActivity.this, TruckLocationActivity.class);
                    intent.putExtra("LON", customerItem.nLon);
                    intent.putExtra("LAT", customerItem.nLat);
                    intent.putExtra("NAME", customerItem.cName);
                    intent.putExtra("LOCATION", customerItem.cLocation);
                    intent.putExtra("PHONE", customerItem.cPhone);
                    startActivity(intent);
                }
            }
        });

        Button locStoreButton = findViewById(R.id.kor_Button06);

        locStoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // lastX is read here, and any value below 1 counts as having no GPS fix, so the
                // save is refused with an alert.
                int nLatVal = AppGlobals.lastX;
                if (nLatVal < 1) {
                    DialogHelper.showAlert(CustomerDetailActivity.this, "오류", "GPS가 양호하지 않아 위치 저장에 실패하였습니다");
                } else {
                    // The request is sent only when the user confirms this dialog. Any exception
                    // is swallowed, including the one from a null mService before the service
                    // connects.
                    new AlertDialog.Builder(CustomerDetailActivity.this).setTitle("알림").setMessage(fields[1] + "위치를 저장하시겠습니까?").setPositiveButton("예", (dialog, which) -> {
                    // The fields go in this fixed order: client code, first phone, a literal "*",
                    // the current lastX and lastY as ints, and two empty fields. endFields and
                    // build then finish the packet.
                    try {
                        RequestPacket sendPacket = new RequestPacket();
                        sendPacket.type = 101;
                        sendPacket.command = 151;
                        sendPacket.addField(fields[0]); // 거래처코드
                        sendPacket.addField(fields[4]);// 거래처전화
                        sendPacket.addField("*");
                        sendPacket.addInt(AppGlobals.lastX);
                        sendPacket.addInt(AppGlobals.lastY);
                        sendPacket.addField("");
                        sendPacket.addField("");
                        sendPacket.endFields();
                        sendPacket.build();

                        // The same target string as requestData is passed here.
                        mService.DataSend(sendPacket, "pririmex.ElbisQKorGg.MAIN");

                    } catch (Exception ex) {

                    }
                    }).setNegativeButton("아니요", new EmptyDialogClickListener()).create().show();
                }
            }
        });

        // compareTo returns 0 only for equal strings, so only a client code of exactly "0"
        // disables saving.
        if (customerItem.nClientCode.compareTo("0") == 0) {
            locStoreButton.setEnabled(false);
            locStoreButton.setBackgroundResource(R.drawable.kor_bm05_press);
        }

        // The user setting disables saving whatever the client code is, and its drawable replaces
        // any set just above.
        if (AppGlobals.userInfo.bDisablePosSave) {

            locStoreButton.setEnabled(false); // GPS수신데이터 DB저장 기능
            locStoreButton.setBackgroundResource(R.drawable.kor_bm03_press);
        }

        Button backButton = findViewById(R.id.kor_Button04);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with the launching intent plus a "DATA" string extra. onKeyUp
                // does the same for the back key.
                Intent intent = getIntent();
                intent.putExtra("DATA", "Message");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // From Build.VERSION_CODES.S on, the receiver is registered with RECEIVER_NOT_EXPORTED.
        // Older versions use the call without a flag, which the SuppressLint on onCreate covers.
        customerReceiver = new DataReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(customerReceiver, new IntentFilter("CUSTOMERDETAIL"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(customerReceiver, new IntentFilter("CUSTOMERDETAIL"));
        }
        if (!isBound) {
            Intent intentser = new Intent(this, SocketService.class);
            bindService(intentser, mConnection, Context.BIND_AUTO_CREATE);
        }

    } // onCreate()

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is always bound in onCreate, so it is unbound here whether or not the
        // connection callback has run. isBound is cleared first.
        isBound = false;
        unbindService(mConnection);
        // The null check skips unregistering when onCreate never reached the point where the
        // receiver is created.
        if (customerReceiver != null) unregisterReceiver(customerReceiver);
    }

    /**
     * Registered without a Handler, so it runs on the main thread and can update views directly.
     * It expects a ResponsePacket under "Data" and redraws only for command 121.
     */
    public final class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("CUSTOMERDETAIL")) {
                Bundle data_in = intent.getExtras();

                ResponsePacket response = data_in.getParcelable("Data");

                if (response.command == 121) {
                    showCustomer(response);
                }

            }
        }
    }

    /**
     * Views and customerItem are filled from indices 0 to 9, and indices 10 to 13 are used only
     * when present, so fewer than ten fields throws ArrayIndexOutOfBoundsException. For example,
     * with 12 fields phone 2 shows fields[10] and mileage shows fields[11]. The dong line is
     * cleared, because it needs 14 fields.
     */
    public void showCustomer(ResponsePacket customer) {
        // String.split drops trailing empty strings, so empty fields at the end shorten the array
        // and fail the length checks below.
        fields = customer.data.split("\u0018");

        TextView nameText = findViewById(R.id.kor_tvCustomer);
        TextView divisionText = findViewById(R.id.kor_tvDivision);
        TextView managerText = findViewById(R.id.kor_tvManager);
        // The views are kept in fields because the call buttons read their text later.
        phoneText1 = findViewById(R.id.kor_tvTel1);
        phoneText2 = findViewById(R.id.kor_tvTel2);
        EditText etName = findViewById(R.id.kor_etPositionDetail);
        TextView cMilTV = findViewById(R.id.kor_tvCMileage);

        TextView cDong = findViewById(R.id.kor_tvCDongName);
        nameText.setText(fields[1]);
        divisionText.setText(fields[2]);
        managerText.setText(fields[3]);
        phoneText1.setText(TextUtil.formatPhone(fields[4]));

        customerItem.nClientCode = fields[0];
        customerItem.cName = fields[1];
        customerItem.cBusoe = fields[2];
        customerItem.cDamdang = fields[3];
        customerItem.cPhone = fields[4];

        customerItem.cStart = fields[5];
        customerItem.cEnd = fields[6];

        customerItem.cLocation = fields[7];
        customerItem.nLon = fields[8];
        customerItem.nLat = fields[9];

        if (fields.length > 10) {
            phoneText2.setText(TextUtil.formatPhone(fields[10]));
        } else {
            phoneText2.setText("");
        }
        if (fields.length > 11) {
            // For these three groups the mileage is blanked and its label set INVISIBLE, so the
            // label keeps its space in the layout.
            if (AppGlobals.userInfo.cGroupName.equals("DDD") || AppGlobals.userInfo.cGroupName.equals("KWANGJU") || AppGlobals.userInfo.cGroupName.equals("DGS")) {
                cMilTV.setText("");
                TextView cTextView02 = findViewById(R.id.kor_TextView02);
                cTextView02.setVisibility(View.INVISIBLE);
            } else {
                cMilTV.setText(fields[11]);
            }
        } else {
            cMilTV.setText("");
        }

        // Both parts are needed, so exactly 13 fields still clears the dong line.
        if (fields.length > 13) {
            cDong.setText(fields[12] + " " + fields[13]);
        } else {
            cDong.setText("");
        }

        // The position box shows fields 6 and 7 on two lines, the same values stored as cEnd and
        // cLocation.
        etName.setText(fields[6] + "\n" + fields[7]);

    }

    /**
     * Launches an external navigation app by explicit component. The payload is "type,+lon,+lat,"
     * encoded as EUC-KR bytes, with coordinates divided by 360000 and -1.0 kept when parsing
     * fails. For example, "A1", "45720000", "13320000" gives "A1,+127.0,+37.0,".
     */
    public void startSktNavi(String type, String desX, String desY) {
        ComponentName cn = new ComponentName("com.skt.skaf.l001mtm091", "com.skt.skaf.l001mtm091.l001mtm091");
        Intent kt = new Intent(Intent.ACTION_MAIN);
        kt.addCategory(Intent.CATEGORY_LAUNCHER);
        kt.setComponent(cn);
        double lon = -1.0;
        double lat = -1.0;
        try {
            lon = Long.parseLong(desX) / 360000.0;
        } catch (Exception e) {
        }
        try {
            lat = Long.parseLong(desY) / 360000.0;
        } catch (Exception e) {
        }
        // The empty string appended last adds nothing, so the payload ends with a comma.
        String url = type + ",+" + lon + ",+" + lat + "," + "";
        byte[] bBuf = null;
        try {
            bBuf = url.getBytes("EUC-KR");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If EUC-KR is unsupported, the bytes fall back to the platform default charset.
            bBuf = url.getBytes();
        }
        kt.putExtra("com.skt.skaf.COL.URI", bBuf);
        kt.putExtra("com.skt.skaf.COL.REQUESTER", "com.example.apptoapp");

        // FLAG_ACTIVITY_NEW_TASK opens the target in its own task.
        kt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(kt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on key down so that the default handling does not finish the
        // activity without a result. onKeyUp handles it instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("DATA", "Message");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens only for map type eight. onStop clears the registry's static
        // appContext and receiver for the same type.
        if (AppGlobals.isTypeEight()) NaviReceiverRegistry.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (AppGlobals.isTypeEight()) {
            NaviReceiverRegistry.appContext = null;
            NaviReceiverRegistry.receiver = null;
        }
    }

    /**
     * Sends type 101, command 314 with no fields. A null mService before the connection exists is
     * caught and logged like any other exception.
     */
    public static void requestData(CustomerDetailActivity activity) {
        try {
            RequestPacket sendPacket = new RequestPacket();
            sendPacket.type = 101;
            sendPacket.command = 314;
            sendPacket.build();

            activity.mService.DataSend(sendPacket, "pririmex.ElbisQKorGg.MAIN");
        } catch (Exception ex) {
            Log.e(TAG, "Exception - " + ex);
        }

    }

    /**
     * Sets mService and isBound on connect and clears both in onServiceDisconnected, which Android
     * calls when the connection is lost, not on unbindService.
     */
    public ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only when SocketService runs in this process and returns its
            // LocalBinder.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            mService = binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mService = null;
            isBound = false;
        }
    };

    public View.OnClickListener receiptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.receipt_button) {
                // More than 10 fields means a second phone exists, so the user chooses phone 1,
                // phone 2 or manual entry through CustomerDetailDialogListener. Otherwise the
                // receipt type list opens directly.
                if (fields.length > 10) {
                    String[] list = {"전화 1: " + TextUtil.formatPhone(fields[4]), "전화 2: " + TextUtil.formatPhone(fields[10]), "전화번호 직접 입력"};
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CustomerDetailActivity.this);
                    dialog.setTitle(getString(R.string.select_receipt_number_title));

                    dialog.setItems(list, new CustomerDetailDialogListener(CustomerDetailActivity.this));

                    AlertDialog alert = dialog.create();
                    alert.show();
                } else {
                    showReceiptChoice(CustomerDetailActivity.this);
                }
            }
        }
    };

    /**
     * Shows the R.array.select_receipt items. The chosen item goes to CustomerTypeClickListener,
     * which receives this activity.
     */
    public static void showReceiptChoice(final CustomerDetailActivity rSet) {
        Resources res = rSet.getResources();
        String[] list = res.getStringArray(R.array.select_receipt);

        AlertDialog.Builder dialog = new AlertDialog.Builder(rSet);
        dialog.setTitle(rSet.getString(R.string.select_receipt_title));

        dialog.setItems(list, new CustomerTypeClickListener(rSet));

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Puts orderNumber and sendType into the receipt link and opens an SMS composer. Type "N"
     * appends "&p=N", so pos 2 with type "N" gives a link ending "&nm=s&p=N".
     */
    public static void sendReceiptSms(CustomerDetailActivity rSet, String type) {
        if (rSet.pos == 1) {
            rSet.sendType = "o";
        } else if (rSet.pos == 2) {
            rSet.sendType = "s";
        } else if (rSet.pos == 3) {
            rSet.sendType = "d";
        }

        String body = "영수증 전송\n\n" + "https://receipts.example/r/?n=" + rSet.orderNumber + "&i=1" + "&nm=" + rSet.sendType;
        if (type.equals("N")) {
            body = body + "&p=N";
        }
        // ACTION_SENDTO only opens a composer with the body filled in, and the user still sends
        // it.
        Uri smsUri = Uri.parse("smsto:" + (!rSet.smsNumber.isEmpty() ? rSet.smsNumber : rSet.fields[4]));
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        smsIntent.putExtra("sms_body", body);
        rSet.startActivity(smsIntent);
    }

}
