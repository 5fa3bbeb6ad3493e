/*
 * Collects a phone or corporate number on an on-screen keypad and runs a two-step cash receipt
 * request. Pressing apply asks the bound SocketService to send a request with command 404, tagged
 * "CASH". The reply arrives as a "CASH" broadcast to CashResultReceiver, which copies the VAN
 * code, UCODE and SMS phone fields into cardInfo and then opens its own SocketClient on a
 * background thread to send the number. A 608 reply starts ResultActivity, and whatever that
 * returns is passed back to this screen's caller. The click handlers and the receiver share
 * phoneNumber and cardInfo, and socketService stays null until the service connection completes.
 */
package pririmex.korea.activity;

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

import app.callback.BackKeyProgressDialog;
import app.net2.Packet;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net2.SocketClient;
import pririmex.korea.model.CardInfoItem;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.flags.AppGlobals;
import pririmex.korea.util.TextUtil;

import java.io.DataOutputStream;

public class CashReceiptActivity extends Activity {

	/**
	 * phoneNumber holds only keypad digits, at most 11 of them; money is the caller's amount,
	 * passed on unchanged to ResultActivity.
	 */
	public String phoneNumber = "", money; // 사용자 입력값

	public final static int PROGRESS_DIALOG = 0;
	/**
	 * cardInfo collects the transaction data read by sendAndReadData: the sequence number from the
	 * intent, sGBN from the spinner, and the VAN, UCODE and SMS fields from the first reply.
	 */
	public CardInfoItem cardInfo = new CardInfoItem();

	// 소켓 서비스
	public SocketService socketService = null;
	/**
	 * Set only by the connection callbacks, so it stays false until onServiceConnected has run.
	 */
	public boolean serviceBound = false;

