/*
 * Shows a rider's account and settlement figures and lets the rider request or cancel a payout
 * through a bound socket service. On creation it registers a receiver for the "GETRIDERACCOUNT"
 * action and binds the service. Once the service connects, it sends command 215, and replies are
 * expected back as broadcasts carrying a ResponsePacket, handled by its command number. Replies to
 * 216, 217 and 218 show a result and then send 215 again to refresh the figures. Replies to 242,
 * 244 and 243 form a verification chain that ends in sendTransferRequest sending 218. The
 * requesting flag and a global timestamp guard against repeated transfers.
 */
package pririmex.korea.activity;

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

import app.callback.DismissDialogListener;
import app.callback.IgnoreDialogClickListener;
import app.callback.RiderAccountConfirmListener;
import app.callback.RiderWithdrawListener;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

public class GetRiderAccountActivity extends Activity {

	/**
	 * These views are filled from the fields of a 215 reply. The labels of the reserve and
	 * transfer-date views change in "C" mode.
	 */
	public TextView accountNoView, accountNameView, cardNoView, bankNameView,
	limitView,remainView,reserveView,transferDateView;
	public EditText transferAmountInput;
	public Button requestButton,cancelRequestButton,closeButton;
	public SocketService socketService;
	public boolean bound;
	public AccountResultReceiver updateReceiver;
	public static final int NONE = 0;
	/**
	 * Set true only in sendTransferRequest just before 218 is sent, and reset by every
	 * sendAccountInfoRequest call, which runs after each 216, 217 and 218 reply. While it is true,
	 * the request button does nothing.
	 */
	public boolean requesting = false;
    /**
     * Seventh field of a valid 215 reply, sent as the first field of the 244 and 243 packets. It
     * stays empty until such a reply arrives.
     */
    public String accountKey = "";

