/*
 * Loads an order's invoice record from a server through a bound SocketService, lets the user edit
 * it, and saves it back. Once the service connects, the activity requests the branch list (command
 * 160). When that reply arrives, it fills both spinners and then requests the record itself (152),
 * and the 152 reply fills the fields. The search button sends the typed dong name (161) and shows
 * the matches in a dialog, where tapping a row fills the dong and region fields. Save sends every
 * field (154), and the reply either closes the screen or shows an error. All requests go out with
 * the "TAKSONG" tag, and all replies come back through TaksongReceiver, which dispatches on the
 * packet's command number.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.NoOpDialogListenerThree;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.model.DongListItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.util.ArrayList;

/***********************
 * 송장 수정및 생성 화면
 **********************/
public class ConsignmentActivity extends Activity {

    /**
     * The launching intent, kept by kor_init; its "ORDERSQUENCE" extra names the order in both the
     * 152 load request and the 154 save request.
     */
    public Intent requestIntent;
    /**
     * Registered in onCreate and unregistered in onDestroy only when non-null.
     */
    public TaksongReceiver receiver=null;

    /**
     * Rebuilt from scratch on every 161 reply. Row clicks in the dialog read this field, so a
     * newer reply changes what a click resolves to.
     */
    public ArrayList<DongListItem> dongList;
    /**
     * Set when a 161 reply opens the search dialog, and set back to null once a row is picked.
     */
    public AlertDialog dongSearchDialog;
    public static final int ZERO_INDEX = 0;

    /**
     * Tokens of the 160 reply. They serve as the data for both spinners and as the names the 152
     * reply is matched against.
     */
    public String[] regionNames;
    public EditText invoiceNumberEdit;
    public EditText phoneNumberEdit;
    public EditText senderEdit;
    public Spinner sidoSpinner;
    public Spinner gunguSpinner;
    public EditText dongEdit;
    public EditText sidoGunguEdit;
    public EditText addressEdit;
    public EditText detailAddressEdit;
    public EditText memoEdit;
    public EditText etcEdit;
    public Button saveButton;
    public Button closeButton;
    public Button searchButton;

    /**
     * Stays null until onServiceConnected. A send made before then throws NullPointerException
     * inside the try blocks and is silently swallowed.
     */
    public SocketService socketThread;
    /**
     * Taken first from bindService's return value, so onDestroy unbinds only when binding was
     * accepted.
     */
    public boolean bound = false;
    /**
     * Connecting to the service is what starts the whole request chain, because getMapInfo is
     * called straight from the connect callback.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            socketThread = ((SocketService.LocalBinder) service).getService();
            bound = true;
            getMapInfo();
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            socketThread = null;
            bound = false;
        }
    };

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_taksong);
        AppGlobals.currentActivity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The connect callback runs later on the main thread, so the receiver registered below is
        // already in place before the first request can be answered.
        if (!bound) {
            Intent intent = new Intent(this, SocketService.class);
            bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }

        receiver = new TaksongReceiver();

        // From SDK 31 on, the receiver is registered as not exported, so only broadcasts from
        // inside the app reach it; older releases use the two-argument form.
        if(Build.VERSION.SDK_INT >= 31) {
            registerReceiver(receiver, new IntentFilter("TAKSONG"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("TAKSONG"));
        }

        kor_init();
    }

    /**
     * Sends command 160 with no fields. The "TAKSONG" tag matches the action the receiver filters
     * on, so the reply lands in the 160 case.
     */
    private void getMapInfo() {
        try {
            RequestPacket requestPacket;
            requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 160;    //지점 목록 요청
            // Every request in this class follows the same order: add fields, endFields, build,
            // then DataSend.
            requestPacket.endFields();
            requestPacket.build();
            socketThread.DataSend(requestPacket, "TAKSONG");
        } catch (Exception e) {
        }
    }

