/*
 * Shows the agreement page loaded from the API base URL and records the user's consent through the
 * bound SocketService. Confirm checks the business-license flag and the check box, then sends
 * command 219. AgreementReceiver takes the reply, stores the consent time in AppGlobals.userInfo
 * and finishes with RESULT_OK. A user who already agreed sees the stored time and only a close
 * button.
 */
package pririmex.korea.activity;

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

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.util.DialogUtil;

import java.util.Calendar;

public class AgreementActivitiy extends Activity {

    public static final int defaultCode = 0x00;

    public boolean bound = false;
    /**
     * Holds what bindService returned, so onDestroy unbinds whenever a bind was requested, even if
     * the connection never came up or has since dropped.
     */
    private boolean bindRequested = false;
    public AgreementReceiver receiver;
    public SocketService socketService;

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_agreement);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        // Result 0 is set up front, so leaving by back or cancel reports RESULT_CANCELED. Only the
        // 219 reply replaces it with RESULT_OK.
        setResult(0, intent);

        if (bound == false) bindRequested = bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        receiver = new AgreementReceiver();
        // Replies arrive as broadcasts with action AGREEMENT. On S and later the not-exported flag
        // keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            registerReceiver(receiver, new IntentFilter("AGREEMENT"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(receiver, new IntentFilter("AGREEMENT"));
        }

        // 버튼(확인)
        Button confirmButton = (Button) findViewById(R.id.kor_btnOK);
        confirmButton.setOnClickListener(v -> {
            CheckBox checkAgreement = (CheckBox) findViewById(R.id.kor_ckAgreement);

            // A license flag of "N" stops the request before the check box is even read.
            if (AppGlobals.userInfo.sBusinessLicenseGbn.compareTo("N") == 0)
            {
                DialogHelper.showAlert(this, "알림",
                        "위수탁 세금계산서 발행을 위해서는 정확한 사업자정보가 필요합니다. 사업자 정보를 다시 확인해주시기 바랍니다.");
                return;
            }

            if (checkAgreement.isChecked() == true)
            {
                sendRequest();
            }
            else
            {
                DialogHelper.showAlert(this,"알림","위수탁 세금계산서 발행 서비스 규정 및 동의서 동의 후 확인버튼을 클릭하세요.");
            }
        });

        // 버튼(취소)
        Button cancelButton = (Button) findViewById(R.id.kor_btnCancel);
        cancelButton.setOnClickListener(v -> finish());

        WebView view = (WebView) findViewById(R.id.kor_tvAgreementContent);
        view.loadUrl(ApiConfig.baseUrl() + "agreement/agreement4-4.htm");

        // 이미 동의 한 경우
        if(AppGlobals.userInfo.sAgreeTime.trim().length() > 0){
            CheckBox checkAgreement = (CheckBox) findViewById(R.id.kor_ckAgreement);
            TextView txtAgreement = (TextView) findViewById(R.id.kor_txtAgreement);
            txtAgreement.setText("동의일시 : " + AppGlobals.userInfo.sAgreeTime + "\n" + "위수탁세금계산서 발행에 동의하였습니다.");
            txtAgreement.setVisibility(View.VISIBLE);
            checkAgreement.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            cancelButton.setText("닫기");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bindRequested) {
            bindRequested = false;
            bound = false;
            unbindService(serviceConnection);
        }

        if (receiver != null) unregisterReceiver(receiver);
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            bound = false;
        }
    };

    /**
     * Sends command 219 with the business license and then the user name. The AGREEMENT tag is the
     * action AgreementReceiver filters on. Exceptions, such as socketService still being null, are
     * swallowed.
     */
    private void sendRequest()
    {
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 219;
            packet.addField(AppGlobals.userInfo.sBusinessLicense);
            packet.addField(AppGlobals.userInfo.sUserName);
            packet.endFields();
            packet.build();

            socketService.DataSend(packet, "AGREEMENT");
        } catch (Exception e) {
        }
    }

    public final class AgreementReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("AGREEMENT"))
            {
                ResponsePacket packet = intent.getExtras().getParcelable("DATA");

                // Any 219 reply is taken as consent. Its message is toasted, the local time and
                // the "Y" flag are stored, and the activity ends with RESULT_OK.
                switch (packet.command) {
                    case 219:
                        Toast.makeText(AgreementActivitiy.this, packet.getMessage(), Toast.LENGTH_SHORT).show();

                        Activity activity = AgreementActivitiy.this;

                        final Calendar c = Calendar.getInstance();
                        // Calendar months start at 0, hence the plus one. Fields are not
                        // zero-padded, so 14:05:07 is stored as "14:5:7".
                        String sTime =  c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-" + c.get(Calendar.DAY_OF_MONTH) + " "
                                + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
                        AppGlobals.userInfo.sAgreeTime = sTime;
                        AppGlobals.userInfo.sAgreement = "Y";

                        Intent intent1 = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, intent1);
                        activity.finish();
                        break;
                }
            }
        }
    }
}
