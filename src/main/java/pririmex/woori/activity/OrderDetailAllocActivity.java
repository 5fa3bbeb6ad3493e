/*
 * Shows one offered order from the ORDERITEM string array and asks the driver to confirm or cancel
 * it before a countdown runs out. onCreate fills the views using one of two index layouts, chosen
 * by the PUSHGBN extra, and then starts countdownHandler. Each tick replays a sound, updates the
 * confirm label and decrements remainingSeconds, and the screen finishes as cancelled once the
 * count drops below zero. The confirm button either returns RESULT_OK through finishWithResult or,
 * when signRequired is set, sends a RequestPacket through the service tagged with the same tag the
 * receiver was registered under. Message 10012 is the only countdown message, so every exit path
 * removes it first.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.global.AppState;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;
import app.listeners.BaseActivity;
import app.listeners.OrderDetailAllocCheckCallback;
import app.listeners.OrderDetailAllocResultReceiver;
import app.listeners.ReleasePlayerOnCompletionListener;
import app.listeners.StartPlayerOnPreparedListener;
import app.net2.RequestPacket;
import app.dialog.AppUtils;

import java.io.IOException;

public class OrderDetailAllocActivity extends BaseActivity {

	/**
	 * Simple class name, used both to register the receiver and to tag packets sent through the
	 * service.
	 */
	public final String tag = getClass().getSimpleName();
	public static final int DEFAULT_RESULT = 0;
	public Button cardButton;
	public Button cashButton;
	public Button modify;
	public Button pickUp;
	public Button startSign;
	public Button destSign;
	public Button completeButton;
	public Button runCancelButton;
	public Button sendInfoButton;

	/**
	 * Raw order fields from the launching intent. Index meanings differ: with pushGbn "7" indices
	 * 0–12 are read, otherwise indices up to 25 are read.
	 */
	public String orderItem[];
	
	/**
	 * Seconds shown on the confirm button. Set from AppState.refreshIntervalSec in onCreate and
	 * decremented once per tick.
	 */
	public int remainingSeconds = 0;
	/**
	 * Holds only the most recently created player, because each tick assigns a new one. onDestroy
	 * releases whichever one is referenced at that point.
	 */
	public MediaPlayer player = null;
	public Handler countdownHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// 10012 is the countdown tick posted by onCreate and by each tick itself. It is
			// removed by both buttons and onDestroy.
			if (msg.what == 10012) {
				// Drops any duplicate pending tick so only one chain of one-second messages runs.
				countdownHandler.removeMessages(10012);

				// With refreshIntervalSec 3, the ticks at 1s, 2s, 3s and 4s show 3, 2, 1 and 0.
				// The tick at 5s sees -1 and finishes cancelled.
				if (remainingSeconds < 0) {
					finishWithResult(0);
				} else {
					// The next tick is queued before the sound code runs, so a failure while
					// playing does not stop the countdown.
					countdownHandler.sendEmptyMessageDelayed(10012, 1000);

					try {
						player = new MediaPlayer();
						player.setAudioStreamType(AudioManager.STREAM_MUSIC); 
						player.setOnPreparedListener(new StartPlayerOnPreparedListener());
						player.setOnCompletionListener(new ReleasePlayerOnCompletionListener());
						
						// The raw resource descriptor is only needed until prepare() has read it,
						// so it is closed right after.
						AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.card2);
						player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						player.prepare();
						afd.close();
						
						player.setVolume(10, 10);
					} catch(IOException e) {
						e.printStackTrace();
					} catch(Exception ex) {
						ex.printStackTrace();
						Log.d("ERROR", "Play Sound Error");
					}
					Button closeButton = (Button) findViewById(R.id.q_btnClose);
					closeButton.setText("확정(" + remainingSeconds + ")");
					closeButton.setTextColor(Color.BLACK);
					// Decremented after the label is set, so the first tick shows the same number
					// that onCreate already displayed.
					remainingSeconds--;
				}
			}
		}
	};
	/**
	 * Stays "" when the intent has no PUSHGBN extra, which selects the second index layout.
	 */
	public String pushGbn = "";
	
	/**
	 * Turns the outcome into the activity result, reusing the launching intent, so the result also
	 * carries the original extras. r == 1 means confirmed; any other value means cancelled.
	 */
	public void finishWithResult(int r) {
		Intent i = getIntent();
		if (r == 1) {
			// The order number sits at index 0 in the pushGbn "7" layout and at index 5 in the
			// other. Only the second layout also returns index 14.
			if (pushGbn.equals("7")) {
				i.putExtra("ORDERNUM", orderItem[0]);
			} else {
				i.putExtra("ORDERNUM", orderItem[5]);
				i.putExtra("ORDERTRUCKGBN", orderItem[14]);
			}
			setResult(RESULT_OK, i);
			finish();
		} else {
			// On cancel, ORDERNUM is attached only when enableNewConcept is "Y". Otherwise the
			// intent goes back with just its original extras.
			if (AppState.userInfo.enableNewConcept.equals("Y")) {
				if (pushGbn.equals("7")) {
					i.putExtra("ORDERNUM", orderItem[0]);
				} else {
					i.putExtra("ORDERNUM", orderItem[5]);
				}
				setResult(RESULT_CANCELED, i);
			} else {
				setResult(RESULT_CANCELED, i);
			}
			finish();
		}
	}
	
	/**
	 * When true, confirming sends a packet instead of finishing right away.
	 */
	public boolean signRequired = false;
	/**
	 * Set from orderItem[5] in the non-"7" layout. It becomes the last field of the confirm
	 * packet.
	 */
	public String orderAmount = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_orderdetail_alloc);
		
		// Registers under tag, the same value that service.sendData uses, so replies can reach
		// OrderDetailAllocResultReceiver.
		receiver.register(tag);
		receiver.listener = new OrderDetailAllocResultReceiver(this);
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.q_linearLayout1);
		layout.setBackgroundColor(AppState.backgroundColor);
		
		AppState.currentActivity = this;
		AppState.signType = "";
		
		// Keeps the screen on while the countdown is running.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent i = getIntent();
		orderItem = i.getStringArrayExtra("ORDERITEM");
		Button imOk = (Button) findViewById(R.id.q_btnImOK);
		LinearLayout btnLayout3 = (LinearLayout) findViewById(R.id.q_linearLayout3);
		btnLayout3.setVisibility(LinearLayout.GONE);
		LinearLayout btnLayout = (LinearLayout) findViewById(R.id.q_linearLayout2);
		btnLayout.setVisibility(LinearLayout.VISIBLE);
		
		// Starting value for the countdown. Zero or a negative value still takes a few ticks
		// before the timeout fires.
		remainingSeconds = AppState.refreshIntervalSec;
		
		TextView mCenter = (TextView) findViewById(R.id.q_tvCenter);
		
		completeButton = (Button) findViewById(R.id.q_btnComplete);
		modify = (Button) findViewById(R.id.q_btnModify);
		pickUp = (Button) findViewById(R.id.q_btnPickUp);
		startSign = (Button) findViewById(R.id.q_btnStartSign);
		destSign = (Button) findViewById(R.id.q_btnDestSign);
		cardButton = (Button) findViewById(R.id.q_btnCard);
		cashButton = (Button) findViewById(R.id.q_btnCash);
		runCancelButton = (Button) findViewById(R.id.q_btnRunCancel);
		sendInfoButton = (Button) findViewById(R.id.q_btnSendInfo);
		
		String[] data = orderItem;
		
		if (getIntent().hasExtra("PUSHGBN")) {
			pushGbn = getIntent().getStringExtra("PUSHGBN");
		}
		
		// Layout "7": center name at 1, car type at 3, money at 4–5, division and form at 6–7,
		// remark and two distances at 8–10, start and destination at 11–12.
		if (pushGbn.equals("7")) {
			TextView tvCenter = (TextView) findViewById(R.id.q_tvCenter);
			tvCenter.setText(data[1]);
			tvCenter.setTextColor(Color.YELLOW);
			
			TextView tvStatus = (TextView) findViewById(R.id.q_tvStatus);
			tvStatus.setText("배차");
			
			TextView tvMileage = (TextView) findViewById(R.id.q_tvMileage);
			
			TextView tvCarType = (TextView) findViewById(R.id.q_tvCar);
			// The single-letter car codes "다" and "라" are widened to full names. Any other value
			// is shown as it is.
			if (data[3].equals("다")) {
				tvCarType.setText("다마스");
			} else if (data[3].equals("라")) {
				tvCarType.setText("라보");
			} else {
				tvCarType.setText(data[3]);
			}
			
			TextView tvSendMoney = (TextView) findViewById(R.id.q_tvSendMoney);
			tvSendMoney.setText(data[4]);
			
			TextView tvMoney = (TextView) findViewById(R.id.q_tvMoney);
			tvMoney.setText(data[5]);
			
			TextView tvDivision = (TextView) findViewById(R.id.q_tvDivision);
			tvDivision.setText(data[6]);
			
			TextView tvForm = (TextView) findViewById(R.id.q_tvForm);
			tvForm.setText(data[7]);
			
			TextView tvJukyo = (TextView) findViewById(R.id.q_tvJukyo);

			// Groups DDD and DGS see only the remark. Other groups also get the two straight-line
			// distances appended.
			if ((AppState.userInfo.cGroupName.equals("DDD")) || (AppState.userInfo.cGroupName.equals("DGS"))) {
				tvJukyo.setText(data[8] + "\n");
			} else {
				String tvJukyoText = data[8] + "\n현위치 → 상차지(직선)" + data[9] + "KM\n상차지 → 하차지(직선)";
				tvJukyo.setText(tvJukyoText + data[10] + "KM");
			}
			
			tvJukyo.setTextColor(Color.YELLOW);

			TextView tvCP = (TextView) findViewById(R.id.q_tvCustPosition);  //고객위치
			tvCP.setText("***");
			
			TextView tvStart = (TextView) findViewById(R.id.q_tvStart);
			tvStart.setText(data[11]);  //상차지
			
			TextView tvDest = (TextView) findViewById(R.id.q_tvDest);
			tvDest.setText(data[12]);
			
			destSign.setVisibility(LinearLayout.GONE);
			
			Button cPButton = (Button) findViewById(R.id.q_btnCustPosition);
			Button sPBButton = (Button) findViewById(R.id.q_btnStartPosition);
			Button dPButton = (Button) findViewById(R.id.q_btnDestPosition);
			
			// Every action except cancel and confirm is disabled. The shared tail of onCreate then
			// re-enables cardButton as the cancel button.
			pickUp.setEnabled(false);
			startSign.setEnabled(false);
			destSign.setEnabled(false);
			cashButton.setEnabled(false);
			runCancelButton.setEnabled(false);
			sendInfoButton.setEnabled(false);
			cPButton.setEnabled(false);
			sPBButton.setEnabled(false);
			dPButton.setEnabled(false);
			
			cardButton.setEnabled(false);
			cardButton.setBackgroundResource(R.drawable.ordersel_off);
			cashButton.setEnabled(false);
			cashButton.setBackgroundResource(R.drawable.ordersel_off);
			
			LinearLayout moneyTipLayout = (LinearLayout) findViewById(R.id.q_LinearMoneyTip);
			TextView moneyTip = (TextView) findViewById(R.id.q_tvMoneyTip);
			moneyTipLayout.setVisibility(LinearLayout.GONE);
			LinearLayout msgLayout = (LinearLayout) findViewById(R.id.q_LinearMsg);
			msgLayout.setVisibility(View.GONE);
			
			Button closeButton = (Button) findViewById(R.id.q_btnClose);
			closeButton.setTextColor(Color.BLACK);
			Button cardButton = (Button) findViewById(R.id.q_btnCard);
			cardButton.setTextColor(Color.BLACK);
			Button cashButton = (Button) findViewById(R.id.q_btnCash);
			cashButton.setTextColor(Color.BLACK);
		} else {
			// Non-"7" layout. Index 5 is used both as orderAmount and as the ORDERNUM returned by
			// finishWithResult.
			orderAmount = data[5];
			
			// The service is bound, with OrderDetailAllocCheckCallback as its listener, only when
			// index 6 is "11".
			if (data[6].equals("11")) {
				service.listener = new OrderDetailAllocCheckCallback(this);
				service.bindToService(SocketService.class);
			}
			
			TextView tvCenter = (TextView) findViewById(R.id.q_tvCenter);
			tvCenter.setText(data[24]);
			tvCenter.setTextColor(Color.YELLOW);
			
			TextView tvStatus = (TextView) findViewById(R.id.q_tvStatus);
			tvStatus.setText("배차");
			
			TextView tvMileage = (TextView) findViewById(R.id.q_tvMileage);
			tvMileage.setText("");
			
			TextView tvCarType = (TextView) findViewById(R.id.q_tvCar);
			tvCarType.setText(data[3]);
		
			TextView tvSendMoney = (TextView) findViewById(R.id.q_tvSendMoney);
			tvSendMoney.setText("");
			
			TextView tvMoney = (TextView) findViewById(R.id.q_tvMoney);
			String moneyType = AppState.getPaymentTypeName(data[20]);
			
			// Money text turns red for the payment names 신용, 송금, 미수 and 카드, and stays black for
			// any other name.
			if ((moneyType.compareTo("신용") == 0) || (moneyType.compareTo("송금") == 0) || (moneyType.compareTo("미수") == 0) || (moneyType.compareTo("카드") == 0)) {
				tvMoney.setTextColor(Color.RED);
			} else {
				tvMoney.setTextColor(Color.BLACK);
			}

			// Index 17 is shown as the fee value in several branches below. It falls back to 0
			// when it is not an integer.
			int plusRate = 0;
			try {
				plusRate = Integer.parseInt(data[17]);
			} catch(Exception ex) {
			}
			
			String moneyStrBase = data[19];
			String truckType = data[18]; //차량톤수
			String km = data[4];
			// Index 4 is parsed as a float and multiplied by 1000, then truncated. For example,
			// "12.5" shows as 12500 before formatting, and text that cannot be parsed shows as 0.
			float kmFloat = 0;
			try {
				kmFloat = (float)Float.parseFloat(km);
				kmFloat = kmFloat * 1000;
			} catch(Exception ex) {
			}
		
			String plusKm = "" + ((int) kmFloat);
			String plusMoneyTmp = AppState.formatNumber(plusKm) + "(" + AppState.getPaymentTypeName(data[20]) + ")";
			
			// When index 12 is "Y", "(계산서)" is appended to the money text.
			if (data[12].compareTo("Y") == 0) {
				plusMoneyTmp = plusMoneyTmp + "(계산서)";
			}
			LinearLayout layoutSuSu = (LinearLayout) findViewById(R.id.q_laySuSu);
			TextView tvSuSu1 = (TextView) findViewById(R.id.q_tvSuSu);
			
			// First character of index 1. An empty or missing value leaves it "", which falls
			// through to the car-type checks.
			String firstKey = "";
			try {
				firstKey = data[1].subSequence(0, 1).toString();
			} catch(Exception ex) {
			}
			
			// The fee (수수료) depends on car type (index 3), truck tonnage (index 18) and payment
			// name (index 20). For example, "밴" with 선불 and bYesSmall true shows "15%".
			if (firstKey.equals("X")) {
				tvSuSu1.setText("");
			} else if ((data[3].compareTo("다") == 0) || (data[3].compareTo("라") == 0) || (data[3].compareTo("밴") == 0)) {
				if ((AppState.getPaymentTypeName(data[20]).compareTo("선불") == 0) || (AppState.getPaymentTypeName(data[20]).compareTo("착불") == 0)){
					LinearLayout layout06 = (LinearLayout) findViewById(R.id.q_LinearLayout06);
					LayoutParams tmpParam2 = (LayoutParams) layout06.getLayoutParams();
					tmpParam2.weight = 1.5f;
					layoutSuSu.setVisibility(View.VISIBLE);
				
					if (data[3].compareTo("밴") == 0) {
						if (AppState.userInfo.bYesSmall) {
							tvSuSu1.setText("15%");
						} else {
							tvSuSu1.setText("23%");
						}
					} else {
						tvSuSu1.setText("23%");
					}
				} else {
					// The outer test already ruled out 선불 and 착불, so here only index 12 being "Y"
					// hides the fee.
					if ((AppState.getPaymentTypeName(data[20]).compareTo("선불") == 0) || (AppState.getPaymentTypeName(data[20]).compareTo("착불") == 0) || (data[12].compareTo("Y") == 0)){
						//수수료 표시 안함
					} else {
						LinearLayout layout06 = (LinearLayout) findViewById(R.id.q_LinearLayout06);
						LayoutParams tmpParam2 = (LayoutParams) layout06.getLayoutParams();
						tmpParam2.weight = 1.5f;
						layoutSuSu.setVisibility(View.VISIBLE);
					
						// Index 23 equal to "Y" shows the raw plusRate in place of a fixed
						// percentage.
						if (data[23].compareTo("Y") == 0) {
							tvSuSu1.setText(""+plusRate);
						} else if (data[3].compareTo("밴") == 0) {
							if (AppState.userInfo.bYesSmall) {
								tvSuSu1.setText("15%");
							} else {
								tvSuSu1.setText("23%");
							}
						} else {
							tvSuSu1.setText("23%");
						}
					}
				}
			} else if ((data[18].compareTo("1t") == 0) || (data[18].compareTo("1.4t") == 0)) {
				if ((AppState.getPaymentTypeName(data[20]).compareTo("선불") == 0) || (AppState.getPaymentTypeName(data[20]).compareTo("착불") == 0)) {
					LinearLayout layout06 = (LinearLayout) findViewById(R.id.q_LinearLayout06);
					LayoutParams tmpParam2 = (LayoutParams) layout06.getLayoutParams();
					tmpParam2.weight = 1.5f;
					layoutSuSu.setVisibility(View.VISIBLE);
					if (data[23].compareTo("Y") == 0) {
						tvSuSu1.setText(""+plusRate);
					} else {
						// For 1t or 1.4t with 선불/착불 and index 23 not "Y", plusRate is shown only
						// when index 22 equals AppState.appVersion. Otherwise "15%" is shown.
						if (AppState.appVersion.equals(data[22])) {
							tvSuSu1.setText(""+plusRate);
						} else {
							tvSuSu1.setText("15%");
						}
					}
				} else {
					if ((AppState.getPaymentTypeName(data[20]).compareTo("선불") == 0) || (AppState.getPaymentTypeName(data[20]).compareTo("착불") == 0) || (data[12].compareTo("Y") == 0)){
						//수수료 표시 안함
					} else {
						LinearLayout layout06 = (LinearLayout) findViewById(R.id.q_LinearLayout06);
						LayoutParams tmpParam2 = (LayoutParams) layout06.getLayoutParams();
						tmpParam2.weight = 1.5f;
						layoutSuSu.setVisibility(View.VISIBLE);
						if (data[23].compareTo("Y") == 0) {
							tvSuSu1.setText(""+plusRate);
						} else {
							tvSuSu1.setText("15%");
						}
					}
				}
			} else {
				// For all other vehicles, the fee row appears only for 선불 or 착불, and then shows
				// plusRate.
				if ((AppState.getPaymentTypeName(data[20]).compareTo("선불") == 0) || (AppState.getPaymentTypeName(data[20]).compareTo("착불") == 0)) {
					LinearLayout layout06 = (LinearLayout) findViewById(R.id.q_LinearLayout06);
					LayoutParams tmpParam2 = (LayoutParams) layout06.getLayoutParams();
					tmpParam2.weight = 1.5f;
					layoutSuSu.setVisibility(View.VISIBLE);
					tvSuSu1.setText("" + plusRate);
				} else {
					//수수료 표시 안함
				}
			}
			
			// These two checks run after every branch, so they hide the fee row whatever was
			// decided above.
			if (AppUtils.isFeeHidden()) {
				layoutSuSu.setVisibility(View.GONE);
			}
			
			if (AppState.userInfo.cGroupName.equals("DGS")) {
				layoutSuSu.setVisibility(View.GONE);
			}
			
			tvMoney.setText("" + plusMoneyTmp);
			TextView tvDivision = (TextView) findViewById(R.id.q_tvDivision);
			if ((TextUtil.getDivisionName(data[7]).compareTo("긴급") == 0) || (TextUtil.getDivisionName(data[7]).compareTo("경유") == 0) || (TextUtil.getDivisionName(data[7]).compareTo("왕복") == 0)) {
				tvDivision.setTextColor(getResources().getColor(R.color.appTextRedColor));
			}
			tvDivision.setText(TextUtil.getDivisionName(data[7]));
			
			TextView tvForm = (TextView) findViewById(R.id.q_tvForm);
			if (data[8].compareTo("3") == 0) {
				tvForm.setTextColor(getResources().getColor(R.color.appTextRedColor));
			}
			tvForm.setText(TextUtil.getFormName(data[8]));
			
			TextView tvJukyo = (TextView) findViewById(R.id.q_tvJukyo);

			// Same group rule as the "7" layout, but the remark is at index 15 and the distances
			// are at indices 0 and 25.
			if ((AppState.userInfo.cGroupName.equals("DDD")) || (AppState.userInfo.cGroupName.equals("DGS"))) {
				tvJukyo.setText(data[15] + "\n");
			} else {
				String tvJukyoText = data[15] + "\n현위치 → 상차지(직선)" + data[0] + "KM\n상차지 → 하차지(직선)";
				tvJukyo.setText(tvJukyoText + data[25] + "KM");
			}
			
			tvJukyo.setTextColor(Color.YELLOW);
			
			TextView tvCP = (TextView) findViewById(R.id.q_tvCustPosition);
			tvCP.setText("***");
			
			TextView tvStart = (TextView) findViewById(R.id.q_tvStart);
			
			tvStart.setText("*** / " + data[1]);
			TextView tvDest = (TextView) findViewById(R.id.q_tvDest);
			tvDest.setText(data[10] + " / " + data[2] + " / *");
			
			destSign.setVisibility(LinearLayout.GONE);
			
			Button cPButton = (Button) findViewById(R.id.q_btnCustPosition);
			Button sPBButton = (Button) findViewById(R.id.q_btnStartPosition);
			Button dPButton = (Button) findViewById(R.id.q_btnDestPosition);
			
			pickUp.setEnabled(false);
			startSign.setEnabled(false);
			destSign.setEnabled(false);
			cashButton.setEnabled(false);
			runCancelButton.setEnabled(false);
			sendInfoButton.setEnabled(false);
			cPButton.setEnabled(false);
			sPBButton.setEnabled(false);
			dPButton.setEnabled(false);
			
			cardButton.setEnabled(false);
			cardButton.setBackgroundResource(R.drawable.ordersel_off);
			cashButton.setEnabled(false);
			cashButton.setBackgroundResource(R.drawable.ordersel_off);
			
			LinearLayout moneyTipLayout = (LinearLayout) findViewById(R.id.q_LinearMoneyTip);
			TextView moneyTip = (TextView) findViewById(R.id.q_tvMoneyTip);
			// The payment-term notice applies only to 신용 orders on the listed truck types. In that
			// case the tip layout's visibility is left unchanged here.
			if (AppState.getPaymentTypeName(data[20]).compareTo("신용") == 0) {

				if ((truckType.compareTo("1t화물") == 0) || (truckType.compareTo("1.4t화물") == 0) || (truckType.compareTo("2.5t") == 0) || (truckType.compareTo("3.5t") == 0) || (truckType.compareTo("5t") == 0) || (truckType.compareTo("5축") == 0) || (truckType.compareTo("5플") == 0) || (truckType.compareTo("8t") == 0) || (truckType.compareTo("11t") == 0) || (truckType.compareTo("14t") == 0) || (truckType.compareTo("15t") == 0) || (truckType.compareTo("18t") == 0) || (truckType.compareTo("25t") == 0)) {
					String msgText;
					// Index 21 holds the payment term in days. Unparsable text counts as 0
					// ("immediate"), 999 means settle with the call center, and an unlisted value
					// like 5 gives "5일 후 입금되는 오더 입니다.".
					int cardTerm = 0;
					try {
				  		cardTerm = Integer.parseInt(data[21]);
				  	} catch(Exception ex) {
				  	}
					if (cardTerm == 0) {
						msgText = "즉시지급 되는 오더 입니다.";
					} else if (cardTerm == 1) {
						msgText = "내일 입금되는 오더 입니다.";
					} else if (cardTerm == 3) {
						msgText = "3일 후 입금되는 오더 입니다.";
					} else if (cardTerm == 7) {
						msgText = "일주일 후 입금되는 오더 입니다.";
					} else if (cardTerm == 15) {
						msgText = "보름 후 입금되는 오더 입니다.";
					} else if (cardTerm == 30) {
						msgText = "한달 후 입금되는 오더 입니다.";
					} else if (cardTerm == 999) {
						msgText = "후결제되는 오더입니다. 콜센타와 정산하세요.";
					} else {
						msgText = cardTerm + "일 후 입금되는 오더 입니다.";
					}
					// Index 22 is parsed again here as an alarm code. The value 9090 adds the
					// notice to call the requester first.
					int nAlarmColor = 0;
					try {
						nAlarmColor = Integer.parseInt(data[22]);
					} catch(Exception ex) {
					}

					if (nAlarmColor == 9090) {
						msgText = msgText + "\n해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.";
					}
					moneyTip.setText(msgText);
				} else {
					int nAlarmColor = 0;
					try {
						nAlarmColor = Integer.parseInt(data[22]);
					} catch(Exception ex) {
					}
					// Outside the card-term case, the tip row is shown only for alarm code 9090
					// and hidden otherwise.
					if (nAlarmColor == 9090) {
						moneyTipLayout.setVisibility(LinearLayout.VISIBLE);
						moneyTip.setText("해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.");
					} else {
						moneyTipLayout.setVisibility(LinearLayout.GONE);
					}
					
				}
			} else {
				int nAlarmColor = 0;
				try {
					nAlarmColor = Integer.parseInt(data[22]);
				} catch(Exception ex) {
				}
				if (nAlarmColor == 9090) {
					moneyTipLayout.setVisibility(LinearLayout.VISIBLE);
					moneyTip.setText("해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.");
				} else{
					moneyTipLayout.setVisibility(LinearLayout.GONE);
				}
			}
			
			TextView tvCenter2 = (TextView) findViewById(R.id.q_tvCenter);
			tvCenter2.setTextColor(Color.YELLOW);
			TextView tvJukyo2 = (TextView) findViewById(R.id.q_tvJukyo);
			tvJukyo2.setTextColor(Color.YELLOW);
			
			Button closeButton = (Button) findViewById(R.id.q_btnClose);
			closeButton.setTextColor(Color.BLACK);
			// These locals shadow the fields but look up the same view ids, so they refer to the
			// same buttons.
			Button cardButton = (Button) findViewById(R.id.q_btnCard);
			cardButton.setTextColor(Color.BLACK);
			Button cashButton = (Button) findViewById(R.id.q_btnCash);
			cashButton.setTextColor(Color.BLACK);
		}
		
		Button closeButton = (Button) findViewById(R.id.q_btnClose);
		// The first tick fires one second after setup. The handler then keeps rescheduling itself
		// until timeout or until a button removes it.
		countdownHandler.sendEmptyMessageDelayed(10012, 1000);
		closeButton.setText("확정(" + remainingSeconds + ")");
		closeButton.setTextColor(Color.BLACK);
	
		// Must run after the layout branches, which disabled cardButton. The card button is reused
		// as the cancel button.
		cardButton.setEnabled(true);
		cardButton.setBackgroundResource(R.drawable.btn_vacant);
		cardButton.setText("취소");
		
		completeButton.setEnabled(false);
		completeButton.setBackgroundResource(R.drawable.ordersel_off);
		runCancelButton.setBackgroundResource(R.drawable.ordersel_off);
		runCancelButton.setClickable(false);
		runCancelButton.setVisibility(View.INVISIBLE);
		// The modify button stays visible only when nRepaireMoney is exactly 1.
		if (AppState.userInfo.nRepaireMoney != 1) {
			modify.setVisibility(View.INVISIBLE);
		}
		
		Button cancelBtn = (Button) findViewById(R.id.q_btnCard);
		cancelBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				countdownHandler.removeMessages(10012);
				finishWithResult(0);
			}
		});

		Button confirmButton = (Button) findViewById(R.id.q_btnClose);
		confirmButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Stops the countdown first, so a timeout tick cannot finish the screen as
				// cancelled while the confirm is being handled.
				countdownHandler.removeMessages(10012);
		
				if (signRequired) {
					try {
						// Builds a type-101, command-274 packet with ten fields: "U", eight empty
						// fields, then orderAmount. This branch does not finish the activity
						// itself.
						RequestPacket packet = new RequestPacket();
						packet.type = 101;
						packet.command = 274;
						
						packet.addField("U");
						packet.addField("");
						packet.addField("");
						packet.addField("");
						packet.addField("");
						packet.addField("");
						packet.addField("");
						packet.addField("");
						packet.addField("");
						packet.addField(orderAmount);
						
						packet.build();
						service.sendData(packet, tag);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				} else {
					finishWithResult(1);
				}
			}
		});
	
		// Hides the message row when index 12 starts with "N". In layout "7" that index is the
		// destination text; in the other layout it is the "Y" flag used above.
		if (orderItem[12].indexOf("N") == 0) {
			LinearLayout invisibleWn = (LinearLayout) findViewById(R.id.q_LinearMsg);
			invisibleWn.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * Stops the tick chain before releasing the player, so no later tick creates a new player
	 * after the release.
	 */
	public void onDestroy() {
		super.onDestroy();
		countdownHandler.removeMessages(10012);

		if (player != null) {
			player.release();
			player = null;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the back key on press leaves the decision to onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does nothing while the count is above zero. At zero it cancels when
			// enableNewConcept is "Y", and otherwise returns RESULT_OK without adding ORDERNUM.
			if (remainingSeconds <= 0) {
				if (AppState.userInfo.enableNewConcept.equals("Y")) {
					finishWithResult(0);
				} else {
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