    /**
     * All three buttons share one listener, which tells them apart by view id.
     */
    private void kor_init() {

        requestIntent = getIntent();

        invoiceNumberEdit = (EditText) findViewById(R.id.kor_EditText01);
        phoneNumberEdit = (EditText) findViewById(R.id.kor_EditText02);
        senderEdit = (EditText) findViewById(R.id.kor_EditText03);
        sidoSpinner = (Spinner) findViewById(R.id.kor_spinner1);
        gunguSpinner = (Spinner) findViewById(R.id.kor_spinner2);
        dongEdit = (EditText) findViewById(R.id.kor_EditText04);
        sidoGunguEdit = (EditText) findViewById(R.id.kor_EditText05);
        addressEdit = (EditText) findViewById(R.id.kor_EditText06);
        detailAddressEdit = (EditText) findViewById(R.id.kor_EditText07);
        memoEdit = (EditText) findViewById(R.id.kor_EditText08);
        etcEdit = (EditText) findViewById(R.id.kor_EditText09);
        saveButton = (Button) findViewById(R.id.kor_Button03);
        closeButton = (Button) findViewById(R.id.kor_Button04);
        searchButton = (Button) findViewById(R.id.kor_Button01);

        saveButton.setOnClickListener(buttonClickListener);
        closeButton.setOnClickListener(buttonClickListener);
        searchButton.setOnClickListener(buttonClickListener);
    }

    @Override
    public final void onDestroy() {
        // The flag is cleared before unbinding, so a second pass through here cannot unbind twice.
        if (bound) {
            bound = false;
            unbindService(connection);
        }
        if(receiver!=null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    /***********************************************************************************
     * 뒤로가기
     ************************************************************************************/
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Swallowing the back key on press keeps the default handling from running; the screen
        // closes on release instead, in onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public final class TaksongReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("TAKSONG")) {
                ResponsePacket resPacket = (ResponsePacket)intent.getExtras().getParcelable("DATA");
                switch (resPacket.command) {
                    case 160:   //지점 목록 수신
                        // Both spinners get the same adapter, so each offers the same branch
                        // names.
                        regionNames = resPacket.data.split("\u0018");
                        ArrayAdapter adapter = new ArrayAdapter(ConsignmentActivity.this, android.R.layout.simple_spinner_item, regionNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sidoSpinner.setAdapter(adapter);
                        sidoSpinner.setPrompt("지점 선택");
                        gunguSpinner.setAdapter(adapter);
                        gunguSpinner.setPrompt("지점 선택");

                        // The record is requested only after the branch names exist. The 152 case
                        // loops over regionNames to pick spinner positions, and would hit a null
                        // array if its reply came first.
                        String orderSequence = requestIntent.getStringExtra("ORDERSQUENCE");
                        try {
                            RequestPacket requestPacket = new RequestPacket();
                            requestPacket.type = 101;
                            requestPacket.command = 152;  //송장 데이터 내용 요청
                            requestPacket.addField(orderSequence); //오더일련번호
                            requestPacket.endFields();
                            requestPacket.build();
                            socketThread.DataSend(requestPacket,"TAKSONG");
                        } catch (Exception e) {
                        }

                        break;
                    case 161:   //동 검색 결과
                        // Matches arrive in groups of five tokens, and only the first three (sido,
                        // gungu, dong) are kept. For example, 10 tokens give i = 0 and i = 5,
                        // which makes two items; i = 10 fails the test i < 9.
                        String[] resGunguResult = resPacket.data.split("\u0018");
                        dongList=new ArrayList<DongListItem>();
                        for(int i=0; i<resGunguResult.length-1; i=i+5) {
                            DongListItem dongListItem = new DongListItem();
                            dongListItem.sSido = resGunguResult[i+0];
                            dongListItem.sGungu = resGunguResult[i+1];
                            dongListItem.sDong = resGunguResult[i+2];
                            dongList.add(dongListItem);
                        }
                        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View dialogView = inflater.inflate(R.layout.kor_donglist, null);
                        ListView dongListView = (ListView) dialogView.findViewById(R.id.kor_list);
                        DongListAdapter dongListAdapter = new DongListAdapter(dongList, dongListView.getHeight() / 8);
                        dongListView.setAdapter(dongListAdapter);

                        // The dialog is kept in a field so that picking a row can close it.
                        dongSearchDialog = new AlertDialog.Builder(ConsignmentActivity.this).setMessage("동 검색").setView(dialogView)
                                .setNeutralButton("취소", new NoOpDialogListenerThree()).create();
                        dongSearchDialog.show();
                        break;

                    case 152:   //송장 데이터 내용 수신
                        // This reply needs at least 11 tokens: 0 invoice, 1 sender, 2 and 3
                        // spinner names, 4 dong, 5 region text, 6 address, 7 phone, 8 detail, 9
                        // memo, 10 etc. A shorter reply throws ArrayIndexOutOfBoundsException
                        // here.
                        String[] taksongInfo = resPacket.data.split("\u0018");
                        invoiceNumberEdit.setText(taksongInfo[0]);
                        phoneNumberEdit.setText(taksongInfo[7]);
                        senderEdit.setText(taksongInfo[1]);
                        // Every branch name is tested against both tokens. A spinner with no match
                        // keeps its current selection, and with duplicate names the last match
                        // wins.
                        for(int i = 0; i < regionNames.length; i++) {
                            if(regionNames[i].toString().compareTo(taksongInfo[2]) == 0)
                                sidoSpinner.setSelection(i);

                            if(regionNames[i].toString().compareTo(taksongInfo[3]) == 0)
                                gunguSpinner.setSelection(i);
                        }

                        dongEdit.setText(taksongInfo[4]);
                        sidoGunguEdit.setText(taksongInfo[5]);
                        addressEdit.setText(taksongInfo[6]);
                        detailAddressEdit.setText(taksongInfo[8]);
                        memoEdit.setText(taksongInfo[9]);
                        etcEdit.setText(taksongInfo[10]);
                        break;

                    case 154:   //데이터 저장 결과
                        String[] resDefaultInfo = resPacket.data.split("\u0018");
                        // Packet type 106 means the save succeeded; any other type shows the
                        // failure alert.
                        if(resPacket.type == 106) {
                            // The dialog cannot be cancelled, so the user must press its button,
                            // which finishes the activity.
                            AlertDialog alertDialog = new AlertDialog.Builder(ConsignmentActivity.this).setTitle("저장 완료").setMessage("요청 완료 되었습니다.").setCancelable(false).setNeutralButton("닫기", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).create();
                            alertDialog.show();
                        }
                        else
                            DialogHelper.showAlert(ConsignmentActivity.this, "오류", "저장 실패");

                        break;
                }
            }
        }
    }

