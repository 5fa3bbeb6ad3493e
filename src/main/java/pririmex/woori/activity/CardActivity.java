/*
 * Runs a card-payment screen that connects to a Bluetooth card reader, reads a card, and gets the
 * payment approved through a bound SocketService and direct VAN socket exchanges. MessageHandler
 * is handed to the BluetoothProtocol and also runs this screen's own timers, and the step field
 * (21, 22, 23, 26) decides what the reader bytes in message 15 mean. CardReceiver takes "CARD"
 * broadcasts holding server replies: reply 403 opens the signature screen (request 5), then the
 * phone-input screen (request 2), then a 602 socket exchange. Reply 405 runs a 612 exchange
 * directly. An approved exchange opens CardResultActivity (request 6), whose result code is passed
 * back to this screen's caller, and all paths share the card, amount and reader fields.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.bluetooth2.BluetoothProtocol;
import app.dialog.AppUtils;
import app.global.AppState;
import app.listeners.BackKeyBlockingProgressDialog;
import app.listeners.CardCancelListener;
import app.listeners.CardRetryListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net2.Packet;
import app.net2.SocketClient;

import pririmex.split.quick.R;
import pririmex.woori.model.CardInfoItem;
import pririmex.woori.service.SocketService;

import java.io.DataOutputStream;

public class CardActivity extends Activity {
    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int NO_VALUE;
    public BluetoothAdapter bluetoothAdapter = null;
    public BluetoothProtocol cardReader = null;
    public boolean bound;
    public String cardIssuer;
    public String cardCode;
    public String paymentAmount;
    public String approvalStamp;
    public String cardType;
    public CardReceiver receiver;
    public TextView statusText = null;
    /**
     * Filled in stages: the reader path sets sTrack2 and sCardNum, the 403/405 replies set the VAN
     * code, unique code, phone and limit, and the socket exchanges read all of them.
     */
    public CardInfoItem cardInfo = new CardInfoItem();
    public byte[] signData = null;
    public SoundPool soundPool = null;
    public int soundId = -1;
    /**
     * Replaced in onCreate by the "TYPE" extra, and startCardReader calls compareTo on it, so the
     * extra must be present.
     */
    public String payType = "N";
    public Connection serviceConnection = new Connection();
    public SocketService socketService;
    public String cardHolderName;
    public String orderAmount = "";
    /**
     * Holds the decimal string of the order amount plus zero, worked out in onCreate; it is sent
     * to the reader by buildPacket and shown as MONEY on the 602 result screen.
     */
    public String totalAmount = "0";
    /**
     * Set when a step-26 reply reports a card; while it is true, returning from the result screen
     * resends the amount packet instead of finishing.
     */
    public boolean awaitingSign = false;
    /**
     * Blink phase flags for messages 100 and 200: true means the next tick paints the color, false
     * means it paints white.
     */
    public boolean redBlinkOn = true;
    public boolean greenBlinkOn = true;
    /**
     * Reader protocol stage: 21 while connecting, 22 while waiting for an ack of the amount
     * packet, 23 while waiting for a card read, 26 after a card-read request.
     */
    public int step;
    public final MessageHandler handler = new MessageHandler();

    /**
     * Shows the connecting dialog, drops any previous reader, and checks the adapter before
     * building a new BluetoothProtocol; each early exit removes dialog 0 again, so the spinner
     * never stays up.
     */
    public final void startCardReader() {
        showDialog(0);
        if (cardReader != null) {
            cardReader.stop();
            cardReader = null;
        }
        // A null default adapter means the device has no Bluetooth, so the screen closes at once.
        if (bluetoothAdapter == null) {
            removeDialog(0);
            Toast.makeText(this, "블루투스를 사용할수 없는 기종입니다.", 1).show();
            finish();
            return;
        }
        // With Bluetooth switched off, the only button closes the screen; the user has to enable
        // Bluetooth and open the screen again.
        if (!bluetoothAdapter.isEnabled()) {
            removeDialog(0);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("연결 실패")
                    .setMessage("블루투스가 실행되지 않았습니다.\n실행후 재시도 하세요.")
                    .setNeutralButton("확인", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            alertDialog.show();
            return;
        }
        step = 21;
        BluetoothDevice device = null;
        // For type "E" the reader is built with (true, 0) and startConnection gets a null device;
        // any other type uses (false, 1) and the MAC address stored in AppState.userInfo.
        if (payType.compareTo("E") == 0) {
            cardReader = new BluetoothProtocol(handler,
                    true, 0);
        } else {
            cardReader = new BluetoothProtocol(handler,
                    false, 1);
            device = bluetoothAdapter.getRemoteDevice(AppState.userInfo.cBTMacAddr);
        }
        cardReader.startConnection(device);
        // connection timeout
        handler.removeMessages(16);
        // If nothing cancels message 16 within 25 000 ms (message 12 or a step-22 ack does), the
        // retry dialog opens.
        handler.sendEmptyMessageDelayed(16, 25000);
    }

    /**
     * Sends command 405 with fields "A", the card BIN and the sequence number through the bound
     * service. A reply with command 405 is handled by CardReceiver, which then calls
     * requestApproveCard. Any exception, including an unbound service, is swallowed, so a failed
     * send produces no reply.
     */
    public final void sendCardRequest(String bin, String seq) {
        try {
            RequestPacket pkt = new RequestPacket();
            pkt.type = 101;
            pkt.command = 405;
            pkt.addField("A");
            pkt.addField(bin);
            pkt.addField(seq);
            pkt.build();
            socketService.DataSend(pkt, "CARD");
        } catch (Exception e) {
        }
    }

    /**
     * Failures of the sound pool are swallowed so that card handling carries on without the beep.
     */
    public final void playBeep() {
        try {
            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 is the result screen; its result code is forwarded to this screen's caller
        // using the original intent.
        if (requestCode == 6) {
            setResult(resultCode, getIntent());
            // After a step-26 card read the screen stays open, and message 17 sends the amount
            // packet again so the reader can take the next card.
            if (awaitingSign) {
                int msgType;
                if (cardInfo.sTrack2 == null) {
                    msgType = cardReader.mode;
                } else {
                    msgType = cardReader.mode;
                }
                awaitingSign = false;
                handler.sendEmptyMessage(17);
                return;
            }
            finish();
            return;
        } else if (resultCode == -1 && requestCode == 5) {
            signData = data.getByteArrayExtra("SIGN");
            showDialog(1);
            handler.sendEmptyMessageDelayed(5, 500);
            return;
        } else if (resultCode == -1 && requestCode == 2) {
            cardInfo.sSMSPhoneNumber = data.getStringExtra("PHONENUMBER");
            statusText.setText("☞ 결제 요청 중입니다....");
            SocketClient socketClient = new SocketClient(this, 1, cardInfo.sVanCode);
            ResponsePacket res = new ResponsePacket();
            // Card data and signature are captured in locals, so the thread works on these
            // references even if the fields are reassigned.
            CardInfoItem cardItem = cardInfo;
            byte[] signBytes = signData;
            // The VAN exchange runs off the main thread, and its result is handled back on it.
            new Thread(() -> {
                boolean requestApproval = false;
                if (socketClient.connect()) {
                    boolean toNextStep = false;
                    try {
                        Packet pkt = new Packet(602, 1);

                        pkt.appendText(cardItem.sVanCode);
                        pkt.appendText(cardItem.sUCode);
                        pkt.appendText(cardItem.sSeqNo);
                        pkt.appendText(cardItem.sAddMoney);
                        // Index 21 of track 2 picks the flag: a space sends "R", anything else
                        // sends "S". A track shorter than 22 characters throws, and the catch
                        // below leaves toNextStep false, so the exchange counts as failed.
                        if (cardItem.sTrack2.charAt(21) == ' ') {
                            pkt.appendText("R");
                        } else {
                            pkt.appendText("S");
                        }
                        pkt.appendText(cardItem.sSMSPhoneNumber);
                        pkt.appendText(cardItem.sCardNum);
                        pkt.appendText(cardItem.sTrack2);
                        pkt.appendText(new String(signBytes));
                        ((DataOutputStream) socketClient.output).write(pkt.toBytes(), 0, pkt.getLength());
                        ((DataOutputStream) socketClient.output).flush();
                        // readResponse fills res and reports whether a usable reply arrived; an
                        // exception anywhere above also leaves toNextStep false.
                        toNextStep = socketClient.readResponse(res);
                    } catch (Exception e) {
                    }
                    // Approval needs both a reply and a successful disconnect; a good reply
                    // followed by a failed disconnect still takes the failure path.
                    if (toNextStep) {
                        if (socketClient.disconnect()) {
                            requestApproval = true;
                        }
                    } else {
                        socketClient.disconnect();
                    }
                }
                boolean approved = requestApproval;
                runOnUiThread(() -> {
                    String[] findData;
                    if (approved == true) {
                        removeDialog(1);
                        // Reply fields are separated by U+0018; field 0 becomes RESULT and field 1
                        // becomes RESULTMSG on the result screen.
                        findData = res.data.split("\u0018");
                        // A reply with any other command only removes the dialog, and the status
                        // text keeps its "requesting payment" message.
                        if (res.command == 602) {
                            Intent intent = new Intent(this, CardResultActivity.class);
                            intent.putExtra("RESULT", findData[0]);
                            intent.putExtra("RESULTMSG", findData[1]);
                            intent.putExtra("MONEY", totalAmount);
                            startActivityForResult(intent, 6);
                            return;
                        }
                        return;
                    }
                    // Reached on connect failure, send or read exception, no reply, or a failed
                    // disconnect; the user can sign and request again.
                    removeDialog(1);
                    DialogHelper.showAlert(this, "알림", "서버 연결에 실패했습니다.\n재연결 해주세요");
                    statusText.setText("☞ 서명 후 승인요청 하세요.");
                });
            }).start();
            return;
        } else if (resultCode == 0 && requestCode == 2) {
            removeDialog(1);
            statusText.setText("☞ 서명 후 승인요청 하세요.");
            return;
        } else {
            return;
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        ProgressDialog dialog;
        switch (id) {
            case 0:
                dialog = new BackKeyBlockingProgressDialog(this);
                // Style 0 is ProgressDialog.STYLE_SPINNER.
                dialog.setProgressStyle(0);
                dialog.setMessage("카드 단말기 연결중...");
                return dialog;
            case 1:
                dialog = new BackKeyBlockingProgressDialog(this);
                dialog.setProgressStyle(0);
                dialog.setMessage("정보 수신중...");
                return dialog;
            default:
                return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_card);
        AppState.currentActivity = this;
        // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display on
        // during the card exchange.
        getWindow().addFlags(128);
        statusText = (TextView) findViewById(R.id.q_tvTitle);
        Intent intent = getIntent();
        cardInfo.sSeqNo = intent.getStringExtra("SEQNO");
        payType = intent.getStringExtra("TYPE");
        orderAmount = intent.getStringExtra("DATA");
        ((TextView) findViewById(R.id.q_tvOrderMoney)).setText(AppState.formatNumber(orderAmount) + " 원");
        ((TextView) findViewById(R.id.q_tvBugase)).setText(AppState.formatNumber("0") + " 원");
        // The total is the parsed order amount plus a parsed zero, and a parse failure counts as
        // 0: "15000" gives "15000", while a null or "abc" amount gives "0".
        StringBuilder append = new StringBuilder();
        int parseInt = 0;
        try {
            parseInt = Integer.parseInt(orderAmount);
        } catch (Exception e) {
        }
        int parseInt2 = 0;
        try {
            parseInt2 = Integer.parseInt("0");
        } catch (Exception e2) {
        }
        this.totalAmount = append.append(parseInt + parseInt2).append("").toString();
        ((TextView) findViewById(R.id.q_tvSumMoney)).setText(AppState.formatNumber(totalAmount) + " 원");
        // One stream at a time on stream type 3 (AudioManager.STREAM_MUSIC); the card sound is
        // loaded once here and played by playBeep.
        soundPool = new SoundPool(1, 3, 0);
        soundId = soundPool.load(this, R.raw.card2, 1);
        Button btnApply = (Button) findViewById(R.id.q_btnApply);
        // Sends command 403 for the card just read; the handler enables this button only after
        // setting sCardNum, and subSequence(0, 6) needs at least six characters there.
        btnApply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String bin = (String) cardInfo.sCardNum.subSequence(0, 6);
                String seq = cardInfo.sSeqNo;
                try {
                    RequestPacket pkt = new RequestPacket();
                    pkt.type = 101;
                    pkt.command = 403;
                    pkt.addField("A");
                    pkt.addField(bin);
                    pkt.addField(seq);
                    pkt.build();
                    socketService.DataSend(pkt, "CARD");
                } catch (Exception e) {
                }
            }
        });
        ((Button) findViewById(R.id.q_btnClose)).setOnClickListener(new View.OnClickListener() {
            // The only way out of the screen besides the result flow, since the back key is
            // consumed; the caller gets result 0.
            public void onClick(View view) {
                Intent intent = getIntent();
                setResult(0, intent);
                finish();
            }
        });
        // Binding is asynchronous, so socketService stays null until Connection.onServiceConnected
        // runs.
        if (!bound) {
            bindService(new Intent(this, SocketService.class), serviceConnection,
                    BIND_AUTO_CREATE);
        }
        receiver = new CardReceiver();
        // Flag 4 is `Context.RECEIVER_NOT_EXPORTED`, so only broadcasts from this app are
        // delivered to the runtime-registered receiver.
        registerReceiver(receiver, new IntentFilter("CARD"),
                4);
        // Discovery is cancelled before the reader connects.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // The reader starts last, after the receiver is registered and the service bind is
        // requested.
        startCardReader();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeMessages(100);
        handler.removeMessages(200);
        handler.removeMessages(16);
        soundPool.stop(soundId);
        soundPool.release();
        if (cardReader != null) {
            cardReader.stop();
            cardReader = null;
        }
        // Unbinding happens only while Connection reports the service as bound.
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    static {
        NO_VALUE = 0;
    }

    /**
     * Handles "CARD" broadcasts whose "DATA" extra is a ResponsePacket, and branches on the reply
     * command.
     */
    public final class CardReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CARD")) {
                ResponsePacket requestPacket = (ResponsePacket) intent.getExtras().getParcelable("DATA");
                switch (requestPacket.command) {
                    case 403:
                        // Reply fields split on U+0018: index 0 VAN code, 2 tax, 3 unique code, 4
                        // SMS phone, 5 limit money.
                        String[] findData = requestPacket.data.split("\u0018");
                        cardInfo.sVanCode = findData[0];
                        cardInfo.sUCode = findData[3];
                        cardInfo.sSMSPhoneNumber = findData[4];
                        cardInfo.sLimiteMoney = findData[5];
                        Intent intent2 = new Intent(CardActivity.this, CardSignActivity.class);
                        intent2.putExtra("ORDERMONEY", findData[5]);
                        intent2.putExtra("ADDMONEY", "");
                        intent2.putExtra("BUGASE", findData[2]);
                        try {
                            // SUMMONEY is field 5 plus field 2 as integers, e.g. "10000" and
                            // "1000" give "11000". If parsing fails, field 2 is read as a float
                            // and truncated, with a leading '.' first made "0.": "10000" and ".5"
                            // give "10000", and "909.1" gives "10909".
                            intent2.putExtra("SUMMONEY", "" + ((long) (Integer.parseInt(findData[5]) + Integer.parseInt(findData[2]))));
                        } catch (Exception e) {
                            if (findData[2].charAt(0) == '.') {
                                findData[2] = "0" + findData[2];
                            }
                            intent2.putExtra("SUMMONEY", "" + (((long) Integer.parseInt(findData[5])) + ((long) Float.parseFloat(findData[2]))));
                        }
                        // The signature screen's result comes back as request 5 in
                        // onActivityResult.
                        CardActivity.this.startActivityForResult(intent2, 5);
                        return;
                    case 405:
                        String[] approveData = requestPacket.data.split("\u0018");
                        cardInfo.sVanCode = approveData[0];
                        cardInfo.sUCode = approveData[3];
                        cardInfo.sSMSPhoneNumber = approveData[4];
                        cardInfo.sLimiteMoney = approveData[5];
                        // A 405 reply skips signature and phone input and goes straight to the 612
                        // approval exchange.
                        requestApproveCard();
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * Runs the 612 approval exchange with the values the reader decoded from a type 2 or 3
         * message, which are copied into locals first. Fields are sent in the order VAN code,
         * unique code, sequence, "A", holder, zero-prefixed values and track 2. On approval it
         * opens the result screen with paymentAmount as MONEY.
         */
        private void requestApproveCard() {
            String holder = cardHolderName;
            String issuer = cardIssuer;
            String batch = cardCode;
            String plate = paymentAmount;
            String model = approvalStamp;
            String type = cardType;
            statusText.setText("☞ 결제 요청 중입니다....");
            SocketClient socketClient = new SocketClient(CardActivity.this, 1, cardInfo.sVanCode);
            ResponsePacket responsePacket = new ResponsePacket();
            CardInfoItem cardInfo = CardActivity.this.cardInfo;
            // The VAN exchange runs off the main thread, and its result is handled back on it.
            new Thread(() -> {
                boolean toNextStep = false;
                if (socketClient.connect()) {
                    try {
                        Packet pkt = new Packet(612, 1);

                        pkt.appendText(cardInfo.sVanCode);
                        pkt.appendText(cardInfo.sUCode);
                        pkt.appendText(cardInfo.sSeqNo);
                        pkt.appendText("A");
                        pkt.appendText(holder);
                        pkt.appendText("00000000" + model);
                        pkt.appendText(cardInfo.sTrack2);
                        pkt.appendText(issuer);
                        pkt.appendText("0000" + batch);
                        pkt.appendText("0000" + type);
                        pkt.appendText("0000" + plate);
                        ((DataOutputStream) socketClient.output).write(pkt.toBytes(), 0, pkt.getLength());
                        ((DataOutputStream) socketClient.output).flush();
                        toNextStep = socketClient.readResponse(responsePacket);
                    } catch (Exception e) {
                    }
                    // disconnect runs first in this condition, so the socket is closed even when
                    // no reply arrived, and success needs both.
                    if (socketClient.disconnect() && toNextStep) {
                        toNextStep = true;
                    } else {
                        toNextStep = false;
                    }
                }
                boolean approved = toNextStep;
                runOnUiThread(() -> {
                    if (approved == true) {
                        String[] strArr = responsePacket.data.split("\u0018");
                        if (responsePacket.command == 612) {
                            Intent intent4 = new Intent(CardActivity.this, CardResultActivity.class);
                            intent4.putExtra("RESULT", strArr[0]);
                            intent4.putExtra("RESULTMSG", strArr[1]);
                            intent4.putExtra("MONEY", paymentAmount);
                            CardActivity.this.startActivityForResult(intent4, 6);
                        }
                        // When no step-26 read is pending, the reader receives a 7-byte ping built
                        // by buildPing.
                        if (!awaitingSign) {
                            byte[] packetBuffer = new byte[7];
                            try {
                                if (cardReader.buildPing(packetBuffer)) {
                                    cardReader.write(packetBuffer);
                                    return;
                                }
                                return;
                            } catch (Exception e3) {
                                return;
                            }
                        }
                        return;
                    }
                    removeDialog(1);
                    DialogHelper.showAlert(CardActivity.this, "알림", "서버 연결에 실패했습니다.\n재연결 해주세요");
                    statusText.setText("☞ 서명 후 승인요청 하세요.");
                });
            }).start();
        }
    }

    /**
     * Keeps socketService and bound in step with the binding; DataSend calls made before
     * connection or after disconnection go to a null service and are swallowed by their catch
     * blocks.
     */
    class Connection implements ServiceConnection {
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
    }

    /**
     * Runs on the main thread; handles the screen's own blink, timeout and step messages as well
     * as the messages handed to it through the BluetoothProtocol.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Red blink: it reschedules itself every 500 ms, toggling red and white, until
                // message 100 is removed.
                case 100:
                    int textColor = Color.rgb(255, 0, 0);
                    if (redBlinkOn) {
                        statusText.setBackgroundColor(textColor);
                        redBlinkOn = false;
                    } else {
                        statusText.setBackgroundColor(Color.rgb(255, 255, 255));
                        redBlinkOn = true;
                    }
                    handler.sendEmptyMessageDelayed(100, 500);
                    return;
                // Green blink, same 500 ms toggle; the step-22 ack replaces the red blink with
                // this one.
                case 200:
                    if (greenBlinkOn) {
                        statusText.setBackgroundColor(Color.rgb(0, 255, 0));
                        greenBlinkOn = false;
                    } else {
                        statusText.setBackgroundColor(Color.rgb(255, 255, 255));
                        greenBlinkOn = true;
                    }
                    handler.sendEmptyMessageDelayed(200, 500);
                    return;
                // Clears the connecting spinner and the 25-second timeout, then blinks red and
                // asks for the reader to be connected.
                case 12:
                    removeDialog(0);
                    handler.removeMessages(16);
                    handler.sendEmptyMessage(100);
                    statusText.setText("☞ 카드 단말기를 연결해주세요.");
                    return;
                // Card-read request: step becomes 26, so the next message 15 is parsed as the
                // reply. Only mode 0 fills the six fixed bytes and sets pktLen to 1, so other
                // modes send nothing, and the whole 256-byte buffer is written.
                case 19:
                    byte[] readBuffer = new byte[256];
                    int pktLen = 0;
                    step = 26;
                    try {
                        switch (cardReader.mode) {
                            case 0:
                                try {
                                    readBuffer[0] = 2;
                                    readBuffer[1] = 84;
                                    readBuffer[2] = 0;
                                    readBuffer[3] = 0;
                                    readBuffer[4] = 3;
                                    readBuffer[5] = 0;
                                    pktLen = 1;
                                    break;
                                } catch (Exception e) {
                                    break;
                                }
                            default:
                                break;
                        }
                        if (pktLen == 1) {
                            cardReader.write(readBuffer);
                        }
                    } catch (Exception e2) {
                    }
                    return;
                // Runs 500 ms after signing and pre-fills the phone screen with the phone number
                // from the 403 reply.
                case 5:
                    Intent intent2 = new Intent(CardActivity.this,
                            CardPhoneInputActivity.class);
                    intent2.putExtra("PHONENUMBER", cardInfo.sSMSPhoneNumber);
                    startActivityForResult(intent2, 2);
                    return;
                // Connection timeout from startCardReader; the two listeners get this screen to
                // retry or cancel.
                case 16:
                    new AlertDialog.Builder(CardActivity.this).setTitle("연결 실패")
                            .setMessage("블루투스 연결에 실패했습니다.\n재시도 하시겠습니까?").setPositiveButton("예",
                            new CardRetryListener(CardActivity.this))
                            .setNegativeButton("아니요",
                                    new CardCancelListener(CardActivity.this))
                            .create().show();
                    return;
                // Sends the amount packet; step 22 makes the next message 15 wait for its ack.
                case 17:
                    step = 22;
                    byte[] packetBuf = new byte[256];
                    cardReader.buildPacket(packetBuf, totalAmount);
                    cardReader.write(packetBuf);
                    return;
                // For a PDA type of "E", the login packet is followed by message 19, a card-read
                // request. Otherwise the login packet and the amount packet go out together and
                // the ack is awaited at step 22, with sendBuf reused for both.
                case 13:
                    if (AppState.userInfo.bIsBluetoothPda.compareTo("E") == 0) {
                        try {
                            byte[] buf3 = new byte[256];
                            if (cardReader.buildLoginPacket(buf3)) {
                                cardReader.write(buf3);
                            }
                        } catch (Exception e8) {
                        }
                        sendEmptyMessage(19);
                    } else {
                        step = 22;
                        byte[] sendBuf = new byte[256];
                        try {
                            if (cardReader.buildLoginPacket(sendBuf)) {
                                cardReader.write(sendBuf);
                            }
                            cardReader.buildPacket(sendBuf, totalAmount);
                            cardReader.write(sendBuf);
                        } catch (Exception e7) {
                        }
                    }
                    return;
                case 15:
                    // data read from the card reader, handled by the current step
                    byte[] data = (byte[]) msg.obj;
                    // Only an ack counts here, and other data is ignored; the ack stops the
                    // spinner and timeout, switches red to green blinking and moves to step 23.
                    if (step == 22) {
                        if (cardReader.isAckPacket(data)) {
                            removeDialog(0);
                            handler.removeMessages(16);
                            statusText.setText("☞ 먼저 카드를 읽어주세요.");
                            handler.removeMessages(100);
                            handler.sendEmptyMessage(200);
                            step = 23;
                        }
                        return;
                    }
                    if (step == 23) {
                        if (AppState.userInfo.bIsBluetoothPda.compareTo("E") == 0) {
                            handler.removeMessages(200);
                            // Type 1 is a track read shown on screen and waits for the apply
                            // button; types 2 and 3 also carry holder and reference fields and
                            // send command 405 at once.
                            switch (cardReader.detectMessageType(data)) {
                                case 1:
                                    statusText.setText("☞ 서명 후 승인요청 하세요.");
                                    statusText.setBackgroundColor(Color.rgb(
                                            255, 255, 255));
                                    cardInfo.sTrack2 = cardReader
                                            .decodeMessage(data, msg.arg1,
                                                    AppState.userInfo.cBTRandomNum);
                                    // decodeMessage returns null when it can't decode, and the
                                    // screen then keeps waiting at step 23.
                                    if (cardInfo.sTrack2 == null) {
                                        return;
                                    }
                                    // The card number is the first 16 characters of track 2 and
                                    // only its first and last four digits are shown, e.g.
                                    // "1234567890123456" shows 1234 **** **** 3456.
                                    cardInfo.sCardNum = cardInfo.sTrack2
                                            .substring(0, 16);
                                    ((TextView) findViewById(R.id.q_tvNum1))
                                            .setText(cardInfo.sCardNum
                                                    .subSequence(0, 4));
                                    ((TextView) findViewById(R.id.q_tvNum2))
                                            .setText("****");
                                    ((TextView) findViewById(R.id.q_tvNum3))
                                            .setText("****");
                                    ((TextView) findViewById(R.id.q_tvNum4))
                                            .setText(cardInfo.sCardNum
                                                    .subSequence(12, 16));
                                    playBeep();
                                    ((Button) findViewById(R.id.q_btnApply))
                                            .setEnabled(true);
                                    byte[] packetBytes = new byte[7];
                                    try {
                                        if (cardReader.buildPing(packetBytes)) {
                                            cardReader.write(packetBytes);
                                        }
                                    } catch (Exception e5) {
                                    }
                                    return;
                                case 2:
                                case 3:
                                    try {
                                        cardInfo.sTrack2 = cardReader
                                                .decodeMessage(data, msg.arg1,
                                                        AppState.userInfo.cBTRandomNum);
                                        cardHolderName = cardReader.readOwnerName(data);
                                        cardIssuer = cardReader.readTagId(data);
                                        cardCode = cardReader.readBatchCode(data);
                                        paymentAmount = cardReader.readPlateCode(data);
                                        approvalStamp = cardReader.readModelCode(data);
                                        cardReader.readStatusFlag(data);
                                        cardType = cardReader.readSerialNumber(data);
                                        // Here the whole decoded track becomes the card number,
                                        // and its first six characters are the BIN for command
                                        // 405.
                                        cardInfo.sCardNum = cardInfo.sTrack2;
                                        playBeep();
                                        sendCardRequest((String) cardInfo.sCardNum
                                                .subSequence(0, 6), cardInfo.sSeqNo);
                                    } catch (Exception e6) {
                                    }
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            handler.removeMessages(200);
                            statusText.setText("☞ 서명 후 승인요청 하세요.");
                            statusText.setBackgroundColor(Color.rgb(255, 255,
                                    255));
                            cardInfo.sTrack2 = cardReader.decodeMessage(data,
                                    ((Integer) msg.arg1).intValue(),
                                    AppState.userInfo.cBTRandomNum);
                            if (cardInfo.sTrack2 == null) {
                                return;
                            }
                            cardInfo.sCardNum = cardInfo.sTrack2
                                    .substring(0, 16);
                            ((TextView) findViewById(R.id.q_tvNum1)).setText(cardInfo.sCardNum
                                    .subSequence(0, 4));
                            ((TextView) findViewById(R.id.q_tvNum2)).setText("****");
                            ((TextView) findViewById(R.id.q_tvNum3)).setText("****");
                            ((TextView) findViewById(R.id.q_tvNum4)).setText(cardInfo.sCardNum
                                    .subSequence(12, 16));
                            playBeep();
                            ((Button) findViewById(R.id.q_btnApply))
                                    .setEnabled(true);
                            byte[] packetBytes = new byte[7];
                            try {
                                if (cardReader.buildPing(packetBytes)) {
                                    cardReader.write(packetBytes);
                                }
                            } catch (Exception e5) {
                            }
                            return;
                        }
                    }
                    // Steps 22 and 23 have returned by this point; only the reply to a step-26
                    // card-read request goes on.
                    if (step != 26) {
                        return;
                    }
                    // reply to the card read request
                    int cardState;
                    switch (cardReader.mode) {
                        case 0:
                            // A card is present only in mode 0 when bytes 0 to 2 match and byte 3
                            // is not 1; a mismatch falls through into default, like any other
                            // mode.
                            if (data[0] == 2 && data[1] == 116 && data[2] == 0
                                    && data[3] != 1) {
                                cardState = 1;
                                break;
                            }
                        default:
                            cardState = 0;
                            break;
                    }
                    if (cardState == 1) {
                        // Set before the type switch, so even an undecodable reply makes the
                        // result screen resend the amount packet.
                        awaitingSign = true;
                        switch (cardReader.detectMessageType(data)) {
                            // Same display as the step-23 type-1 read, except no ping is sent and
                            // every blink and the timeout are stopped.
                            case 1:
                                removeDialog(0);
                                handler.removeMessages(16);
                                handler.removeMessages(100);
                                handler.removeMessages(200);
                                statusText.setText("☞ 서명 후 승인요청 하세요.");
                                statusText.setBackgroundColor(Color.rgb(255, 255,
                                        255));
                                cardInfo.sTrack2 = cardReader.decodeMessage(data,
                                        msg.arg1, AppState.userInfo.cBTRandomNum);
                                if (cardInfo.sTrack2 == null) {
                                    return;
                                }
                                cardInfo.sCardNum = cardInfo.sTrack2
                                        .substring(0, 16);
                                ((TextView) findViewById(R.id.q_tvNum1)).setText(cardInfo.sCardNum
                                        .subSequence(0, 4));
                                ((TextView) findViewById(R.id.q_tvNum2)).setText("****");
                                ((TextView) findViewById(R.id.q_tvNum3)).setText("****");
                                ((TextView) findViewById(R.id.q_tvNum4)).setText(cardInfo.sCardNum
                                        .subSequence(12, 16));
                                playBeep();
                                ((Button) findViewById(R.id.q_btnApply))
                                        .setEnabled(true);
                                return;
                            // The toast asks for the card again while command 405 goes out for the
                            // decoded card.
                            case 2:
                            case 3:
                                try {
                                    cardInfo.sTrack2 = cardReader.decodeMessage(data,
                                            msg.arg1, AppState.userInfo.cBTRandomNum);
                                    cardHolderName = cardReader.readOwnerName(data);
                                    cardIssuer = cardReader.readTagId(data);
                                    cardCode = cardReader.readBatchCode(data);
                                    paymentAmount = cardReader.readPlateCode(data);
                                    approvalStamp = cardReader.readModelCode(data);
                                    cardReader.readStatusFlag(data);
                                    cardType = cardReader.readSerialNumber(data);
                                    cardInfo.sCardNum = cardInfo.sTrack2;
                                    playBeep();
                                    Toast.makeText(CardActivity.this,
                                            "미결재 항목을 전송하였습니다\r\n결재를 위하여 카드를 읽어주세요",
                                            0).show();
                                    sendCardRequest((String) cardInfo.sCardNum
                                            .subSequence(0, 6), cardInfo.sSeqNo);
                                } catch (Exception e6) {
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    // No card in the reply, so the amount packet is sent again through message 17,
                    // and step returns to 22.
                    handler.sendEmptyMessage(17);
                    return;
                default:
                    return;
            }
        }
    }
}
