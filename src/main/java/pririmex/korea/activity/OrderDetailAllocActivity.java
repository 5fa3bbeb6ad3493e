/*
 * Shows an incoming order-allocation offer on a countdown screen and hands the driver's accept or
 * decline back to the launching activity as a result. onCreate reads the string array extra
 * ORDERITEM and fills the detail views from one of two index layouts, chosen by the PUSHGBN extra.
 * It then disables the trip buttons and starts a handler loop that ticks once per second. Each
 * tick plays a short sound and relabels the confirm button until countdown drops below zero, at
 * which point the screen finishes as declined. Cancel, timeout, the back key and confirm all end
 * through finishWithResult, except confirm while needsSend is true, which sends a request packet
 * through the service instead.
 */
package pririmex.korea.activity;

import pririmex.korea.util.DialogUtil;
import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.AllocCallback;
import app.callback.AllocResultReceiver;
import app.callback.BaseActivity;
import app.callback.PlayerReleaseListener;
import app.callback.PreparedPlayerStarter;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.TextUtil;
import pririmex.split.quick.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Meant to be started for a result: every exit path calls setResult with the launching intent
 * before finish, so the caller reads ORDERNUM and related extras from the same intent object it
 * sent.
 */
public class OrderDetailAllocActivity extends BaseActivity
{
	/**
	 * Fallback for the payment-timing code when textList[21] does not parse as an int; 0 selects
	 * the immediate-payment message.
	 */
	public static final int DEFAULT_INT = 0;
	/**
	 * Used both as the action registered on the receiver in onCreate and as the sender tag passed
	 * to service.sendData on confirm, so the two stay in step.
	 */
	public final String tag = this.getClass().getSimpleName();

	private ArrayList<String> textNewList = new ArrayList<>();

	/**
	 * All of these are bound in onCreate and then disabled, hidden or greyed out; only the card
	 * button is re-enabled afterwards, relabelled as a cancel button.
	 */
	public Button sendInfoButton;
	public Button runCancelButton;
	public Button cashButton;
	public Button cardButton;
	public Button destSignButton;
	public Button startSignButton;
	public Button pickUpButton;
	public Button modifyButton;
	public Button completeButton;

	/**
	 * Raw order fields from the ORDERITEM extra, read by position. With pushType "7" the order
	 * number is at index 0 and indices up to 12 are read. Otherwise index 5 is the order number,
	 * index 14 the truck flag, and indices up to 25 are read, so the array needs at least 26
	 * entries.
	 */
	public String[] orderItems;

	/**
	 * Seconds left before auto-decline, taken from AppGlobals.retryCount. With retryCount 3, the
	 * label reads 3 at creation, then 3, 2, 1, 0 on ticks one to four; on tick five countdown is
	 * -1 and the screen finishes, about five seconds after opening.
	 */
	public int countdown = 0;
	/**
	 * Holds the player built on the most recent tick; onDestroy releases it and clears the field.
	 */
	public MediaPlayer mediaPlayer = null;
	/**
	 * Empty unless PUSHGBN is present. Exactly "7" selects the short field layout; any other
	 * value, or no extra at all, selects the long one.
	 */
	public String pushType = "";

	/**
	 * When true, confirm sends a request packet and leaves the screen open instead of finishing
	 * with RESULT_OK.
	 */
	public boolean needsSend = false;
	/**
	 * Copied from field 5 in the long layout and sent as the tenth packet field on confirm; it
	 * stays empty with pushType "7".
	 */
	public String amount = "";