    /**
     * One listener serves the search, save and close buttons.
     */
    public Button.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.kor_Button01:     //찾기
                    try {
                        RequestPacket requestPacket = new RequestPacket();
                        requestPacket.type = 101;
                        requestPacket.command = 161; //동 검색
                        // The dong name is sent exactly as typed, including an empty string.
                        requestPacket.addField(dongEdit.getText().toString()); //동이름
                        requestPacket.endFields();
                        requestPacket.build();
                        socketThread.DataSend(requestPacket,"TAKSONG");
                    } catch (Exception e) {
                    }
                    break;
                case R.id.kor_Button03:     //저장
                    // The checks run in order, so only the first failure is shown. For example, a
                    // 5-character phone number with a valid invoice number fails the second check,
                    // because 5 < 7.
                    if(invoiceNumberEdit.getText().toString().length() < 2)
                        DialogHelper.showAlert(ConsignmentActivity.this, "오류", "송장 번호를 확인하세요");
                    else if(phoneNumberEdit.getText().toString().length() < 7)
                        DialogHelper.showAlert(ConsignmentActivity.this, "오류", "전화번호를 확인 하세요");
                    else {
                        try {
                            RequestPacket requestPacket = new RequestPacket();
                            requestPacket.type = 101;
                            requestPacket.command = 154;  //데이터 저장
                            // After the order sequence, the fields go in the same order that the
                            // 152 reply uses for indexes 0 to 10, so a record saves back in the
                            // layout it was loaded in.
                            requestPacket.addField(requestIntent.getStringExtra("ORDERSQUENCE")); //오더일련번호
                            requestPacket.addField(invoiceNumberEdit.getText().toString());    //송장번호
                            requestPacket.addField(senderEdit.getText().toString());
                            // Before the branch list arrives, the spinners have no adapter and
                            // getSelectedItem gives null. The NullPointerException is then caught
                            // below and shown as a save failure.
                            requestPacket.addField(sidoSpinner.getSelectedItem().toString());
                            requestPacket.addField(gunguSpinner.getSelectedItem().toString());
                            requestPacket.addField(dongEdit.getText().toString());    //동
                            requestPacket.addField(sidoGunguEdit.getText().toString());
                            requestPacket.addField(addressEdit.getText().toString());
                            requestPacket.addField(phoneNumberEdit.getText().toString());  //전화번호
                            requestPacket.addField(detailAddressEdit.getText().toString());
                            requestPacket.addField(memoEdit.getText().toString());
                            requestPacket.addField(etcEdit.getText().toString());
                            requestPacket.endFields();
                            requestPacket.build();
                            socketThread.DataSend(requestPacket,"TAKSONG");
                        } catch (Exception e) {
                            // This only covers failures while building or sending; a failure
                            // reported by the server comes back as a 154 reply.
                            DialogHelper.showAlert(ConsignmentActivity.this, "오류", "저장 실패");
                        }
                    }
                    break;
                case R.id.kor_Button04:     //닫기
                    finish();
                    break;

            }
        }
    };

    /**
     * Builds one row per search match; its list and row height come from the constructor.
     */
    public final class DongListAdapter extends BaseAdapter {
        public ArrayList<DongListItem> dongList = new ArrayList<DongListItem>();
        public int itemHeight = 0;

        /**
         * In the 161 case this is given the activity's own dongList, so both refer to one list.
         */
        public DongListAdapter(ArrayList pDongList, int pItemHeight) {
            dongList = pDongList;
            itemHeight = pItemHeight;
        }

        @Override
        public final int getCount() {
            return dongList.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            final View itemView;
            // A recycled row is reused and only its texts and click listener are replaced.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.kor_donglistsub, null);
            } else {
                itemView = convertView;
            }

            DongListItem col;

            // A position past the end gets an empty item, which shows as a blank row.
            if (position < dongList.size())
                col = dongList.get(position);
            else
                col = new DongListItem();

            TextView sidoEdit = (TextView) itemView.findViewById(R.id.kor_textView1);
            sidoEdit.setText(col.sSido);
            TextView gugunEdit = (TextView) itemView.findViewById(R.id.kor_textView2);
            gugunEdit.setText(col.sGungu);
            TextView dongEdit = (TextView) itemView.findViewById(R.id.kor_textView3);
            dongEdit.setText(col.sDong);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Reads the activity's list rather than the adapter's field; after a 161 reply
                    // the two refer to the same list.
                    ArrayList<DongListItem> dongList = ConsignmentActivity.this.dongList;
                    ConsignmentActivity.this.dongEdit.setText(dongList.get(position).sDong.toString());
                    // The region field receives sido and gungu joined by one space, e.g. "A" and
                    // "B" become "A B".
                    sidoGunguEdit.setText(dongList.get(position).sSido.toString() + " " + dongList.get(position).sGungu);
                    Toast.makeText(ConsignmentActivity.this, "설정 됨 : " + dongList.get(position).sSido + " " + dongList.get(position).sGungu + " " + dongList.get(position).sDong, Toast.LENGTH_SHORT).show();
                    // The field is nulled after closing so that later clicks do not touch a dialog
                    // that is already closed.
                    if (dongSearchDialog != null) {
                        dongSearchDialog.cancel();
                        dongSearchDialog.dismiss();
                        dongSearchDialog = null;
                    }
                }
            });


            // Each row gets the height passed in at construction as its minimum height.
            itemView.setMinimumHeight(itemHeight);

            return itemView;
        }
    }

}
