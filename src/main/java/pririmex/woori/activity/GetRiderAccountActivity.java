/*
 * Shows a rider's account details, limit, balance and suggested amount, and drives transfer and
 * cancel requests through the bound SocketService, tagging every exchange "GETRIDERACCOUNT".
 * onCreate registers RiderAccountReceiver and binds the service, and once connected a 215 request
 * fetches the account, whose reply fills the views. Each reply can trigger the next request: 242
 * leads to a 244 query or a 218 transfer, a 244 with status "0000" leads to a 243 save, and a 243
 * of "0" leads to the 218 transfer. Replies 216, 217 and 218 show a dialog and re-fetch with 215,
 * which also clears the shared requesting flag.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import app.listeners.NoOpClickListener;
import app.listeners.NoOpDialogListener2;
import app.listeners.RiderAccountAmountListener;
import app.listeners.RiderAccountSubmitListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;

public class GetRiderAccountActivity extends Activity {
    /**
     * Fallback shown as the reserve amount when the computed reserve in the 215 handler comes out
     * negative.
     */
    public static final int NONE = 0;

    /**
     * Set and cleared only by the service callbacks; onDestroy unbinds only when it is true.
     */
    public boolean bound;
    public RiderAccountReceiver riderAccountReceiver;
    public SocketService socketService;

    // View 변수
    public TextView accountNumberView;
    public TextView accountNameView;
    public TextView cardNumberView;
    public TextView bankView;
    public TextView limitView;
    public TextView remainView;
    public EditText transferAmountEdit;
    public TextView reserveView;
    public TextView transferDateView;
    public Button requestButton;
    public Button cancelButton;
    public Button closeButton;

    /**
     * In-flight guard for transfers: requestTransfer sets it before sending 218, and only
     * requestAccountInfo clears it, which runs after each 216, 217 and 218 reply and on service
     * connect.
     */
    public boolean requesting = false;
    /**
     * Taken from the seventh field of the 215 reply and sent as the first field of the 244 and 243
     * requests, so it stays empty until the first account reply arrives.
     */
    public String requestToken = "";

    // 서비스 바인딩
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the service hands back its LocalBinder for this
            // in-process binding.
            socketService = ((SocketService.LocalBinder) service).getService();
            bound = true;
            // First account fetch; before this point socketService is null, so a send would throw
            // inside the try and be dropped.
            requestAccountInfo();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketService = null;
            bound = false;
        }
    };


    // 클릭 이벤트 리스너
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.q_btnRequest:
                    // While a transfer is in flight, a tap does nothing and shows no message.
                    if (!requesting) {
                        // Account type "C" gets an extra warning line and a different confirm
                        // listener; every other value takes the second dialog.
                        if (AppState.userInfo.requestAccount.compareTo("C") == 0) {
                            new AlertDialog.Builder(GetRiderAccountActivity.this)
                                .setTitle("이체 확인")
                                .setMessage("계좌번호\t\t" + accountNumberView.getText().toString() +
                                            "\r\n예금주\t\t\t" + accountNameView.getText().toString() +
                                            "\r\n이체금액\t\t" + AppState.formatNumber(transferAmountEdit.getText().toString().replaceAll(",", "")) +
                                            "\r\n이체 하시겠습니까?" +
                                            "\r\n\r\n실시간 계좌 이체는 취소 할 수 없습니다")
                                .setPositiveButton("확인", new RiderAccountSubmitListener(GetRiderAccountActivity.this))
                                .setNegativeButton("취소", new NoOpDialogListener2())
                                .setCancelable(false)
                                .create()
                                .show();
                        } else {
                            new AlertDialog.Builder(GetRiderAccountActivity.this)
                                .setTitle("이체 확인")
                                .setMessage("계좌번호\t\t" + accountNumberView.getText().toString() +
                                            "\r\n예금주\t\t\t" + accountNameView.getText().toString() +
                                            "\r\n이체금액\t\t" + AppState.formatNumber(transferAmountEdit.getText().toString().replaceAll(",", "")) +
                                            "\r\n이체 하시겠습니까?")
                                .setPositiveButton("확인", new RiderAccountAmountListener(GetRiderAccountActivity.this))
                                .setNegativeButton("취소", new NoOpClickListener())
                                .setCancelable(false)
                                .create()
                                .show();
                        }
                    }
                    break;
                case R.id.q_btnRequestCancel:
                    try {
                        RequestPacket outputData = new RequestPacket();

                        // A cancel request carries the single field "0"; the receiver handles its
                        // answer under command 217.
                        outputData.type = 101;
                        outputData.command = 217;
                        outputData.addField("0");
                        outputData.build();
                        socketService.DataSend(outputData, "GETRIDERACCOUNT");
                    } catch (Exception exception) { }
                    break;
                case R.id.q_btnClose:
                    finish();
                    break;
            }
        }
    };


    // 브로드캐스트 수신자
    public final class RiderAccountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with this action are read; others are ignored.
            if (intent.getAction().equals("GETRIDERACCOUNT")) {
                Bundle extra = intent.getExtras();
                ResponsePacket data = extra.getParcelable("DATA");

                String[] splitData;

                // Commands other than 215 to 218 and 242 to 244 fall through and do nothing.
                switch (data.command) {
                    case 215:
                        splitData = data.data.split("\u0018");

                        // 수신 데이터 오류인 경우
                        if (splitData.length < 7) {
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "알림",
                                    "계좌 정보가 맞지 않습니다\r\n다시 시도해 주세요"
                            );

                            // Returning here leaves every view with whatever it showed before.
                            return;
                        }

                        accountNumberView.setText(splitData[0]);
                        accountNameView.setText(splitData[1]);
                        cardNumberView.setText(splitData[2]);
                        bankView.setText(splitData[3]);
                        // The amount is parsed as a float and truncated to int, so "12345.6" shows
                        // as the formatted 12345 followed by 원.
                        limitView.setText(AppState.formatNumber("" + (int)Float.parseFloat(splitData[4])) + "원");
                        remainView.setText(AppState.formatNumber("" + (int)Float.parseFloat(splitData[5].toString())) + "원");
                        // The reserve is balance minus limit minus 200; a balance of 50000 and a
                        // limit of 10000 gives 39800, while a balance of 10100 gives -100, which
                        // the next line replaces with NONE.
                        int reserveAmount = (int)Float.parseFloat(splitData[5].toString()) - (int)Float.parseFloat(splitData[4]) - 200;
                        String recommendAmountStr = "" + (reserveAmount >= 0 ? reserveAmount : NONE);
                        // Stored for the later 244 and 243 requests.
                        requestToken = splitData[6];
                        // Moves the cursor to the end of the current amount text; the text itself
                        // is not changed.
                        transferAmountEdit.setSelection(transferAmountEdit.getText().toString().length());
                        reserveView.setText(AppState.formatNumber(recommendAmountStr) + "원");
                        // The eighth field is optional; when it is absent the date view is
                        // cleared.
                        transferDateView.setText(splitData.length > 7 ? splitData[7] : "");
                        break;
                    case 216:
                        splitData = data.data.split("\u0018");

                        // String.split always returns at least one element, even for an empty
                        // reply, so index 0 is always there; codes "1" to "9" are errors, and any
                        // other value counts as an accepted request.
                        if (splitData[0].compareTo("1") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "계좌 번호가 없습니다"
                            );
                        else if (splitData[0].compareTo("2") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "예금주가 없습니다"
                            );
                        else if (splitData[0].compareTo("3") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "카드 번호가 잘 못 되었습니다"
                            );
                        else if (splitData[0].compareTo("4") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "주민번호가 없습니다"
                            );
                        else if (splitData[0].compareTo("5") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "적립금이 부족합니다"
                            );
                        else if (splitData[0].compareTo("6") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "콜센터 적립금이 부족합니다"
                            );
                        else if (splitData[0].compareTo("7") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "한도 금액을 넘었습니다"
                            );
                        else if (splitData[0].compareTo("8") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "이미 이체 중 입니다"
                            );
                        else if (splitData[0].compareTo("9") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "시스템 정산 시간입니다\r\n오전 2:30 이후로 해주시기 바랍니다"
                            );
                        else {
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 요청 완료",
                                    "이체 요청하였습니다\r\n명일 이체 완료 됩니다"
                            );
                        }

                        // 계좌 정보 요청
                        requestAccountInfo();
                        break;
                    case 217:
                        splitData = data.data.split("\u0018");

                        // Only "0" is a successful cancel and "2" is the settlement-time error;
                        // every other value is a failure.
                        if (splitData[0].compareTo("0") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 취소 성공",
                                    "이체 취소 하였습니다"
                            );
                        else if (splitData[0].compareTo("2") == 0)
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "이체 오류",
                                    "시스템 정산 시간입니다\r\n오전 2:30 이후로 해주시기 바랍니다"
                            );
                        else
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "취소 오류",
                                    "이체 취소 실패 하였습니다"
                            );

                        // 계좌 정보 요청
                        requestAccountInfo();
                        break;
                    case 218:
                        splitData = data.data.split("\u0018");

                        // The first field is shown as the message text exactly as received.
                        DialogHelper.showAlert(
                                GetRiderAccountActivity.this,
                                "이체 결과",
                                splitData[0]
                        );

                        // 계좌 정보 요청
                        requestAccountInfo();
                        break;
                    case 242:
                        splitData = data.data.split("\u0018");

                        // Only "0000" goes straight to the transfer; "0" and every other value
                        // send the 244 query first.
                        switch (splitData[0]) {
                            case "0":
                                // 실제 인증 요청
                                sendAccountQuery();
                                break;
                            case "0000":
                                // 이체 요청
                                requestTransfer();
                                break;
                            default:
                                // 실제 인증 요청
                                sendAccountQuery();
                                break;
                        }
                        break;
                    case 243:
                        splitData = data.data.split("\u0018");

                        // Only "0" proceeds to the transfer; anything else is shown as the failure
                        // text.
                        if (splitData[0].compareTo("0") == 0)
                            // 이체 요청
                            requestTransfer();
                        else
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "실명인증 저장실패",
                                    splitData[0]
                            );
                        break;
                    case 244:
                        splitData = data.data.split("\u0018");

                        // The second field is the status and the first is kept as did. Only status
                        // "0000" moves on to the 243 save; a reply of the reason alone is a refusal.
                        if (splitData.length > 1 && splitData[1].compareTo("0000") == 0) {
                            String did = splitData[0];
                            String status = splitData[1];

                            try {
                                RequestPacket outputData = new RequestPacket();

                                outputData.type = 101;
                                outputData.command = 243;
                                // The 243 save sends the token, account number, holder name and
                                // bank from the views, then the did and status from the 244 reply,
                                // then an empty field.
                                outputData.addField(requestToken);
                                outputData.addField(accountNumberView.getText().toString());
                                outputData.addField(accountNameView.getText().toString());
                                outputData.addField(bankView.getText().toString());
                                outputData.addField(did);
                                outputData.addField(status);
                                outputData.addField("");
                                outputData.build();
                                socketService.DataSend(outputData, "GETRIDERACCOUNT");
                            } catch (Exception exception) { }
                        } else {
                            // Reached when the reply has one field or the status is not "0000";
                            // the first field is shown as the reason.
                            DialogHelper.showAlert(
                                    GetRiderAccountActivity.this,
                                    "실명인증 실패",
                                    splitData[0]
                            );
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sends the 244 query with the token, the account number and holder name as displayed, and a
     * fixed "3"; the reply is handled under case 244.
     */
    public final void sendAccountQuery() {
        // 실제 인증 요청
        try {
            RequestPacket outputData = new RequestPacket();

            outputData.type = 101;
            outputData.command = 244;
            outputData.addField(requestToken);
            outputData.addField(accountNumberView.getText().toString());
            outputData.addField(accountNameView.getText().toString());
            outputData.addField("3");
            outputData.build();
            socketService.DataSend(outputData, "GETRIDERACCOUNT");
        } catch (Exception exception) { }
    }

    /**
     * Clears the requesting guard before each fetch, so each reply that calls this ends the
     * current transfer attempt even when the send fails.
     */
    public final void requestAccountInfo() {
        requesting = false;

        try {
            RequestPacket outputData = new RequestPacket();

            outputData.type = 101;
            outputData.command = 215;
            outputData.build();
            socketService.DataSend(outputData, "GETRIDERACCOUNT");
        } catch (Exception exception) { }
    }

    /**
     * Runs after a 242 reply of "0000" or a 243 reply of "0", and applies four checks in order
     * (app-wide throttle, empty amount, non-positive amount, in-flight guard) before sending 218.
     */
    public final void requestTransfer() {
        Activity activity = AppState.currentActivity;
        long transferLimitDelta = 120000;

        // Transfers are throttled across the app through AppState.lastUpdateTime. The window is
        // 120,000 ms, which the message shows as 120000 / 1000 / 60 = 2 minutes.
        if (System.currentTimeMillis() - AppState.lastUpdateTime < transferLimitDelta) {
            DialogHelper.showAlert(
                    GetRiderAccountActivity.this,
                    "이체 오류",
                    "실시간 계좌 이체는 " + transferLimitDelta / 1000 / 60 + "분 후 재 요청 할 수 있습니다"
            );
            return;
        }

        // Commas typed into the amount are removed, so "1,500" becomes "1500", which is also the
        // exact string sent.
        String amount = transferAmountEdit.getText().toString().replaceAll(",", "");

        // An empty field is rejected with the same message as a zero amount.
        if (amount.compareTo("") == 0) {
            DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "0원 이하는 출금하실 수 없습니다");
            return;
        }

        int intAmount;
        try {
            // Unparseable text becomes 0 and is rejected below; "0.5" truncates to 0 and is also
            // rejected.
            intAmount = (int)Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            intAmount = 0;
        }

        if (intAmount < 1) {
            DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "0원 이하는 출금하실 수 없습니다");
            return;
        }

        // Checked after the amount, so an invalid amount gets its own message even while a
        // transfer is in flight.
        if (requesting) {
            DialogHelper.showAlert(GetRiderAccountActivity.this, "알림", "요청 중 입니다");
            return;
        }

        // The guard and the throttle time are both set before sending, so a failed send still
        // blocks retries for two minutes and until the next 215 fetch.
        requesting = true;
        AppState.lastUpdateTime = System.currentTimeMillis();

        try {
            RequestPacket outputData = new RequestPacket();

            outputData.type = 101;
            outputData.command = 218;
            // Sends the comma-stripped text, not the truncated intAmount, so "1500.7" goes out
            // unchanged.
            outputData.addField(amount);
            outputData.build();
            socketService.DataSend(outputData, "GETRIDERACCOUNT");
        } catch (Exception e) { }
    }

    /**
     * The receiver is registered before the service is bound, so the 215 reply that follows the
     * connection can be received.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_getrideracc);

        AppState.currentActivity = this;

        // 브로드캐스트 등록
        riderAccountReceiver = new RiderAccountReceiver();
        IntentFilter filter = new IntentFilter("GETRIDERACCOUNT");
        // From Android S on, the receiver is registered as not exported; older versions use the
        // plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            registerReceiver(riderAccountReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(riderAccountReceiver, filter);

        // 서비스 바인딩
        if (!bound) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // View 변수 객체 연결
        accountNumberView = findViewById(R.id.q_tvAccno);
        accountNameView = findViewById(R.id.q_tvAccName);
        cardNumberView = findViewById(R.id.q_tvAccCardno);
        bankView = findViewById(R.id.q_tvAccBank);
        limitView = findViewById(R.id.q_tvAccLimit);
        remainView = findViewById(R.id.q_tvAccRemain);
        transferAmountEdit = findViewById(R.id.q_etAccTransReq);
        reserveView = findViewById(R.id.q_tvAccReserve);
        transferDateView = findViewById(R.id.q_tvAccTrans);
        requestButton = findViewById(R.id.q_btnRequest);
        cancelButton = findViewById(R.id.q_btnRequestCancel);
        closeButton = findViewById(R.id.q_btnClose);

        // 클릭 이벤트 리스너
        requestButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        // 계좌 요청 구분이 "C"인 경우, UI 조정
        if (AppState.userInfo.requestAccount.compareTo("C") == 0) {
            TextView reserveTitle = findViewById(R.id.q_tvAccReserveTitle);
            TextView transTitle = findViewById(R.id.q_tvAccTransTitle);

            reserveTitle.setText("이체 가능 금액");
            transTitle.setText("정산 기간일");

            LinearLayout linearLayout = findViewById(R.id.q_LinearLayout12);

            cancelButton.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unbinds only when bound is true, so a service that never connected is not unbound; the
     * receiver registered in onCreate is always unregistered.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(riderAccountReceiver);
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }
    }
}