	/**
	 * Drives the countdown with message code 20012; onCreate posts the first one and each tick
	 * posts the next.
	 */
	public Handler countdownHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// 1초마다 효과음을 재생하고 남은 시간을 표시한다. 시간이 지나면 화면을 닫는다.
			if (msg.what == 20012)
			{
				// Clears any other queued tick before posting the next one, so at most one tick is
				// pending at a time.
				countdownHandler.removeMessages(20012);

				// Checked before decrementing, so the label can show 0 on one tick and the screen
				// closes on the following one.
				if (countdown < 0)
				{
					finishWithResult(0);
				}
				else
				{
					// The next tick is queued before the sound is set up, so the loop keeps
					// running whatever the sound code does.
					countdownHandler.sendEmptyMessageDelayed(20012, 1000);
					//************************************************************************************************************
					// 사운드를 초기화 한다.
					//************************************************************************************************************
					try
					{
						// A fresh player is built on every tick. The listeners are attached before
						// the synchronous prepare(), so they are already in place when it returns.
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setOnPreparedListener(new PreparedPlayerStarter());
						mediaPlayer.setOnCompletionListener(new PlayerReleaseListener());
						AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.card2);
						// Passes the offset and length of the raw resource, so only that
						// resource's bytes inside the packaged file are read.
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						mediaPlayer.prepare();
						// The descriptor is closed only after prepare() has read from it.
						afd.close();
						mediaPlayer.setVolume(10, 10);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						// Any other failure is logged under the ERROR tag as well; in either case
						// the tick still relabels the button and decrements.
						e.printStackTrace();
						Log.d("ERROR", "Play Sound Error");
					}
					
					// Shows the value before this tick's decrement, so the first tick repeats the
					// number set in onCreate.
					Button btnImOK = (Button) findViewById(R.id.kor_btnClose);
					btnImOK.setText(new StringBuilder("확정(").append(countdown).append(")").toString());
					btnImOK.setTextColor(Color.BLACK);

					countdown--;
				}
			}
		}
	};

	/**
	 * Treats 1 as accept (RESULT_OK) and every other value as decline (RESULT_CANCELED). On
	 * decline, ORDERNUM is attached only when enableNewConcept is exactly "Y". The launching
	 * intent is reused as the result, so its original extras go back to the caller too.
	 */
	public void finishWithResult(int resultCode)
	{
		Intent intent = this.getIntent();
		if (resultCode == 1)
		{
			// The order-number index depends on the layout: field 0 for pushType "7", field 5
			// otherwise. Only the long layout also returns field 14 as ORDERTRUCKGBN.
			if (pushType.equals("7") == true)
			{
				intent.putExtra("ORDERNUM", orderItems[0]);
			}
			else
			{
				intent.putExtra("ORDERNUM", orderItems[5]);
				intent.putExtra("ORDERTRUCKGBN", orderItems[14]);
			}

			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		else
		{
			// Any value other than "Y", including "N", returns the cancel result with no order
			// number added.
			if (AppGlobals.userInfo.enableNewConcept.equals("Y"))
			{
				if (pushType.equals("7") == true)
				{
					intent.putExtra("ORDERNUM", orderItems[0]);
				}
				else
				{
					intent.putExtra("ORDERNUM", orderItems[5]);
				}
			}

			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_orderdetail_alloc);
		// Registers under tag, the same string that confirm passes to service.sendData, and hands
		// this activity to AllocResultReceiver.
		receiver.registerAction(tag);
		receiver.callback = new AllocResultReceiver(this);
		LinearLayout allocLayout = (LinearLayout) findViewById(R.id.kor_LinearLayout01);
		allocLayout.setBackgroundColor(AppGlobals.backgroundColor);

		// Publishes this screen as the current activity and clears the previous error text before
		// any request can be sent.
		AppGlobals.currentActivity = this;
		AppGlobals.lastErrorMessage = "";

		// 화면이 꺼지지 않도록 한다.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 기본 데이터를 Intent 받는다.

		orderItems = getIntent().getStringArrayExtra("ORDERITEM");
		Button btnImOK = (Button) findViewById(R.id.kor_btnImOK);

		// Layout 3 is hidden and layout 2 shown, whatever the push type.
		LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.kor_linearLayout3);
		linearLayout3.setVisibility(View.GONE);

		LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.kor_linearLayout2);
		linearLayout2.setVisibility(View.VISIBLE);

		// Set before the views are filled, because the close button label near the end of onCreate
		// reads it.
		countdown = AppGlobals.retryCount;

		TextView tvCenter = (TextView) findViewById(R.id.kor_tvCenter);

		completeButton = (Button) findViewById(R.id.kor_btnComplete);
		modifyButton = (Button) findViewById(R.id.kor_btnModify);
		pickUpButton = (Button) findViewById(R.id.kor_btnPickUp);
		startSignButton = (Button) findViewById(R.id.kor_btnStartSign);
		destSignButton = (Button) findViewById(R.id.kor_btnDestSign);
		cardButton = (Button) findViewById(R.id.kor_btnCard);
		cashButton = (Button) findViewById(R.id.kor_btnCash);
		runCancelButton = (Button) findViewById(R.id.kor_btnRunCancel);
		sendInfoButton = (Button) findViewById(R.id.kor_btnSendInfo);

		//************************************************************************************************
		// 배차 발생 시에 데이타를 처리하기 위해서 푸시에서 받은것으로 인식을 한다.
		//************************************************************************************************
		String textList[] = orderItems;

		// Without the extra, pushType keeps its empty default and the long layout is used.
		if (getIntent().hasExtra("PUSHGBN") == true)
		{
			pushType = getIntent().getStringExtra("PUSHGBN");
		}

		// Short layout: fields are shown almost as received, with no fee, pay-type colouring or
		// payment-timing logic.
		if (pushType.equals("7") == true)
		{
			TextView tvCenter11 =(TextView) findViewById(R.id.kor_tvCenter);
			tvCenter11.setText(textList[1]);
			tvCenter11.setTextColor(Color.YELLOW);
			
			TextView tvStatus = (TextView) findViewById(R.id.kor_tvStatus);
			tvStatus.setText("배차");
			
			TextView tvMileage = (TextView) findViewById(R.id.kor_tvMileage);
			
			TextView tvCar = (TextView) findViewById(R.id.kor_tvCar);
			// Field 3 is a car code: "다" and "라" are expanded to their full names, and any other
			// value is shown unchanged.
			if (textList[3].equals("다"))
			{
				tvCar.setText("다마스");
			}
			else if (textList[3].equals("라"))
			{
				tvCar.setText("라보");
			}
			else
			{
				tvCar.setText(textList[3]);
			}
			
			TextView tvSendMoney = (TextView) findViewById(R.id.kor_tvSendMoney);
			tvSendMoney.setText(textList[4]);
			
			TextView tvMoney = (TextView) findViewById(R.id.kor_tvMoney);
			tvMoney.setText(textList[5]);
			
			TextView tvDivision = (TextView) findViewById(R.id.kor_tvDivision);
			tvDivision.setText(textList[6]);
			
			TextView tvForm = (TextView) findViewById(R.id.kor_tvForm);
			tvForm.setText(textList[7]); 

			TextView tvJukyo = (TextView) findViewById(R.id.kor_tvJukyo);
			// Group DDD or DGS shows only field 8. Other groups add two straight-line distances.
			// For example, 8="A", 9="3.2" and 10="15" give "A", then "현위치 → 상차지(직선)3.2KM", then
			// "상차지 → 하차지(직선)15KM" on separate lines.
			if (AppGlobals.userInfo.cGroupName.equals("DDD") || AppGlobals.userInfo.cGroupName.equals("DGS"))
			{
				tvJukyo.setText(new StringBuilder().append(textList[8]).append("\n").toString());
			}
			else
			{
				tvJukyo.setText(new StringBuilder().append(textList[8])
						.append("\n현위치 → 상차지(직선)").append(textList[9])
						.append("KM\n상차지 → 하차지(직선)").append(textList[10]).append("KM").toString());
			}
			
			tvJukyo.setTextColor(Color.YELLOW);

			TextView tvCustPosition = (TextView) findViewById(R.id.kor_tvCustPosition);
			// The customer position is always masked on this screen.
			tvCustPosition.setText("***");

			TextView tvStart = (TextView) findViewById(R.id.kor_tvStart);
			tvStart.setText(textList[11]);

			TextView tvDest = (TextView) findViewById(R.id.kor_tvDest);
			tvDest.setText(textList[12]);

			//************************************************************************************************
			// 하차확인 버튼을 숨긴다.
			//************************************************************************************************
			destSignButton.setVisibility(View.GONE);

			//************************************************************************************************
			// 모든 버튼들을 사용하지 않도록 한다.
			//************************************************************************************************
			Button btnCustPosition = (Button) findViewById(R.id.kor_btnCustPosition);
			Button btnStartPosition = (Button) findViewById(R.id.kor_btnStartPosition);
			Button btnDestPosition = (Button) findViewById(R.id.kor_btnDestPosition);

			// Disabled here and then partly overridden after the branch, where the card button is
			// re-enabled as cancel.
			this.pickUpButton.setEnabled(false);
			this.startSignButton.setEnabled(false);
			this.destSignButton.setEnabled(false);
			this.cashButton.setEnabled(false);
			this.runCancelButton.setEnabled(false);
			this.sendInfoButton.setEnabled(false);
			btnCustPosition.setEnabled(false);
			btnStartPosition.setEnabled(false);
			btnDestPosition.setEnabled(false);
			this.cardButton.setEnabled(false);
			this.cardButton.setBackgroundResource(R.drawable.kor_ordersel_off);
			this.cashButton.setEnabled(false);
			this.cashButton.setBackgroundResource(R.drawable.kor_ordersel_off);

			// 운임 annotation
			LinearLayout linearMoneyTip = (LinearLayout) findViewById(R.id.kor_LinearMoneyTip);
			TextView tvMoneyTip = (TextView) findViewById(R.id.kor_tvMoneyTip);

			// The short layout has no fare note or message area.
			linearMoneyTip.setVisibility(View.GONE);
			// 기타 배차 메시지
			LinearLayout linearLayoutMsg = (LinearLayout) findViewById(R.id.kor_LinearMsg);
			linearLayoutMsg.setVisibility(View.GONE);

			((TextView) findViewById(R.id.kor_tvCenter)).setTextColor(Color.YELLOW);
			((TextView) findViewById(R.id.kor_tvJukyo)).setTextColor(Color.YELLOW);
			((Button) findViewById(R.id.kor_btnClose)).setTextColor(Color.BLACK);
			((Button) findViewById(R.id.kor_btnCard)).setTextColor(Color.BLACK);
			((Button) findViewById(R.id.kor_btnCash)).setTextColor(Color.BLACK);
		}
		else
		{
			//************************************************************************************************
			// 설정된 값을 가지고 있는다.
			//************************************************************************************************
			amount = textList[5];

			// The socket service is bound, with AllocCallback as its listener, only when field 6
			// is exactly "11"; confirm's sendData goes through this same service field.
			if (orderItems[6].equals("11") == true)
			{
				AllocCallback socketListener = new AllocCallback(OrderDetailAllocActivity.this);
				service.listener = socketListener;
				service.bindToService(SocketService.class);
			}

			TextView tvCenter11 =(TextView) findViewById(R.id.kor_tvCenter);
			// The long layout puts the centre title in field 24 instead of field 1.
			tvCenter11.setText(textList[24]);
			tvCenter11.setTextColor(Color.YELLOW);

			//************************************************************************************************
			// status
			//************************************************************************************************
			TextView tvStatus = (TextView) findViewById(R.id.kor_tvStatus);
			tvStatus.setText("배차");

			//************************************************************************************************
			// 마일리지
			//************************************************************************************************
			TextView tvMileage = (TextView) findViewById(R.id.kor_tvMileage);
			tvMileage.setText("");

			//************************************************************************************************
			// 차종
			//************************************************************************************************
			TextView tvCar = (TextView) findViewById(R.id.kor_tvCar);
			String string =  textList[3];
			tvCar.setText(string);

			TextView tvSendMoney = (TextView) findViewById(R.id.kor_tvSendMoney);
			tvSendMoney.setText("");

			//************************************************************************************************
			// 운임 (신용/송금/미수/카드는 빨간색으로 표시)
			//************************************************************************************************
			TextView tvMoney = (TextView) findViewById(R.id.kor_tvMoney);

			// Pay names are matched with compareTo == 0, i.e. exact equality, so any other name,
			// or an empty one, leaves the fare black.
			String payType = AppGlobals.getPayMethodName(textList[20]);
			boolean bCash = false;
			bCash = payType.compareTo("신용") == 0 ? true : bCash;
			bCash = payType.compareTo("송금") == 0 ? true : bCash;
			bCash = payType.compareTo("미수") == 0 ? true : bCash;
			bCash = payType.compareTo("카드") == 0 ? true : bCash;

			if (bCash == true)
			{
				tvMoney.setTextColor(getResources().getColor(R.color.appTextRedColor));
			}
			else
			{
				tvMoney.setTextColor(Color.BLACK);
			}

			int chargeMoney = 0;

			// A non-numeric or missing field 17 leaves the fee amount at 0.
			try { chargeMoney = Integer.parseInt(textList[17]);
			} catch (Exception e) { }

			String sAutoPersent = textList[19];
			String distance = textList[18];

			String strGoMoney = null;

			int sendMoney = 0;
			// Field 4 is read as a decimal and scaled by 1000, with the cast truncating. "12.5"
			// becomes 12500, and an unparsable value becomes 0.
			try { sendMoney = (int) (Float.parseFloat(textList[4]) * 1000);
			} catch (Exception e) { }

			// The fare text is the formatted amount followed by the pay name in parentheses, plus
			// "(계산서)" when field 12 is exactly "Y".
			if (textList[12].compareTo("Y") == 0)
			{
				strGoMoney = AppGlobals.formatPrice("" + sendMoney) + "(" + AppGlobals.getPayMethodName(textList[20]) + ")" + "(계산서)";
			}
			else
			{
				strGoMoney = AppGlobals.formatPrice("" + sendMoney) + "(" + AppGlobals.getPayMethodName(textList[20]) + ")";
			}

			//************************************************************************************************
			// 수수료
			//************************************************************************************************
			LinearLayout laySuSu = (LinearLayout) findViewById(R.id.kor_laySuSu);
			TextView tvSuSu = (TextView) findViewById(R.id.kor_tvSuSu);

			String firstCharacter = "";

			try {
				// Reads the first character of field 1; an empty or null field is caught and
				// leaves "", which never matches "X".
				firstCharacter = textList[1].subSequence(0, 1).toString();
			} catch (Exception e) { }

			if (firstCharacter.equals("X") == true) // "X"로 시작하면 수수료를 표시하지 않는다.
			{
				tvSuSu.setText("");
			}
			else
			{
				//************************************************************************************************
				// 다마스/라보/밴
				//************************************************************************************************
				if (textList[3].compareTo("다") == 0 || textList[3].compareTo("라") == 0 || textList[3].compareTo("밴") == 0)
				{
					// For 다/라/밴 with a pay type other than 선불/착불, the fee is shown only when field
					// 12 is not "Y". Field 23 equal to "Y" shows the flat chargeMoney; otherwise 밴
					// shows 15% or 23% depending on bYesSmall, and 다/라 show 23%.
					if (AppGlobals.getPayMethodName(textList[20]).compareTo("선불") != 0 &&
							AppGlobals.getPayMethodName(textList[20]).compareTo("착불") != 0)
					{
						if (AppGlobals.getPayMethodName(textList[20]).compareTo("선불") != 0 &&
								AppGlobals.getPayMethodName(textList[20]).compareTo("착불") != 0)
						{
							if (textList[12].compareTo("Y") != 0)
							{
								LinearLayout linearLayout = (LinearLayout) findViewById(R.id.kor_LinearLayout06);
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
								// The row's layout weight is changed in place during onCreate,
								// before the first layout pass, so the new weight applies when the
								// screen is first drawn.
								params.weight = 1.5f;
								laySuSu.setVisibility(View.VISIBLE);
								if (textList[23].compareTo("Y") == 0)
								{
									tvSuSu.setText("" + chargeMoney);
								}
								else
								{
									if (textList[3].compareTo("밴") == 0)
									{
										if (AppGlobals.userInfo.bYesSmall)
										{
											tvSuSu.setText("15%");
										}
										else
										{
											tvSuSu.setText("23%");
										}
									}
									else
									{
										tvSuSu.setText("23%");
									}
								}
							}
						}
					}
					else
					{
						// 선불/착불
						LinearLayout linearLayout = (LinearLayout) findViewById(R.id.kor_LinearLayout06);
						// For 다/라/밴 paid 선불/착불, the fee is always shown as a percentage, and
						// fields 12 and 23 are not consulted.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
						params.weight = 1.5f;
						laySuSu.setVisibility(View.VISIBLE);
						if (textList[3].compareTo("밴") == 0)
						{
							if (AppGlobals.userInfo.bYesSmall)
							{
								tvSuSu.setText("15%");
							}
							else
							{
								tvSuSu.setText("23%");
							}
						}
						else
						{
							tvSuSu.setText("23%");
						}
					}
				}
				else
				{
					// Field 18 is compared against tonnage labels here. Outside 1t and 1.4t, the
					// fee appears only for 선불/착불, as chargeMoney; otherwise laySuSu keeps the
					// visibility set by the layout.
					if (distance.compareTo("1t") != 0 && distance.compareTo("1.4t") != 0)
					{
						// 1t, 1.4t가 아닌 경우에는 선불/착불일 때만 수수료를 표시한다.
						if (AppGlobals.getPayMethodName(textList[20]).compareTo("선불") == 0 ||
								AppGlobals.getPayMethodName(textList[20]).compareTo("착불") == 0)
						{
							LinearLayout ll = (LinearLayout) findViewById(R.id.kor_LinearLayout06);
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
							params.weight = 1.5f;

							laySuSu.setVisibility(View.VISIBLE);
							tvSuSu.setText("" + chargeMoney);
						}
					}
					else if (AppGlobals.getPayMethodName(textList[20]).compareTo("선불") != 0 &&
							AppGlobals.getPayMethodName(textList[20]).compareTo("착불") != 0)
					{
						// For 1t/1.4t with a pay type other than 선불/착불, the rule matches the 다/라/밴
						// case, except that the percentage is always 15%.
						if (AppGlobals.getPayMethodName(textList[20]).compareTo("선불") != 0 &&
								AppGlobals.getPayMethodName(textList[20]).compareTo("착불") != 0)
						{
							if (textList[12].compareTo("Y") != 0)
							{
								LinearLayout ll = (LinearLayout) findViewById(R.id.kor_LinearLayout06);
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
								params.weight = 1.5f;

								laySuSu.setVisibility(View.VISIBLE);

								if (textList[23].compareTo("Y") == 0)
								{
									tvSuSu.setText("" + chargeMoney);
								}
								else
								{
									tvSuSu.setText("15%");
								}
							}
						}
					}
					else
					{
						// 선불/착불
						LinearLayout ll = (LinearLayout) findViewById(R.id.kor_LinearLayout06);
						// For 1t/1.4t paid 선불/착불, chargeMoney is shown when field 23 is "Y" or
						// field 22 equals AppGlobals.statusMessage; otherwise 15%.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
						params.weight = 1.5f;

						laySuSu.setVisibility(View.VISIBLE);

						if (textList[23].compareTo("Y") == 0)
						{
							tvSuSu.setText("" + chargeMoney);
						}
						else
						{
							if (AppGlobals.statusMessage.equals(textList[22]))
							{
								tvSuSu.setText("" + chargeMoney);
							}
							else
							{
								tvSuSu.setText( "15%");
							}
						}
					}
				}
			}

			// Applied after all the fee cases, so either condition hides the fee row however it
			// was set above.
			if (DialogUtil.isFeeHidden() == true)
			{
				laySuSu.setVisibility(View.GONE);
			}

			if (AppGlobals.userInfo.cGroupName.equals("DGS"))
			{
				laySuSu.setVisibility(View.GONE);
			}

			// The fare text is set only after the fee logic, though its colour was already chosen
			// from the pay type.
			tvMoney.setText("" + strGoMoney);

			//************************************************************************************************
			// 구분
			//************************************************************************************************
			TextView tvDivision = (TextView) findViewById(R.id.kor_tvDivision);

			// Field 7 is mapped to a division name, and 긴급/경유/왕복 are shown in red.
			if (TextUtil.getDivisionName(textList[7]).compareTo("긴급") == 0 || TextUtil.getDivisionName(textList[7]).compareTo("경유") == 0 || TextUtil.getDivisionName(textList[7]).compareTo("왕복") == 0)
			{
				tvDivision.setTextColor(getResources().getColor(R.color.appTextRedColor));
			}
			tvDivision.setText(TextUtil.getDivisionName(textList[7]));

			//************************************************************************************************
			// 형태
			//************************************************************************************************
			TextView tvForm = (TextView) findViewById(R.id.kor_tvForm);

			// Field 8 equal to "3" turns the form name red; the name itself comes from
			// TextUtil.getFormName.
			if (textList[8].compareTo("3")==0)
			{
				tvForm.setTextColor(getResources().getColor(R.color.appTextRedColor));
			}

			tvForm.setText(
					TextUtil.getFormName(textList[8])
			); 

			//************************************************************************************************
			// 소요거리
			//************************************************************************************************
			TextView tvJukyo = (TextView) findViewById(R.id.kor_tvJukyo);
			// Same group rule as the short layout, but reading fields 15, 0 and 25.
			if (AppGlobals.userInfo.cGroupName.equals("DDD") || AppGlobals.userInfo.cGroupName.equals("DGS"))
			{
				tvJukyo.setText(new StringBuilder().append(textList[15]).append("\n").toString());
			}
			else
			{
				tvJukyo.setText(new StringBuilder().append(textList[15])
						.append("\n현위치 → 상차지(직선)").append(textList[0])
						.append("KM\n상차지 → 하차지(직선)").append(textList[25]).append("KM").toString());
			}
			
			tvJukyo.setTextColor(Color.YELLOW);
			
			//************************************************************************************************
			// 고객위치
			//************************************************************************************************
			TextView tvCustPosition = (TextView) findViewById(R.id.kor_tvCustPosition);
			tvCustPosition.setText("***");
			
			//************************************************************************************************
			// 출발지
			//************************************************************************************************
			TextView tvStart = (TextView) findViewById(R.id.kor_tvStart);
			// Only field 1 is shown for the start, after a masked prefix.
			tvStart.setText(new StringBuilder("*** / ").append(textList[1]).toString());
			
			//************************************************************************************************
			// 도착지
			//************************************************************************************************
			TextView tvDest = (TextView) findViewById(R.id.kor_tvDest);
			// The destination joins field 10 and field 2 and ends with a masked suffix.
			tvDest.setText(new StringBuilder()
					.append(textList[10])
					.append(" / ").append(textList[2]).append(" / *").toString());
			
			//************************************************************************************************
			// 하차확인 버튼을 숨긴다.
			//************************************************************************************************
			destSignButton.setVisibility(View.GONE);
			
			//************************************************************************************************
			// 모든 버튼들을 사용하지 않도록 한다.
			//************************************************************************************************
			Button btnCustPosition  = (Button) findViewById(R.id.kor_btnCustPosition);
			Button btnStartPosition = (Button) findViewById(R.id.kor_btnStartPosition);
			Button btnDestPosition  = (Button) findViewById(R.id.kor_btnDestPosition);

			this.pickUpButton.setEnabled(false);
			this.startSignButton.setEnabled(false);
			this.destSignButton.setEnabled(false);
			this.cashButton.setEnabled(false);
			this.runCancelButton.setEnabled(false);
			this.sendInfoButton.setEnabled(false);
			btnCustPosition.setEnabled(false);
			btnStartPosition.setEnabled(false);
			btnDestPosition.setEnabled(false);
			this.cardButton.setEnabled(false);
			this.cardButton.setBackgroundResource(R.drawable.kor_ordersel_off);
			this.cashButton.setEnabled(false);
			this.cashButton.setBackgroundResource(R.drawable.kor_ordersel_off);

			// 운임 annotation
			LinearLayout linearMoneyTip = (LinearLayout) findViewById(R.id.kor_LinearMoneyTip);
			TextView tvMoneyTip = (TextView) findViewById(R.id.kor_tvMoneyTip);

			//************************************************************************************************
			// 신용 결제이고 톤수가 목록에 있으면 입금 시기를 안내한다.
			//************************************************************************************************
			if (AppGlobals.getPayMethodName(textList[20]).compareTo("신용") == 0)
			{
				// Field 18 must exactly equal one of the listed tonnage labels for the
				// payment-timing note to be built.
				boolean bMoneyCheck = false;
				String tonSTR = textList[18];

				bMoneyCheck = tonSTR.compareTo("1t화물") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("1.4t화물") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("2.5t") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("3.5t") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("5t")   == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("5축")  == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("5플")  == 0 ? true : bMoneyCheck; 

				bMoneyCheck = tonSTR.compareTo("8t") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("11t") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("14t") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("15t") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("18t") == 0 ? true : bMoneyCheck; 
				bMoneyCheck = tonSTR.compareTo("25t") == 0 ? true : bMoneyCheck; 

				if (bMoneyCheck == true)
				{
					String payWayType = textList[21];
					int timeType = DEFAULT_INT;
					
					// Field 21 gives days until payment. For example, "10" falls to the default
					// case and reads "10일 후 입금되는 오더 입니다.", while text that does not parse becomes
					// 0, the immediate-payment message.
					try { timeType = Integer.parseInt(payWayType);
					} catch(Exception e) { }

					String tString;

					switch (timeType)
					{
					case 0:
						tString = "즉시지급 되는 오더 입니다.";
						break;
					case 1:
						tString = "내일 입금되는 오더 입니다.";
						break;
					case 3:
						tString = "3일 후 입금되는 오더 입니다.";
						break;
					case 7:
						tString = "일주일 후 입금되는 오더 입니다.";
						break;
					case 15:
						tString = "보름 후 입금되는 오더 입니다.";
						break;
					case 30:
						tString = "한달 후 입금되는 오더 입니다.";
						break;
					case 999: 
						tString = "후결제되는 오더입니다. 콜센타와 정산하세요.";
						break;
					default:
						tString = timeType + "일 후 입금되는 오더 입니다.";
						break;
					}

					String osString;
					// Field 22 equal to 9090 adds a second line to the timing note. This branch
					// sets the text without changing linearMoneyTip's visibility.
					int orderStatus = 0;
					try {
						orderStatus = Integer.parseInt(textList[22]); 
					} catch (Exception e) { }
					
					switch (orderStatus)
					{
					case 9090:
						osString = tString + "\n해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.";
						break;
					default:
						osString = tString;
						break;
					}

					tvMoneyTip.setText(osString);
				}
				else
				{
					String osString;
					int orderStatus = 0;
					
					try {
						orderStatus = Integer.parseInt(textList[22]); 
					} catch (Exception e) { }
					
					// Without a timing note, the tip area is shown only for status 9090 and hidden
					// for every other value, including unparsable ones.
					switch (orderStatus)
					{
					case 9090:
						linearMoneyTip.setVisibility(View.VISIBLE);
						osString = "해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.";
						tvMoneyTip.setText(osString);
						break;
					default:
						linearMoneyTip.setVisibility(View.GONE);
						break;
					}
				}
			}
			else
			{
				String osString;
				int orderStatus = 0;
				
				try {
					orderStatus = Integer.parseInt(textList[22]); 
				} catch (Exception e) { }
				
				switch (orderStatus)
				{
				case 9090:
					linearMoneyTip.setVisibility(View.VISIBLE);
					osString = "해당 오더는 주선사(의뢰자)와 먼저 통화 후 처리하셔야 하는 오더입니다.";
					tvMoneyTip.setText(osString);
					break;
				default:
					linearMoneyTip.setVisibility(View.GONE);
					break;
				}
			}

			((TextView) findViewById(R.id.kor_tvCenter)).setTextColor(Color.YELLOW);
			((TextView) findViewById(R.id.kor_tvJukyo)).setTextColor(Color.YELLOW);
			((Button) findViewById(R.id.kor_btnClose)).setTextColor(Color.BLACK);
			((Button) findViewById(R.id.kor_btnCard)).setTextColor(Color.BLACK);
			((Button) findViewById(R.id.kor_btnCash)).setTextColor(Color.BLACK);
		}

		//************************************************************************************************
		// 카운트다운 타이머를 발생시킨다.
		//************************************************************************************************
		countdownHandler.sendEmptyMessageDelayed(20012, 1000);

		// The initial label uses the full countdown before any tick runs.
		Button btnClose = (Button) findViewById(R.id.kor_btnClose);
		btnClose.setText("확정(" + countdown + ")");
		btnClose.setTextColor(Color.BLACK);

		//************************************************************************************************
		// 카드 버튼을 취소 버튼으로 사용한다.
		//************************************************************************************************

		Button btnCard = (Button) findViewById(R.id.kor_btnCard);
		// This must come after the branch above, which disabled this same view and greyed its
		// background.
		btnCard.setText("취소");
		btnCard.setEnabled(true);
		btnCard.setBackgroundResource(R.drawable.kor_btn_vacant);

		//************************************************************************************************
		// 운행관련 버튼들을 막아 버린다.
		//************************************************************************************************

		this.completeButton.setEnabled(false);
		// Completion cannot be triggered from this offer screen.
		this.completeButton.setBackgroundResource(R.drawable.kor_ordersel_off);
		
		// 운행취소 버튼을 숨긴다.
		this.runCancelButton.setBackgroundResource(R.drawable.kor_ordersel_off);
		// Made unclickable as well as invisible, so the button is inert even if some other code
		// makes it visible again.
		this.runCancelButton.setClickable(false);
		this.runCancelButton.setVisibility(View.INVISIBLE);

		// 운행 수정을 불가능하도록 한다.
		if(1 != AppGlobals.userInfo.nRepaireMoney )
		{
			// The modify button stays visible only when nRepaireMoney is exactly 1.
			this.modifyButton.setVisibility(View.INVISIBLE);
		}

		// 취소
		btnCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Removes the pending tick first, so the timer cannot call finishWithResult a
				// second time after the cancel.
				countdownHandler.removeMessages(20012);
				finishWithResult(0);
			}
		});

		// 확인
		btnClose.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View view)
			{
				// The timer stops on every confirm, including when a packet is sent and the screen
				// stays open.
				countdownHandler.removeMessages(20012);
				if (needsSend == true)
				{
					try
					{
						// Builds a request with type 101 and command 274. The fields are "U",
						// eight empty strings, and amount in tenth place; build() runs only after
						// every field has been added.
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
						packet.addField(amount);
						packet.build();
						service.sendData(packet, tag);
					}
					catch(Exception e)
					{
						// A send failure is only printed; the countdown has already been removed,
						// so the screen stays open with no timer.
						e.printStackTrace();
					}
				}
				else
				{
					finishWithResult(1);
				}
			}
		});

		// 12번 항목이 "N"으로 시작하면 메시지 영역을 숨긴다.
		if(orderItems[12].indexOf("N") == 0)
		{
			// Runs for both layouts. indexOf == 0 means field 12 starts with "N", and field 12
			// must not be null.
			LinearLayout LinearMsg = (LinearLayout) findViewById(R.id.kor_LinearMsg);
			LinearMsg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy()
	{
		// Dropping pending ticks stops the handler from calling finishWithResult on a destroyed
		// activity; the last player is then released.
		super.onDestroy();
		countdownHandler.removeMessages(20012);
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Consuming the back key on key-down stops the default back handling, so the only back action
	 * is the one in onKeyUp.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back works only once countdown has reached 0. With retryCount 3 that happens after the third
	 * tick, and immediately if retryCount is 0 or less; before that the key is simply swallowed.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			//************************************************************
			// 남은시간이 없을 때만 사용할 수 있도록 한다.
			//************************************************************
			if(countdown <= 0)
			{
				// "N" declines through finishWithResult(0). Any other value returns RESULT_OK with
				// the launching intent and no ORDERNUM added, unlike confirm.
				if (AppGlobals.userInfo.enableNewConcept.equals("N"))
				{
					finishWithResult(0);
				}
				else
				{
					Intent it = getIntent();
					setResult(Activity.RESULT_OK, it);
					finish();
				}
			}
			return true ;
		}
		return super.onKeyUp(keyCode, event);
	}
}
