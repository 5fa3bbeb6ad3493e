package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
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
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.util.Log;
import android.widget.Toast;

import pririmex.split.quick.R;
import pririmex.woori.model.ClientDetailItem;
import pririmex.woori.service.SocketService;

import java.io.UnsupportedEncodingException;

import app.dialog.AppUtils;
import pririmex.korea.util.NaviReceiverRegistry;
import app.global.AppState;
import app.listeners.CustomerPhoneChoiceListener;
import app.listeners.CustomerPhoneChoiceListener2;
import app.listeners.MapSettingClickListener;
import app.listeners.NoOpClickListener3;
import app.map.NaviLauncher;
import app.map.SolutionClient;
import app.model.NaviStartRequest;
import app.model.Point;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

public class CustomerDetailActivity extends Activity {

	/**
	 * Registered in onCreate for the CUSTOMERDETAIL action and unregistered in onDestroy.
	 */
	public DetailReceiver detailReceiver;

	/**
	 * Set only for service type two; the button branches that use it run under the same check.
	 */
	public SolutionClient locationTracker;
	
	/**
	 * Created only for service type eight, the same condition that guards the delayed navigation
	 * launches posted to it.
	 */
	public Handler navHandler;

	public Button receiptButton;
	/**
	 * Null until updateDetail runs. Index 0 is the client code, 1 the name and 4 the first phone.
	 * The array's length decides whether the optional second phone, mileage and area views are
	 * filled and which receipt dialog opens.
	 */
	public String[] fields = null;

	/**
	 * Holds fields 0 to 9; nLon and nLat stay strings and are parsed again at each use.
	 */
	public ClientDetailItem clientDetail = new ClientDetailItem();

	/**
	 * Supplies only the first detail; later refreshes arrive through DetailReceiver and are not
	 * stored here.
	 */
	public ResponsePacket messageData;

	public static final int ZERO = 0x00;

	public TextView phoneView1;
	public TextView phoneView2;

	/**
	 * Null until onServiceConnected runs and reset to null on disconnect; bound follows the same
	 * callbacks.
	 */
	public SocketService socketService;
	public boolean bound;

	public String orderNumber = "";
	public String orderCarType = "";
	public String payType = "";
	/**
	 * When empty, sendSms falls back to fields[4] as the recipient.
	 */
	public String smsPhone = "";
	/**
	 * Kept at "o" when position is not 1, 2 or 3, because sendSms only overwrites it for those
	 * values.
	 */
	public String sendType = "o";

	/**
	 * From the POS extra; 1 to 3 choose the title and the receipt type, and any other value is
	 * shown like 1.
	 */
	public int position = 0;

	// 영수증 발행 다이얼로그
	public OnClickListener receiptClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int nSelectedID = v.getId();

