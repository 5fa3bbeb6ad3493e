/*
 * Shows and edits the nearby-job push settings, six Y/N or on/off flags, through the app's socket
 * service. onCreate binds SocketService through the parent activity and registers SettingReceiver
 * for "NEAR_PUSH_SETTING_INTENT_FILTER". Once the service connects, command 268 asks for the
 * current values. A reply broadcast with command 268 fills the checkboxes. Tapping OK sends
 * command 269 with the checked state, and a 269 reply whose first field is "0" shows a completion
 * dialog.
 */
package pririmex.woori.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.global.AppState;
import app.listeners.FinishOnClickListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

public class NearPushSettingActivity extends Activity {

    public CheckBox autoCheck;
    public CheckBox laboCheck;
    public CheckBox damasCheck;
    public CheckBox vanCheck;
    public CheckBox truckCheck;
    public CheckBox pushCheck;
    public LinearLayout okLayout;

    /**
     * Set only by the connection callbacks. socketService is usable only while this is true.
     */
    public boolean bound = false;
    /**
     * Holds bindService's return value, so onDestroy unbinds only when binding was actually
     * accepted.
     */
    private boolean bindRequested = false;
    public SocketService socketService;
    public SettingReceiver receiver;

    public ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketService = null;
            bound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to SocketService.LocalBinder to get the service instance
            // directly.
            socketService = ((SocketService.LocalBinder) service).getService();
            bound = true;

