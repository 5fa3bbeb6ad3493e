/*
 * Shows a full-screen prompt asking the driver to confirm or decline one dispatch order, and talks
 * to the server through a bound SocketService. The order's places come in as intent extras. Once
 * the service connects, the SEQNO and STATUS extras are sent as a state check (type 101, command
 * 145). Replies come back as broadcasts with the action "ALLOCREQUESTORDER", each carrying a
 * ResponsePacket under "DATA", and are dispatched by command. Ok sends command 146 and cancel
 * sends 147. Every reply handler except a 146 reply with param1 107 copies the command into
 * "SUBTYPE", along with "OrderIndex" and reply-specific extras, into the launching intent, then
 * sets RESULT_OK and finishes. Back is swallowed, so the prompt can be left only through a reply.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SoundLoadListener;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.util.Timer;
import java.util.TimerTask;

public class AllocRequestOrderActivity extends Activity {
    public final static int m_iDefaultOrderIndex	= 0;

    /**
     * Read from the "OrderIndex" extra when the service connects (-1 if absent) and echoed back in
     * every result intent.
     */
    public int orderIndex = 0;

    public TextView startView, endView, carKindView, baechaTitleView;

    /**
     * The fields of the last 138 reply, split on the separator character. OnRecvOrder reads
     * indexes 4 to 8.
     */
    public String[] orderInfo = null;
    /**
     * Set only in onServiceConnected, so seqNo stays null until the service is bound.
     */
    public String seqNo;
    public String status = "";

    public Timer timer = null;
    /**
     * Countdown value in seconds, set from GetAllocateTime when an order reply arrives.
     */
    public float remainingTime = 0;

    public Button okButton, cancelButton;

    public ResultReceiver receiver;

    public SoundPool soundPool;
    public int soundId;

    /**
     * Turns each broadcast into a call to the handler for its command. Commands not listed in the
     * switch are ignored.
     */
    public final class ResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action, so this check is a guard that
            // normally passes.
            if (intent.getAction().equals("ALLOCREQUESTORDER")) {
                Bundle ext = intent.getExtras();
                // The packet must be present under "DATA"; a broadcast without it would make
                // recvPacket null, and the switch would throw.
                ResponsePacket recvPacket = ext.getParcelable("DATA");

                switch (recvPacket.command) {
                    case 138://배차 응답
                        OnRecvOrder(recvPacket);
                        break;

                    case 145://배차 상태 체크
                        OnRecvAllocState(recvPacket);
                        break;

                    case 146://배차 확정
                        OnRecvAllocOK(recvPacket);
                        break;

                    case 147://배차 취소
                        OnRecvAllocNo(recvPacket);
                        break;

                    case 104://시스템 메시지 수신
                        OnRecvSystemMessage(recvPacket);
                        break;
                }
            }
        }
    }
    // ==============================================================================================

    /***********************************************************************************
     * onCreate
     ***********************************************************************************/
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_baecha);

        // Publishes this activity as AppGlobals.currentActivity for code elsewhere that reads that
        // global.
        AppGlobals.currentActivity = this;

        // Keeps the screen on while the driver decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The screen height is read here and used below to size one of the two buttons.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        receiver = (ResultReceiver) new ResultReceiver();

        // Broadcast 수신기 설정
        if (Build.VERSION.SDK_INT >= 31) {
            // On newer platform levels the receiver is registered as not exported, so only this
            // app's own broadcasts reach it. The same action string is passed to
            // SocketService.DataSend with every request.
            registerReceiver(receiver, new IntentFilter("ALLOCREQUESTORDER"), Context.RECEIVER_NOT_EXPORTED);
        }
        else {
            registerReceiver(receiver, new IntentFilter("ALLOCREQUESTORDER"));
        }

        // bindService returning true means only that binding has started. socketService stays null
        // until onServiceConnected runs, and the state check is sent there for that reason.
        if (!bound) {
            Intent intent = new Intent(this, SocketService.class);
            bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        Intent intent = getIntent();

        LinearLayout attLayout = (LinearLayout) findViewById(R.id.kor_AttendanceLayout);
        attLayout.setVisibility(View.INVISIBLE);

        LinearLayout orderLayout = (LinearLayout) findViewById(R.id.kor_OrderLayout);
        orderLayout.setVisibility(View.VISIBLE);

        startView = (TextView) findViewById(R.id.kor_tvStart);
        endView = (TextView) findViewById(R.id.kor_tvEnd);
        carKindView = (TextView) findViewById(R.id.kor_tvCarKind);
        baechaTitleView = (TextView) findViewById(R.id.kor_tvBaechaTitle);

        // Place and district are joined with ", ". A missing extra shows up as the text "null".
        String startInfo = intent.getStringExtra("START") + ", " + intent.getStringExtra("STARTSIGUN");
        String endInfo = intent.getStringExtra("END") + ", " + intent.getStringExtra("ENDSIGUN");

        baechaTitleView.setText("확정 하시겠습니까?");

        // SEQNO "1" switches the title to a restricted-state message and strips every comma from
        // both lines, including commas inside the extras; for example "A, B" becomes "A B". The
        // SEQNO extra must be present, since compareTo is called on it.
        if (intent.getStringExtra("SEQNO").compareTo("1") == 0) {
            startInfo = startInfo.replaceAll(",", "");
            endInfo = endInfo.replaceAll(",", "");
            baechaTitleView.setText("배차 제한 상태입니다");
        }

        startView.setText(startInfo);
        endView.setText(endInfo);

        okButton = (Button) findViewById(R.id.kor_btnOk);
        cancelButton = (Button) findViewById(R.id.kor_btnCancel);

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // bYesSmall makes the cancel button, rather than ok, a fifth of the screen height.
        // Example: at 1920 px height, that button gets 384 px.
        if (AppGlobals.userInfo.bYesSmall) {
            cancelButton.getLayoutParams().height = metrics.heightPixels / 5;
        }
        else {
            okButton.getLayoutParams().height = metrics.heightPixels / 5;
        }

        okButton.setBackgroundColor(Color.rgb(116, 206, 251));
        cancelButton.setBackgroundColor(Color.rgb(116, 206, 251));
    }

    @Override
    public final void onDestroy() {
        // The service is unbound only when a binding was made, so a failed bind is never unbound.
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }

        // The receiver is always created in onCreate, so it is unregistered on every normal
        // destroy.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        // Cancelling the timer stops any scheduled task after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    //---------------------------------------------------------------------------------
    // Back Key 처리
    //---------------------------------------------------------------------------------
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the Back key on both down and up means Back never finishes this prompt; all
        // other keys get the default handling.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // Mirrors onKeyDown, so the Back release is consumed too.
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    //-------------------------------------------------------------------------------------------
    /**
     * Socket Service 연결 관련
     */
    public boolean bound;

    public SocketService socketService;

    /**
     * Binding delivers the SocketService instance here; requests sent before this point cannot
     * reach the server.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketService = null;
            bound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder cast works only because SocketService runs in this process and returns
            // its LocalBinder.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            bound = true;

            Intent intent = getIntent();
            // SEQNO, STATUS and OrderIndex are read here, not in onCreate, so they are set just
            // before the first request that uses them.
            seqNo = intent.getStringExtra("SEQNO");
            status = intent.getStringExtra("STATUS");
            orderIndex = intent.getIntExtra("OrderIndex", -1);

            LinearLayout attLayout = (LinearLayout) findViewById(R.id.kor_AttendanceLayout);
            attLayout.setVisibility(View.INVISIBLE);

            LinearLayout orderLayout = (LinearLayout) findViewById(R.id.kor_OrderLayout);
            orderLayout.setVisibility(View.VISIBLE);

            // The state check is sent first. Its 145 reply finishes the activity with that reply's
            // param1 as ERRORCODE.
            RequestAllocState(seqNo, status);
        }
    };

    // ==============================================================================================

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 배차 응답
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private final void OnRecvOrder(ResponsePacket inPacket) {
        // Splits the 138 reply into order fields; at least 9 fields are needed for the non-error
        // branch.
        orderInfo = inPacket.data.split("\u0018");

        // A type 105 reply returns at once with the packet's message as ERRORMSG. Any other type
        // shows the order and starts the countdown.
        if (inPacket.type == 105) {
            Intent i = getIntent();
            i.putExtra("SUBTYPE", inPacket.command);
            i.putExtra("ERRORMSG", inPacket.getMessage());
            i.putExtra("OrderIndex", orderIndex);
            setResult(RESULT_OK, i);

            finish();
        }
        else {
            StringBuilder message = new StringBuilder();
            message.append("구분 : ");
            // The title text is built from fields 6, 5 and 4, followed by the confirm question.
            message.append(orderInfo[6]);
            message.append("   형태 : ");
            message.append(orderInfo[5]);
            message.append("\r\n차량 : ");
            message.append(orderInfo[4]);
            message.append("\r\n\r\n");
            message.append("확정 하시겠습니까?");

            baechaTitleView.setText(message.toString());

            StringBuilder tmpStr = new StringBuilder();
            tmpStr.append(orderInfo[7]);
            tmpStr.append(" ");
            // Field 7 is followed by field 8 formatted as a price.
            tmpStr.append(AppGlobals.formatPrice(orderInfo[8]));
            carKindView.setText(tmpStr.toString());

            // The fare text turns red when field 7 is exactly "신용".
            if (orderInfo[7].compareTo("신용") == 0) {
                carKindView.setTextColor(Color.rgb(0xff, 0, 0));
            }

            // refreshTask is a single TimerTask instance, and a TimerTask can be scheduled only
            // once, so a second 138 reply would make schedule throw IllegalStateException. Its
            // first run comes after 500 ms, then one every 1000 ms.
            remainingTime = AppGlobals.userInfo.GetAllocateTime();

            timer = new Timer();
            timer.schedule(refreshTask, 500, 1000);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 시스템 메시지 수신
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private final void OnRecvSystemMessage(ResponsePacket inPacket) {
        String[] sysMsg = inPacket.data.split("\u0018");

        // The whole packet is returned as "PST_SYSTEM_MESSAGE", which works because ResponsePacket
        // is Parcelable.
        Intent i = getIntent();
        i.putExtra("SUBTYPE", inPacket.command);
        i.putExtra("PST_SYSTEM_MESSAGE", inPacket);
        i.putExtra("OrderIndex", orderIndex);

        setResult(RESULT_OK, i);

        finish();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 배차 정보 전송
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private final void RequestAllocState(String seqNo, String enumCode) {
        // Requests are built in a fixed order: type, command, each field, endFields, then build,
        // before sending. Any exception is swallowed, so with no service bound nothing is sent and
        // no error appears.
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 145;
            packet.addField(seqNo); // SEQNO
            packet.addField(enumCode); // STATUS
            packet.endFields();
            packet.build();
            socketService.DataSend(packet, "ALLOCREQUESTORDER");
        }
        catch (Exception inExcept) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 배차 상태 수신
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private final void OnRecvAllocState(ResponsePacket inPacket) {
        // The 145 reply's param1 goes back to the caller as ERRORCODE, and the prompt closes.
        Intent i = getIntent();
        i.putExtra("SUBTYPE", inPacket.command);
        i.putExtra("ERRORCODE", inPacket.param1);
        i.putExtra("OrderIndex", orderIndex);

        setResult(RESULT_OK, i);

        finish();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 배차 확정 수신
    ///////////////////////////////////////////////////////////////////////////////////////////////
    void OnRecvAllocOK(ResponsePacket inPacket) {
        // param1 107 on a confirm reply shows a failure alert and leaves the prompt open. Any
        // other code returns seqNo as "PST_ORDER_CONFIRM3" together with ERRORCODE.
        if (inPacket.param1 == 107) {
            DialogHelper.showAlert(AllocRequestOrderActivity.this, "확정 실패", "배차 확정에 실패하였습니다"+"\r\n"+"이 메세지가 나타날 경우 센터에서 해당 오더를 변경한 것으로 판단합니다"+"\r\n"+"상세 정보의 센터로 문의 하세요");

            return;
        }

        Intent i = getIntent();
        i.putExtra("SUBTYPE", inPacket.command);
        i.putExtra("PST_ORDER_CONFIRM3", seqNo);
        i.putExtra("ERRORCODE", inPacket.param1);
        i.putExtra("OrderIndex", orderIndex);

        setResult(RESULT_OK, i);

        finish();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 배차 취소 전송
    ///////////////////////////////////////////////////////////////////////////////////////////////
    void sendAllocCancel(String seqNo) {
        // The cancel request (command 147) carries only SEQNO; the 147 reply, not this call,
        // closes the prompt.
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 147;
            packet.addField(seqNo); // SEQNO
            packet.endFields();
            packet.build();
            socketService.DataSend(packet, "ALLOCREQUESTORDER");
        }
        catch (Exception inExcept) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 배차 취소 수신
    ///////////////////////////////////////////////////////////////////////////////////////////////
    void OnRecvAllocNo(ResponsePacket inPacket) {
        // The cancel reply's fields go back to the caller as a String array under
        // "PST_ALLOC_CANCEL".
        String[] cancelInfo = inPacket.data.split("\u0018");

        Intent i = getIntent();

        i.putExtra("SUBTYPE", inPacket.command);
        i.putExtra("PST_ALLOC_CANCEL", cancelInfo);
        i.putExtra("ERRORCODE", inPacket.param1);
        i.putExtra("OrderIndex", orderIndex);
        setResult(RESULT_OK, i);

        finish();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Button Click 처리
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.kor_btnOk:
                    // 배차 확정 전송
                    try {
                        // The confirm request (command 146) uses the same layout as cancel, with
                        // SEQNO as its only field. The result arrives through OnRecvAllocOK.
                        RequestPacket packet = new RequestPacket();
                        packet.type = 101;
                        packet.command = 146;
                        packet.addField(seqNo); // SEQNO
                        packet.endFields();
                        packet.build();
                        socketService.DataSend(packet, "ALLOCREQUESTORDER");
                    }
                    catch (Exception inExcept) {
                    }
                    break;

                case R.id.kor_btnCancel:
                    // Declining sends the cancel request and waits for its 147 reply rather than
                    // finishing here.
                    sendAllocCancel(seqNo);
                    break;
            }
        }
    };
    // ==============================================================================================

    public DisplayMetrics metrics;

    // 배차 확정 타이머
    public TimerTask refreshTask = new TimerTask() {
        // The run body is empty, so the scheduled timer does not change remainingTime or the
        // screen.
        @Override
        public void run() {
        }
    };

    /**
     * The constructor builds a Handler on the creating thread's looper, which is the main thread
     * for an Activity, and keeps no reference to it.
     */
    @SuppressLint("HandlerLeak")
    public AllocRequestOrderActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Message 0 steps the countdown. Example: with remainingTime 1 the button
                        // shows "( 1.0 )", then 0 shows "( 0.0 )". The value is then -1, so the
                        // next message sends the cancel request.
                        if (remainingTime == -1) {
                            sendAllocCancel(seqNo);
                        }
                        else {
                            cancelButton.setText("아니오 ( " + (remainingTime--) + " )");

                            // Any previous SoundPool is stopped and released before a new one is
                            // built, so only one pool with a single stream exists at a time.
                            if (soundPool != null) {
                                soundPool.stop(soundId);
                                soundPool.release();
                                soundPool = null;
                            }

                            AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage(
                                    AudioAttributes.USAGE_MEDIA).setContentType(
                                    AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib)
                                    .setMaxStreams(1)
                                    .build();

                            // load returns an id at once and the sound finishes loading in the
                            // background; SoundLoadListener is set right after to receive the
                            // load-complete callback.
                            soundId = soundPool.load(AllocRequestOrderActivity.this, R.raw.card2, 1);

                            soundPool.setOnLoadCompleteListener(new SoundLoadListener(AllocRequestOrderActivity.this));
                        }
                    break;
                }
            }
        };
    }
}