	/**
	 * 액티비티가 생성될 때 호출
	 */
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_cashphoneinput);

		AppGlobals.currentActivity = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 전달받은 금액 정보
		Intent poIntent = getIntent();
		money = poIntent.getStringExtra("MONEY");
		// SEQNO is sent twice: in the 404 request and again in the VAN packet.
		cardInfo.sSeqNo = poIntent.getStringExtra("SEQNO"); // 거래번호 저장

		// 입력 안내 문구
		((TextView) findViewById(R.id.kor_tvcashnumtitle)).setText("핸드폰 번호를 입력 해주세요.");

		// 핸드폰/ 법인번호 구분 콤보박스
		Spinner lpoSpinner = findViewById(R.id.kor_cbSort);
		ArrayAdapter<CharSequence> lpoAdapter = ArrayAdapter.createFromResource(this, R.array.CashType, android.R.layout.simple_spinner_item);
		lpoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lpoSpinner.setAdapter(lpoAdapter);
		lpoSpinner.setSelection(0);
		lpoSpinner.setPrompt("결제 방법 선택\n(취소:뒤로가기)");
		lpoSpinner.setPadding( 40,0,0,0);
		lpoSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// sGBN is the 1-based spinner position as text, so position 0 gives "1" (phone)
				// and position 1 gives "2"; any value other than "1" shows the corporate prompt.
				cardInfo.sGBN = "" + (arg2 + 1);

				TextView poPhone = findViewById(R.id.kor_tvcashnumtitle);
				if (cardInfo.sGBN.compareTo("1") == 0) // 핸드폰
					poPhone.setText("핸드폰 번호를 입력 해주세요.");
				else
					poPhone.setText("법인  번호를 입력 해주세요.");
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// 키패드 이벤트 등록
		((Button) findViewById(R.id.kor_btnNum0)).setOnClickListener(new View.OnClickListener() { // 0
			@Override
			public void onClick(View v) {
				// Each digit key appends one digit through KeyPadInputProc, which enforces the
				// 11-digit cap.
				KeyPadInputProc(0);
			}
		});
		((Button) findViewById(R.id.kor_btnNum1)).setOnClickListener(new View.OnClickListener() { // 1
			@Override
			public void onClick(View v) {
				KeyPadInputProc(1);
			}
		});
		((Button) findViewById(R.id.kor_btnNum2)).setOnClickListener(new View.OnClickListener() { // 2
			@Override
			public void onClick(View v) {
				KeyPadInputProc(2);
			}
		});
		((Button) findViewById(R.id.kor_btnNum3)).setOnClickListener(new View.OnClickListener() { // 3
			@Override
			public void onClick(View v) {
				KeyPadInputProc(3);
			}
		});
		((Button) findViewById(R.id.kor_btnNum4)).setOnClickListener(new View.OnClickListener() { // 4
			@Override
			public void onClick(View v) {
				KeyPadInputProc(4);
			}
		});
		((Button) findViewById(R.id.kor_btnNum5)).setOnClickListener(new View.OnClickListener() { // 5
			@Override
			public void onClick(View v) {
				KeyPadInputProc(5);
			}
		});
		((Button) findViewById(R.id.kor_btnNum6)).setOnClickListener(new View.OnClickListener() { // 6
			@Override
			public void onClick(View v) {
				KeyPadInputProc(6);
			}
		});
		((Button) findViewById(R.id.kor_btnNum7)).setOnClickListener(new View.OnClickListener() { // 7
			@Override
			public void onClick(View v) {
				KeyPadInputProc(7);
			}
		});
		((Button) findViewById(R.id.kor_btnNum8)).setOnClickListener(new View.OnClickListener() { // 8
			@Override
			public void onClick(View v) {
				KeyPadInputProc(8);
			}
		});
		((Button) findViewById(R.id.kor_btnNum9)).setOnClickListener(new View.OnClickListener() { // 9
			@Override
			public void onClick(View v) {
				KeyPadInputProc(9);
			}
		});

		((Button) findViewById(R.id.kor_btnClear)).setOnClickListener(new View.OnClickListener() { // CLR
			@Override
			public void onClick(View v) {
				if (phoneNumber.length() > 0) {
					// Only the last digit is removed, and an empty number is left alone; the rest
					// is shown through TextUtil.formatPhone, whereas KeyPadInputProc shows raw
					// digits.
					phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
					String lsPhone = TextUtil.formatPhone(phoneNumber);
					((TextView) findViewById(R.id.kor_tvPhone)).setText(lsPhone);
				}
			}
		});

		((Button) findViewById(R.id.kor_btnReset)).setOnClickListener(new View.OnClickListener() { // ESC
			@Override
			public void onClick(View v) {
				phoneNumber = "";
				((TextView) findViewById(R.id.kor_tvPhone)).setText(phoneNumber);
			}
		});

		((Button) findViewById(R.id.kor_btnApply)).setOnClickListener(new View.OnClickListener() { // ACCEPT
			@Override
			public void onClick(View v) {
				// At least 7 digits are needed; with 6, the alert matching sGBN is shown and
				// nothing is sent or shown as progress.
				if (phoneNumber.length() < 7) {
					if (cardInfo.sGBN.compareTo("1") == 0)
						DialogHelper.showAlert(CashReceiptActivity.this, "알림", "핸드폰 번호를 7자리 이상 입력 해주세요.");
					else
						DialogHelper.showAlert(CashReceiptActivity.this, "알림", "법인  번호를 7자리 이상 입력 해주세요.");
					return;
				}

				// The progress dialog stays up until the receiver's VAN exchange finishes on the
				// UI thread.
				showDialog(PROGRESS_DIALOG);
				// 현금영수증 정보 요청
				String lsSeqNo = cardInfo.sSeqNo;
				try {
					RequestPacket loReq = new RequestPacket();
					loReq.type = 101;
					loReq.command = 404;
					loReq.addField("C");
					loReq.addField("");
					loReq.addField(lsSeqNo);
					loReq.build();
					// The reply comes back as a broadcast with action "CASH", which the receiver
					// registered at the end of onCreate handles.
					socketService.DataSend(loReq, "CASH");
				} catch (Exception e) {
				}
			}
		});
		((Button) findViewById(R.id.kor_btnClose)).setOnClickListener(new View.OnClickListener() { // ESC
			@Override
			public void onClick(View v) {
				Intent poIntent = getIntent();
				// Close hands the original intent back with RESULT_CANCELED.
				setResult(Activity.RESULT_CANCELED, poIntent);
				finish();
			}
		});

		// 소켓 서비스 바인딩
		if (!serviceBound) {
			Intent serviceIntent = new Intent(this, SocketService.class);
			// Binding is asynchronous: socketService stays null until onServiceConnected is
			// called.
			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}

		// 결과 수신기 등록
		resultReceiver = new CashResultReceiver();
		// From API level 31 the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= 31) {
			registerReceiver(resultReceiver, new IntentFilter("CASH"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(resultReceiver, new IntentFilter("CASH"));
		}
	}

	/**
	 * 서비스 연결 인터페이스
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			// The service instance is taken from its LocalBinder so that DataSend can be called on
			// it directly.
			socketService = binder.getService();
			serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			socketService = null;
			serviceBound = false;
		}
	};

	/**
	 * 액티비티가 보여질 때 호출
	 */
	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * 키패드 입력 처리
	 * @param inputValue 입력값 (0-9)
	 */
	public final void KeyPadInputProc(int inputValue) {
		// Once 11 digits are entered, further keys are ignored; e.g. a 12th press leaves the
		// number unchanged.
		int phoneLength = phoneNumber.length(); // 입력된 번호의 길이

		// 11자리까지만 입력 허용
		if (phoneLength >= 11)
			return;

		// 숫자 추가
		phoneNumber = phoneNumber + inputValue;
		((TextView) findViewById(R.id.kor_tvPhone)).setText(phoneNumber);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Intent poIntent = getIntent();
		// Whatever ResultActivity returns (request code 6 is the only one started here) is
		// forwarded as this screen's result, and the screen closes.
		setResult(resultCode, poIntent);
		finish();
	}

	/**
	 * 백 키 입력 처리 (무시)
	 */
	@Override
	public final boolean onKeyDown(int nKeyCode, KeyEvent poEvent) {
		// 백 키는 사용하지 않음
		if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed on both key down and key up, so the close button and a returned
			// result are the only ways out.
			return true;
		}

		return super.onKeyDown(nKeyCode, poEvent);
	}

	/**
	 * 백 키 입력 처리 (무시)
	 */
	@Override
	public final boolean onKeyUp(int nKeyCode, KeyEvent poEvent) {
		// 백 키는 사용하지 않음
		if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyUp(nKeyCode, poEvent);
	}

	/**
	 * 캐시영수증 결과 수신 리시버 클래스
	 */
	public final class CashResultReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context mContext, Intent arg1) {
			String lsAction = arg1.getAction();
			if (lsAction.equals("CASH")) {
				Bundle poBundle = arg1.getExtras();
				// The DATA extra carries the parcelable ResponsePacket produced for the 404
				// request.
				ResponsePacket loRP = poBundle.getParcelable("DATA");

				if (loRP.command == 404) {
					String lsPhone = phoneNumber;
					String[] lpoGIDS = loRP.data.split("\u0018");
					cardInfo.sVanCode = lpoGIDS[0]; // 밴코드
					cardInfo.sUCode = lpoGIDS[3]; // UCODE
					cardInfo.sSMSPhoneNumber = lpoGIDS[4]; // SMS 전화번호

					// The VAN connection is opened with the VAN code taken from the reply.
					SocketClient socketClient = new SocketClient(CashReceiptActivity.this, 0, cardInfo.sVanCode);
					ResponsePacket loApprovalRP = new ResponsePacket();
					// The number and cardInfo are captured now, so keypad edits made during the
					// exchange do not change what is sent.
					final CardInfoItem cardInfo = CashReceiptActivity.this.cardInfo;

					// The VAN exchange runs off the main thread, and its result is handled back on it.
					new Thread(() -> {
						// 성공하면 1을, 실패하면 0을
						int lnResult = sendAndReadData(socketClient, cardInfo,lsPhone,loApprovalRP);
						// Dialog removal and alerts must run on the main thread, so the result is
						// posted back to it.
						runOnUiThread(() -> {
							if (lnResult == 1) {
								removeDialog(PROGRESS_DIALOG);

								String[] lpoGIDS2 = loApprovalRP.data.split("\u0018");
								int lnRecvTRCode = loApprovalRP.command; // 받은 TR 코드 (응답코드)
								String lsTR = String.format("%s", lnRecvTRCode);
								// Only response code 608 leads to ResultActivity; any other code
								// just closes the progress dialog.
								if (lsTR.compareTo("608") == 0) {
									Intent poIntent = new Intent(CashReceiptActivity.this, ResultActivity.class);

									poIntent.putExtra("RESULT", lpoGIDS2[0]);
									poIntent.putExtra("RESULTMSG", lpoGIDS2[1]);
									poIntent.putExtra("MONEY", money);
									// Request code 6; the outcome comes back through
									// onActivityResult.
									startActivityForResult(poIntent, 6);
								}
							} else {
								removeDialog(PROGRESS_DIALOG);
								// Both a failed connect and a failed send or read end here.
								DialogHelper.showAlert(CashReceiptActivity.this, "알림", "서버접속에 실패햇습니다.\n재시도 해주세요.");
							}
						});
					}).start();
				}
			}
		}

		/**
		 * Returns 1 only if connect succeeds, the packet is written and flushed, a response is
		 * read into loRP in place, and disconnect reports success; on any exception it disconnects
		 * and returns 0.
		 */
		private int sendAndReadData(SocketClient socketClient, CardInfoItem poGID, String lsPhone, ResponsePacket loRP) {
			int result = 0;

			if (socketClient.connect()) {
				boolean received;
				try {
					// Field order: VAN code, UCODE, sequence number, sAddMoney, "S", the number
					// three times, an empty field, then sGBN.
					Packet Req = new Packet(0x0260, 0);
					Req.appendText(poGID.sVanCode);
					Req.appendText(poGID.sUCode);
					Req.appendText(poGID.sSeqNo);
					Req.appendText(poGID.sAddMoney);
					Req.appendText("S");
					Req.appendText(lsPhone);
					Req.appendText(lsPhone);
					Req.appendText(lsPhone);
					Req.appendText("");
					Req.appendText(poGID.sGBN);

					((DataOutputStream) socketClient.output).write(Req.toBytes(), 0, Req.getLength());
					((DataOutputStream) socketClient.output).flush();
					// 응답 수신
					received = socketClient.readResponseWithInfo(loRP);
				} catch (Exception e) {
					socketClient.disconnect();
					return result;
				}
				// disconnect is evaluated first, so the socket is closed even when no response was
				// received.
				if (socketClient.disconnect() && received) {
					result = 1;
				}
			}
			return result;
		}
	}

	/**
	 * Created in onCreate and unregistered in onDestroy.
	 */
	public CashResultReceiver resultReceiver = null;

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// 서비스 언바인드
		if (serviceBound) {
			// The flag is cleared before unbinding.
			serviceBound = false;
			unbindService(serviceConnection);
		}

        // 결과 수신기 해제
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
	}

	@Override
	public final Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG: {
			// PROGRESS_DIALOG is the only id handled; any other id gets null.
			ProgressDialog dialog = new BackKeyProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("정보 수신중...");

			return dialog;
		}
		}
		return null;
	}
}