	public ServiceConnection connection = new ServiceConnection() {// 서버 접속하여 바인딩
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			socketService = binder.getService();
			bound = true;
			// The first 215 request is sent here rather than in onCreate because socketService is
			// null until binding completes.
			sendAccountInfoRequest();

		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			socketService = null;
			bound = false;
		}
	};

	@Override
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_getrideracc);
		final String src = "GETRIDERACCOUNT";
		AppGlobals.currentActivity = this;
		// 브로드캐스트 리시버 등록
		updateReceiver = new AccountResultReceiver();
		// On API 31 and above the receiver is registered as not exported, so only broadcasts sent
		// from within the app reach it.
		if (Build.VERSION.SDK_INT >= 31) {
			registerReceiver(updateReceiver, new IntentFilter(src), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updateReceiver, new IntentFilter(src));
		}
		// bound starts false on each new instance, so every onCreate binds the service.
		if (!bound) {
			Intent intent = new Intent(GetRiderAccountActivity.this,
					SocketService.class);// 서비스 시작
			bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}

		accountNoView = findViewById(R.id.kor_tvAccno);
		accountNameView = findViewById(R.id.kor_tvAccName);
		cardNoView = findViewById(R.id.kor_tvAccCardno);
		bankNameView  = findViewById(R.id.kor_tvAccBank);
		limitView = findViewById(R.id.kor_tvAccLimit);
		remainView  = findViewById(R.id.kor_tvAccRemain);
		transferAmountInput = findViewById(R.id.kor_etAccTransReq);
		reserveView  = findViewById(R.id.kor_tvAccReserve);
		transferDateView = findViewById(R.id.kor_tvAccTrans);
		requestButton  = findViewById(R.id.kor_btnRequest);
		cancelRequestButton = findViewById(R.id.kor_btnRequestCancel);
		closeButton = findViewById(R.id.kor_btnClose);
		requestButton.setOnClickListener(clickHandler);
		cancelRequestButton.setOnClickListener(clickHandler);
		closeButton.setOnClickListener(clickHandler);
		// 실시간 계좌 이체("C")면 취소 버튼과 일부 항목을 숨기고 제목 변경

		if(AppGlobals.userInfo.requestAccount.compareTo("C")==0) {
			TextView title1 = (TextView) findViewById(R.id.kor_tvAccReserveTitle);
			TextView title2 = (TextView) findViewById(R.id.kor_tvAccTransTitle);
			title1.setText("이체 가능 금액");
			title2.setText("정산 기간일");
			LinearLayout linLayout = (LinearLayout)findViewById(R.id.kor_LinearLayout12);
			cancelRequestButton.setVisibility(View.GONE);
			linLayout.setVisibility(View.GONE);
		}
	}

	// 버튼 클릭 시
	public View.OnClickListener clickHandler = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			@SuppressLint("NonConstantResourceId") final int id = v.getId();

			if (id == R.id.kor_btnRequest) {
				if (!requesting) {
					// Both branches strip commas before formatting the amount, so "12,000" is
					// passed as "12000". Only the positive listener differs: "C" mode uses the
					// real-time confirmation listener.
					if(AppGlobals.userInfo.requestAccount.compareTo("C")==0) {
						AlertDialog TransConfirm = new AlertDialog.Builder(GetRiderAccountActivity.this)
								.setTitle("이체 확인")
								.setMessage("계좌번호\t\t" + accountNoView.getText().toString() + "\r\n예금주"
										+ "\t\t\t" + accountNameView.getText().toString() + "\r\n이체금액"
										+ "\t\t" + AppGlobals.formatPrice(transferAmountInput.getText()
										.toString().replaceAll(",", "")) + "\r\n이체 하시겠습니까?"
										+ "\r\n\r\n" + "실시간 계좌 이체는 취소 할 수 없습니다")
								.setPositiveButton("확인", new RiderAccountConfirmListener(GetRiderAccountActivity.this))
								.setNegativeButton("취소", new IgnoreDialogClickListener()).setCancelable(false)
								.create();
						TransConfirm.show();
					} else {
						AlertDialog TransConfirm = new AlertDialog.Builder(GetRiderAccountActivity.this)
								.setTitle("이체 확인")
								.setMessage("계좌번호\t\t" + accountNoView.getText().toString() + "\r\n예금주"
										+ "\t\t\t" + accountNameView.getText().toString() + "\r\n이체금액"
										+ "\t\t" + AppGlobals.formatPrice(transferAmountInput.getText()
										.toString().replaceAll(",", "")) + "\r\n이체 하시겠습니까?")
								.setPositiveButton("확인", new RiderWithdrawListener(GetRiderAccountActivity.this))
								.setNegativeButton("취소", new DismissDialogListener()).setCancelable(false).create();
						TransConfirm.show();
					}

				}

			} else if (id == R.id.kor_btnRequestCancel) {
				// The cancel request is command 217 with a single "0" field. Any exception,
				// including one from an unbound service, is swallowed, so nothing is shown.
				try {
					RequestPacket p = new RequestPacket();
					p.type = 101;
					p.command =217;
					p.addField("0");
					p.build();
                    socketService.DataSend(p,"GETRIDERACCOUNT");
				} catch (Exception e) {
				}
			} else if (id == R.id.kor_btnClose) {
				finish();
			}

		}
	};

	// 브로드 캐스트 리시버
	public final class AccountResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Assumes the intent carries extras with a "DATA" parcelable. Commands not listed in
			// the switch are ignored.
			if (intent.getAction().equals("GETRIDERACCOUNT")) {
				final Bundle bundle = intent.getExtras();
				ResponsePacket data = bundle.getParcelable("DATA");
				EditText etAccTransReq;
				switch (data.command) {
				case 215:
					// Reply fields are separated by the control character 24.
					String[] value = data.data.split(Character.toString((char) 24));
					String reserveString = "";
					int temp = 0;
					// With fewer than seven fields the views keep their previous values and only
					// an alert is shown.
					if (value.length < 7) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "알림",
								"계좌 정보가 맞지 않습니다"+"\r\n"+"다시 시도해 주세요");
					} else {
						accountNoView.setText(value[0]);
						accountNameView.setText(value[1]);
						cardNoView.setText(value[2]);
						bankNameView.setText(value[3]);
						// Amounts are parsed as float and truncated to int, so "15000.7" is shown
						// as 15000.
						limitView.setText(AppGlobals.formatPrice(""+(int)Float.parseFloat(value[4]))+"원");
						remainView.setText(AppGlobals.formatPrice(""+(int)Float.parseFloat(value[5].toString()))+"원");
						// The reserve equals remain minus limit minus 200, floored at zero. For
						// example, remain 50000 and limit 10000 give 39800, while remain 10100 and
						// limit 10000 give -100, which becomes 0.
						temp = (int)Float.parseFloat(value[5].toString())-(int)Float.parseFloat(value[4]) - 200;
						if(temp < 0) {
							temp = 0;
						}
						reserveString = ""+temp;
						accountKey = value[6];
						etAccTransReq = transferAmountInput;
						// Moves the input cursor to the end of any existing text.
						etAccTransReq.setSelection(etAccTransReq.getText().toString().length());
						reserveView.setText(AppGlobals.formatPrice(reserveString)+"원");
						// The eighth field is optional; without it the date view is cleared.
						transferDateView.setText(value.length > 7 ? value[7] : "");
					}
					break;
				case 216:
					String[] value216 = data.data.split(Character.toString((char) 24));
					// 1: 계좌번호 없음
					if (value216[0].compareTo("1") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "계좌 번호가 없습니다");
					} else if (value216[0].compareTo("2") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "예금주가 없습니다");
					} else if (value216[0].compareTo("3") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "카드 번호가 잘 못 되었습니다");
					} else if (value216[0].compareTo("4") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "주민번호가 없습니다");
					} else if (value216[0].compareTo("5") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "적립금이 부족합니다");
					} else if (value216[0].compareTo("6") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "콜센터 적립금이 부족합니다");
					} else if (value216[0].compareTo("7") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "한도 금액을 넘었습니다");
					} else if (value216[0].compareTo("8") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "이미 이체 중 입니다");
					} else if (value216[0].compareTo("9") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "시스템 정산 시간입니다"+"\r\n"+"오전 2:30 이후로 해주시기 바랍니다");
					} else {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 요청 완료", "이체 요청하였습니다"+"\r\n"+"명일 이체 완료 됩니다");
					}
					// Refreshing also clears requesting, which re-enables the request button.
					sendAccountInfoRequest();
					break;
				case 217:
					// 0: 성공, 2: 시스템 정산 시간
					String[] value217 = data.data.split(Character.toString((char) 24));
					if (value217[0].compareTo("0") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 취소 성공", "이체 취소 하였습니다");
					} else if (value217[0].compareTo("2") == 0) {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "시스템 정산 시간입니다"+"\r\n"+"오전 2:30 이후로 해주시기 바랍니다");
					} else {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "취소 오류", "이체 취소 실패 하였습니다");
					}
					sendAccountInfoRequest();
					break;
				case 218:
					String[] value218 = data.data.split(Character.toString((char) 24));
					// Shows the server's first field as the message verbatim.
					DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 결과", value218[0]);
					sendAccountInfoRequest();
					break;
				case 242:
					// 결과 "0000"이면 바로 이체 요청, 그 외에는 실명인증 요청
					String[] value242 = data.data.split(Character.toString((char) 24));
					// A "0" with exactly two fields leads to verification. A "0000" goes straight
					// to the transfer. Anything else also leads to verification.
					if(value242[0].compareTo("0")==0&&value242.length == 2){
						// 실명인증 필요
						sendAccountCheck();
					} else {
						// 이미 성공한 상태
						if(value242[0].compareTo("0000")==0){
							sendTransferRequest();
						} else {
							// 그 외에는 실명인증 요청
							sendAccountCheck();
						}

					}
					break;
				case 243:
					//실명인증 결과
					String[] value243 = data.data.split(Character.toString((char) 24));
					// A "0" means the verification was saved, so the transfer proceeds. Otherwise
					// the returned code is shown as the message.
					if(value243[0].compareTo("0")==0){
						sendTransferRequest();
					} else {
						DialogHelper.showAlert(GetRiderAccountActivity.this, "실명인증 저장실패", value243[0]);
					}
					break;
				case 244:
					//실명인증 요청결과
					String[] value244 = data.data.split(Character.toString((char) 24));
					String bNo ="";
					// The second field must be "0000" before the 243 save is sent with the first
					// field as bNo; a reply of the reason alone is a refusal.
					if(value244.length > 1 && value244[1].compareTo("0000")==0){
						bNo = value244[0];
						String bkey = value244[1];
						try {
							RequestPacket p = new RequestPacket();
							p.type = 101;
							p.command = 243;
							p.addField(accountKey);
							p.addField(accountNoView.getText().toString());
							p.addField(accountNameView.getText().toString());
							p.addField(bankNameView.getText().toString());
							p.addField(bNo);
							p.addField(bkey);
							p.addField("");// 빈 값으로 고정
							p.build();
							// The 243 packet sends the key, account number, holder, bank, the two
							// fields from the 244 reply and a fixed empty field, in that order.
							socketService.DataSend(p,"GETRIDERACCOUNT");
						} catch (Exception e) {
						}
					} else {
						// The first field of a refused reply is shown as the reason.
						DialogHelper.showAlert(GetRiderAccountActivity.this, "실명인증 실패", value244[0]);
					}
					bNo = value244[0];
					break;
				}
			}
		}
	}

	// 콜백 함수
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// onCreate always registers the receiver, so unregistering here keeps the pair balanced.
		unregisterReceiver(updateReceiver);
		// Unbinding happens only if the connection completed. If the activity is destroyed before
		// that, bound is still false.
		if (bound) {
			bound = false;
			unbindService(connection);
		}
	}

	// 정보로딩 요청
	public final void sendAccountInfoRequest() {
		// Clearing the flag here is what lets a new transfer be requested after any result
		// arrives.
		requesting = false;
		try{
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 215;
			p.build();
			socketService.DataSend(p,"GETRIDERACCOUNT");
		} catch (Exception e) {
		}
	}

	/**
	 * Sends command 244 with the account key, account number, holder name and a fixed "3". The
	 * reply arrives as case 244.
	 */
	public final void sendAccountCheck() {
		try{
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command =244;
			p.addField(accountKey);
			p.addField(accountNoView.getText().toString());
			p.addField(accountNameView.getText().toString());
			p.addField("3");
			p.build();
			socketService.DataSend(p,"GETRIDERACCOUNT");
		} catch (Exception e) {
		}
	}



	// 이체신청
	public final void sendTransferRequest() {
		//최대 2분
		boolean isTimeout = System.currentTimeMillis() - AppGlobals.lastTimestamp < (2L*60L*1000L);
		if(isTimeout){
			DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "실시간 계좌 이체는 "+2L+"분 후 재 요청 할 수 있습니다");
		} else {

			// Commas are removed first. An empty input is rejected before parsing.
			String input = transferAmountInput.getText().toString().replaceAll(",", "");
			if(input.compareTo("")==0){
				DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "0원 이하는 출금하실 수 없습니다");
				return;
			}
			int amount;
			// Unparseable text becomes 0, and truncation turns "0.5" into 0, so both show the same
			// "0원 이하" error.
			try {
				amount = (int) Float.parseFloat(input);
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount < 1) {
				DialogHelper.showAlert(GetRiderAccountActivity.this, "이체 오류", "0원 이하는 출금하실 수 없습니다");
			} else {
				if(requesting){
					DialogHelper.showAlert(GetRiderAccountActivity.this, "알림", "요청 중 입니다");
				} else {
					requesting = true;
					// The timestamp is stamped before sending, so even a send that throws starts
					// the two-minute wait.
					AppGlobals.lastTimestamp = System.currentTimeMillis();
					try{
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 218;
						// The comma-stripped text is sent, not the parsed int, so "1500.9" goes
						// out exactly as typed.
						p.addField(input);
						p.build();
						socketService.DataSend(p,"GETRIDERACCOUNT");
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
