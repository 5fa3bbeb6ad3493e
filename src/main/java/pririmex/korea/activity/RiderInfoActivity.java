/*
 * Shows a rider's details, read by position from the separator-delimited DATA extra of the
 * launching intent. It also lets the rider call the call center, copy the account text, request
 * SMS verification and view a cancellation report. onCreate registers a RIDERINFO receiver, binds
 * SocketService, fills the views and wires the buttons. Requests are built as RequestPacket
 * objects and handed to the bound service tagged RIDERINFO. RiderInfoReceiver then switches on the
 * response command: 224 for SMS verification and 265 for the cancellation list. The binding and
 * receiver are released in onDestroy, and back or the confirm button finishes with RESULT_OK.
 */
package pririmex.korea.activity;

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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.flags.AppGlobals;
import pririmex.korea.model.OrderCancelReportItem;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.util.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RiderInfoActivity extends Activity {

    public static final int NO_RESULT = 0;
    /**
     * Fields of the DATA extra, split in onCreate. onCreate reads indices 1 to 10, so it needs at
     * least 11 fields, and the waiting-car button also reads index 13.
     */
    public String[] data;
    /**
     * Set by ServiceBinding once the bind completes and cleared on disconnect. It is null until
     * then, so a send made before binding fails inside its try block.
     */
    public SocketService socketService;
    public TextView smsConfText;

    /**
     * True only between onServiceConnected and either onServiceDisconnected or onDestroy.
     */
    public boolean bound;
    /**
     * Call-center number taken from field 2. The call button ignores values shorter than 7
     * characters.
     */
    public String phoneNumber = "";

    public TextView callCenterNameText;
    public TextView userIdText;
    public TextView creditRatingText;
    public TextView cancelCountText;
    public TextView shipmentInsuranceText;
    public TextView accidentInsuranceText;
    public TextView accountText;

    public RiderInfoReceiver receiver;
    /**
     * Created with the activity so that the same instance is passed to bindService and
     * unbindService.
     */
    public ServiceBinding serviceConnection = new ServiceBinding();

    /**
     * Copies the text to the primary clip under a fixed label and confirms with a short toast
     * naming the copied text. Both callers skip empty text before calling this.
     */
    public static void copyToClipboard(RiderInfoActivity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, String.format(Locale.getDefault(),"" +
                "가상계좌 : ( %s )가 복사되었습니다.", text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only request 1001, started from the first item of the legal notice dialog, with
        // RESULT_OK (-1) is handled; results for 20002 from the other buttons are ignored. On
        // success it notifies local receivers and closes this screen.
        if (i == 1001 && i2 == -1) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TERMS_AGREE_LOCATION_AGREE"));
            finish();
        }
    }


    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_riderinfo);

        receiver = new RiderInfoReceiver();
        // On Android S and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { registerReceiver(receiver, new IntentFilter("RIDERINFO"), Context.RECEIVER_NOT_EXPORTED);
        } else { registerReceiver(receiver, new IntentFilter("RIDERINFO")); }

        // bound is still false on a fresh create, so this binds each time. BIND_AUTO_CREATE starts
        // SocketService if needed, and the connection arrives later through ServiceBinding.
        if (!bound) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
        // fields are separated by the 0x18 control character
        String strdata = getIntent().getStringExtra("DATA");
        // The -1 limit keeps trailing empty fields so indices stay fixed. For example, three
        // fields with an empty last one still give three entries rather than two.
        data = strdata.split("\u0018", -1);

        callCenterNameText = (TextView) this.findViewById(R.id.kor_tvCallcenterName);
        userIdText = (TextView) this.findViewById(R.id.kor_tvUserID);
        creditRatingText = (TextView) this.findViewById(R.id.kor_tvCreditRating);
        cancelCountText = (TextView) this.findViewById(R.id.kor_tvCancelCnt);
        shipmentInsuranceText = (TextView) this.findViewById(R.id.kor_tvShipmentInsurance);
        accidentInsuranceText = (TextView) this.findViewById(R.id.kor_tvAccidentInsurance);
        accountText = (TextView) this.findViewById(R.id.kor_tvAccount);
        smsConfText = (TextView) this.findViewById(R.id.kor_tvSMSConf);

        this.phoneNumber = data[2];


        // Fields 1 and 3 to 8 go straight into the views; field 2 is kept only as the number to
        // dial.
        callCenterNameText.setText(data[1]);
        userIdText.setText(data[3]);
        creditRatingText.setText(data[4]);
        cancelCountText.setText(data[5]);
        shipmentInsuranceText.setText(data[6]);

        int newColorGreen = Color.rgb(51, 172, 59);
        // Each insurance field is shown green when it equals "가입" exactly, and red-orange
        // otherwise, including when it is empty.
        if (data[6].compareTo("가입") == 0) shipmentInsuranceText.setTextColor(newColorGreen);
        else {
            shipmentInsuranceText.setTextColor(Color.rgb(0xed, 0x55, 0x3d));
        }
        accidentInsuranceText.setText(data[7]);
        if (data[7].compareTo("가입") == 0)
            accidentInsuranceText.setTextColor(newColorGreen);
        else {
            accidentInsuranceText.setTextColor(Color.rgb(0xed, 0x55, 0x3d));
        }
        accountText.setText(data[8]);

        Button copyAccountButton = findViewById(R.id.copy_account_button);
        copyAccountButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String accountText = RiderInfoActivity.this.accountText.getText().toString();
                // Reads the displayed text rather than data[8], and does nothing when that text is
                // empty.
                if (!accountText.isEmpty()) {
                    RiderInfoActivity.copyToClipboard(RiderInfoActivity.this, accountText);
                }
            }
        });

        TextView add_insurance = (TextView) this.findViewById(R.id.kor_tvAddInsurance);
        if (data[10].compareTo("가입") == 0)
            add_insurance.setTextColor(newColorGreen);
        else {
            add_insurance.setTextColor(Color.rgb(0xed, 0x55, 0x3d));
        }
        add_insurance.setText(data[10]);
        // When no route is active, the two add layouts are hidden; the add-insurance text is still
        // set above.
        if (!AppGlobals.isRouteActive){
            LinearLayout controlline = (LinearLayout) this.findViewById(R.id.kor_LinerAddLine);
            LinearLayout controllayout = (LinearLayout) this.findViewById(R.id.kor_LinerAdd);
            controlline.setVisibility(View.GONE);
            controllayout.setVisibility(View.GONE);
        }


        // Field 9 equal to "N" means not yet verified: the device number from TextUtil is shown
        // and the verify button stays usable. Any other value marks the rider verified and turns
        // the button into a blank, disabled view, the same change the 224 response makes.
        if (data[9].compareTo("N") == 0) {
            smsConfText.setText(TextUtil.getPhoneNumber(this));
        } else {
            smsConfText.setText("인증완료");

            Button sms = (Button) this.findViewById(R.id.kor_btnSmsConf);
            sms.setBackgroundDrawable(null);
            sms.setText("");
            sms.setVisibility(View.VISIBLE);
            sms.setEnabled(false);
        }

        Button button1 = (Button) this.findViewById(R.id.kor_button1);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = getIntent();
                // Returns the launching intent unchanged as the result, the same as releasing the
                // back key.
                RiderInfoActivity.this.setResult(RESULT_OK, intent);
                RiderInfoActivity.this.finish();
            }
        });

        Button btnCancelReport = (Button) this.findViewById(R.id.kor_btnCancelReport);
        btnCancelReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RiderInfoActivity.this.RequestCancelReport();
            }
        });

        Button button2 = (Button) this.findViewById(R.id.kor_button2);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RiderInfoActivity.this, AgreementActivitiy.class);
                // Request code 20002, used here and by the next button, has no branch in
                // onActivityResult, so the result is dropped.
                RiderInfoActivity.this.startActivityForResult(intent, 20002);
            }
        });

        Button button3 = (Button) this.findViewById(R.id.kor_button3);
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RiderInfoActivity.this, SupInfoActivity.class);
                RiderInfoActivity.this.startActivityForResult(intent, 20002);
            }
        });

        this.findViewById(R.id.kor_btnAgreeMent).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(RiderInfoActivity.this)
                        .setTitle(R.string.legal_notice_title)
                        .setItems(R.array.legal_notice, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 opens the terms setting screen with request 1001, so its
                                // OK result triggers the broadcast and finish in onActivityResult.
                                // Item 1 opens the operating rules page under ApiConfig.baseUrl()
                                // with ACTION_VIEW.
                                switch (which) {
                                    case 0: {
                                        Intent intent = new Intent(RiderInfoActivity.this, TermsAgreeSettingActivity.class);
                                        RiderInfoActivity.this.startActivityForResult(intent, 1001);
                                    }
                                    break;

                                    case 1: {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl() + "updateInfo/SharedSystemOperatingRules.html"));
                                        startActivity(intent);
                                    }
                                    break;
                                }
                            }
                        }).create().show();

            }
        });

        findViewById(R.id.control_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(RiderInfoActivity.this, ControlHistoryActivity.class);
                startActivity(intent);
            }
        });

        // Driver type "1" hides the truck section. AppGlobals.userInfo and its sDriverType must be
        // non-null when this screen opens.
        if(AppGlobals.userInfo.sDriverType.compareTo("1") == 0)
        {
            LinearLayout layoutTruck = (LinearLayout)findViewById(R.id.kor_LinerLOutTruck);
            layoutTruck.setVisibility(View.GONE);
        }


        findViewById(R.id.kor_btnCallCenter).setOnClickListener(v -> {
            // Shorter values, including the empty default, are ignored; for example, a 6-character
            // value returns without dialing. ACTION_CALL places the call directly instead of
            // opening the dialer.
            if (phoneNumber.length() < 7) {
                return;
            }
            String url = "tel:".concat(phoneNumber);
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse(url));
            startActivity(intent);
        });


        findViewById(R.id.kor_btnSmsConf).setOnClickListener(v -> {
            new AlertDialog.Builder(RiderInfoActivity.this)
                    .setTitle("SMS인증")
                    .setMessage(TextUtil.getPhoneNumber(RiderInfoActivity.this) + " 번호에 대해 인증요청 하시겠습니까?")
                    .setPositiveButton("인증요청", (dialog, which) -> {
                        try {

                            // Sends command 224 with the device phone number and the displayed
                            // user id; the reply comes back through RiderInfoReceiver. Any
                            // failure, including a null socketService before binding completes, is
                            // swallowed, so the tap then has no visible effect.
                            RequestPacket req = new RequestPacket();
                            req.type = 101;
                            req.command = 224;
                            req.addField(TextUtil.getPhoneNumber(RiderInfoActivity.this));
                            req.addField(userIdText.getText().toString());
                            req.build();
                            socketService.DataSend(req, "RIDERINFO");

                        } catch (Exception ignored) {
                        }
                    })
                    .setNegativeButton("아니오", new NoOpClickListener())
                    .create().show();

        });

        accountText.setOnClickListener(v -> {
            new AlertDialog.Builder(RiderInfoActivity.this)
                    .setTitle("가상계좌")
                    .setMessage(data[8])
                    .setPositiveButton("복사", (dialog, which) -> {
                                // Copies the raw field 8 rather than the view text. An empty field
                                // just lets the dialog close.
                                if(!data[8].isEmpty()){
                                    RiderInfoActivity.copyToClipboard(RiderInfoActivity.this,data[8]);
                                 }
                            }
                    )
                    .setNegativeButton("닫기", new DismissClickListener())
                    .create().show();
        });


        // 독촌으로 이동하는 버튼
        findViewById(R.id.btn_dokhon).setOnClickListener(v -> {
            // Field 13 is passed on as the car type, so this tap needs at least 14 fields in the
            // DATA extra.
            Intent intent = new Intent(this, WaitingCarActivity.class);
            intent.putExtra("userCarType", data[13]);
            startActivity(intent);
        });
    }

    @Override
    public final void onDestroy() {
        // bindService is always called in onCreate, so unbind here even if the connection never
        // came up or onServiceDisconnected has cleared the flag.
        bound = false;
        unbindService(this.serviceConnection);
        if (this.receiver != null) unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down so the default back handling never runs; onKeyUp does the
        // finishing instead.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing back finishes with RESULT_OK and the original intent, the same as button1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            RiderInfoActivity.this.setResult(RESULT_OK, intent);
            RiderInfoActivity.this.finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Requests the cancellation report (command 265) for today, sent as an eight-digit yyyyMMdd
     * date in the device's default time zone. The list is shown when RiderInfoReceiver gets the
     * reply, and any send failure is swallowed.
     */
    private void RequestCancelReport() {
        try {
            RequestPacket req = new RequestPacket();
            req.type = 101;
            req.command = 265;

            java.util.Calendar c = java.util.Calendar.getInstance();
            Date setDate = c.getTime();
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");
            String date = dataFormat.format(setDate);
            req.addField(date);

            req.build();
            socketService.DataSend(req, "RIDERINFO");
        } catch (Exception e) {
        }
    }

    /**
     * Caches the four views of one cancellation row so that getView skips findViewById on recycled
     * rows.
     */
    public final class ViewHolder {
        public TextView startText;
        public TextView destText;
        public TextView baechaTimeText;
        public TextView baechaCancelTimeText;
    }

    /**
     * Backs the list in the report dialog. It keeps the caller's list as given and shows sStart,
     * sDest and the two time fields of each item.
     */
    public final class OrderCancelAdapter extends BaseAdapter {
        public List<OrderCancelReportItem> items;

        public OrderCancelAdapter(ArrayList<OrderCancelReportItem> data) {
            this.items = data;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int pos) {
            return this.items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            // A new row is inflated and tagged with its holder; a recycled row reuses the holder
            // stored in its tag.
            if ((v == null)) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.kor_ordercancel, null);
                holder = new ViewHolder();
                holder.startText = v.findViewById(R.id.tvStart);
                holder.destText = v.findViewById(R.id.tvDest);
                holder.baechaTimeText = v.findViewById(R.id.tvBaechaTime);
                holder.baechaCancelTimeText = v.findViewById(R.id.tvBaechaCancelTime);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.startText.setText(this.items.get(pos).sStart);
            holder.destText.setText(this.items.get(pos).sDest);
            holder.baechaTimeText.setText(this.items.get(pos).sBaechaTime);
            holder.baechaCancelTimeText.setText(this.items.get(pos).sBaechaCancelTime);
            return v;
        }
    }

    /**
     * Links the service binding to the activity's socketService and bound fields.
     */
    public final class ServiceBinding implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder must be a SocketService.LocalBinder or this cast throws.
            socketService = ((SocketService.LocalBinder) binder).getService();
            bound = true;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            socketService = null;
            bound = false;
        }
    }

    public final class RiderInfoReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Expects the response packet parcel under DATA and dispatches on its command.
            // Commands other than 224 and 265 are ignored.
            if (intent.getAction().equals("RIDERINFO")) {
                Bundle bu = intent.getExtras();
                ResponsePacket res = bu.getParcelable("DATA");

                switch (res.command) {
                    case 224:
                        // Without a limit, trailing empty fields are dropped. Only field 0 is
                        // read, and "0" means success.
                        String[] data = res.data.split("\u0018");

                        if (data[0].compareTo("0") == 0) {
                            smsConfText.setText("인증완료");

                            Button sms = (Button) RiderInfoActivity.this.findViewById(R.id.kor_btnSmsConf);
                            sms.setBackgroundDrawable(null);
                            sms.setText("");
                            sms.setVisibility(View.VISIBLE);
                            sms.setEnabled(false);
                            DialogHelper.showAlert(RiderInfoActivity.this, " 결과", "SMS인증 성공");
                        } else DialogHelper.showAlert(RiderInfoActivity.this, " 결과", "SMS인증 실패");
                        break;
                    case 265:
                        OrderCancelReportItem item;
                        ArrayList<OrderCancelReportItem> pnode_items = new ArrayList<>();
                        String strData = res.data;
                        // Assigns the local array declared in the 224 case, not the activity's
                        // data field, so the rider fields stay intact.
                        data = strData.split("\u0018");

                        try {
                            View viewlayout = getLayoutInflater().inflate(R.layout.kor_ordercancellist, null);
                            // Fewer than two fields is treated as no records, and a message dialog
                            // is shown.
                            if(data.length < 2){
                                new AlertDialog.Builder(RiderInfoActivity.this)
                                        .setTitle("배차취소내역")
                                        .setMessage("배차취소내역이 존재하지 않습니다.")
                                        .setNeutralButton("확인", new NoOpDialogListener1())
                                        .create().show();
                            }


                            // each record has nine fields
                            for (int i = 0; i < data.length; ) {
                                // Each pass advances i nine times. For example, 18 fields yield
                                // two items, built from fields 0 to 8 and 9 to 17.
                                item = new OrderCancelReportItem();
                                item.sOrderSeq = data[i++];
                                item.sUCode = data[i++];
                                item.sOrderDate = data[i++];
                                item.sStart = data[i++];
                                item.sDest = data[i++];
                                item.sBaechaTime = data[i++];
                                item.sBaechaCancelTime = data[i++];
                                item.sCallCenter = data[i++];
                                item.sMemo = data[i++];

                                pnode_items.add(item);
                            }

                            OrderCancelAdapter adapter = new OrderCancelAdapter(pnode_items);
                            ((ListView) viewlayout.findViewById(R.id.lvOrderCancel)).setAdapter(adapter);

                            AlertDialog.Builder builder = new AlertDialog.Builder(RiderInfoActivity.this);
                            builder.setTitle("배차취소내역");
                            builder.setView(viewlayout);
                            builder.setPositiveButton("확인", new NoOpDialogListener2());
                            AlertDialog mAlertDialog = builder.show();
                            // Applied after show to the shown dialog's window, so the list takes
                            // the full width and only the height it needs.
                            mAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
