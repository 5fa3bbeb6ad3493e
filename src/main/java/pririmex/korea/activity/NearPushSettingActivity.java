/*
 * Shows and saves the near-order push settings: five Y/N vehicle options plus an overall push
 * switch. Once the SocketService binding connects, it sends command 268 to fetch the current
 * values. Replies come back as broadcasts under "NEAR_PUSH_SETTING_INTENT_FILTER", which
 * PushSettingReceiver turns into checkbox states. Tapping the OK area sends command 269 with the
 * six values in the same order. A reply whose first field is "0" shows a completion dialog.
 * socketService is set only by the connection callback, so sends made before it connects do
 * nothing.
 */
package pririmex.korea.activity;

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

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.callback.NearPushFinishListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

public class NearPushSettingActivity extends Activity {

    public CheckBox autoCheckBox;

    public CheckBox damasCheckBox;

    public CheckBox laboCheckBox;

    public CheckBox vanCheckBox;

    public CheckBox truckCheckBox;

    public CheckBox pushCheckBox;

    public LinearLayout okLayout;

    /**
     * serviceBound follows the connection callbacks; bindRequested records whether bindService
     * accepted the request, and it alone decides whether onDestroy unbinds.
     */
    public boolean serviceBound;
    private boolean bindRequested;

    public SocketService socketService;

    public PushSettingReceiver pushReceiver;

