/*
 * Drives a card payment screen in three parts. A Bluetooth card reader is stepped through a
 * handshake and reading exchange, with its replies arriving as handler messages and dispatched by
 * the current step. Card requests go to a bound socket service, and its answers come back as
 * "CARD" broadcasts. Approval exchanges with the VAN server run on worker threads and post their
 * outcome back to the main thread. Signing, phone entry and result screens are chained through
 * startActivityForResult request codes 5, 2 and 6, and onActivityResult routes each return to the
 * next stage.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.bluetooth.ProtocolBluetoothConnection;
import app.callback.BackBlockProgressDialog;
import app.callback.CardDismissListener;
import app.callback.RetryCardListener;
import app.flags.AppGlobals;
import app.net2.Packet;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net2.SocketClient;
import pririmex.korea.model.CardInfoItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.io.DataOutputStream;

/**
 * Holds all payment state in public fields shared by the handler, the broadcast receiver, the
 * worker threads' UI callbacks and onActivityResult, so each stage reads what an earlier stage
 * wrote.
 */
public class CardActivity extends Activity {

	public BluetoothAdapter bluetoothAdapter           = null;
	/**
	 * Replaced on every startReader call and stopped in onDestroy; many handler branches
	 * dereference it without a null check, so it must exist before reader messages arrive.
	 */
	public ProtocolBluetoothConnection cardReader      = null;
	public TextView statusView = null;

	/**
	 * Accumulates card data across stages: the reader fills track and number, the 403 and 405
	 * replies fill the VAN, U and phone fields, and the phone screen may overwrite the phone
	 * number.
	 */
	public CardInfoItem cardInfo  = new CardInfoItem();
	/**
	 * Set from the signing screen's "SIGN" extra and later sent as a String in the 602 packet.
	 */
	public byte[] signData        = null;

	public SoundPool soundPool = null;
	public int       soundId   = -1;

	public static final int DEFAULT_FLAG = 0;

	/** 카드 단말기 통신 단계 */
	public int step;
	/**
	 * Values for step: startReader sets the init value, message 13 or 17 moves to the version
	 * step, a valid version reply moves to the extension step, and message 19 selects the
	 * alternate version step.
	 */
	private final static int STEP_INIT=21;
	private final static int STEP_SEN_VERSION=22;
	private final static int STEP_SEN_EXTENSION=23;
	private final static int STEP_KIR_VERSION=26;

	/**
	 * Replaced by the "TYPE" extra in onCreate; "E" makes startReader build the reader without a
	 * remote device.
	 */
	public String payType      = "N";
	public String orderAmount  = "";
	public String totalAmount  = "0";
	/**
	 * Set when a card is read in the alternate version step; it stops the 612 result path from
	 * resetting the reader and makes returning from the result screen start another read instead
	 * of finishing.
	 */
	public boolean pendingApproval = false;

	/**
	 * These six values are read from a card packet of type 2 or 3 and are later passed, under
	 * other local names, into the 612 request.
	 */
	public String approvalCode;
	public String cardCompany;
	public String cardBrand;
	public String approvedMoney;
	public String expiryDate;
	public String installment;

	/**
	 *
	 * Service<br>
	 */
	public SocketService socketService;
	/** Service 바인드 유무 */
	public boolean       serviceBound = false;
	/** 카드 응답 수신 Broadcast Receiver */
	public CardResultReceiver cardReceiver;

	/**
	 * Tracks the local binding to SocketService; sendCardData and the Apply button use
	 * socketService, which stays null until onServiceConnected runs.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			socketService = binder.getService();
			serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			socketService = null;
			serviceBound = false;
		}
	};

	/**************************************************************************************************
	 *
	 * 카드 응답 Broadcast Receiver 클래스
	 *
	 *************************************************************************************************/
	public final class CardResultReceiver extends BroadcastReceiver {
		public CardResultReceiver() {}

