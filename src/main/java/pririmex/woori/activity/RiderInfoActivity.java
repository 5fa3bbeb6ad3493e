/*
 * Shows a rider's profile, built from one separator-delimited string passed in the launching
 * intent, and colors the insurance rows by whether each field equals the literal "가입". It also
 * links to several related screens and dialogs. onCreate registers RiderInfoReceiver for the
 * "RIDERINFO" action and binds SocketService. The SMS-confirmation and cancel-report actions build
 * RequestPackets and pass them to that service with the same action string. The receiver then
 * dispatches replies by command number, either updating the SMS row or building the cancel-list
 * dialog. onDestroy undoes the binding and the receiver registration made in onCreate.
 */
package pririmex.woori.activity;

import api.ApiConfig;
import pririmex.korea.util.TextUtil;
import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.global.AppState;
import app.listeners.EmptyDialogClickListenerAlt;
import app.listeners.EmptyDialogClickListenerBis;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.dialog.AppUtils;

import pririmex.split.quick.R;
import pririmex.woori.model.OrderCancelReportItem;
import pririmex.woori.service.SocketService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("UnspecifiedRegisterReceiverFlag") public class RiderInfoActivity extends Activity
{
    public static final int DEFAULT_CODE = 0;

    public RiderInfoReceiver receiver;
    /**
     * Set only by the serviceConnection callbacks, so it is true just while a connection is live
     * and socketService is usable.
     */
    public boolean bound = false;
    public SocketService socketService;
    /**
     * Tracks that bindService was issued, separately from bound, because unbindService must run
     * even if onServiceConnected never arrived.
     */
    private boolean bindCalled = false;

    /**
     * Filled from info[2] and used by the call-center button, which ignores values shorter than
     * seven characters.
     */
    public String phoneNumber = "";

    /**
     * Positional fields of the DATA extra: 1 call-center name, 2 phone, 3 user id, 4 credit
     * rating, 5 cancel count, 6 shipment insurance, 7 accident insurance, 8 account, 9 SMS flag,
     * 10 additional insurance, 13 car type passed to WaitingCarActivity.
     */
    public String [] info;

    public TextView callcenterName;
    public TextView userId;
    public TextView creditRating;
    public TextView cancelCount;
    public TextView shipmentInsurance;
    public TextView accidentInsurance;
    public TextView account;
    public TextView smsConf;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.q_riderinfo);

        // 리시버 생성
        receiver = new RiderInfoReceiver();
        // 리시버 필터 생성
        IntentFilter mainFilter = new IntentFilter("RIDERINFO");
        // 리시버 등록
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) registerReceiver(receiver, mainFilter,RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, mainFilter);
        if(!bound) {
            Intent intent = new Intent(this, SocketService.class);
            // Binding is asynchronous: socketService stays null until onServiceConnected runs, and
            // BIND_AUTO_CREATE starts the service if it is not already running.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bindCalled = true;
        }
        Intent intent = getIntent();
        String data = intent.getStringExtra("DATA");
        info = data.split("\u0018", -1);

        callcenterName = (TextView) findViewById(R.id.q_tvCallcenterName);
        userId = (TextView) findViewById(R.id.q_tvUserID);
        creditRating = (TextView) findViewById(R.id.q_tvCreditRating);
        cancelCount = (TextView) findViewById(R.id.q_tvCancelCnt);
        shipmentInsurance = (TextView) findViewById(R.id.q_tvShipmentInsurance);
        accidentInsurance = (TextView) findViewById(R.id.q_tvAccidentInsurance);
        account = (TextView) findViewById(R.id.q_tvAccount);
        smsConf = (TextView) findViewById(R.id.q_tvSMSConf);

        phoneNumber = info[2];
        callcenterName.setText(info[1]);
        userId.setText(info[3]);
        creditRating.setText(info[4]);
        cancelCount.setText(info[5]);
        shipmentInsurance.setText(info[6]);
        // colorOnCode stays green. Each non-"가입" branch below uses red for that field only.
        int colorOnCode = Color.rgb( 51, 172,  59);
        // Only an exact match counts as on; any other text, including an empty field, takes the
        // red branch.
        if (info[6].compareTo("가입") == 0) {
            shipmentInsurance.setTextColor(colorOnCode);
        }else{
            int colorOffCode = Color.rgb(237,  85,  61);
            shipmentInsurance.setTextColor(colorOffCode);
        }

        accidentInsurance.setText(info[7]);

        if(info[7].compareTo("가입") == 0) {
            accidentInsurance.setTextColor(colorOnCode);
        }else{
            int colorOffCode = Color.rgb(237,  85,  61);
            accidentInsurance.setTextColor(colorOffCode);
        }
        account.setText(info[8]);
        final Button accountCopyButton = (Button) findViewById(R.id.copy_account_button);
        accountCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty account is not copied, so no clipboard write or toast happens.
                if( !( account.getText().toString().isEmpty() )) {
                    copyToClipboard(RiderInfoActivity.this, account.getText().toString());
                }
            }
        });
        TextView txtAdd = (TextView) findViewById(R.id.q_tvAddInsurance);
        if(info[10].compareTo("가입") == 0) {
            txtAdd.setTextColor(colorOnCode);
        }else{
            int colorOffCode = Color.rgb(237,  85,  61);
            txtAdd.setTextColor(colorOffCode);
        }
        txtAdd.setText(info[10]);
        // When AppState.updating is false, both the divider line and the additional-insurance row
        // are hidden, though their text was already set above.
        if(!AppState.updating) {
            LinearLayout updateLine = (LinearLayout) findViewById(R.id.q_LinerAddLine);
            LinearLayout updateLayout = (LinearLayout) findViewById(R.id.q_LinerAdd);
            updateLine.setVisibility(View.GONE);
            updateLayout.setVisibility(View.GONE);
        }


        // "N" leaves the confirm button active and shows the device's own number; any other value
        // renders the row as already confirmed.
        if(info[9].compareTo("N") == 0) {
            smsConf.setText(TextUtil.getPhoneNumber(this));
        } else {
            smsConf.setText("인증완료");
            Button buttonSmsConf = (Button) findViewById(R.id.q_btnSmsConf);
            // Clearing the background and text and disabling the button leaves a visible but inert
            // placeholder; the receiver applies the same steps after a successful reply.
            buttonSmsConf.setBackgroundDrawable(null);
            buttonSmsConf.setText("");
            buttonSmsConf.setVisibility(View.VISIBLE);
            buttonSmsConf.setEnabled(false);
        }



        Button button1 = (Button)findViewById(R.id.q_button1);
        button1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                Intent intent = getIntent();
                // Returns the launching intent unchanged with RESULT_OK, the same outcome as
                // releasing the BACK key in onKeyUp.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        Button CancelReport = (Button)findViewById(R.id.q_btnCancelReport);
        CancelReport.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                processQueryOrderCancel();
            }
        });

        Button AgreeButton = (Button)findViewById(R.id.q_button2);
        AgreeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                Intent intent = new Intent(RiderInfoActivity.this, AgreementActivity.class);
                // Request code 10002 has no branch in onActivityResult, so whatever these screens
                // return is ignored.
                startActivityForResult(intent, 10002);
            }
        });

        Button SubInfoButton = (Button)findViewById(R.id.q_button3);
        SubInfoButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                Intent intent = new Intent(RiderInfoActivity.this, SupInfoActivity.class);
                startActivityForResult(intent, 10002);
            }
        });
        Button btnLegalNotice = (Button) findViewById(R.id.q_btnAgreeMent);
        btnLegalNotice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(RiderInfoActivity.this)
                        .setTitle(R.string.legal_notice_title)
                        .setItems(R.array.legal_notice, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(RiderInfoActivity.this, TermsAgreeSettingActivity.class);
                                        // Request code 1001 is the one onActivityResult acts on:
                                        // an OK result there also closes this screen.
                                        startActivityForResult(intent, 1001);
                                        break;
                                    case 1:
                                        // Opens the operating-rules page under ApiConfig.baseUrl()
                                        // in whatever app handles ACTION_VIEW for that URL.
                                        final Intent addIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl() + "updateInfo/SharedSystemOperatingRules.html"));
                                        startActivity(addIntent);
                                        break;
                                    default:
                                }
                            }
                        })
                        .create()
                        .show();
            }
        });
        final Button controlInfo = (Button)findViewById(R.id.control_history);
        controlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RiderInfoActivity.this, ControlHistoryActivity.class);
                startActivity(intent);
            }
        });

        // 기사 유형이 "1"이면 해당 영역을 숨긴다.
        if( AppState.userInfo.sDriverType.compareTo("1") == 0)
        {
            LinearLayout myLayout = (LinearLayout) findViewById(R.id.q_LinerLOutTruck);
            myLayout.setVisibility(View.GONE);
        }



        Button btnCallCenter = (Button)findViewById(R.id.q_btnCallCenter);
        btnCallCenter.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                // Guards against empty or short numbers; for example "" or "12345" makes the
                // button do nothing.
                if (phoneNumber.length() < 7) return;

                final String mPhoneNumber = phoneNumber;

                Uri uri = Uri.parse("tel:" + mPhoneNumber);
                // ACTION_CALL places the call directly rather than opening the dialer, so it
                // relies on the CALL_PHONE permission having been granted.
                Intent intent = new Intent(Intent.ACTION_CALL,uri);
                startActivity(intent);
            }
        });

        Button _btnSmsConf = (Button)findViewById(R.id.q_btnSmsConf);
                _btnSmsConf.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                final AlertDialog.Builder alert = new AlertDialog.Builder(RiderInfoActivity.this);
                alert.setTitle("SMS인증");
                alert.setMessage(TextUtil.getPhoneNumber(RiderInfoActivity.this)+" 번호에 대해 인증요청 하시겠습니까?");

                // 확인 버튼 설정
                alert.setPositiveButton("인증요청",new DialogInterface.OnClickListener() {
                    // 확인 버튼 클릭시 설정
                    public void onClick(DialogInterface dialog, int whichButton){
                        try
                        {
                            // Field order is the device phone number followed by the displayed
                            // user id; build() must run after all addField calls and before
                            // sending.
                            RequestPacket PacketData = new RequestPacket();
                            PacketData.type 		= 101;	// 프로토콜 종류
                            PacketData.command 			= 224;
                            PacketData.addField(TextUtil.getPhoneNumber(RiderInfoActivity.this));
                            PacketData.addField(userId.getText().toString());

                            PacketData.build();

                            // Passing "RIDERINFO" ties the reply to this screen's receiver action.
                            // If the service is not yet connected, socketService is null, the call
                            // throws, and the empty catch drops the request without any message.
                            socketService.DataSend(PacketData, "RIDERINFO");
                        }
                        catch(Exception e)
                        {
                        }

                    }
                });

                // 취소 버튼 설정
                alert.setNegativeButton("아니오",new EmptyClickListener());

                // 창 생성
                AlertDialog dialog = alert.create();
                // 생성한 창을 화면에 표시
                dialog.show();
            }
        });


        account.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                final AlertDialog.Builder alert = new AlertDialog.Builder(RiderInfoActivity.this);
                alert.setTitle("가상계좌");
                // The dialog and the copy action both use info[8] as received, not the current
                // text of the account view.
                alert.setMessage(info[8]);

                // 확인 버튼 설정
                alert.setPositiveButton("복사",new DialogInterface.OnClickListener() {
                    // 확인 버튼 클릭시 설정
                    public void onClick(DialogInterface dialog, int whichButton){
                        if( !( info[8].isEmpty() )) {
                            copyToClipboard(RiderInfoActivity.this, info[8]);
                        }
                    }
                });

                // 취소 버튼 설정
                alert.setNegativeButton("닫기",new DismissClickListener());

                // 창 생성
                AlertDialog dialog = alert.create();
                // 생성한 창을 화면에 표시
                dialog.show();
            }
        });



        Button btDokhon = (Button)findViewById(R.id.btn_dokhon);
        btDokhon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RiderInfoActivity.this, WaitingCarActivity.class);
                // Forwards the raw info[13] field; an absent index would throw here, when the
                // button is pressed.
                intent.putExtra("userCarType", info[13]);
                startActivity(intent);
            }
        });
    }

    // 서비스 연결
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast assumes the binder comes from SocketService's own LocalBinder, as bound in
            // onCreate.
            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) binder;
            socketService = localBinder.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg) {
            socketService = null;
            bound = false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only an OK result from the terms screen (request 1001) triggers the broadcast; results
        // for 10002 fall through untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK){
            Intent intent = new Intent("TERMS_AGREE_LOCATION_AGREE");
            // Sent through LocalBroadcastManager, so only receivers registered with that manager
            // inside this process get it, not ones registered with registerReceiver.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();

        }
    }

    public static void copyToClipboard(RiderInfoActivity context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
        // The toast repeats the copied text inside the Korean message, formatted with the default
        // locale.
        Toast.makeText(context, String.format(Locale.getDefault(), "가상계좌 : ( %s )가 복사되었습니다.", text), Toast.LENGTH_SHORT).show();
    }
    // 화면 종료시 처리할 내용
    @Override
    public void onDestroy()
    {
        // bindCalled is cleared before unbinding so the unbind runs at most once.
        if(bindCalled) {
            // Resetting bound here also keeps the field accurate, because onServiceDisconnected is
            // not called for an explicit unbind.
            bindCalled = false;
            bound = false;
            unbindService(serviceConnection);
        }
        // Matches the registerReceiver call in onCreate; the receiver must be removed before the
        // activity goes away.
        if(receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // BACK 키는 소비하고, 그 외의 키만 기본 처리로 넘긴다.
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
        // Consuming the key-down stops the default BACK handling, so the activity finishes only
        // through onKeyUp with a result set.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // BACK 키를 놓으면 결과를 설정하고 화면을 종료한다.
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            // Sets the same RESULT_OK and launching intent as the first button, so callers see one
            // outcome however the screen is closed.
            setResult(Activity.RESULT_OK, getIntent());
            finish();

            return true;
        }
        else
        {
            return super.onKeyUp(keyCode, event);
        }
    }

    public final class RiderInfoReceiver extends BroadcastReceiver
    {
        // RIDERINFO 브로드캐스트로 전달된 응답 데이터를 처리한다.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The action check mirrors the IntentFilter, so other actions are ignored.
            if(intent.getAction().equals("RIDERINFO"))
            {
                Bundle bundle = intent.getExtras();

                // The reply arrives as a ResponsePacket parcelable under "DATA"; its command
                // number selects the branch below.
                ResponsePacket SPD = bundle.getParcelable("DATA");

                switch(SPD.command)
                {
                    case 224:
                        // Unlike the split in onCreate, this one drops trailing empty fields, and
                        // only the first field is inspected.
                        String[] results = SPD.data.split("\u0018");
                        // A first field of exactly "0" means success; any other value shows the
                        // failure alert and leaves the button active.
                        if(results[0] .compareTo("0") == 0) {
                            smsConf.setText("인증완료");
                            Button buttonSmsConf = (Button) findViewById(R.id.q_btnSmsConf);
                            buttonSmsConf.setBackgroundDrawable(null);
                            buttonSmsConf.setText("");
                            buttonSmsConf.setVisibility(View.VISIBLE);
                            buttonSmsConf.setEnabled(false);
                            DialogHelper.showAlert(RiderInfoActivity.this, " 결과", "SMS인증 성공");
                        }else {
                            DialogHelper.showAlert(RiderInfoActivity.this, " 결과", "SMS인증 실패");
                        }
                        break;
                    case 265:
                        // Command 265 is the reply to processQueryOrderCancel, which asks with the
                        // same number.
                        RiderInfoActivity.this.doOrderCancelReport(SPD);
                        break;
                    default:
                        break;
                }
            }

        }

    }


    private void processQueryOrderCancel(){

        try{

            RequestPacket packet = new RequestPacket();

            packet.type 		= 101;	// 프로토콜 종류
            packet.command 			= 265;	// 프로토콜 번호

            // Formats today's date as eight digits (year, month, day), with no separators; it is
            // sent as the only request field.
            @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date dt = Calendar.getInstance().getTime();

            packet.addField(df.format(dt));

            packet.build();

            socketService.DataSend(packet, "RIDERINFO");

        }catch(Exception e){}

    }

    private void doOrderCancelReport(ResponsePacket SPD){
        // The reply is a flat run of fields; records are regrouped below, nine fields at a time.
        String[] results = SPD.data.split("\u0018");

        try
        {
            // 레이아웃에서 엘리먼트를 느슨한 구조(view) 객체로 생성
            View dialogview = getLayoutInflater().inflate(R.layout.q_ordercancellist, null);

            // With fewer than two fields, the no-records notice is shown. Execution then continues
            // into the loop, where reading past the end throws, and the catch ends the method
            // before any list dialog appears.
            if (results.length < 2)
            {
                new AlertDialog.Builder(this)
                        .setTitle("배차취소내역")
                        .setMessage("배차취소내역이 존재하지 않습니다.")
                        .setNeutralButton("확인", new EmptyDialogClickListenerAlt())
                        .create()
                        .show();
            }

            ArrayList<OrderCancelReportItem> list = new ArrayList<OrderCancelReportItem>();


            int i = 0;
            // Each pass consumes nine consecutive fields; for example, 18 fields give two items. A
            // count that is not a multiple of nine throws on the last partial record, so the catch
            // prints the trace and no list is shown.
            int block_count = results.length;
            // 한 건당 9개 항목씩 읽는다.
            while (i < block_count)
            {
                OrderCancelReportItem data = new OrderCancelReportItem();

                data.sOrderSeq 		 		= results[i++];
                data.sUCode 		= results[i++];
                data.sOrderDate = results[i++];
                data.sStart = results[i++];
                data.sDest = results[i++];
                data.sBaechaTime = results[i++];
                data.sBaechaCancelTime = results[i++];
                data.sCallCenter = results[i++];
                data.sMemo = results[i++];

                list.add(data);
            }

            OrderCancelAdapter adapter = new OrderCancelAdapter(list);
            ListView lv=(ListView)dialogview.findViewById(R.id.lvOrderCancel);
            lv.setAdapter(adapter);

            // 배차취소내역 다이얼로그 생성
            AlertDialog.Builder adb = new AlertDialog.Builder(this);

            // 다이얼로그의 제목과 레이아웃을 설정
            adb.setTitle("배차취소내역");
            // The inflated layout holds the ListView that was given the adapter above, so the
            // dialog body is the list.
            adb.setView(dialogview);




            // 알림창의 확인 버튼 설정
            adb.setPositiveButton("확인", new EmptyDialogClickListenerBis());

            // 배차취소내역 다이얼로그를 화면에 보임
            AlertDialog oldCallDialog = adb.show();
            // 너비와 높이를 설정
            oldCallDialog.getWindow().setLayout(-1, -2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public final class OrderCancelAdapter extends BaseAdapter
    {
        public List<OrderCancelReportItem> items;

        public OrderCancelAdapter(ArrayList<OrderCancelReportItem> _items)
        {
            // Keeps the caller's list itself rather than a copy, so later changes to that list
            // appear on the next redraw.
            items = (List<OrderCancelReportItem>)_items;
        }

        public int getCount()
        {
            return items.size();
        }

        public Object getItem(int i)
        {
            return items.get(i);
        }

        public long getItemId(int i)
        {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        public View getView(int i, View view, android.view.ViewGroup v)
        {

            ViewHolder holder = null;

            // A null view means there is no recycled row: inflate one and cache its four TextViews
            // in a ViewHolder tag. Otherwise reuse the cached holder and skip the findViewById
            // lookups.
            if(view == null)
            {
                LayoutInflater layoutinflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutinflater.inflate(R.layout.q_ordercancel, null);

                holder = new ViewHolder();
                holder.a = (TextView)view.findViewById(R.id.tvStart);
                holder.b = (TextView)view.findViewById(R.id.tvDest);
                holder.c = (TextView)view.findViewById(R.id.tvBaechaTime);
                holder.d = (TextView)view.findViewById(R.id.tvBaechaCancelTime);

                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
            }


            // Only start, destination, dispatch time and cancel time are shown; the other five
            // parsed fields are not displayed in the row.
            holder.a.setText(items.get(i).sStart);
            holder.b.setText(items.get(i).sDest);
            holder.c.setText(items.get(i).sBaechaTime);
            holder.d.setText(items.get(i).sBaechaCancelTime);

            return view;
        }


    }

    /**
     * Row cache stored as each list row's tag; a to d hold the start, destination, dispatch-time
     * and cancel-time views.
     */
    public final class ViewHolder {
        public TextView a;
        public TextView b;
        public TextView c;
        public TextView d;
    }
}