    /**
     * The value compareTo returns for equal strings, used to test the 269 reply.
     */
    public static final int defaultValue = 0;

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kor_activity_near_push_setting);

        pushCheckBox = findViewById(R.id.cb_push);
        autoCheckBox = findViewById(R.id.cb_auto);
        laboCheckBox = findViewById(R.id.cb_labo);
        damasCheckBox = findViewById(R.id.cb_damas);
        vanCheckBox = findViewById(R.id.cb_van);
        truckCheckBox = findViewById(R.id.cb_truck);
        okLayout = findViewById(R.id.linear_ok);

        // For driver type "3", the auto option is unchecked and hidden unless the weight is "1t"
        // or "1.4t". A later 268 reply can still check it, and its state is still sent with 269.
        if (AppGlobals.userInfo.sDriverType.equals("3")) {
            if (!AppGlobals.userInfo.sDriverWeight.equals("1t") && !AppGlobals.userInfo.sDriverWeight.equals("1.4t")) {
                autoCheckBox.setChecked(false);
                autoCheckBox.setVisibility(View.GONE);
            }
        }
        // Driver type "7" hides the whole near-order section.
        if (AppGlobals.userInfo.sDriverType.equals("7")) {
            LinearLayout nearBaechaLayout = findViewById(R.id.linear_near_baecha);
            nearBaechaLayout.setVisibility(View.GONE);
        }

        if (!serviceBound) {
            Intent socketIntent = new Intent(this, SocketService.class);
            // The service is bound through the parent activity, so this screen must run with a
            // parent. onDestroy unbinds through the same parent, which keeps the pair matched.
            bindRequested = getParent().bindService(socketIntent, serviceConnection, BIND_AUTO_CREATE);
        }

        pushReceiver = new PushSettingReceiver();
        // From SDK 31 the receiver is registered as not exported, so only this app's broadcasts
        // reach it.
        if (Build.VERSION.SDK_INT >= 31) {
            registerReceiver(pushReceiver, new IntentFilter("NEAR_PUSH_SETTING_INTENT_FILTER"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, new IntentFilter("NEAR_PUSH_SETTING_INTENT_FILTER"));
        }

        okLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Use ternary operators for boolean to string conversions
                String autoStr = autoCheckBox.isChecked() ? "Y" : "N";
                String damasStr = damasCheckBox.isChecked() ? "Y" : "N";
                String laboStr = laboCheckBox.isChecked() ? "Y" : "N";
                String vanStr = vanCheckBox.isChecked() ? "Y" : "N";
                String truckStr = truckCheckBox.isChecked() ? "Y" : "N";
                // Push uses "1" and "2" rather than Y/N, matching the values[5] check in the
                // receiver.
                String pushStr = pushCheckBox.isChecked() ? "1" : "2";

                // Try block to handle exceptions during packet creation and sending
                try {
                    RequestPacket packet = new RequestPacket();
                    packet.type = 101;
                    packet.command = 269;
                    packet.addField(autoStr);
                    packet.addField(damasStr);
                    packet.addField(laboStr);
                    packet.addField(vanStr);
                    packet.addField(truckStr);
                    packet.addField(pushStr);
                    packet.endFields();
                    packet.build();
                    // Before the service connects, socketService is null, so this call throws and
                    // the empty catch drops the tap.
                    socketService.DataSend(packet, "NEAR_PUSH_SETTING_INTENT_FILTER");
                } catch (Exception ignored) {
                }
            }
        });
    }


    /**
     * Clears the flags before unbinding. The receiver is unregistered whenever it was created.
     */
    public void onDestroy() {
        super.onDestroy();
        if (bindRequested) {
            bindRequested = false;
            serviceBound = false;
            getParent().unbindService(serviceConnection);
        }

        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }
    }

    /**
     * On connect, keeps the service and at once asks for the current settings with a 268 packet
     * that has no fields.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) binder;
            NearPushSettingActivity activity = NearPushSettingActivity.this;

            // Set the service and bind flag in one go
            activity.socketService = localBinder.getService();
            activity.serviceBound = true;

            // Request the current near-push settings
            try {
                RequestPacket packet = new RequestPacket();
                packet.type = 101;
                packet.command = 268;
                packet.build();

                activity.socketService.DataSend(packet, "NEAR_PUSH_SETTING_INTENT_FILTER");
            } catch (Exception ignored) {
            }
        }

        // Drops the service reference, so sends made after a disconnect fail and are ignored like
        // early taps.
        public final void onServiceDisconnected(ComponentName componentName) {
            NearPushSettingActivity activity = NearPushSettingActivity.this;
            activity.socketService = null;
            activity.serviceBound = false;
        }
    };

    /**
     * Reads the ResponsePacket stored under "DATA" and dispatches on its command number.
     */
    public final class PushSettingReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NEAR_PUSH_SETTING_INTENT_FILTER")) {
                Bundle extras = intent.getExtras();
                ResponsePacket packet = extras.getParcelable("DATA");

                switch (packet.command) {
                    case 268:
                        String[] values = packet.data.split("\u0018");
                        try {
                            if (values[0].equals("Y")) {
                                autoCheckBox.setChecked(true);
                            } else {
                                autoCheckBox.setChecked(false);
                            }
                            if (values[1].equals("Y")) {
                                damasCheckBox.setChecked(true);
                            } else {
                                damasCheckBox.setChecked(false);
                            }
                            if (values[2].equals("Y")) {
                                laboCheckBox.setChecked(true);
                            } else {
                                laboCheckBox.setChecked(false);
                            }
                            if (values[3].equals("Y")) {
                                vanCheckBox.setChecked(true);
                            } else {
                                vanCheckBox.setChecked(false);
                            }
                            if (values[4].equals("Y")) {
                                truckCheckBox.setChecked(true);
                            } else {
                                truckCheckBox.setChecked(false);
                            }
                            if (values[5].equals("1")) {
                                pushCheckBox.setChecked(true);
                            } else {
                                pushCheckBox.setChecked(false);
                            }
                            break;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            break;
                        }
                    case 269:
                        String[] values2 = packet.data.split("\u0018");
                        // Only a first field that is exactly "0" after trimming shows the dialog;
                        // any other reply is ignored silently.
                        if (values2[0].trim().compareTo("0") == defaultValue) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NearPushSettingActivity.this);
                            builder.setMessage("설정을 완료했습니다.\n프로그램 재시작 후 적용 됩니다");
                            builder.setCancelable(true);
                            builder.setNeutralButton("확인", new NearPushFinishListener(NearPushSettingActivity.this));
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                        break;
                }
            }
        }
    }
}
