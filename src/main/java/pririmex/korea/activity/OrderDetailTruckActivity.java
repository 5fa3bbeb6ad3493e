/*
 * Turns the order detail into orderData, which every later step reads by field index, and sends
 * all socket replies through onReply, where each reply code leads to the next request. The
 * signature steps share signType, signFileName, signBytes and signOffset, and saving a new
 * signature resets the last three. A pickup or completion tap first fetches ads, and the signature
 * dialog opens only after that fetch answers. The screen closes by returning its own launch intent
 * as the result, with extras added depending on how it ended.
 */
package pririmex.korea.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import ads.AdRequest;
import ads.AdResponse;
import api.ApiClient;
import app.callback.BaseActivity;
import ui.handlers.DialogHelper;
import app.callback.OrderCancelConfirmListener;
import app.callback.OrderDetailTtsInitListener;
import app.callback.TruckChoiceClickListener;
import app.callback.TruckOrderResultObserver;
import app.callback.TruckOrderSubmitCallback;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.TextUtil;
import pririmex.korea.util.sign.CaptureSignatureView;
import pririmex.split.quick.R;
import widget.AdRollingViewPager;

/**
 * Detail of a truck order (the korea twin of the woori pane's OrderDetailTruckActivity): opened
 * with the 138 reply in "ElbisQKorORDERDETAIL". Pickup and completion each take a signature
 * (400 name, 401 bytes, 402 saved, then 190 with the file name; completion then sends 110), the
 * run can be cancelled (212), the company info opens CompInfoActivity, and a cash-sales receipt
 * opens CashSalesReceiptActivity. The signature dialog shows the ads fetched for it (ApiClient,
 * TruckOrderResultObserver). Replies come back under broadcastAction.
 */
public class OrderDetailTruckActivity extends BaseActivity {
    /**
     * Used as the receiver's filter and as the target of every DataSend, so replies to this
     * screen's requests reach onReply.
     */
    public final String broadcastAction = "ORDERDETAILTRUCK";

    /**
     * Fields of the current order, split on the 0x18 separator; a 138 reply replaces the whole
     * array.
     */
    public String[] orderData;
    /**
     * Set only while the binding is connected; send and the 401 step need it set.
     */
    public SocketService socketService;
    public boolean serviceBound;
    public TextToSpeech tts;
    /**
     * Ads for the signature dialog; requestAdList clears it first, so a failed fetch shows no ads.
     */
    public AdResponse adInfo;

