/*
 * Collects a cash-receipt identifier, either a phone number or a business number chosen in the
 * spinner, on an on-screen digit keypad, then runs a two-stage exchange. Apply sends a 404 request
 * through the bound SocketService. CashReceiver takes the reply broadcast, copies its codes into
 * cardInfo, and opens a direct SocketClient connection on a worker thread to send a 608 packet
 * built from cardInfo and phone. On success the UI thread opens CardResultActivity for a result,
 * and that result is passed back to this activity's caller before it finishes.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.listeners.BackKeyBlockingProgressDialog2;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net2.Packet;
import app.net2.SocketClient;
import app.dialog.AppUtils;

import pririmex.split.quick.R;
import pririmex.woori.model.CardInfoItem;
import pririmex.woori.service.SocketService;

import java.io.DataOutputStream;

public class CashReceiptActivity extends Activity {

    /**
     * Id used with showDialog and removeDialog; onCreateDialog builds the spinner progress dialog
     * for it.
     */
    public static final int DIALOG_PROGRESS = 0;

    /**
     * Assigned only in onServiceConnected, so it is null until the bind started in onCreate
     * completes.
     */
    public SocketService socketService;
    /**
     * Also decides whether onDestroy calls unbindService.
     */
    public boolean serviceConnected;

    public CashReceiver receiver;
    /**
     * Read from the "MONEY" extra and only forwarded to CardResultActivity.
     */
    public String moneyAmount;
    /**
     * Digits typed on the keypad, capped at 11 by setNumButtonClick. The same string serves for
     * both phone and business numbers and is sent three times in the 608 packet.
     */
    public String phone = "";

    /**
     * Filled in stages: sSeqNo from the intent, sGBN from the spinner, and sVanCode, sUCode and
     * sSMSPhoneNumber from the 404 reply. The worker thread reads this same object.
     */
    public CardInfoItem cardInfo = new CardInfoItem();

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_cashphoneinput);
        AppState.currentActivity = this;

        // Keeps the screen on while the user waits on the network exchange.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent ret = getIntent();
        moneyAmount = ret.getStringExtra("MONEY");
        // The sequence number is sent as the trade number in the 404 request and again in the 608
        // packet.
        cardInfo.sSeqNo = ret.getStringExtra("SEQNO");

        TextView textTitle = findViewById(R.id.q_tvcashnumtitle);
        textTitle.setText("핸드폰 번호를 입력 해주세요.");

        Spinner spGBNSelector = findViewById(R.id.q_cbSort);

        ArrayAdapter<CharSequence> adpSort = ArrayAdapter.createFromResource(this, R.array.CashType, android.R.layout.simple_spinner_item);
        adpSort.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGBNSelector.setAdapter(adpSort);
        spGBNSelector.setSelection(0);
        spGBNSelector.setPrompt("결제 방법 선택\n(취소:뒤로가기)");
        spGBNSelector.setPadding(40, 0, 0, 0);

        spGBNSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String stype = "";
                // Spinner position 0 gives "1" and position 1 gives "2". Apply and the 608
                // packet's last field read this value.
                cardInfo.sGBN = "" + (position + 1); //1:핸드폰번호,2:사업자번호

                TextView textTitle = findViewById(R.id.q_tvcashnumtitle);
                // Any value other than "1" shows the business-number prompt.
                if (cardInfo.sGBN.compareTo("1") == 0) stype = "핸드폰 번호를 입력 해주세요.";
                else stype = "법인  번호를 입력 해주세요.";
                textTitle.setText(stype);
            }

            public void onNothingSelected(AdapterView<?> av) {
            }
        });
		((Button) findViewById(R.id.q_btnNum0)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Each digit button appends its own digit through setNumButtonClick.
                setNumButtonClick(0);
			}
		});

		((Button) findViewById(R.id.q_btnNum1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(1);
			}
		});
		((Button) findViewById(R.id.q_btnNum2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(2);
			}
		});
		((Button) findViewById(R.id.q_btnNum3)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(3);
			}
		});
		((Button) findViewById(R.id.q_btnNum4)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(4);
			}
		});
		((Button) findViewById(R.id.q_btnNum5)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(5);
			}
		});
		((Button) findViewById(R.id.q_btnNum6)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(6);
			}
		});
		((Button) findViewById(R.id.q_btnNum7)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(7);
			}
		});
		((Button) findViewById(R.id.q_btnNum8)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(8);
			}
		});
		((Button) findViewById(R.id.q_btnNum9)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setNumButtonClick(9);
			}
		});
		((Button) findViewById(R.id.q_btnClear)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Backspace does nothing on empty input; otherwise it drops the last digit, e.g.
				// "0101" becomes "010". The result is shown through TextUtil.formatPhone, while
				// setNumButtonClick shows raw digits.
				if(phone.length() > 0) {
					int position = phone.length() - 1;
					phone = phone.substring(0, position);

					String strShip = TextUtil.formatPhone(phone);
					TextView phoneView = findViewById(R.id.q_tvPhone);
					phoneView.setText(strShip);
				}
			}
		});

		((Button) findViewById(R.id.q_btnReset)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset clears both the stored digits and the display.
				phone = "";
				TextView tvEdit = findViewById(R.id.q_tvPhone);
				tvEdit.setText(phone);
			}
		});
		((Button) findViewById(R.id.q_btnApply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String strMsg;
				// Inputs under 7 digits are refused. Together with the 11-digit cap, accepted
				// lengths are 7 to 11.
				if(7 > phone.length()){

					if (cardInfo.sGBN.compareTo("1") == 0)
						strMsg = "핸드폰 번호를 7자리 이상 입력 해주세요.";
					else
						strMsg = "법인  번호를 7자리 이상 입력 해주세요.";

					DialogHelper.showAlert(CashReceiptActivity.this, "알림", strMsg);
					
				}else{
					// The progress dialog goes up before the request and is removed only in the
					// worker thread's UI callback.
					showDialog(DIALOG_PROGRESS);
                    requestCashSL(cardInfo.sSeqNo);
				}
			}
		});
        ((Button) findViewById(R.id.q_btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close returns RESULT_CANCELED with the launching intent as the data.
                Intent ret = getIntent();
                setResult(RESULT_CANCELED, ret);
                finish();
            }
        });

        // On a fresh onCreate the flag still holds its false default, so the service is bound
        // here.
        if (!serviceConnected) {
            Intent intent = new Intent(CashReceiptActivity.this, SocketService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        receiver = new CashReceiver();
        // On newer platforms the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 31) {
            registerReceiver(receiver, new IntentFilter("CASH"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("CASH"));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The flag is cleared before unbinding so the connection is released at most once.
        if (serviceConnected) {
            serviceConnected = false;
            unbindService(serviceConnection);
        }
        // Pairs with the registration in onCreate.
        if (receiver != null) unregisterReceiver(receiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both key down and key up. The screen can be left only through Close
        // or the result flow.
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
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from CardResultActivity, whatever its code, is forwarded with the launching
        // intent, and this screen then closes as well.
        Intent intent = getIntent();
        setResult(resultCode, intent);
        finish();
    }

    /**
     * ***** DIALOG 처리 *****
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PROGRESS:
                ProgressDialog progressDialog = new BackKeyBlockingProgressDialog2(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("정보 수신중...");
                return progressDialog;
            default:
                break;
        }

        return null;
    }

    // 전화번호 자릿수에 따른 처리~~~!!(숫자버튼의 값를 받아서 폰번호 표시처리)
    // - phone에 누적처리 하여 길이가 11이 넘으면 더이상은 누적되지 않도록 처리 !!!
    public final void setNumButtonClick(int sValue) {
        // Caps input at 11 digits; for example, after "01012345678" further presses are ignored.
        if(phone.length() >= 11) {
            return;
        }
        // The int digit is appended as text, and the display shows the raw digits.
        phone = phone + sValue;
        TextView phoneView = findViewById(R.id.q_tvPhone);
        phoneView.setText(phone);
    }

    // 소켓 서비스로 요청 전문 전송, 응답은 "CASH" 브로드캐스트로 수신
    private void requestCashSL(String sTradeNo) {
        try {
            RequestPacket packet = new RequestPacket();
            // The request carries type 101 and command 404 with the fields "C", an empty field and
            // the trade number. CashReceiver handles only replies whose command is 404.
            packet.type = 101;
            packet.command = 404;
            packet.addField("C");
            packet.addField("");
            packet.addField(sTradeNo);
            packet.build();
            // The tag given here matches the action CashReceiver's IntentFilter listens for.
            socketService.DataSend(packet, "CASH");
        } catch (Exception e) {
        }
    }

    public final class CashReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CASH")) {
                Bundle bundle = intent.getExtras();
                ResponsePacket response = bundle.getParcelable("DATA");

                // Only command 404 is handled. Any other reply is ignored, and the progress dialog
                // stays up.
                switch (response.command) {
                    case 404:

                        // 결과값 Parcing
                        String arrString[] = response.data.split("\u0018");

                        cardInfo.sVanCode = arrString[0];
                        cardInfo.sUCode = arrString[3];
                        cardInfo.sSMSPhoneNumber = arrString[4];

                        // The VAN exchange runs off the main thread, and its result is handled back on it.
                        new Thread(() -> {
                            SocketClient sc = null;
                            boolean isConnected = true;

                            sc = new SocketClient(CashReceiptActivity.this, 1, arrString[0]);

                            boolean success = true;

                            int responseCode = 0;
                            ResponsePacket reply = new ResponsePacket();

                            // phone is read once here, so later keypad presses cannot change the
                            // packet. cardInfo is the same object, not a copy.
                            CardInfoItem ncardinfo = cardInfo;
                            String nphone = phone;

                            if (sc.connect()) {
                                try {
                                    // 서버와 교신에 필요한 전문 생성
                                    Packet packet = new Packet(608, 1);

                                    // The field order is fixed: van code, U code, sequence number,
                                    // sAddMoney, "S", the number three times, an empty field, then
                                    // sGBN.
                                    packet.appendText(ncardinfo.sVanCode);
                                    packet.appendText(ncardinfo.sUCode);
                                    packet.appendText(ncardinfo.sSeqNo);
                                    packet.appendText(ncardinfo.sAddMoney);
                                    packet.appendText("S"); //"S"고정
                                    packet.appendText(nphone); //전화번호 or 사업자번호
                                    packet.appendText(nphone);
                                    packet.appendText(nphone);
                                    packet.appendText("");
                                    packet.appendText(ncardinfo.sGBN);

                                    // 네트워크에 전문 전송
                                    DataOutputStream outgoingStream = (DataOutputStream) sc.output;
                                    outgoingStream.write(packet.toBytes(), 0, packet.getLength());
                                    outgoingStream.flush();

                                    // 응답 패킷 읽기
                                    success = sc.readResponse(reply);
                                } catch (Exception e) {
                                    success = false;
                                }
                                // responseCode becomes 1 only when the exchange succeeded and
                                // disconnect returned true. A failed disconnect after a good reply
                                // still counts as a failure.
                                if (success) {
                                    if (sc.disconnect()) {
                                        responseCode = 1;
                                        isConnected = true;
                                    } else {
                                        isConnected = false;
                                    }
                                } else {
                                    sc.disconnect();
                                }
                            } else {
                                isConnected = false;
                            }
                            // Traces: a failed connect sets isConnected false; a failed exchange
                            // leaves responseCode at 0. Either case leads to the retry alert.
                            boolean approved = isConnected && responseCode == 1;
                            // Dialog and activity calls must run on the main thread, so the
                            // outcome is posted there.
                            runOnUiThread(() -> {
                                if (approved) {
                                    removeDialog(DIALOG_PROGRESS);

                                    // 결과값 Parcing
                                    String[] replyFields = reply.data.split("\u0018");

                                    // Only a 608 reply opens the result screen. Any other command
                                    // only removes the dialog.
                                    switch (reply.command) {
                                        case 608:
                                            Intent resultIntent = new Intent(CashReceiptActivity.this, CardResultActivity.class);
                                            resultIntent.putExtra("RESULT", replyFields[0]);
                                            resultIntent.putExtra("RESULTMSG", replyFields[1]);
                                            resultIntent.putExtra("MONEY", moneyAmount);
                                            // Uses request code 6; onActivityResult forwards
                                            // whatever comes back.
                                            startActivityForResult(resultIntent, 6);

                                            break;
                                    }

                                } else {
                                    removeDialog(DIALOG_PROGRESS);
                                    DialogHelper.showAlert(CashReceiptActivity.this, "알림", "서버접속에 실패햇습니다.\n재시도 해주세요.");
                                }
                            });
                        }).start();

                        break;
                }
            }
        }
    }

    /**
     * onServiceDisconnected clears both fields, so onDestroy then skips unbindService.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            serviceConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketService = null;
            serviceConnected = false;
        }
    };
}
