/*
 * Shows one dispatch offer and passes the driver's answer to the socket server. onCreate fills the
 * start and end labels from the launching intent and binds SocketService. Once onServiceConnected
 * runs, it copies SEQNO, STATUS and OrderIndex into fields and requests the order details with
 * command 145. The confirm and refuse buttons send commands 146 and 147 for the same seqNo. Every
 * reply arrives as an ALLOCREQUESTORDER broadcast that OrderReceiver routes by command. Most
 * replies end the screen by writing their outcome into the launching intent, setting RESULT_OK and
 * finishing. The order details instead fill the labels and start the countdown timer, and a
 * confirm that returns param1 107 only shows an alert.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import app.listeners.AllocSoundLoadListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

import java.util.Timer;
import java.util.TimerTask;

//배차 응답
public class AllocRequestOrderActivity extends Activity {
    public static final int defaultIndex = 0;
    public SocketService socketService;//소켓서버와 연결 클래스
    public Button okButton;//확정 버튼
    /**
     * Stays 0 until onServiceConnected replaces it with the OrderIndex extra, or with -1 when that
     * extra is absent. Every result intent built below carries it back.
     */
    public int orderIndex = defaultIndex;//주문정보 수신시 없앨 UI 위치
    public Button cancelButton;//거부버튼
    public String[] orderFields = null;//기사신청 정보
    public TextView startText;
    public TextView endText;
    public TextView carKindText;
    public TextView titleText;
    /**
     * Set only in onServiceConnected, so a button press before the connection passes null to the
     * request methods.
     */
    public String seqNo;//화물오더
    public Timer timer = null;
    /**
     * Lowered by one for each message countHandler takes with what == 0. Once it has reached -1,
     * the next such message sends a refusal instead.
     */
    public float remainingTime = 0f;
    public DisplayMetrics metrics;
    public String status = "";
    /**
     * Rebuilt for each countdown message, so at most one pool with a single stream exists at a
     * time.
     */
    public SoundPool soundPool;
    public int soundId;

    //액티비티 라이프 사이클 - onCreate()  (액티비티 초기화)
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_baecha);
        // Publishes this screen as the app-wide current activity in the shared AppState.
        AppState.currentActivity = this;
        //화면 항상 밝게 등록
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //수신자 등록
        receiver = new OrderReceiver();

        // On S and later the receiver is registered with RECEIVER_NOT_EXPORTED, so it only takes
        // broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("ALLOCREQUESTORDER"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("ALLOCREQUESTORDER"));
        }
        //소켓서비스 바인딩
        if (!bound) {
            Intent intent = new Intent(AllocRequestOrderActivity.this, SocketService.class);
            // bound takes bindService's return value here, so onDestroy unbinds even if
            // onServiceConnected has not yet run.
            bound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }

        Intent intent = getIntent();//파라미터 수신

        LinearLayout attLayout = (LinearLayout) findViewById(R.id.q_AttendanceLayout);
        attLayout.setVisibility(View.INVISIBLE);
        LinearLayout orderLayout = (LinearLayout) findViewById(R.id.q_OrderLayout);
        orderLayout.setVisibility(View.VISIBLE);//배차레이아웃은 보임

        startText = findViewById(R.id.q_tvStart);
        endText = findViewById(R.id.q_tvEnd);
        carKindText = findViewById(R.id.q_tvCarKind);
        titleText = findViewById(R.id.q_tvBaechaTitle);

        // Each label joins two extras with a comma, e.g. START "A" and STARTSIGUN "B" give "A, B".
        String sStart = intent.getStringExtra("START") + ", " + intent.getStringExtra("STARTSIGUN");
        String sEnd = intent.getStringExtra("END") + ", " + intent.getStringExtra("ENDSIGUN");
        titleText.setText("확정 하시겠습니까?");
        String sTitle = intent.getStringExtra("SEQNO");
        // A SEQNO of "1" marks the restricted state. The commas are stripped, so "A, B" shows as
        // "A B", and the title switches to the restriction notice.
        if (sTitle.compareTo("1") == 0) {
            sStart = sStart.replaceAll(",", "");
            sEnd = sEnd.replaceAll(",", "");
            titleText.setText("배차 제한 상태입니다");
        }
        startText.setText(sStart);
        endText.setText(sEnd);

        okButton = (Button) findViewById(R.id.q_btnOk);
        cancelButton = (Button) findViewById(R.id.q_btnCancel);

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        // Only one button is enlarged to a fifth of the screen height, e.g. a 1920 px tall screen
        // gives 384 px. bYesSmall picks the refuse button; otherwise the confirm button gets the
        // height.
        if (AppState.userInfo.bYesSmall) {
            ViewGroup.LayoutParams layoutParams = cancelButton.getLayoutParams();
            layoutParams.height = metrics.heightPixels / 5;
        } else {
            ViewGroup.LayoutParams layoutParams = okButton.getLayoutParams();
            layoutParams.height = metrics.heightPixels / 5;
        }

        okButton.setBackgroundColor(Color.rgb(116, 206, 251));
        cancelButton.setBackgroundColor(Color.rgb(116, 206, 251));
    }

    //서비스 연결상태 기록
    public boolean bound;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        //소켓서비스와 연결(bindService 호출시)되었을 때 호출됨
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to SocketService.LocalBinder, which matches the in-process
            // service bound in onCreate.
            socketService = ((SocketService.LocalBinder) service).getService();
            bound = true;

            Intent actIntent = getIntent();
            seqNo = actIntent.getStringExtra("SEQNO");
            status = actIntent.getStringExtra("STATUS");
            orderIndex = actIntent.getIntExtra("OrderIndex", -1);//삭제할 UI 인덱스

            LinearLayout attLayout = (LinearLayout) findViewById(R.id.q_AttendanceLayout);
            attLayout.setVisibility(View.INVISIBLE);
            LinearLayout orderLayout = (LinearLayout) findViewById(R.id.q_OrderLayout);
            orderLayout.setVisibility(View.VISIBLE);
            //기사신청 정보 요청
            try {
                //전송 데이타 생성
                RequestPacket packet = new RequestPacket();//전송패킷 생성
                // The details request adds seqNo and then status as fields, followed by endFields
                // and build. Every request in this screen uses that sequence before DataSend, and
                // the tag passed to DataSend is the action OrderReceiver listens for.
                packet.type = 101;
                packet.command = 145;//배차(기사신청) 정보
                packet.addField(seqNo);//화물 SEQNO
                packet.addField(status);
                packet.endFields();
                packet.build();//마친다
                //기사신청 정보 전송
                socketService.DataSend(packet, "ALLOCREQUESTORDER");
            } catch (Exception e) {
            }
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
        //소켓서비스 언바인딩
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }
        //수신자 등록 해제
        if (receiver != null)
            unregisterReceiver(receiver);
        // A java.util.Timer keeps its own thread until cancelled, so it is stopped here along with
        // the screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both key down and key up, so leaving the screen depends on a handler
        // below calling finish().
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


    //확정, 거부 버튼 클릭 리스너
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both buttons share this listener and are told apart by view id. Each sends for the
            // seqNo set when the service connected.
            int id = view.getId();
            if (id == R.id.q_btnOk) {//기사신청 보내기
                alloc_request(seqNo);
            } else if (id == R.id.q_btnCancel) {//아니오
                alloc_cancel(seqNo);
            }
        }
    };

    //배차(기사신청)보내기
    private void alloc_request(String seqNo) {
        // Builds command 146 with seqNo as its only field; the reply is routed to
        // ResultRequestOrder.
        try {
            //전송 데이타 생성
            RequestPacket packet = new RequestPacket();//전송패킷 생성
            packet.type = 101;
            packet.command = 146;//배차(기사신청) 보내기
            packet.addField(seqNo);//화물SEQNO
            packet.endFields();
            packet.build();
            //기사신청 보내기
            socketService.DataSend(packet, "ALLOCREQUESTORDER");
        } catch (Exception e) {
        }
    }

    //배차 거절 보내기
    private void alloc_cancel(String seqNo) {
        // Builds command 147 with seqNo as its only field. Besides the refuse button, countHandler
        // calls this once remainingTime is -1, and the reply is routed to Alloc_Cancel.
        try {
            //전송 데이타 생성
            RequestPacket packet = new RequestPacket();//전송패킷 생성
            packet.type = 101;
            packet.command = 147;//배차 거절
            packet.addField(seqNo);//화물SEQNO
            packet.endFields();
            packet.build();//마친다
            //배차 거절 보내기
            socketService.DataSend(packet, "ALLOCREQUESTORDER");
        } catch (Exception e) {
        }
    }

    //수신자
    public OrderReceiver receiver;

    //배차 정보 수신자 - 배차정보를 받는다
    public final class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the ALLOCREQUESTORDER action is handled. The ResponsePacket travels in the DATA
            // extra, and commands not listed fall through the switch with no effect.
            String action = intent.getAction();
            if (action.equals("ALLOCREQUESTORDER")) {//기사신청 브로드캐스트 수신자
                Bundle extras = intent.getExtras();
                ResponsePacket rp = (ResponsePacket) extras.getParcelable("DATA");
                switch (rp.command)//SUBTYPE
                {
                    case 138://기사신청 화물정보
                        GetAllocOrderInfo(rp);
                        break;
                    case 146://배차(기사신청) 보내기 결과
                        ResultRequestOrder(rp);
                        break;
                    case 104://시스템 메시지
                        Message_Alloc(rp);
                        break;
                    case 147://배차 거절 결과
                        Alloc_Cancel(rp);
                        break;
                    case 145://배차(기사신청) 정보 요청 결과
                        Alloc_OrderInfoResult(rp);
                        break;
                }
            }
        }
    }

    //기사신청 화물정보 수신자
    private void GetAllocOrderInfo(ResponsePacket rp) {
        orderFields = rp.data.split("\u0018");//24
        // Type 105 is an error reply. The caller gets SUBTYPE, the packet's message as ERRORMSG
        // and OrderIndex, and the screen closes without showing the details.
        if (rp.type == 105) {//에러 났다
            Intent intent = getIntent();
            intent.putExtra("SUBTYPE", rp.command);
            intent.putExtra("ERRORMSG", rp.getMessage());//에러메시지
            intent.putExtra("OrderIndex", orderIndex);
            setResult(RESULT_OK, intent);//전달할 데이타 인텐트
            finish();
        } else {
            // The title shows fields 6, 5 and 4 above the original question. carKindText joins
            // field 7 with field 8 passed through AppState.formatNumber.
            titleText.setText("구분 : " + orderFields[6] +
                    "   형태 : " + orderFields[5] + "\r\n차량 : " + orderFields[4] + "\r\n\r\n확정 하시겠습니까?");
            String carRent = orderFields[7] + " " + AppState.formatNumber(orderFields[8]);
            carKindText.setText(carRent);
            // When field 7 equals "신용" the text turns red; other values keep the layout's color.
            if (orderFields[7].compareTo("신용") == 0) {
                carKindText.setTextColor(Color.rgb(255, 0, 0));
            }

            // The countdown starts from the user's allocate time. The timer's first run is 500 ms
            // out, then every 1000 ms.
            remainingTime = AppState.userInfo.GetAllocateTime();
            timer = new Timer();
            timer.schedule(countdownTask, 500, 1000);
        }
    }

    public TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
        }
    };
    public Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For message 0, a value of -1 sends an automatic refusal; any other value is shown on
            // the refuse button and then decremented. Because the value is a float, 10 shows as
            // "아니오 ( 10.0 )" and then becomes 9.
            if (msg.what == 0) {
                if (remainingTime == -1) {
                    alloc_cancel(seqNo);
                } else {
                    cancelButton.setText("아니오 ( " + remainingTime + " )");
                    // The previous pool is stopped and released before a new one is built. The new
                    // pool is capped at one stream, loads card2 and gets an AllocSoundLoadListener
                    // for its load completion.
                    if(soundPool != null){
                        soundPool.stop(soundId);
                        soundPool.release();
                        soundPool = null;
                    }
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
                    soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
                    soundId = soundPool.load(AllocRequestOrderActivity.this,R.raw.card2,1);
                    soundPool.setOnLoadCompleteListener(new AllocSoundLoadListener(AllocRequestOrderActivity.this));
                    remainingTime--;
                }
            }
        }
    };


    //배차(기사신청) 보내기 결과 수신
    private void ResultRequestOrder(ResponsePacket rp) {
        // param1 107 shows an alert and leaves the screen open. Any other value is returned with
        // seqNo under PST_ORDER_CONFIRM3 and param1 as ERRORCODE.
        if (rp.param1 == 107) {//에러 났다
            DialogHelper.showAlert(AllocRequestOrderActivity.this,"확정 실패", "배차 확정에 실패하였습니다\r\n이 메세지가 나타날 경우 센터에서 해당 오더를 변경한 것으로 판단합니다\r\n상세 정보의 센터로 문의 하세요");
        } else {
            // getIntent() is reused as the result, so the caller also gets back the original
            // extras such as START and SEQNO.
            Intent intent = getIntent();
            intent.putExtra("SUBTYPE", rp.command);
            intent.putExtra("PST_ORDER_CONFIRM3", seqNo);
            intent.putExtra("ERRORCODE", rp.param1);
            intent.putExtra("OrderIndex", orderIndex);
            setResult(RESULT_OK, intent);//전달할 데이타 인텐트
            finish();
        }
    }

    //시스템 메시지 수신
    private void Message_Alloc(ResponsePacket rp) {
        String[] sdata = rp.data.split("\u0018");//24
        Intent intent = getIntent();
        intent.putExtra("SUBTYPE", rp.command);//PST_SYSTEM_MESSAGE
        // The whole packet is passed as a parcelable extra, leaving its parsing to the caller.
        intent.putExtra("PST_SYSTEM_MESSAGE", rp);
        intent.putExtra("OrderIndex", orderIndex);
        setResult(RESULT_OK, intent);//전달할 데이타 인텐트
        finish();
    }

    //배차 거절 결과
    private void Alloc_Cancel(ResponsePacket rp) {
        // Returns the split fields as a String array under PST_ALLOC_CANCEL, together with param1
        // as ERRORCODE.
        String[] reliableCarDisturb = rp.data.split("\u0018");
        Intent intent = getIntent();
        intent.putExtra("SUBTYPE", rp.command);//PST_ALLOC_CANCEL
        intent.putExtra("PST_ALLOC_CANCEL", reliableCarDisturb);
        intent.putExtra("ERRORCODE", rp.param1);
        intent.putExtra("OrderIndex", orderIndex);
        setResult(RESULT_OK, intent);//전달할 데이타 인텐트
        finish();
    }

    //배차(기사신청) 정보 요청 결과
    private void Alloc_OrderInfoResult(ResponsePacket rp) {
        // Reply to the details request sent from onServiceConnected. It returns only the command
        // and param1, and closes the screen.
        Intent intent = getIntent();
        intent.putExtra("SUBTYPE", rp.command);
        intent.putExtra("ERRORCODE", rp.param1);
        intent.putExtra("OrderIndex", orderIndex);
        setResult(RESULT_OK, intent);//전달할 데이타 인텐트
        finish();
    }

}