            // Settings are requested only after connecting, because socketService is null before
            // this point.
            NearPushSettingActivity.this.getNearSetting();
        }
    };

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.q_activity_near_push_setting);

        pushCheck = findViewById(R.id.cb_push);
        autoCheck = findViewById(R.id.cb_auto);
        laboCheck = findViewById(R.id.cb_labo);
        damasCheck = findViewById(R.id.cb_damas);
        vanCheck = findViewById(R.id.cb_van);
        truckCheck = findViewById(R.id.cb_truck);

        okLayout = findViewById(R.id.linear_ok);

        // For driver type "3", the auto option stays only for weights "1t" and "1.4t". Otherwise
        // it is unchecked and hidden, so it is sent as "N".
        if (AppState.userInfo.sDriverType.equals("3")) {
            if (AppState.userInfo.sDriverWeight.equals("1t")
                    || AppState.userInfo.sDriverWeight.equals("1.4t")) {

            } else {
                autoCheck.setChecked(false);
                autoCheck.setVisibility(View.GONE);
            }
        }

        // Driver type "7" does not see the nearby-allocation section at all.
        if (AppState.userInfo.sDriverType.equals("7")) {
            ((LinearLayout) findViewById(R.id.linear_near_baecha)).setVisibility(View.GONE);
        }

        // socket 값들을 받아오기위한 소켓 서비스 바인드
        if (!this.bound) {
            Intent serviceintent = new Intent(this, SocketService.class);
            // Binding and the matching unbind in onDestroy both go through the parent activity, so
            // the connection belongs to that context.
            bindRequested = getParent().bindService(serviceintent, mConnection, Context.BIND_AUTO_CREATE);
        }
        // 최근건설정값을 받아오는경우 데이터 통신용 리시버
        receiver = new SettingReceiver();

        // On Android 12 and newer, the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("NEAR_PUSH_SETTING_INTENT_FILTER"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("NEAR_PUSH_SETTING_INTENT_FILTER"));
        }
        okLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Unchecked options default to "N". Push is sent as "1" when checked and "2" when
                // not.
                String auto = "N", labo = "N", damas = "N", van = "N", truck = "N";
                String push = "1";

                if (NearPushSettingActivity.this.autoCheck.isChecked()) {
                    auto = "Y";
                }
                if (NearPushSettingActivity.this.damasCheck.isChecked()) {
                    damas = "Y";
                }
                if (NearPushSettingActivity.this.laboCheck.isChecked()) {
                    labo = "Y";
                }
                if (NearPushSettingActivity.this.vanCheck.isChecked()) {
                    van = "Y";
                }
                if (NearPushSettingActivity.this.truckCheck.isChecked()) {
                    truck = "Y";
                }
                if (NearPushSettingActivity.this.pushCheck.isChecked()) {
                    push = "1";
                } else {
                    push = "2";
                }
                // Argument order is auto, damas, labo, van, truck, push, which is the field order
                // settingNearSetting reads back.
                NearPushSettingActivity.this.setNearSetting(auto, damas, labo, van, truck, push); //
                // 서버로
                // 데이터
                // 통신
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // bindRequested is cleared first, so unbinding is attempted at most once.
        if (bindRequested) {
            bindRequested = false;
            bound = false;
            getParent().unbindService(mConnection);
        }
        // receiver is always set in onCreate, so this unregisters the one registered there.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    // 소켓으로 서버에 설정값 보냄
    protected void setNearSetting(String auto, String damas, String labo, String van, String truck,
                                  String push) {
        // Sends command 269 with the six fields in fixed order, and the reply comes back on the
        // action the receiver listens for. If OK is tapped before the service connects,
        // socketService is null and the exception is swallowed, so nothing is sent.
        try {
            RequestPacket reqPacket = new RequestPacket();
            reqPacket.type = 101;
            reqPacket.command = 269;

            reqPacket.addField(auto);
            reqPacket.addField(damas);
            reqPacket.addField(labo);
            reqPacket.addField(van);
            reqPacket.addField(truck);
            reqPacket.addField(push);

            reqPacket.endFields();
            reqPacket.build();
            this.socketService.DataSend(reqPacket, "NEAR_PUSH_SETTING_INTENT_FILTER");
        } catch (Exception e) {

        }
    }

    // 소켓으로 서버에 설정값을 요청
    protected void getNearSetting() {
        // Command 268 carries no fields, so it is built without adding or ending any.
        try {
            RequestPacket reqPacket = new RequestPacket();
            reqPacket.type = 101;
            reqPacket.command = 268;
            reqPacket.build();

            this.socketService.DataSend(reqPacket, "NEAR_PUSH_SETTING_INTENT_FILTER");
        } catch (Exception e) {

        }
    }

    public final class SettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The reply packet is expected as a parcelable under the "DATA" extra. Commands other
            // than 268 and 269 are ignored.
            if (action.equals("NEAR_PUSH_SETTING_INTENT_FILTER")) {
                Bundle dataBundle = intent.getExtras();
                ResponsePacket resPacket = dataBundle.getParcelable("DATA");

                switch (resPacket.command) {

                    // 설정값 가져오기
                    case 268:
                        NearPushSettingActivity.this.settingNearSetting(resPacket);
                        break;

                    // 설정값 저장
                    case 269:
                        settingNearChanged(resPacket);
                        break;
                }
            }
        }
    }

    protected void settingNearSetting(ResponsePacket resPacket) {
        // Fields arrive in the order they are sent: auto, damas, labo, van, truck, push. All six
        // are read before any box is touched, so a reply with fewer fields throws and leaves every
        // checkbox unchanged.
        String[] strTemp = resPacket.data.split("\u0018");
        try {
            String auto = strTemp[0];
            String damas = strTemp[1];
            String labo = strTemp[2];
            String van = strTemp[3];
            String truck = strTemp[4];
            String push = strTemp[5];

            if (auto.equals("Y")) {
                autoCheck.setChecked(true);
            } else {
                autoCheck.setChecked(false);
            }
            if (damas.equals("Y")) {
                damasCheck.setChecked(true);
            } else {
                damasCheck.setChecked(false);
            }
            if (labo.equals("Y")) {
                laboCheck.setChecked(true);
            } else {
                laboCheck.setChecked(false);
            }
            if (van.equals("Y")) {
                vanCheck.setChecked(true);
            } else {
                vanCheck.setChecked(false);
            }
            if (truck.equals("Y")) {
                truckCheck.setChecked(true);
            } else {
                truckCheck.setChecked(false);
            }
            // Only "1" checks push; "2" or any other value clears it.
            if (push.equals("1")) {
                pushCheck.setChecked(true);
            } else {
                pushCheck.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void settingNearChanged(ResponsePacket resPacket) {
        String[] strTemp = resPacket.data.split("\u0018");

        // A first field of "0", after trimming, means the save succeeded and shows the
        // confirmation. Any other code shows nothing.
        if (strTemp[0].trim().compareTo("0") != 0) {

        } else {
            (new AlertDialog.Builder(this)).setMessage("설정을 완료했습니다.\n프로그램 재시작 후 적용 됩니다")
                    .setCancelable(true)
                    .setNeutralButton("확인", new FinishOnClickListener(this))
                    .create().show();
        }
    }

}