			switch (nSelectedID) {
				case R.id.receipt_button:
					// More than ten fields means a second phone exists at index 10, so the user
					// first picks phone 1, phone 2 or direct entry. Otherwise the receipt-type
					// list opens directly.
					if (fields.length > 10) {

						String[] items = {
								"전화 1: " + TextUtil.formatPhone(fields[4]),
								"전화 2: " + TextUtil.formatPhone(fields[10]),
								"전화번호 직접 입력"
						};

						AlertDialog.Builder dialog = new AlertDialog.Builder(CustomerDetailActivity.this);
						dialog.setTitle(getString(R.string.select_receipt_number_title));
						dialog.setItems(items, new CustomerPhoneChoiceListener2(CustomerDetailActivity.this));
						dialog.create().show();

					} else {
						// 고객 연락처 하나일때
						showReceiptDialog(CustomerDetailActivity.this);
					}

					break;
				default:
					break;
			}
		}
	};

	public CustomerDetailActivity() {
		LogHandler logHandler = new LogHandler();
	}

	@Override
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// equals is called on cGroupName, so AppState.userInfo and its group name must be non-null
		// here.
		if(AppState.userInfo.cGroupName.equals("DDD") ) {		//스크린샷 방지
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		setContentView(R.layout.q_customerdetail);

		AppState.currentActivity = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// bound starts false on a new instance, so this always binds. socketService stays null
		// until the asynchronous callback runs.
		if(!bound) {
			Intent bindIntent = new Intent(this, SocketService.class);
			bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
		}

		if(AppState.isServiceTypeEight()) {
			navHandler = new Handler();
		}

		if(AppState.isServiceTypeTwo()) {
			locationTracker = SolutionClient.getInstance();
		}

		Intent intent = getIntent();
		messageData = intent.getParcelableExtra("DATA");
		position = intent.getIntExtra("POS", 0);

		receiptButton = (Button) this.findViewById(R.id.receipt_button);
		receiptButton.setOnClickListener(receiptClickListener);

		orderNumber = intent.getStringExtra("orderNumber"); // 주문번호.
		orderCarType = intent.getStringExtra("orderCarType"); // 차종.
		payType = intent.getStringExtra("payType");

		if (orderCarType != null) {

			// Only the first character counts. An empty car type stays "" and falls through to the
			// license check.
			String carType = orderCarType;
			if (orderCarType.length() > 1) {
				carType = orderCarType.substring(0, 1);
			}

			// The button shows for car types starting with 오, 플 or 기. Otherwise it needs a
			// business license of exactly 10 characters and a pay type of 선불 or 착불.
			if (carType.equals("오") || carType.contains("플") || carType.equals("기")) {
				receiptButton.setVisibility(View.VISIBLE);
			} else if (AppState.userInfo.sBusinessLicense != null
					&& AppState.userInfo.sBusinessLicense.length() == 10
					&& ("선불".equals(payType) || "착불".equals(payType))) {
				receiptButton.setVisibility(View.VISIBLE);
			} else {
				receiptButton.setVisibility(View.GONE);
			}
		} else {
			receiptButton.setVisibility(View.GONE);
		}

		TextView active = (TextView) findViewById(R.id.q_TextView04);
		TextView title = (TextView) findViewById(R.id.q_CustTitle);

		switch (position) {
			case 1:
				title.setText("의뢰지 상세");
				active.setText("의뢰");
				break;
			case 2:
				title.setText("출발지 상세");
				active.setText("출발");
				break;
			case 3:
				title.setText("도착지 상세");
				active.setText("도착");
				break;
			default:
				title.setText("의뢰지 상세");
				active.setText("의뢰");
				break;
		}

		active.setTextColor(Color.rgb(240, 86, 62));

		// Must run before the buttons are wired, because the save-button check below reads
		// clientDetail.nClientCode.
		updateDetail(messageData);

		Button button1 = (Button) findViewById(R.id.q_btnTel1);
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Text shorter than 7 characters counts as no number, so the tap does nothing. The
				// formatted text is dialed as shown, and ACTION_CALL needs the CALL_PHONE
				// permission.
				if (phoneView1.getText().length() < 7) {
					return;
				}

				Uri number = Uri.parse("tel:" + phoneView1.getText());
				Intent callIntent = new Intent(Intent.ACTION_CALL, number);
				startActivity(callIntent);
			}
		});

		Button button2 = (Button) findViewById(R.id.q_btnTel2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (phoneView2.getText().length() < 7) {
					return;
				}

				Uri number = Uri.parse("tel:" + phoneView2.getText());
				Intent callIntent = new Intent(Intent.ACTION_CALL, number);
				startActivity(callIntent);
			}
		});

		Button button3 = (Button) findViewById(R.id.q_Button03);
		button3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The checks run in order: mapType 5, service types 3, 2, 1, 4 and 8, then mapType
				// 6 and 7. The first match wins, and when none matches the tap does nothing.
				if (AppState.mapType == 5) {
					launchSktNavi("A1", clientDetail.nLon, clientDetail.nLat);
					
				} else if (AppState.isServiceTypeThree()) {
					// Each coordinate goes through AppState.toDegrees, is scaled by 3686400.0 and
					// truncated to int before command 200 is sent; the Rousen screen starts
					// afterwards.
					AppState.mainCallback.onCommand(200, new NaviStartRequest(
							(int) (AppState.toDegrees(Integer
									.parseInt(clientDetail.nLon)) * 3686400.0),
							(int) (AppState.toDegrees(Integer
									.parseInt(clientDetail.nLat)) * 3686400.0)));

					startActivity(AppState.createRousenIntent());

				} else if (AppState.isServiceTypeTwo()) {
					locationTracker
							.sendDestinationPosition(
									Integer.parseInt(clientDetail.nLon),
									Integer.parseInt(clientDetail.nLat));
					// After the destination goes to SolutionClient, sendPosition sends a command
					// 314 packet over the socket.
					sendPosition(CustomerDetailActivity.this);
					
				} else if (AppState.isServiceTypeOne()) {
					// 다음 지도 앱 설치 여부 확인
					boolean isInstalled = true;
					PackageManager packageManager = CustomerDetailActivity.this.getPackageManager();
					try {
						// getPackageInfo throws NameNotFoundException when the Daum map app is
						// absent, which is the usual way isInstalled becomes false.
						if (packageManager.getPackageInfo("net.daum.android.map", PackageManager.GET_SIGNATURES) == null) {
							isInstalled = false;
						}
					} catch (PackageManager.NameNotFoundException e) {
						isInstalled = false;
					}

					if (isInstalled) {
						// A value that fails to parse stays 0, so the route ends at 0,0 instead of
						// failing.
						int nLat = 0, nLon = 0;

						try {
							nLat = Integer.parseInt(clientDetail.nLat);
						} catch (Exception e) {
						}

						try {
							nLon = Integer.parseInt(clientDetail.nLon);
						} catch (Exception e) {
						}

						int x = AppState.latitude;
						int y = AppState.longitude;

						Intent it = new Intent(Intent.ACTION_VIEW);
						it.addCategory(Intent.CATEGORY_DEFAULT);
						it.addCategory(Intent.CATEGORY_BROWSABLE);
						// The start point uses AppState.latitude as its first number and
						// AppState.longitude as its second. Every value is divided by 360000.0, so
						// 45720000 becomes 127.0.
						it.setData(Uri.parse("daummaps://route?sp=" + x
								/ 360000.0 + "," + y / 360000.0 + "&ep=" + nLat
								/ 360000.0 + "," + nLon / 360000.0 + "&by=CAR"));
						startActivity(it);
					} else {
						AlertDialog.Builder alert_confirm = new AlertDialog.Builder(
								CustomerDetailActivity.this);
						alert_confirm
								.setTitle("지도 없음")
								.setMessage(
										"다음 앱이 없습니다. 설치 페이지로 이동 하시겠습니까?")
								.setPositiveButton("예",
										new MapSettingClickListener(CustomerDetailActivity.this))
								.setNegativeButton("취소",
										new NoOpClickListener3()).create()
								.show();
					}

				} else if(AppState.isServiceTypeFour()) {
					int nLon = 0, nLat = 0;

					try {
						nLon = Integer.parseInt(clientDetail.nLon);
					} catch (Exception e) {
					}

					AppState.toDegrees(nLon);

					try {
						nLat = Integer.parseInt(clientDetail.nLat);
					} catch (Exception e) {
					}

					AppState.toDegrees(nLat);

				} else if(AppState.isServiceTypeEight()) {

					// Broadcast through NaviReceiverRegistry.appContext, which onStop clears. This works
					// only while the screen is started.
					Intent iSend = new Intent("ACTION_FROM_OTHER");
					// Zero coordinates are broadcast first. The navigation app launches 1000 ms
					// later with Command 4, and clientDetail is read only when the runnable runs,
					// so a refresh in between changes the target.
					iSend.putExtra("LON", (long)0);
					iSend.putExtra("LAT", (long)0);
					NaviReceiverRegistry.appContext.sendBroadcast(iSend);

					navHandler.postDelayed(new Runnable() {
						public void run() {

							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.setComponent(new ComponentName("kr.co.navi", "kr.co.navi.NaviActivity"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("Command", 4L);
							intent.putExtra("Xpos", (long) AppState.toScaledDegrees(Integer.parseInt(clientDetail.nLon)));
							intent.putExtra("Ypos", (long) AppState.toScaledDegrees(Integer.parseInt(clientDetail.nLat)));
							startActivity(intent);
						}
					}, 1000);

				} else if(AppState.mapType == 6) {
					NaviLauncher navi = NaviLauncher.getInstance();
					// When KimGiSa is missing, the user is offered the store page; any exception
					// from startActivity is swallowed.
					if(navi.isKimGiSaInstalled(CustomerDetailActivity.this) == false) {
						new AlertDialog.Builder(CustomerDetailActivity.this).setMessage("김기사맵이 설치 되어있지 않습니다. 설치 하시겠습니까?")
								.setPositiveButton("예", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setData(Uri.parse("http://q_market.android.com/details?id=com.locnall.KimGiSa"));
											startActivity(intent);
										}
										catch(Exception e) {
										}
									}

								})
								.setNegativeButton("아니요", new NoopClickListener())
								.create()
								.show();
					}
					else {
						// x takes the longitude and y the latitude; a value that fails to parse
						// stays 0.
						int x = 0, y = 0;

						try {
							x = Integer.parseInt(clientDetail.nLon);
						} catch (Exception e) {
						}

						try {
							y = Integer.parseInt(clientDetail.nLat);
						} catch (Exception e) {
						}

						navi.startNavigation(x, y);
					}
				}
				else if(AppState.mapType == 7) {
					// 숍네비 경로 탐색 호출
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String shopNaviUrl = "shopnavi://search";
					Uri.Builder uriBuilder = Uri.parse(shopNaviUrl)
							.buildUpon();

					// Uri.Builder encodes each value. The destination latitude and longitude go in
					// as their raw stored strings with a fixed 0,0 start, and PTEL is the device's
					// own number from TextUtil.
					uriBuilder.appendQueryParameter("PCTN", clientDetail.cName);
					uriBuilder.appendQueryParameter("PSLA", "0");
					uriBuilder.appendQueryParameter("PSLO", "0");
					uriBuilder.appendQueryParameter("PLAT", clientDetail.nLat);
					uriBuilder.appendQueryParameter("PLON", clientDetail.nLon);
					uriBuilder.appendQueryParameter("PRUE", "route");

					uriBuilder.appendQueryParameter("PNME", "dd");
					uriBuilder.appendQueryParameter("PCID", "YOUR_PCID");
					uriBuilder.appendQueryParameter("PTEL", TextUtil.getPhoneNumber(CustomerDetailActivity.this));

					uriBuilder.appendQueryParameter("PRMC", "YOUR_PRMC");
					uriBuilder.appendQueryParameter("PRSC", "q2");

					Uri uri = uriBuilder.build();

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					intent.setData(uri);

					startActivity(intent);
				}

			}
		});

		// Type zero greys out button3, and a disabled button delivers no clicks.
		if (AppState.isServiceTypeZero()) {
			button3.setEnabled(false);
			button3.setBackgroundResource(R.drawable.bm01_press);
		}

		Button button5 = (Button) findViewById(R.id.q_Button05);
		button5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (AppState.mapType == 5) {
					launchSktNavi("A2", clientDetail.nLon, clientDetail.nLat);
					
				} else if (AppState.isServiceTypeThree()) {
					startActivity(AppState.createRousenIntent());

					// Unlike button3, the Rousen screen starts before the command is sent, and
					// command 202 carries a Point.
					AppState.mainCallback.onCommand(202, new Point(
							(int) (AppState.toDegrees(Integer
									.parseInt(clientDetail.nLon)) * 3686400.0),
							(int) (AppState.toDegrees(Integer
									.parseInt(clientDetail.nLat)) * 3686400.0)));

				} else if (AppState.isServiceTypeTwo()) {
					locationTracker.sendOriginPosition(Integer
							.parseInt(clientDetail.nLon), Integer
							.parseInt(clientDetail.nLat));
					sendPosition(CustomerDetailActivity.this);
					
				} else if (AppState.isServiceTypeOne()) {
					int nLat = 0, nLon = 0;
					nLat = Integer.parseInt(clientDetail.nLat);
					nLon = Integer.parseInt(clientDetail.nLon);

					double latLon = 360000.0;
					// The Daum look URI takes latitude first, so y is placed before x.
					double y = nLat / latLon;
					double x = nLon / latLon;

					Intent it = new Intent(Intent.ACTION_VIEW);
					it.addCategory(Intent.CATEGORY_DEFAULT);
					it.addCategory(Intent.CATEGORY_BROWSABLE);
					it.setData(Uri.parse("daummaps://look?p=" + y + "," + x));
					startActivity(it);

				} else if(AppState.isServiceTypeFour()) {
					int nLon = 0, nLat = 0;

					try {
						nLon = Integer.parseInt(clientDetail.nLon);
					} catch (Exception e) {
					}

					AppState.toDegrees(nLon);

					try {
						nLat = Integer.parseInt(clientDetail.nLat);
					} catch (Exception e) {
					}

					AppState.toDegrees(nLat);

				} else if(AppState.isServiceTypeEight()) {

					// Sends Command 3 without the zero-coordinate broadcast that button3 sends
					// first.
					navHandler.postDelayed(new Runnable() {
						public void run() {
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.setComponent(new ComponentName("kr.co.navi", "kr.co.navi.NaviActivity"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("Command", 3L);
							intent.putExtra("Xpos", (long) AppState.toScaledDegrees(Integer.parseInt(clientDetail.nLon)));
							intent.putExtra("Ypos", (long) AppState.toScaledDegrees(Integer.parseInt(clientDetail.nLat)));
							startActivity(intent);
						}
					}, 1000);

				} else {

					int nLat = 0, nLon = 0;

					try{
						nLat = Integer.parseInt(clientDetail.nLat);
					}
					catch(Exception e){
					}

					try{
						nLon = Integer.parseInt(clientDetail.nLon);
					}
					catch(Exception e){
					}

					// Both values must be positive. A parse failure leaves 0, and 0 or a negative
					// value shows the no-coordinates toast. The extras carry the raw strings.
					if(nLat > 0 && nLon > 0) {

						Intent intent = new Intent(CustomerDetailActivity.this,TruckLocationActivity.class);
						intent.putExtra("LON", clientDetail.nLon);
						intent.putExtra("LAT", clientDetail.nLat);
						intent.putExtra("NAME", clientDetail.cName);
						intent.putExtra("LOCATION", clientDetail.cLocation);
						intent.putExtra("PHONE", clientDetail.cPhone);
						CustomerDetailActivity.this.startActivity(intent);
					}
					else {
						Toast.makeText(CustomerDetailActivity.this,"좌표가 없어 지도를 호출할 수 없습니다",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 위치저장
		Button button6 = (Button) findViewById(R.id.q_Button06);
		button6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A longitude below 1, including 0, is treated as no GPS fix, so the save is
				// refused.
				if (AppState.longitude < 1) {
					DialogHelper.showAlert(CustomerDetailActivity.this, "오류", "GPS가 양호하지 않아 위치 저장에 실패하였습니다");
				} else {
					new AlertDialog.Builder(CustomerDetailActivity.this).setTitle("알림").setMessage(fields[1] + "위치를 저장하시겠습니까?")
							.setPositiveButton("예", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
					try {
						// The packet is type 101, command 151. It holds the client code, the first
						// phone, "*", the longitude and latitude as ints, and two empty fields,
						// and endFields must precede build. Any exception, including a null
						// socketService, is swallowed.
						RequestPacket pkt = new RequestPacket();

						pkt.type = 101;
						pkt.command = 151;
						pkt.addField(fields[0]);// clientCode
						pkt.addField(fields[4]);// phone
						pkt.addField("*");
						pkt.addInt(AppState.longitude);
						pkt.addInt(AppState.latitude);
						pkt.addField("");
						pkt.addField("");

						pkt.endFields();

						pkt.build();

						socketService.DataSend(pkt, "pririmex.ElbisQGg.MAIN");
					} catch (Exception e) {
					}
						}
					}).setNegativeButton("아니요", null).create().show();
				}

			}
		});

		// compareTo returns 0 only for an exact "0", which disables saving.
		if (clientDetail.nClientCode.compareTo("0") == 0) {
			button6.setEnabled(false);
			button6.setBackgroundResource(R.drawable.bm05_press);
		}

		// When both conditions hold, this background wins because it is set last.
		if (AppState.userInfo.bDisablePosSave) {
			button6.setEnabled(false);
			button6.setBackgroundResource(R.drawable.bm03_press);
		}

		Button button4 = (Button) findViewById(R.id.q_Button04);
		button4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The DATA extra is overwritten with the string "Message" on the intent that
				// started this screen.
				Intent intent = getIntent();
				intent.putExtra("DATA", "Message");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		detailReceiver = new DetailReceiver();
		// From API 31 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps'
		// broadcasts do not reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // API31
			registerReceiver(detailReceiver, new IntentFilter("CUSTOMERDETAIL"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(detailReceiver, new IntentFilter("CUSTOMERDETAIL"));
		}

		if (!bound) {
			Intent bindIntent = new Intent(this, SocketService.class);
			bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Sends a bare type 101, command 314 packet with no fields. Any failure, including a null
	 * socketService, is logged and dropped.
	 */
	public static void sendPosition(CustomerDetailActivity activity) {
		try {
			RequestPacket pkt = new RequestPacket();
			pkt.type = 101;
			pkt.command = 314;
			pkt.build();

			activity.socketService.DataSend(pkt, "pririmex.ElbisQGg.MAIN");
		} catch (Exception ex) {
			Log.e("CustomerDetailActivity", "Exception - " + ex);
		}
	}

	// 상세 보기 데이터 삽입
	public final void updateDetail(final ResponsePacket messageData) {
		// Indexes 0 to 9 are read unconditionally, so the data needs at least 10 fields.
		// String.split drops trailing empty strings, which shortens the array and blanks the
		// optional views. With 14 parts, the second phone, the mileage and the joined 12 and 13
		// all show.
		fields = messageData.data.split("\u0018");
		TextView evt_view = (TextView) findViewById(R.id.q_tvCustomer);
		evt_view.setText(fields[1]); // 업체명.
		evt_view = (TextView) findViewById(R.id.q_tvDivision);
		evt_view.setText(fields[2]); // 부서명.
		evt_view = (TextView) findViewById(R.id.q_tvManager);
		evt_view.setText(fields[3]); // 담당자명.
		phoneView1 = (TextView) findViewById(R.id.q_tvTel1);
		phoneView2 = (TextView) findViewById(R.id.q_tvTel2);
		EditText edit_view = (EditText) findViewById(R.id.q_etPositionDetail);
		TextView mile_view = (TextView) findViewById(R.id.q_tvCMileage);
		evt_view = (TextView) findViewById(R.id.q_tvCDongName);

		phoneView1.setText(TextUtil.formatPhone(fields[4]));
		clientDetail.nClientCode = fields[0x00];
		clientDetail.cName = fields[0x01];
		clientDetail.cBusoe = fields[0x02];
		clientDetail.cDamdang = fields[0x03];
		clientDetail.cPhone = fields[0x04];
		clientDetail.cStart = fields[0x05];
		clientDetail.cEnd = fields[0x06];
		clientDetail.cLocation = fields[0x07];
		clientDetail.nLon = fields[0x08];
		clientDetail.nLat = fields[0x09];

		if (fields.length > 10) {
			phoneView2.setText(TextUtil.formatPhone(fields[0x0A]));
		} else {
			phoneView2.setText("");
		}

		// For the three listed groups the mileage is blanked and its label hidden; no code here
		// makes the label visible again on a later refresh.
		if (fields.length > 0x0B) {
			if (AppState.userInfo.cGroupName.equals("DDD")
					|| AppState.userInfo.cGroupName.equals("KWANGJU")
					|| AppState.userInfo.cGroupName.equals("DGS")) {
				mile_view.setText("");
				TextView tv = (TextView) findViewById(R.id.q_TextView02);
				tv.setVisibility(View.INVISIBLE);
			} else {
				mile_view.setText(fields[0x0B]);
			}
		} else {
			mile_view.setText("");
		}

		if (fields.length > 0x0D) {
			evt_view.setText(fields[0x0C] + " " + fields[0x0D]);
		} else {
			evt_view.setText("");
		}

		// Fields 6 and 7 fill the detail box on two lines.
		edit_view.setText(fields[0x06] + "\n" + fields[0x07]);

	}

	public ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
									   IBinder service) {
			// The cast to LocalBinder works only because the service is bound in the same process.
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			socketService = binder.getService(); // 서비스 받아옴
			bound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			socketService = null;
			bound = false;
		}

	};

	/**
	 * The choice is handled by CustomerPhoneChoiceListener, with options from
	 * R.array.select_receipt.
	 */
	public static void showReceiptDialog(CustomerDetailActivity activity) {
		Resources res = activity.getResources();
		String[] items = res.getStringArray(R.array.select_receipt);

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(activity.getString(R.string.select_receipt_title));
		dialog.setItems(items, new CustomerPhoneChoiceListener(activity));

		dialog.create().show();
	}

	/**
	 * Positions 1, 2 and 3 set sendType to o, s and d. A sendKey of "N" appends p=N, and sendKey
	 * must be non-null. ACTION_SENDTO with an smsto URI only opens a prefilled message; it does
	 * not send it.
	 */
	public static void sendSms(CustomerDetailActivity activity, String sendKey) {

		String sURL = "https://receipt.example/r/?n=";
		if (activity.position == 1) { // 의뢰
			activity.sendType = "o";
		} else if (activity.position == 2) {
			activity.sendType = "s"; // 출발
		} else if (activity.position == 3) {
			activity.sendType = "d"; // 도착
		}

		String sms = "영수증 전송" + "\n\n" + sURL + activity.orderNumber + "&i=2" + "&nm=" + activity.sendType;
		if (sendKey.equals("N")) {
			sms += "&p=N";
		}

		String telno = "";
		if (activity.smsPhone.isEmpty()) {
			telno = activity.fields[4];
		} else {
			telno = activity.smsPhone;
		}

		Uri uri = Uri.parse("smsto:" + telno); // 받는사람
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", sms); // 내용
		activity.startActivity(it);
	}

	public final void launchSktNavi(String method, String longitude, String latitude){
		ComponentName cn = new ComponentName("com.skt.skaf.l001mtm091", "com.skt.skaf.l001mtm091.l001mtm091");

		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		i.setComponent(cn);

		// 좌표를 파싱할 수 없으면 -1.0 을 보낸다.
		double lon = -1.0;
		double lat = -1.0;
		try {
			lon = Long.parseLong(longitude) / 360000.0;
		} catch (Exception e) {
		}
		try {
			lat = Long.parseLong(latitude) / 360000.0;
		} catch (Exception e) {
		}

		// "A1", "45720000", "13320000" gives "A1,+127.0,+37.0,". The bytes are EUC-KR, or the
		// platform default if that charset is missing.
		String s = method + ",+" + lon + ",+" + lat + "," + "";
		try {
			i.putExtra("com.skt.skaf.COL.URI" , s.getBytes("EUC-KR"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			i.putExtra("com.skt.skaf.COL.URI" , s.getBytes());
		}

		i.putExtra("com.skt.skaf.COL.REQUESTER" , "com.example.apptoapp");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The service is always bound in onCreate, so it is unbound here whether or not the
		// connection callback has run.
		bound = false;
		unbindService(connection);

		if(detailReceiver != null){
			unregisterReceiver(detailReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back press here stops the default finish, so onKeyUp can return the
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			intent.putExtra("DATA", "Message");
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	public final class DetailReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Only command 121 refreshes the screen, and the extra is read under "Data", not
			// "DATA".
			if(action.equals("CUSTOMERDETAIL")){
				Bundle bundle = intent.getExtras();
				ResponsePacket message = bundle.getParcelable("Data");

				switch(message.command){
					case 121:

						// Only the text and the stored values refresh. The receipt button and the
						// save-button state set in onCreate are not recalculated.
						updateDetail(message);

						break;
				}
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// Role 8 only. The button3 branch needs NaviReceiverRegistry set while the screen is started.
		if(AppState.isServiceTypeEight()) {
			// Only for type eight, matching the broadcast in the button3 branch.
			NaviReceiverRegistry.register(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if(AppState.isServiceTypeEight()) {
			// The registry fields are cleared directly, so later type-eight broadcasts have no
			// context until onStart registers again.
			NaviReceiverRegistry.appContext = null;
			NaviReceiverRegistry.receiver = null;
		}
	}
}