		/**
		 * Handles "CARD" broadcasts whose "DATA" extra carries a ResponsePacket, acting only on
		 * commands 403 and 405 and ignoring the rest.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("CARD")) {
				Bundle extras = intent.getExtras();
				ResponsePacket packet = (ResponsePacket) extras.getParcelable("DATA");
				switch(packet.command) {
					case 403:
						// Reply fields are split on one control character, and indexes 0, 2, 3, 4
						// and 5 are used, so the reply needs at least six fields.
						String bit[] = packet.data.split("\u0018");
						cardInfo.sVanCode = bit[0];
						cardInfo.sUCode = bit[3];
						cardInfo.sSMSPhoneNumber = bit[4];
						cardInfo.sLimiteMoney = bit[5];
						intent = new Intent(CardActivity.this, CardSignActivity.class);
						intent.putExtra("ORDERMONEY", bit[5]);
						intent.putExtra("ADDMONEY", "");
						intent.putExtra("BUGASE", bit[2]);
						try {
							// Example: bit[5] "10000" and bit[2] "1000" give SUMMONEY "11000".
							intent.putExtra("SUMMONEY", ""+(long)(Integer.parseInt(bit[5])+Integer.parseInt(bit[2])));
						} catch(Exception e) {
							// When bit[2] is not an integer, such as ".5", it becomes "0.5", is
							// parsed as a float and truncated to 0 by the long cast, so "10000"
							// stays "10000".
							if(bit[2].charAt(0)=='.') {
								bit[2]="0"+bit[2];
							}
							intent.putExtra("SUMMONEY", ""+((long)Integer.parseInt(bit[5])+(long)Float.parseFloat(bit[2])));
						}
						// The signing screen returns under request code 5, which onActivityResult
						// turns into the phone-input step.
						startActivityForResult(intent, 5);
						break;
						
					case 405:
						String data[] = packet.data.split("\u0018");
						cardInfo.sVanCode = data[0];
						cardInfo.sUCode = data[3];
						cardInfo.sSMSPhoneNumber = data[4];
						cardInfo.sLimiteMoney = data[5];
						// Takes copies of the card fields now, so the worker thread sends the
						// values from this moment even if a later read changes the fields.
						String cardNum = approvalCode;
						String seqNo   = cardCompany;
						String deadline= cardBrand;
						String expiry  = approvedMoney;
						String statusF = expiryDate;
						String temp    = installment;
						CardActivity.this.statusView.setText("☞ 결제 요청 중입니다....");
						// Built on the main thread, while the blocking connect, write and read
						// happen inside the thread below.
						SocketClient sc = new SocketClient(CardActivity.this, 0, cardInfo.sVanCode);
						ResponsePacket response = new ResponsePacket();
						CardInfoItem info = cardInfo;
						// The VAN exchange runs off the main thread, and its result is handled back on it.
						new Thread(() -> {
							boolean retire = false;
							if (sc.connect()) {
								try {
									Packet sendPacket = new Packet(612, 0);
									sendPacket.appendText(info.sVanCode);
									sendPacket.appendText(info.sUCode);
									sendPacket.appendText(info.sSeqNo);
									sendPacket.appendText("A");
									sendPacket.appendText(cardNum);
									// Zero prefixes are added before sending; for example, "123"
									// is sent as "00000000123".
									sendPacket.appendText("00000000"+statusF);
									sendPacket.appendText(info.sTrack2);
									sendPacket.appendText(seqNo);
									sendPacket.appendText("0000"+deadline);
									sendPacket.appendText("0000"+temp);
									sendPacket.appendText("0000"+expiry);
									((DataOutputStream) sc.output).write(sendPacket.toBytes(), 0, sendPacket.getLength());
									((DataOutputStream) sc.output).flush();
									// Fills response in place, and the UI callback reads its
									// command and data after the thread ends.
									retire = sc.readResponseWithInfo(response);
								} catch (Exception e1) {
									retire = false;
								}
								boolean disconnected = sc.disconnect();
								// Approval counts only when both the read and the disconnect
								// succeed.
								if (retire==false || disconnected==false) {
									retire = false;
								}
							}
							boolean approved = retire;
							// Views and activity starts must run on the main thread, so the
							// outcome is posted back with runOnUiThread.
							runOnUiThread(() -> {
								int temp1 = 0;
								if(approved) {
									temp1=1;
								} else {
									temp1=0;
								}
						
								if(temp1==1) {
									String temp2[] = response.data.split("\u0018");
									if(response.command == 612){
										Intent resultIntent = new Intent(CardActivity.this, ResultActivity.class);
										resultIntent.putExtra("RESULT", temp2[0]);
										resultIntent.putExtra("RESULTMSG", temp2[1]);
										resultIntent.putExtra("MONEY", expiry);
										startActivityForResult(resultIntent, 6);
									}
									// A pending approval keeps the reader idle, and
									// onActivityResult for code 6 restarts it with message 17
									// instead.
									if (pendingApproval) {
										return;
									}
									// Sends the seven-byte init packet to the reader, and only
									// when fillInitPacket reports that it filled the buffer.
									byte packet2[] = new byte[7];
									try {
										if (cardReader.fillInitPacket(packet2)) {
											cardReader.write(packet2);
										}
									} catch (Exception e) {}

								} else {
									CardActivity.this.removeDialog(1);
									DialogHelper.showAlert(CardActivity.this, "알림", "서버 연결에 실패했습니다.\n재연결 해주세요");
									CardActivity.this.statusView.setText("☞ 서명 후 승인요청 하세요.");
								}
							});
						}).start();
					default:
						return;
				}
			}
		}
	}

	/**
	 * Receives reader events and self-scheduled timers on the main thread, keyed by message.what;
	 * because the blink and timeout cases re-post themselves or are posted delayed, onDestroy
	 * removes them.
	 */
	public final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				// Posted 500 ms after a signature returns, and opens phone entry prefilled with
				// the number from the 403 reply, returning under request code 2.
				case 5:
					Intent intent = new Intent(CardActivity.this, CardPhoneInputActivity.class);
					intent.putExtra("PHONENUMBER", cardInfo.sSMSPhoneNumber);
					startActivityForResult(intent, 2);
					break;