    public AlertDialog signDialog;
    public CaptureSignatureView signatureView;
    public String signType = "S"; // S: 픽업 E: 완료
    public String signFileName = "";
    /**
     * The JPEG of the saved signature; signOffset is 0 after saving and signBytes.length once the
     * 401 step has sent the bytes.
     */
    public byte[] signBytes = new byte[0];
    public int signOffset = 0;
    /**
     * Passed to the next receipt screen and then cleared by openCashSalesReceipt, so it applies to
     * one launch only.
     */
    public boolean cashOrderCompleted = false;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast works because SocketService hands out its LocalBinder to clients in this
            // process.
            socketService = ((SocketService.LocalBinder) binder).getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketService = null;
            serviceBound = false;
        }
    };

    public final BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply travels in the DATA extra; a broadcast whose DATA is missing is ignored.
            ResponsePacket packet = intent.getExtras().getParcelable("DATA");
            if (packet != null) onReply(packet);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_orderdetailtruck);
        tts = new TextToSpeech(this, new OrderDetailTtsInitListener(this));

        ResponsePacket detail = getIntent().getParcelableExtra("ElbisQKorORDERDETAIL");
        // The -1 limit keeps trailing empty fields, so indexes such as 30 and 48 still exist when
        // the last fields are blank.
        orderData = detail.data.split("\u0018", -1);
        showOrderDetail(orderData);

        // Registered before any button can send a request; RECEIVER_NOT_EXPORTED accepts only
        // broadcasts from this app.
        registerReceiver(replyReceiver, new IntentFilter(broadcastAction), Context.RECEIVER_NOT_EXPORTED);
        bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        findViewById(R.id.kor_btnClose).setOnClickListener(v -> finishWithResult());
        findViewById(R.id.kor_btnCompInfo).setOnClickListener(v -> {
            Intent i = new Intent(this, CompInfoActivity.class);
            i.putExtra("ORDERDETAILTRUCK", orderData);
            startActivity(i);
        });
        // Pickup and completion only set signType and the ad position here; the dialog opens after
        // the ad reply.
        findViewById(R.id.kor_btnPickUp).setOnClickListener(v -> {
            signType = "S";
            requestAdList(21);
        });
        findViewById(R.id.kor_btnComplete).setOnClickListener(v -> {
            signType = "E";
            requestAdList(22);
        });
        findViewById(R.id.kor_btnRunCancel).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("운행 취소 하시겠습니까?")
                .setPositiveButton("예", new OrderCancelConfirmListener(this))
                .setNegativeButton("아니요", new OrderDetailTruckDismissListener())
                .create().show());
        findViewById(R.id.kor_btnCashSales).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(getString(R.string.issue_question))
                .setItems(new String[]{"출발지", "도착지"}, new TruckChoiceClickListener(this))
                .create().show());
    }

    /**
     * Needs at least 18 fields; the amount line shows field 7, then field 8 formatted by
     * AppGlobals.formatPrice.
     */
    public void showOrderDetail(String[] data) {
        ((TextView) findViewById(R.id.kor_tvOrderNo)).setText(data[0]);
        ((TextView) findViewById(R.id.kor_tvStatus)).setText(data[1]);
        ((TextView) findViewById(R.id.kor_tvCenter)).setText(data[2]);
        ((TextView) findViewById(R.id.kor_tvCar)).setText(data[4]);
        ((TextView) findViewById(R.id.kor_tvStart)).setText(data[13] + " " + data[14]);
        ((TextView) findViewById(R.id.kor_tvDest)).setText(data[16] + " " + data[17]);
        ((TextView) findViewById(R.id.kor_tvMoney)).setText(data[7] + " " + AppGlobals.formatPrice(data[8]));
    }

    public void onReply(ResponsePacket packet) {
        switch (packet.command) {
            case 401: // 서명 데이터 전송: the first 401 sends the bytes, the next one ends with 402
                // Type 105 is the failure type; the upload stops here and the rider has to save
                // again.
                if (packet.type == 105) {
                    DialogHelper.showAlert(this, "알림", "업로드 실패하였습니다. 재 시도해 주세요");
                    return;
                }
                RequestPacket req = new RequestPacket();
                req.type = 101;
                // With 5000 bytes: after the 400 reply signOffset is 0, so the bytes go out with
                // 401 and signOffset becomes 5000; the next 401 reply finds 5000 equal to 5000 and
                // sends 402.
                if (signOffset == signBytes.length) {
                    req.command = 402;
                    req.build();
                } else {
                    signOffset = signBytes.length;
                    req.command = 401;
                    req.setBytes(signBytes);
                }
                socketService.DataSend(req, broadcastAction);
                return;
            case 402: // 서명 저장 완료
                if (signDialog != null) signDialog.dismiss();
                // Sends order number, S or E, and the file name, so signType must still be the one
                // the signature was saved under.
                send(190, orderData[0], signType, signFileName);
                return;
            case 190:
                if (packet.type == 105) {
                    DialogHelper.showAlert(this, "알림", packet.getMessage());
                } else if (signType.equals("E")) {
                    send(110, orderData[0]);
                } else {
                    DialogHelper.showAlert(this, "픽업완료", "픽업을 완료 하였습니다.");
                }
                return;
            case 110:
                if (packet.type == 105) {
                    DialogHelper.showAlert(this, "알림", packet.getMessage());
                } else {
                    // State 3 adds no extras, so the result is the launch intent as it came in.
                    finishWithAction(3);
                }
                return;
            case 124:
                if (packet.type == 105) {
                    DialogHelper.showAlert(this, "알림", packet.getMessage());
                } else {
                    // Closes the same way as a successful cancel, returning ORDERNUM and
                    // ORDERGONG.
                    finishWithAction(1);
                }
                return;
            case 212: { // field 1: "0" cancelled, "1" failed, "2" timed out, "7" refused with the server's text in field 2
                String[] result = packet.data.split("\u0018", -1);
                if (result[1].equals("0")) {
                    finishWithAction(1);
                } else {
                    DialogHelper.showAlert(this, "알림", result[1].equals("7") ? result[2] : result[1].equals("2") ? "취소 실패 했습니다. 시간 초과" : "취소 실패 했습니다.");
                }
                return;
            }
            case 138:
                // Later signatures and results use the refreshed fields.
                orderData = packet.data.split("\u0018", -1);
                showOrderDetail(orderData);
                return;
        }
    }

    /**
     * Fields are added in the order given and then built; the reply comes back under
     * broadcastAction.
     */
    public void send(int command, String... fields) {
        RequestPacket p = new RequestPacket();
        p.type = 101;
        p.command = command;
        for (String f : fields) p.addField(f);
        p.build();
        socketService.DataSend(p, broadcastAction);
    }

    // The ads shown in the signature dialog (position 21 start, 22 destination); TruckOrderResultObserver
    // keeps them and opens the dialog, also when the request fails.
    public void requestAdList(int position) {
        AdRequest req = new AdRequest();
        req.type = 3;
        req.count = position;
        adInfo = null;
        ApiClient.getService().requestAds(req).subscribe(new TruckOrderResultObserver(this));
    }

    public void showSignDialog() {
        View signView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kor_sign, null);
        AdRollingViewPager rollingView = signView.findViewById(R.id.ad_rolling_view);
        // Ads show only when the first item's comma-separated target groups contain the rider's
        // group exactly; the parts are not trimmed, so "A,B" matches group B but "A, B" does not.
        if (adInfo != null && adInfo.items != null && !adInfo.items.isEmpty()
                && Arrays.asList(adInfo.items.get(0).targetGroups.split(",")).contains(AppGlobals.userInfo.cGroupName)) {
            rollingView.setAdItem(adInfo);
            rollingView.setAdClickHandler(new TruckOrderSubmitCallback(this));
        } else {
            rollingView.setVisibility(View.GONE);
        }
        // The picture area of the shared sign layout has no use on this screen.
        signView.findViewById(R.id.sign_view_picture_layout).setVisibility(View.GONE);
        signatureView = signView.findViewById(R.id.kor_tvSign);
        signView.findViewById(R.id.kor_btnClear).setOnClickListener(v -> signatureView.clearSignature());
        signView.findViewById(R.id.kor_btnClose).setOnClickListener(v -> signDialog.dismiss());
        ((Button) signView.findViewById(R.id.kor_btnSignSave)).setOnClickListener(v -> {
            // A tap with nothing drawn does nothing.
            if (!signatureView.started) return;
            new AlertDialog.Builder(this).setMessage("저장하시겠습니까?")
                    .setPositiveButton("예", (dialog, which) -> {
                        // For example, completing order 12345 saves as "E12345.jpg".
                        signFileName = signType + orderData[0] + ".jpg";
                        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                        signatureView.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
                        signBytes = jpeg.toByteArray();
                        // Reset so that the first 401 reply sends the bytes rather than 402.
                        signOffset = 0;
                        send(400, signFileName);
                    })
                    .setNegativeButton("아니요", new OrderDetailTruckNoOpDialogListenerA())
                    .create().show();
        });
        // Kept in signDialog so that both the close button and the 402 reply can dismiss it.
        signDialog = new AlertDialog.Builder(this, R.style.FullScreenAlertDialog).setView(signView).show();
    }

    public void openCashSalesReceipt(boolean isStartPosition) {
        Intent intent = new Intent(this, CashSalesReceiptActivity.class);
        intent.putExtra("orderNumber", orderData[0]);
        // parseInt turns a blank or non-numeric field into 0, for the total and the VAT from field
        // 48 alike.
        intent.putExtra("total", TextUtil.parseInt(orderData[8]));
        intent.putExtra("vat", TextUtil.parseInt(orderData[48]));
        intent.putExtra("isStartPosition", isStartPosition);
        intent.putExtra("isOrderCompleted", cashOrderCompleted);
        startActivityForResult(intent, 1601);
        // Cleared right after the launch, so a later receipt starts as not completed unless the
        // flag is set again.
        cashOrderCompleted = false;
    }

    public void finishWithResult() {
        Intent i = getIntent();
        // ORDERNUM is added only when enableNewConcept is "Y".
        if (AppGlobals.userInfo.enableNewConcept.equals("Y")) {
            i.putExtra("ORDERNUM", orderData[0]);
        }
        // The launch intent is returned, so its original extras go back along with any added here.
        setResult(RESULT_OK, i);
        finish();
    }

    public void finishWithAction(int ordState) {
        Intent i = getIntent();
        // Only state 1 (cancel or 124) adds the order number and field 30; other states return the
        // intent unchanged.
        if (ordState == 1) {
            i.putExtra("ORDERNUM", orderData[0]);
            i.putExtra("ORDERGONG", orderData[30]);
        }
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine, the receiver and the binding that onCreate set up, before
        // the base teardown.
        if (tts != null) tts.shutdown();
        unregisterReceiver(replyReceiver);
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
