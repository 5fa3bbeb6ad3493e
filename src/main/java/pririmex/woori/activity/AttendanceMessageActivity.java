/*
 * Shows the attendance notice held in AppState and starts work only after the user ticks the
 * agreement box. Confirm sends command 196 over the bound SocketService, and the reply comes back
 * as an ATTENDANCE broadcast. A non-error reply returns OrderIndex and CONFIRM=true to the caller
 * before closing. Cancel returns OrderIndex -1 instead, an error reply only shows an alert, and
 * the back key is swallowed.
 */
package pririmex.woori.activity;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

//근무시작 동의
public class AttendanceMessageActivity extends Activity {
    /**
     * Replaced in onCreate by the OrderIndex extra, or by -1 when that extra is absent, and sent
     * back after agreement.
     */
    public int orderIndex = 0;//주문정보 수신시 없앨 UI 위치
    public boolean bound;
    /**
     * Set as soon as bindService is called, while bound waits for onServiceConnected. onDestroy
     * checks this flag, so a bind that never connected is still unbound.
     */
    private boolean bindRequested;
    public SocketService socketService;//소켓서버와 연결 클래스
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_attendancemessage);
        //화면 항상 밝게 등록
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        receiver = new AttendanceReceiver();
        // On S and later the receiver is registered as not exported, so it only takes this app's
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("ATTENDANCE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("ATTENDANCE"));
        }
        //파라미터 수신
        Intent intent = getIntent(); //엑티비티가 실행될 때 넘준 인텐트
        orderIndex = intent.getIntExtra("OrderIndex", -1);//삭제할 UI 인덱스

        TextView sContent = (TextView) findViewById(R.id.q_tvMessage);
        sContent.setText(AppState.userInfo.sAttendanceMessageContent.replace("\u0017", "\n"));

        Button btnConfirm = (Button) findViewById(R.id.q_btnOK);
        btnConfirm.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The checkbox is read at click time. When it is unchecked, an alert is shown and
                // nothing is sent.
                boolean checked = ((CheckBox) findViewById(R.id.q_ckbAgreement)).isChecked();
                if (!checked) {
                    DialogHelper.showAlert(AttendanceMessageActivity.this,"알림", "동의 후 업무시작 가능합니다.");
                } else {
                    try {
                        // Command 196 carries no fields, only endFields and build. DataSend needs
                        // socketService, which is set once onServiceConnected has run.
                        RequestPacket sendData = new RequestPacket();
                        sendData.type = 101;
                        sendData.command = 196;
                        sendData.endFields();
                        sendData.build();
                        //근무시작 동의 전송
                        socketService.DataSend(sendData, "ATTENDANCE");
                    } catch (Exception ex) {

                    }
                }
            }
        });
        Button btnCancel = (Button) findViewById(R.id.q_btnCancel);
        btnCancel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Reuses the launching intent with OrderIndex overwritten to -1. The caller reads
                // this as a failure even though the result code is RESULT_OK.
                Intent intent = getIntent();//파라미터 수신
                intent.putExtra("OrderIndex", -1);//실패를 보냄
                setResult(RESULT_OK, intent);//전달할 데이타 인텐트
                finish();
            }
        });
        //서비스 바인딩
        if (!bound) {
            Intent sintent = new Intent(AttendanceMessageActivity.this, SocketService.class);
            bindService(sintent, serviceConnection, BIND_AUTO_CREATE);
            bindRequested = true;
        }
    }


    //서비스 연결상태 기록
    public ServiceConnection serviceConnection = new ServiceConnection() {
        //소켓서비스와 연결(bindService 호출시)되었을 때 호출됨
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            socketService = ((SocketService.LocalBinder) service).getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketService = null;
            bound = false;
        }
    };

    //액티비티 라이프 사이클 - onDestroy()  (액티비티 삭제)
    @Override
    public final void onDestroy() {
        super.onDestroy();
        //소켓서비스 언바인딩
        if (bindRequested) {
            bindRequested = false;
            bound = false;
            unbindService(serviceConnection);
        }
        //수신자 등록 해제
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored on both key events, so this screen closes through the cancel button or a
        // successful 196 reply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //true가 되면 back버튼 눌려도 액티비티 사라지지 않음
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //true가 되면 back버튼 눌려도 액티비티 사라지지 않음
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    //수신자
    public AttendanceReceiver receiver;

    //근무시작 동의 결과 수신자
    public final class AttendanceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the ATTENDANCE action and command 196 are acted on; other commands in the DATA
            // packet are ignored.
            String action = intent.getAction();
            //근무시작 동의 브로드캐스트 수신자
            if (action.equals("ATTENDANCE")) {
                Bundle extras = intent.getExtras();
                ResponsePacket receivedData = extras.getParcelable("DATA");
                switch (receivedData.command)//SUBTYPE
                {
                    case 196://196 근무시작 동의 결과 수신
                        AccepetAttendance(receivedData);
                        break;
                }
            }
        }
    }
    //196 근무시작 동의 결과 수신
    private void AccepetAttendance(ResponsePacket receivedData) {
        // Type 105 is an error reply: its message is shown in an alert and the screen stays open.
        if(receivedData.type == 105) {
            DialogHelper.showAlert(AttendanceMessageActivity.this,"게시물 동의", receivedData.getMessage());
        } else {
            //동의 결과를 돌려주고 종료
            Intent intent = getIntent();//파라미터 수신
            intent.putExtra("OrderIndex", orderIndex);//삭제할 UI 인덱스
            intent.putExtra("CONFIRM", true);//동의 완료
            setResult(RESULT_OK, intent);//전달할 데이타 인텐트
            finish();
        }
    }
}