				// Clears the connecting dialog and the 25-second timeout, then starts the red
				// blink loop.
				case 12:
					removeDialog(0);
					messageHandler.removeMessages(16);
					messageHandler.sendEmptyMessage(100);
					statusView.setText("☞ 카드 단말기를 연결해주세요.");
					break;

				case 13:
					// Picks the handshake path from the user setting instead of payType: "E" sends
					// only a handshake and then posts 19, while others send the handshake and then
					// the amount packet in the same buffer.
					if (AppGlobals.userInfo.bIsBluetoothPda.compareTo("E") == 0) {
						byte abyte1[] = new byte[256];
						try {
							if (cardReader.buildHandshake(abyte1))
								cardReader.write(abyte1);
						} catch (Exception exception) {}
						messageHandler.sendEmptyMessage(19);
					} else {
						step = STEP_SEN_VERSION;
						byte abyte0[] = new byte[256];
						try {
							if (cardReader.buildHandshake(abyte0))
								cardReader.write(abyte0);
							cardReader.buildPacket(abyte0, totalAmount);
							cardReader.write(abyte0);
						} catch (Exception exception2) {}
					}
					break;

				// message.obj carries the received bytes and arg1 is passed to decodeAsciiField;
				// the current step decides how the bytes are read.
				case 15:
					byte abyte1[] = (byte[])message.obj;
					switch (step) {
						// A valid version reply ends connection setup, cancels the timeout and red
						// blink, starts the green blink and moves to the extension step.
						case STEP_SEN_VERSION:
							if (cardReader.isValidResponse(abyte1) == true) {
								removeDialog(0);
								messageHandler.removeMessages(16);
								statusView.setText("☞ 먼저 카드를 읽어주세요.");
								messageHandler.removeMessages(100);
								messageHandler.sendEmptyMessage(200);
								step = STEP_SEN_EXTENSION;
							}
							break;

						case STEP_SEN_EXTENSION:
							if (AppGlobals.userInfo.bIsBluetoothPda.compareTo("E") == 0) {
								messageHandler.removeMessages(200);

								// identifyPacket decides the flow: 2 and 3 send the first six
								// digits to the server as command 405, 1 shows the masked number
								// and enables Apply, and other values are ignored.
								int packet_type = cardReader.identifyPacket(abyte1);
								switch (packet_type) {
									case 2:
									case 3:
										try {
											// Any exception while these fields are parsed aborts
											// the branch before anything is sent.
											cardInfo.sTrack2 = cardReader.decodeAsciiField(abyte1, message.arg1, AppGlobals.userInfo.cBTRandomNum);
											approvalCode = cardReader.readDeviceName(abyte1);
											cardCompany = cardReader.readLabel(abyte1);
											cardBrand = cardReader.readDateCode(abyte1);
											approvedMoney = cardReader.readSerialCode(abyte1);
											expiryDate = cardReader.readSessionId(abyte1);
											cardReader.readStatusFlag(abyte1);
											installment = cardReader.readSerialNumber(abyte1);
											cardInfo.sCardNum = cardInfo.sTrack2;
											playBeep();
											sendCardData((String)cardInfo.sCardNum.subSequence(0, 6), cardInfo.sSeqNo);
										} catch (Exception e) {
											break;
										}
										break;
									case 1:
										statusView.setText("☞ 서명 후 승인요청 하세요.");
										statusView.setBackgroundColor(Color.rgb(255, 255, 255));
										cardInfo.sTrack2 = cardReader.decodeAsciiField(abyte1, message.arg1, AppGlobals.userInfo.cBTRandomNum);

										if (cardInfo.sTrack2 == null)
											break;
										// Uses the first 16 characters as the card number; for
										// example, "1234567812345678..." is shown as 1234 ****
										// **** 5678.
										cardInfo.sCardNum = cardInfo.sTrack2.substring(0, 16);

										((TextView)findViewById(R.id.kor_tvNum1)).setText(cardInfo.sCardNum.subSequence(0, 4));
										((TextView)findViewById(R.id.kor_tvNum2)).setText("****");
										((TextView)findViewById(R.id.kor_tvNum3)).setText("****");
										((TextView)findViewById(R.id.kor_tvNum4)).setText(cardInfo.sCardNum.subSequence(12, 16));
										playBeep();
										((Button)findViewById(R.id.kor_btnApply)).setEnabled(true);
										byte abyte2[] = new byte[7];
										try {
											if (cardReader.fillInitPacket(abyte2))
												cardReader.write(abyte2);
										} catch (Exception exception) {}
										break;
									default:
										break;
								}
							} else {
								// Stops the green blink because the card has been read.
								messageHandler.removeMessages(200);
								statusView.setText("☞ 서명 후 승인요청 하세요.");
								statusView.setBackgroundColor(Color.rgb(255, 255, 255));
								cardInfo.sTrack2 = cardReader.decodeAsciiField(abyte1, message.arg1, AppGlobals.userInfo.cBTRandomNum);

								if (cardInfo.sTrack2 == null)
									break;
								cardInfo.sCardNum = cardInfo.sTrack2.substring(0, 16);

								((TextView)findViewById(R.id.kor_tvNum1)).setText(cardInfo.sCardNum.subSequence(0, 4));
								((TextView)findViewById(R.id.kor_tvNum2)).setText("****");
								((TextView)findViewById(R.id.kor_tvNum3)).setText("****");
								((TextView)findViewById(R.id.kor_tvNum4)).setText(cardInfo.sCardNum.subSequence(12, 16));
								playBeep();
								((Button)findViewById(R.id.kor_btnApply)).setEnabled(true);
								byte abyte2[] = new byte[7];
								try {
									if (cardReader.fillInitPacket(abyte2))
										cardReader.write(abyte2);
								} catch (Exception exception1) {}
							}
							break;

						// Response to the six-byte command sent by message 19; only variant 0 can
						// pass the four-byte header check, and a failure falls back to message 17.
						case STEP_KIR_VERSION:
							boolean flag = false;
							switch (cardReader.variant) {
								case 0:
									flag = (abyte1[0] == 2 && abyte1[1] == 116 && abyte1[2] == 0 && abyte1[3] != 1);
									break;
								case 1:
								case 2:
								default:
									break;
							}
							if (flag) {
								// Marks the read as pending before the packet is parsed, so the
								// pending path applies even if parsing fails.
								pendingApproval = true;
								int k = cardReader.identifyPacket(abyte1);
								switch(k) {
									case 2:
									case 3:
										try {
											cardInfo.sTrack2 = cardReader.decodeAsciiField(abyte1, message.arg1, AppGlobals.userInfo.cBTRandomNum);

											approvalCode = cardReader.readDeviceName(abyte1);
											cardCompany = cardReader.readLabel(abyte1);
											cardBrand = cardReader.readDateCode(abyte1);
											approvedMoney = cardReader.readSerialCode(abyte1);
											expiryDate = cardReader.readSessionId(abyte1);
											cardReader.readStatusFlag(abyte1);
											installment = cardReader.readSerialNumber(abyte1);
											cardInfo.sCardNum = cardInfo.sTrack2;
											playBeep();

											Toast.makeText(CardActivity.this, "미결재 항목을 전송하였습니다\r\n결재를 위하여 카드를 읽어주세요", Toast.LENGTH_SHORT).show();
											sendCardData((String)cardInfo.sCardNum.subSequence(0, 6), cardInfo.sSeqNo);
										} catch (Exception e1) {}
										break;

									case 1:
										removeDialog(0);
										messageHandler.removeMessages(16);
										messageHandler.removeMessages(100);
										messageHandler.removeMessages(200);
										statusView.setText("☞ 서명 후 승인요청 하세요.");
										statusView.setBackgroundColor(Color.rgb(255, 255, 255));
										cardInfo.sTrack2 = cardReader.decodeAsciiField(abyte1, message.arg1, AppGlobals.userInfo.cBTRandomNum);
										// Unlike the other type-1 branches, this one has no null
										// check on sTrack2 and sends no init packet afterwards.
										cardInfo.sCardNum = cardInfo.sTrack2.substring(0, 16);

										((TextView)findViewById(R.id.kor_tvNum1)).setText(cardInfo.sCardNum.subSequence(0, 4));
										((TextView)findViewById(R.id.kor_tvNum2)).setText("****");
										((TextView)findViewById(R.id.kor_tvNum3)).setText("****");
										((TextView)findViewById(R.id.kor_tvNum4)).setText(cardInfo.sCardNum.subSequence(12, 16));
										playBeep();
										((Button)findViewById(R.id.kor_btnApply)).setEnabled(true);
										break;
								}
							} else {
								messageHandler.sendEmptyMessage(17);
							}
							break;
					}
					break;

