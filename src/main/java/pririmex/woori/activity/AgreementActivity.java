/*
 * Shows an agreement document and records the user's consent through the socket service. Binding
 * to SocketService provides the connection. The OK button sends command 219 with the licence
 * number and user name, tagged AGREEMENT, but only when the licence flag is not N and the checkbox
 * is ticked. AgreementReceiver handles the 219 reply by storing the local consent time and flag in
 * AppState.userInfo and returning RESULT_OK. If a consent time is already recorded, the screen
 * only shows it and offers a close button.
 */
package pririmex.woori.activity;

import api.ApiConfig;
import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppUtils;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

import java.util.Calendar;

public class AgreementActivity extends Activity {
    /**
     * Same value as Activity.RESULT_CANCELED.
     */
    public static final int NO_RESULT_CODE = 0;

    public SocketService socketService = null;
    public boolean bound = false;

    public AgreementReceiver receiver;

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_agreement);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set first so that leaving by back or cancel reports 0; only the reply handler replaces
        // it with RESULT_OK.
        setResult(NO_RESULT_CODE, getIntent());

        if (!bound) {
            bound = bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

        receiver = new AgreementReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("AGREEMENT"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("AGREEMENT"));
        }

        Button btn = (Button) findViewById(R.id.q_btnOK);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox chk = (CheckBox) findViewById(R.id.q_ckAgreement);

                // Checked before the checkbox: a licence flag of N blocks sending even when the
                // agreement box is ticked.
                if (AppState.userInfo.sBusinessLicenseGbn.compareTo("N") == 0) {
                    DialogHelper.showAlert(AgreementActivity.this, "알림", "위수탁 세금계산서 발행을 위해서는 정확한 사업자정보가 필요합니다. 사업자 정보를 다시 확인해주시기 바랍니다.");
                    return;
                }

                if (chk.isChecked()) {
                    try {
                        RequestPacket clsSend = new RequestPacket();
                        clsSend.type = 101;
                        clsSend.command = 219;
                        clsSend.addField(AppState.userInfo.sBusinessLicense);
                        clsSend.addField(AppState.userInfo.sUserName);
                        clsSend.endFields();
                        clsSend.build();
                        // socketService is null until onServiceConnected runs, so a tap before
                        // binding ends in the catch below and nothing is sent.
                        socketService.DataSend(clsSend, "AGREEMENT");
                    } catch (Exception e) {
                        // 전송 실패는 무시
                    }
                } else {
                    DialogHelper.showAlert(AgreementActivity.this, "알림", "위수탁 세금계산서 발행 서비스 규정 및 동의서 동의 후 확인버튼을 클릭하세요.");
                }
            }
        });

        Button btnCancel = (Button) findViewById(R.id.q_btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        WebView tvContent = (WebView) findViewById(R.id.q_tvAgreementContent);
        // The agreement text is a page loaded from the server's configured base URL, not from
        // local resources.
        tvContent.loadUrl(ApiConfig.baseUrl() + "agreement/agreement4-4.htm");

        //동의 정보 여부 확인
        if (AppState.userInfo.sAgreeTime.trim().length() > 0) {
            CheckBox chk = (CheckBox) findViewById(R.id.q_ckAgreement);
            TextView txtAgreement = (TextView) findViewById(R.id.q_txtAgreement);
            txtAgreement.setText("동의일시 : " + AppState.userInfo.sAgreeTime + "\n" + "위수탁세금계산서 발행에 동의하였습니다.");
            txtAgreement.setVisibility(View.VISIBLE);
            chk.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            btnCancel.setText("닫기");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) service;
            socketService = localBinder.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            bound = false;
        }
    };

    public final class AgreementReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("AGREEMENT")) {
                Bundle extras = intent.getExtras();
                ResponsePacket clsData = extras.getParcelable("DATA");

                // A 219 reply shows the server's message and stores the consent locally.
                if (clsData.command == 219) {
                    Toast.makeText(AgreementActivity.this, clsData.getMessage(), Toast.LENGTH_SHORT).show();

                    Activity activity = AgreementActivity.this;

                    Calendar calendar = Calendar.getInstance();
                    // Fields are joined without zero padding, so a single-digit month, day, hour,
                    // minute or second appears as one digit; the month gets +1 because Calendar
                    // months start at 0.
                    String agreementTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
                    AppState.userInfo.sAgreeTime = agreementTime;
                    AppState.userInfo.sAgreement = "Y";

                    // RESULT_OK with the original intent replaces the default set in onCreate and
                    // tells the caller that consent was recorded.
                    activity.setResult(RESULT_OK, activity.getIntent());
                    activity.finish();
                }
            }
        }
    }


}