				// Fires 25 seconds after startReader unless the connection steps cancel it first;
				// the listeners passed in decide between retrying and closing.
				case 16:
					new AlertDialog.Builder(CardActivity.this).setTitle("연결 실패")
							.setMessage("블루투스 연결에 실패했습니다.\n재시도 하시겠습니까?")
							.setPositiveButton("예", new RetryCardListener(CardActivity.this))
							.setNegativeButton("아니요", new CardDismissListener(CardActivity.this))
							.create().show();
					break;

				// Resets to the version step and resends the amount packet, for the fallback and
				// for the read that follows a pending approval.
				case 17:
					step = STEP_SEN_VERSION;
					byte abyte0[] = new byte[256];
					cardReader.buildPacket(abyte0, totalAmount);
					cardReader.write(abyte0);
					break;

				// Only variant 0 fills a command, which uses the first six of the 256 bytes; other
				// variants write nothing, yet the step stays at the alternate version.
				case 19:
					byte abyte2[] = new byte[256];
					step = STEP_KIR_VERSION;
					try {
						boolean prepared = false;
						switch (cardReader.variant) {
							case 0:
								try {
									abyte2[0] = 2;
									abyte2[1] = 84;
									abyte2[2] = 0;
									abyte2[3] = 0;
									abyte2[4] = 3;
									abyte2[5] = 0;
									prepared = true;
								} catch (Exception exception) {
									break;
								}
								break;
							default:
								break;
						}
						if (prepared)
							cardReader.write(abyte2);
					} catch (Exception exception) {}
					break;

				// Toggles the status background between red and white every 500 ms by re-posting
				// itself until removeMessages(100) stops it.
				case 100:
					if (redBlinkOn) {
						statusView.setBackgroundColor(Color.rgb(255, 0, 0));
					} else {
						statusView.setBackgroundColor(Color.rgb(255, 255, 255));
					}
					redBlinkOn = !redBlinkOn;
					messageHandler.sendEmptyMessageDelayed(100, 500L);
					break;

				// The same loop in green and white, stopped by removeMessages(200).
				case 200:
					if (greenBlinkOn) {
						statusView.setBackgroundColor(Color.rgb(0, 255, 0));
					} else {
						statusView.setBackgroundColor(Color.rgb(255, 255, 255));
					}
					greenBlinkOn = !greenBlinkOn;
					messageHandler.sendEmptyMessageDelayed(200, 500L);
					break;

				default:
					return;
			}
		}
	};

	/**
	 * Start true, so the first tick of either blink paints the colour.
	 */
	public boolean redBlinkOn   = true;
	public boolean greenBlinkOn = true;

	/**
	 * Shows the connecting dialog, replaces any existing reader, and with Bluetooth available
	 * connects and arms the 25-second timeout; removing 16 first keeps a single timeout pending.
	 */
	public final void startReader() {
		BluetoothDevice bluetoothdevice = null;
		showDialog(0);
		if (cardReader != null) {
			cardReader.stop();
			cardReader = null;
		}
		if (bluetoothAdapter == null) {
			removeDialog(0);
			// Duration 1 is Toast.LENGTH_LONG; the activity finishes because no adapter exists on
			// the device.
			Toast.makeText(CardActivity.this, "블루투스를 사용할수 없는 기종입니다.", 1).show();
			finish();
		} else if (!bluetoothAdapter.isEnabled()) {
			removeDialog(0);
			new AlertDialog.Builder(this).setTitle("연결 실패")
					.setMessage("블루투스가 실행되지 않았습니다.\n실행후 재시도 하세요.")
					.setNeutralButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialoginterface, int i) {
							finish();
						}
					}).create().show();
		} else {
			step = STEP_INIT;
			// For "E" the reader connects with a null device, and otherwise it connects to the
			// device at the stored MAC address.
			if (payType.compareTo("E") == 0) {
				cardReader = new ProtocolBluetoothConnection(messageHandler, true, 0);
			} else {
				cardReader = new ProtocolBluetoothConnection(messageHandler, false, 1);
				bluetoothdevice = bluetoothAdapter.getRemoteDevice(AppGlobals.userInfo.cBTMacAddr);
			}
			cardReader.connectDevice(bluetoothdevice);
			messageHandler.removeMessages(16);
			messageHandler.sendEmptyMessageDelayed(16, 25000L);
		}
	}

	/**
	 * Sends command 405 with type 101 and fields "A", the first six card digits and the sequence
	 * number; the reply comes back as a "CARD" broadcast, and any exception, including a null
	 * service before binding, drops the request.
	 */
	public final void sendCardData(String code, String seq){
		try{
			RequestPacket packet = new RequestPacket();
			packet.type = 101;
			packet.command = 405;
			packet.addField("A");
			packet.addField(code);
			packet.addField(seq);
			packet.build();

			socketService.DataSend(packet, "CARD");
		}catch(Exception e){
		}
	}

	/**
	 * Plays the loaded sound once at full volume with no loop and normal rate; failures are
	 * ignored.
	 */
	public final void playBeep(){
		try{
			soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
		}catch(Exception e){
		}
	}

	/**
	 * Code 6 returns from the result screen, OK on 5 carries the signature, OK on 2 carries the
	 * phone number and starts the 602 approval, and a cancel on 2 returns to the waiting state.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 6) {
			// Passes the result screen's code to this activity's caller, using the original
			// intent.
			setResult(resultCode, getIntent());
			if(pendingApproval == true) {
				// the reader variant is read in both branches but does not change what follows
				if (cardInfo.sTrack2 == null) {
					int variant = cardReader.variant;
				} else {
					int variant = cardReader.variant;
				}
				// Clears the flag before the reader restarts, so the next approval finishes the
				// activity.
				pendingApproval = false;
				messageHandler.sendEmptyMessage(17);
			} else {
				finish();
			}
		} else if(resultCode == RESULT_OK && requestCode == 5) {
			signData = data.getByteArrayExtra("SIGN");
			showDialog(1);
			// Dialog 1 stays visible until the 602 exchange ends or phone entry is cancelled.
			messageHandler.sendEmptyMessageDelayed(5, 500L);
			
		} else if(resultCode == RESULT_OK && requestCode == 2) {
			cardInfo.sSMSPhoneNumber = data.getStringExtra("PHONENUMBER");
			statusView.setText("☞ 결제 요청 중입니다....");
			SocketClient sc = new SocketClient(CardActivity.this, 0, cardInfo.sVanCode);
			ResponsePacket response = new ResponsePacket();
			CardInfoItem cardinfoitem = cardInfo;
			byte[] signdata = signData;
			// The VAN exchange runs off the main thread, and its result is handled back on it.
			new Thread(() -> {
				boolean retire = false;
				if(sc.connect()){ 
					try{
						Packet sendPacket = new Packet(602, 0);
						sendPacket.appendText(cardinfoitem.sVanCode);
						sendPacket.appendText(cardinfoitem.sUCode);
						sendPacket.appendText(cardinfoitem.sSeqNo);
						sendPacket.appendText(cardinfoitem.sAddMoney);
						// A space at index 21 of the track data sends "R", and any other character
						// sends "S"; the track must have at least 22 characters.
						if(cardinfoitem.sTrack2.charAt(21) == 0x20)
							sendPacket.appendText("R");
						else
							sendPacket.appendText("S");
						sendPacket.appendText(cardinfoitem.sSMSPhoneNumber);
						sendPacket.appendText(cardinfoitem.sCardNum);
						sendPacket.appendText(cardinfoitem.sTrack2);
						sendPacket.appendText(new String(signdata));
						((DataOutputStream) sc.output).write(sendPacket.toBytes(), 0, sendPacket.getLength());
						((DataOutputStream) sc.output).flush();
						retire = sc.readResponseWithInfo(response);
					}catch(Exception _ex){
						retire = false;
					}
					// The connection is closed whether or not the exchange threw.
					boolean disconnected = sc.disconnect();
					if(retire==false||disconnected==false){
						retire = false;
					}
				}else{
					retire = false;
				}
				boolean approved = retire;
				runOnUiThread(() -> {
					int i = 0;
					if(approved)
						i=1;
					else
						i=0;
			
					if(i == 1){
						CardActivity.this.removeDialog(1);
						String temp[] = response.data.split("\u0018");
						// The result screen opens only for a 602 reply, with totalAmount as the
						// money shown.
						if(response.command == 602){
							Intent intent = new Intent(CardActivity.this, ResultActivity.class);
							intent.putExtra("RESULT", temp[0]);
							intent.putExtra("RESULTMSG", temp[1]);
							intent.putExtra("MONEY", totalAmount);
							startActivityForResult(intent, 6);
						}
					}else{ 
						CardActivity.this.removeDialog(1);
						DialogHelper.showAlert(CardActivity.this, "\uC54C\uB9BC",  "\uC11C\uBC84 \uC5F0\uACB0\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4.\n\uC7AC\uC5F0\uACB0 \uD574\uC8FC\uC138\uC694");
						CardActivity.this.statusView.setText("☞ 서명 후 승인요청 하세요.");
					}
				});
			}).start();
		}else if(resultCode == RESULT_CANCELED && requestCode == 2){
			CardActivity.this.removeDialog(1);
			statusView.setText("☞ 서명 후 승인요청 하세요.");
		}
	}

	/**
	 * Reads the sequence number, type and order amount from the intent, shows the amounts, loads
	 * the sound, wires the buttons, binds the service, registers the receiver and starts the
	 * reader in that order.
	 */
	@Override
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.kor_card);
		AppGlobals.currentActivity = this;
		// Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display on
		// while payment is in progress.
		getWindow().addFlags(128);
		statusView = (TextView)findViewById(R.id.kor_tvTitle);
		Intent intent = getIntent();
		cardInfo.sSeqNo = intent.getStringExtra("SEQNO");
		payType          = intent.getStringExtra("TYPE");
		orderAmount      = intent.getStringExtra("DATA");
		((TextView)findViewById(R.id.kor_tvOrderMoney)).setText(AppGlobals.formatPrice(orderAmount)+" 원");
		((TextView)findViewById(R.id.kor_tvBugase)).setText(AppGlobals.formatPrice("0")+" 원");
		StringBuilder stringbuilder = new StringBuilder();
		
		int i = 0;
		int j = 0;
		// A non-numeric or missing amount counts as 0.
		try { i = Integer.parseInt(orderAmount); } catch(Exception e) { i = 0; }
		try { j = Integer.parseInt("0"); } catch(Exception e) { j = 0; }
		
		// Total is the order amount plus a fixed 0; for example, "15000" gives "15000".
		totalAmount = stringbuilder.append(i+j).append("").toString();
		((TextView)findViewById(R.id.kor_tvSumMoney)).setText(AppGlobals.formatPrice(totalAmount)+" 원");
		// One stream on stream type 3, the music stream; the sound id is used by playBeep and
		// onDestroy.
		soundPool  = new SoundPool(1, 3, 0);
		soundId    = soundPool.load(this, R.raw.card2, 1);
		((Button)findViewById(R.id.kor_btnApply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Requires that a type-1 read has set sCardNum, since the Apply button is enabled
				// only after one.
				String s = (String)cardInfo.sCardNum.subSequence(0, 6);
				String s1 = cardInfo.sSeqNo;
				try {
					RequestPacket requestpacket = new RequestPacket();
					requestpacket.type = 101;
					requestpacket.command = 403;
					requestpacket.addField("A");
					requestpacket.addField(s);
					requestpacket.addField(s1);
					requestpacket.build();
					// Command 403 starts the chain that continues in the receiver's 403 case and
					// opens the signing screen.
					socketService.DataSend(requestpacket, "CARD");
				} catch(Exception e) { return; }
			}
		});

		((Button)findViewById(R.id.kor_btnClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = getIntent();
				setResult(0, intent);
				finish();
			}
		});

		// Flag 1 is BIND_AUTO_CREATE; socketService is set later in onServiceConnected, not here.
		if(!serviceBound)
			serviceBound = bindService(new Intent(this, SocketService.class), serviceConnection, 1);

		cardReceiver = new CardResultReceiver();
		// On newer SDKs the receiver is registered as not exported, so broadcasts from other apps
		// are not delivered.
		if (Build.VERSION.SDK_INT >= 31) {
			registerReceiver(cardReceiver, new IntentFilter("CARD"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(cardReceiver, new IntentFilter("CARD"));
		}

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null)
			bluetoothAdapter.cancelDiscovery();
		startReader();
	}

	/**
	 * Dialog 0 is the reader-connecting spinner and dialog 1 the waiting-for-information spinner;
	 * other ids return null.
	 */
	@Override
	public final Dialog onCreateDialog(int i) {
		BackBlockProgressDialog progressdialog = null;
		switch (i) {
			case 0:
				progressdialog = new BackBlockProgressDialog(this);
				progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressdialog.setMessage("카드 단말기 연결중...");
				return progressdialog;
			case 1:
				progressdialog = new BackBlockProgressDialog(this);
				progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressdialog.setMessage("정보 수신중...");
				return progressdialog;
		}
		return null;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Removes the self-repeating blink and timeout messages so the handler stops touching
		// views after destruction.
		messageHandler.removeMessages(100);
		messageHandler.removeMessages(200);
		messageHandler.removeMessages(16);
		// The pool is released here, so playBeep must not run after this point.
		soundPool.stop(soundId);
		soundPool.release();
		if (cardReader != null) {
			cardReader.stop();
			cardReader = null;
		}
		if(serviceBound) {
			serviceBound = false;
			unbindService(serviceConnection);
		}
		if(cardReceiver != null)
			unregisterReceiver(cardReceiver);
	}

	/**
	 * Key code 4 is KEYCODE_BACK; consuming it in both down and up means the screen closes only
	 * through the close button or the code's own finish calls.
	 */
	@Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == 4) {
			return true;
		} else {
			return super.onKeyDown(i, keyevent);
		}
	}

	@Override
	public final boolean onKeyUp(int i, KeyEvent keyevent) {
		if (i == 4) {
			return true;
		} else {
			return super.onKeyUp(i, keyevent);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
