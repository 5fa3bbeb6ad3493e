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
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import ads.AdRequest;
import ads.AdResponse;
import api.ApiClient;
import app.global.AppState;
import app.listeners.DismissAlertListener;
import app.listeners.DismissDialogListener2;
import app.listeners.NoOpCancelListener;
import listener.PaymentInstallListener;
import app.listeners.PlayPlayerOnPreparedListener;
import app.listeners.SilentUtteranceListener;
import app.listeners.SoundCompletionReleaseListener;
import app.listeners.TruckCancelConfirmListener;
import app.listeners.TruckDetailCallback;
import app.listeners.TruckDetailDataCallback;
import app.listeners.TruckOrderChoiceListener;
import app.listeners.TruckTtsInitListener;
import app.map.SolutionClient;
import app.net2.RequestPacket;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net.SocketClient;
import app.model.NaviStartRequest;
import app.model.Point;
import task.SaveSignatureTask;
import app.dialog.AppUtils;
import app.dialog.MessageDialog;
import pririmex.korea.util.AppPosUrl;

import pririmex.split.quick.R;
import pririmex.woori.app.DEFINE;
import pririmex.woori.model.AppPosItem;
import pririmex.woori.model.CashSalesItem;
import pririmex.woori.service.SocketService;
import pririmex.korea.util.sign.CaptureSignatureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import widget.AdRollingViewPager;

public class OrderDetailTruckActivity extends Activity {
	public static final int defaultCode = 0;

	/**
	 * Assigned in onCreate only when AppState.isServiceTypeTwo() is true; the navigation and map
	 * buttons use it only in their type-two branches.
	 */
	public SolutionClient naviHelper;
	
	/**
	 * For camera shots this is the FileProvider URI the camera writes to. In the 16001 flow, a
	 * gallery pick replaces it with the picked URI so that the preview load works for both
	 * sources.
	 */
	public Uri photoUri;
	/**
	 * Set as a side effect of createImageFile and read by notifyMediaScanner, so a camera result
	 * must follow a createImageFile call.
	 */
	public String photoPath;

	/**
	 * Case 402 sends the 0x00BE status packet only while this is non-null, so the signature chain
	 * needs showSignDialog to have run first.
	 */
	public AlertDialog signDialog;
	public CaptureSignatureView signatureView = null;
	
	/**
	 * Built at signature save time as taskType + order number + ".jpg", for example "E12345.jpg".
	 * It is sent with command 400 and again in the 0x00BE packet after the upload finishes.
	 */
	public String savedImageName = "";

	/**
	 * Comes from a split with limit -1, which keeps trailing empty fields, so fixed indices such
	 * as 67, 70 or 73 stay valid when the last values are blank. Index 0 is sent as the order
	 * number in almost every packet.
	 */
	public String[] orderData;

	/**
	 * Read from the "PUSHUCODE" extra; getStringExtra returns null when the extra is absent, and
	 * the value is sent as the third field of 0x0103.
	 */
	public String pushUcode = "";

	/**
	 * Set only by the 999 day code in showOrderDetail; finishWithAction(3) returns it to the
	 * caller as the "payment" extra.
	 */
	public boolean payAfterCompletion = false;	// 후 결제 되는 오더 여부

	/**
	 * Compared against field 48 to choose between phone fields 4 and 50. No code in this class
	 * assigns it after the initialiser.
	 */
	public int groupMode = 2;
	/**
	 * A value above zero makes onServiceConnected send 0x0103 once the service is bound.
	 */
	public int pushSeq;
	/**
	 * Seeded from AppState.refreshIntervalSec in onCreate and lowered by one on each 10000 tick.
	 * When it reaches zero, the allocation is cancelled automatically.
	 */
	public int countdown = 30;
	public int positionMode = 0; // 1: 고객 위치 2: 출발지 정보 3: 도착지 정보
	
	public String taskType = "S"; // S: 픽업 E: 완료

	public boolean countingDown = false; // 카운트 다운 여부

	/**
	 * Each countdown tick replaces this with a new player, so onDestroy releases only the most
	 * recent one.
	 */
	public MediaPlayer mediaPlayer = null;

	// 좌표 차이를 직선거리로 환산하기 위한 계수
	public double lonFactor = 0.245;
	public double latFactor = 0.300;					

	/**
	 * showSignDialog shows the ad pager only when this holds at least one item. The pickup and
	 * completion paths set it back to null after starting their status request.
	 */
	public AdResponse adData;

	public TextToSpeech tts;

	public SocketService socketService;
	/**
	 * Set from bindService's return value, then confirmed in onServiceConnected. onDestroy unbinds
	 * only while it is true.
	 */
	public boolean serviceBound;
	
	public TruckReceiver receiver;
	/**
	 * A second connection used only for image uploads. Its replies come through the listener set
	 * at the end of onCreate, not through TruckReceiver.
	 */
	public SocketClient socketClient;
	
	public LinearLayout customerLayout;
	public TextView customerMoneyText;
	public LinearLayout vatLayout;
	public TextView vatText;
	public TextView shippingFeeText;
	public LinearLayout ledgerFeeLayout;
	public TextView ledgerMoneyText;
	public Button cardButton;
	public LinearLayout cardTempLayout;
	public Button complaintButton;
	
	public ImageView signPictureImage;
	/**
	 * Picture chosen in the sign dialog's picture area. It is held until the 190 reply, when
	 * uploadSignImage sends it ahead of the completion packet.
	 */
	public Bitmap signBitmap = null;
	/**
	 * While true, openImagePicker uses request code 16001 instead of 10014. Case 190 uploads
	 * signBitmap before completing, and message 3000 clears the flag and then sends the
	 * completion.
	 */
	public boolean pictureRequested = false;
	
	/**
	 * Raised when field 65 is "Y"; the complete button refuses to proceed until insuImageSent is
	 * also true.
	 */
	public boolean insuImageRequired;
	/**
	 * Raised by field 66 being "Y" or by handler message 3000. showOrderDetail never lowers it.
	 */
	public boolean insuImageSent;
	/**
	 * Holds the signature JPEG once SaveSignatureTask finishes. insuSentOffset equal to its length
	 * means the whole buffer has gone out, and the next 401 reply then sends the 0x0192 end
	 * packet.
	 */
	public byte[] insuBuffer = new byte[]{0};
	public int insuSentOffset = 0;

	/**
	 * Order money (field 13) plus VAT (field 67). It is computed only in the fee-hidden
	 * prepaid/collect branch of showOrderDetail and stays 0 otherwise.
	 */
	public int totalAmount = 0;

	/**
	 * Filled by the 295 or 297 reply just before sendAppPosRequest. Case 296 then serialises it
	 * into the payment-app URI.
	 */
	public AppPosItem appPosItem = new AppPosItem();

	public CashSalesItem cashSalesItem;

	public boolean fromCamera = false;
	/**
	 * Counterpart of insuSentOffset for the SocketClient upload. Case 351 sets it to
	 * signImageBytes.length after sending the bytes, and the next 351 reply sends the end packet.
	 */
	public int sentBytes = 0;

	/**
	 * Copied from the cash-receipt activity's result; with issueCode it decides whether to wait or
	 * send the receipt.
	 */
	public boolean isStartPosition = false;
	/**
	 * Set when the 110 completion reply finds an eligible cash-sale order. openCashSalesReceipt
	 * passes it on once and then resets it.
	 */
	public boolean cashOrderCompleted = false;
	public boolean cashIssueRequested = false;
	/**
	 * Filled from field 5 of a 306 reply after a 307 check. The value "12" opens the receipt
	 * screen directly, and "30" skips the waiting dialog in onActivityResult.
	 */
	public String issueCode = "";

	public String signImageName;
	/**
	 * Compressed JPEG produced by uploadSignImage, which also sets signImageName.
	 */
	public byte[] signImageBytes;

	/**
	 * On connect, stores the service and, for an order whose trimmed status matches the literal
	 * tested here and that arrived with pushSeq above zero, sends 0x0103 with the order number,
	 * "12" and pushUcode. Sends made before this callback find socketService null.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder boundService) {
			SocketService.LocalBinder binder = (SocketService.LocalBinder)boundService;
			socketService = binder.getService();
			serviceBound = true;
			
			if (orderData[2].trim().equals("\uc6b4\ud589")) {
				if (pushSeq > 0) {
					try {
						RequestPacket packet = new RequestPacket();
						packet.type = 101;
						packet.command = 0x0103;
						packet.addField(orderData[0]);
						packet.addField("12");
						packet.addField(pushUcode);
						packet.endFields();
						packet.build();
						socketService.DataSend(packet, "ORDERDETAILTRUCK");
					} catch (Exception e) {
					}
				}
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			socketService = null;
			serviceBound = false;
		}
	};
	
	/**
	 * Dispatches every socket reply for this screen by command number. Most cases either finish
	 * the activity, show a dialog or send the next packet in a multi-step exchange.
	 */
	public final class TruckReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("ORDERDETAILTRUCK")) {
				ResponsePacket elbiResponse = (ResponsePacket)intent.getExtras().getParcelable("DATA");

				switch (elbiResponse.command) {
				case 110: {
					// Reply to sendCompletion's 0x006E (= 110). With resultCode 105 the payload's
					// field 0 is shown as the message.
					if (elbiResponse.type == 105) {
						// Limit -1 keeps empty fields, so data[0] exists even for an empty
						// payload.
						String[] data = elbiResponse.data.split("\u0018", -1);
						DialogHelper.showAlert(OrderDetailTruckActivity.this, "\uc54c\ub9bc", data[0]);
					} else if (TextUtil.parseInt(orderData[67]) > 0
							&& (orderData[12].equals("\uc120\ubd88") || orderData[12].equals("\ucc29\ubd88"))
							&& AppState.userInfo.enableCashSales.equals("Y")) {
						// openCashSalesReceipt reads this later; it tells the receipt screen that
						// the order is already completed.
						cashOrderCompleted = true;
						String orderNum = orderData[0];
						// Looks up the CashSalesItem saved as JSON under the order number in the
						// "CashSales" preferences; an empty string means nothing was saved for
						// this order.
						CashSalesItem item = new Gson().fromJson(
								getSharedPreferences("CashSales", 0).getString(orderNum, ""), CashSalesItem.class);
						if (item != null) {
							// A saved item for a different order number sends nothing and leaves
							// the screen open.
							if (item.orderNumber.equals(orderData[0])) {
								sendCashSalesReceipt(item);
							}
						} else {
							finishWithAction(3);
						}
					} else {
						finishWithAction(3);
					}
				}
					break;
				// The 0x007C cancel reply; finishWithAction(1) returns the order number and field
				// 34 to the caller.
				case 124: {
					finishWithAction(1);
				}
					break;
				// Answer to the 0x0092 allocation confirm. param1 107 reports a status change and
				// closes; any other value requests fresh details with 0x00E3, which comes back as
				// case 227.
				case 146: {
					if (elbiResponse.param1 == 107) {
						new AlertDialog.Builder(context)
							.setTitle("\uc6b4\ud589\uc5d0\ub7ec")
							.setMessage("\uc624\ub354 \uc0c1\ud0dc\uac00 \ubcc0\uacbd \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\ud574\ub2f9 \ucf5c\uc13c\ud130\ub85c \ubb38\uc758 \ubc14\ub78d\ub2c8\ub2e4.")
							.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finishWithAction(1);
								}
							})
							.create().show();		
					} else {
						try {
							RequestPacket packet = new RequestPacket();
							packet.type = 101;
							packet.command = 0x00E3;
							packet.addField(orderData[0]);
							packet.endFields();
							packet.build();
	
							socketService.DataSend(packet, "ORDERDETAILTRUCK");
						} catch (Exception e) {
						}
					}
				}
					break;
				// Answer to one of the three 0x0096 info buttons. positionMode, set by whichever
				// button was pressed, tells CustomerDetailActivity which location the data
				// describes; replies with fewer than two fields are ignored.
				case 150: {
					if (elbiResponse.data.split("\u0018", -1).length >= 2) {
						Intent i = new Intent(OrderDetailTruckActivity.this, CustomerDetailActivity.class);
						i.putExtra("DATA", elbiResponse);
						i.putExtra("POS", positionMode);
						i.putExtra("ISGROUP", groupMode);	
						i.putExtra("orderNumber", orderData[0]);
						i.putExtra("orderCarType", orderData[6]);	
						i.putExtra("payType", orderData[12]);
						startActivity(i);
					}
				}
					break;
				case 183: {
					elbiResponse.data.split("\u0018", -1);
					finishWithAction(1);
				}
					break;
				// An error reply returns without any message. For a pickup ("S") only a
				// confirmation dialog appears, while a completion ("E") either uploads the pending
				// picture first or sends 0x006E straight away.
				case 190: {
					if (elbiResponse.type == 105) return;
					
					if (taskType.compareTo("S") == 0) {
						new AlertDialog.Builder(context)
							.setTitle("\ud53d\uc5c5\uc644\ub8cc")
							.setMessage("\ud53d\uc5c5\uc744 \uc644\ub8cc \ud558\uc600\uc2b5\ub2c8\ub2e4.")
							.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.create().show();		
					} else {
						// uploadSignImage defers the completion: message 3000 sends it after the
						// upload succeeds.
						if (pictureRequested) {
							uploadSignImage(signBitmap);
						} else {
							sendCompletion();
						}
					}
				}
					break;
				// Field 1 carries the result code: "0" closes with finishWithResult, "1" and "2"
				// show fixed failure texts, "7" shows the server's text from field 2, and any
				// other code does nothing.
				case 212: {
					String[] data = elbiResponse.data.split("\u0018",-1);
					if (data[1].compareTo("0") == 0) {
						finishWithResult();
					} else if (data[1].compareTo("1") == 0) {
						DialogHelper.showAlert(OrderDetailTruckActivity.this, "\uc54c\ub9bc", "\ucde8\uc18c \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4.");
					} else if (data[1].compareTo("2") == 0) {
						DialogHelper.showAlert(OrderDetailTruckActivity.this, "\uc54c\ub9bc", "\ucde8\uc18c \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4. \uc2dc\uac04 \ucd08\uacfc");
					} else if (data[1].compareTo("7") == 0) {
						DialogHelper.showAlert(OrderDetailTruckActivity.this, "\uc54c\ub9bc", data[2]);
					}
				}
					break;
				// Replaces the shared order array and redraws. showOrderDetail leaves a running
				// countdown alone because it checks countingDown before starting one.
				case 227: {
					orderData = elbiResponse.data.split("\u0018",-1);
					showOrderDetail(orderData);
				}
					break;
				case 246: {
					DialogHelper.showAlert(OrderDetailTruckActivity.this, "\ubc30\ucc28 \uc694\uccad", elbiResponse.getMessage());
				}
					break;
				// Answer to sendCallRequest's 0x011C. A non-empty first field is spoken with the
				// order number as utterance id, and QUEUE_FLUSH drops anything still queued.
				case 284: {
					String[] data = elbiResponse.data.split("\u0018", -1);
					if (!data[0].equals("")) {
						HashMap<String, String> params = new HashMap<>();
						params.put("utteranceId", orderData[0]);
						tts.speak(data[0], TextToSpeech.QUEUE_FLUSH, params);
					}
				}
					break;
				case 295: {
					// 결제를 위한 가맹점, 식별번호 등 응답
					String[] data = elbiResponse.data.split("\u0018", -1);
					if (data.length > 1) {
						appPosItem.method = "0100";
						appPosItem.orderNumber = orderData[0];
						appPosItem.oid = data[1];
						appPosItem.vanId = data[0];
						appPosItem.vanCode = "101";
						appPosItem.ccCode = orderData[33];
						appPosItem.mCode = orderData[71];
						appPosItem.orderStatus = orderData[2];
						// Commas are stripped before parsing, so "110,000" becomes 110000.
						appPosItem.money = TextUtil.parseInt(orderData[69].replace(",", ""));

						// When field 73 is "3", only the part above the fee gets the 1.1 factor.
						// For example, money 100000 and fee 10000 give round(90000 × 1.1) + 10000
						// = 109000.
						if (orderData[73].equals("3")) {
							int fee = TextUtil.parseInt(orderData[52].replace(",", ""));
							appPosItem.money = (int) Math.round((appPosItem.money - fee) * 1.1) + fee;
						}

						sendAppPosRequest();
					}
				}
					break;
				// Answer to sendAppPosRequest. The Gson round trip copies appPosItem into the
				// other package's AppPosItem type, matching fields by name, and the built URI is
				// opened with an ACTION_VIEW intent so the payment app takes over.
				case 296: {
					if (elbiResponse.type == 105) {
						String[] data = elbiResponse.data.split("\u0018");
						MessageDialog dialog = new MessageDialog(OrderDetailTruckActivity.this);
						dialog.message = data[0];
						dialog.negativeEnabled = false;
						dialog.cancelable = false;
						dialog.show();
					} else {
						String param = new AppPosUrl(new Gson().fromJson(new Gson().toJson(appPosItem), pririmex.korea.model.AppPosItem.class), 1, DEFINE.LOGIALL_CARD_GROUP_2).buildPayUri();

						Log.i("OrderDetailActivity", "NICE APPPOS - Request Param: " + param);
						Intent implicitIntent = new Intent(Intent.ACTION_VIEW);
						implicitIntent.addCategory(Intent.CATEGORY_DEFAULT);
						implicitIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						implicitIntent.setData(Uri.parse(param));
						startActivity(implicitIntent);
					}
				}
					break;
				case 297: {
					// 결제 취소를 위한 승인 정보 응답
					String[] data = elbiResponse.data.split("\u0018", -1);
					// At least six fields are needed because indices 0 to 5 fill the cancellation
					// request.
					if (data.length > 5) {
						appPosItem.method = "0400";
						appPosItem.approvalNumber = data[0];
						appPosItem.approvalDate = data[1];
						appPosItem.orderNumber = orderData[0];
						appPosItem.vanCode = data[2];
						appPosItem.ccCode = orderData[33];
						appPosItem.mCode = orderData[71];
						appPosItem.orderStatus = orderData[2];
						appPosItem.oid = data[3];
						appPosItem.vanId = data[4];
						appPosItem.money = TextUtil.parseInt(data[5].replace(",", ""));

						sendAppPosRequest();
					}
				}
					break;
				// This split has no -1 limit, so trailing empty fields are dropped, and reading
				// data[5] needs six non-empty trailing positions.
				case 306: {
					String[] data = elbiResponse.data.split("\u0018");
					if (elbiResponse.type == 105) {
						if (data.length > 1) {
							MessageDialog dialog = new MessageDialog(OrderDetailTruckActivity.this);
							dialog.message = data[0] + "\n" + data[1];
							dialog.negativeEnabled = false;
							dialog.cancelable = false;
							dialog.show();
						}
					} else if (cashIssueRequested) {
						cashIssueRequested = false;
						issueCode = data[5];

						if (issueCode.equals("12")) {
							openCashSalesReceipt(true);
						} else {
							String[] items = {"\ucd9c\ubc1c\uc9c0", "\ub3c4\ucc29\uc9c0"};
							new AlertDialog.Builder(OrderDetailTruckActivity.this)
									.setTitle(getString(R.string.issue_question))
									.setItems(items, new TruckOrderChoiceListener(OrderDetailTruckActivity.this))
									.setNegativeButton("\ucde8\uc18c", new DismissAlertListener())
									.create().show();
						}
					} else {
						// Reached after sendCashSalesReceipt's "N" request succeeds. The saved
						// CashSales entry is removed so a later completion cannot resend it.
						Toast.makeText(OrderDetailTruckActivity.this, getString(R.string.issue_complete), Toast.LENGTH_SHORT).show();

						String orderNum = orderData[0];
						SharedPreferences.Editor editor = getSharedPreferences("CashSales", 0).edit();
						editor.remove(orderNum);
						editor.apply();

						finishWithAction(3);
					}
				}
					break;
				case 307: {
					String[] data = elbiResponse.data.split("\u0018",-1);
					// More than one field means a receipt already exists for this order, so only a
					// notice is shown.
					if (data.length > 1) {
						new AlertDialog.Builder(OrderDetailTruckActivity.this)
								.setTitle(getString(R.string.issue_already_title))
								.setMessage(getString(R.string.issue_already_message))
								.setPositiveButton("\ud655\uc778", new DismissDialogListener2())
								.create().show();
					} else {
						// Marks the next 306 reply as the answer to this "Y" request; 0x0132 is
						// 306, the case that reads the flag.
						cashIssueRequested = true;
						try {
							RequestPacket packet = new RequestPacket();
							packet.type = 101;
							packet.command = 0x0132;
							packet.addField(orderData[0]);
							packet.addField("");
							packet.addField("");
							packet.addField("");
							packet.addField("Y");
							packet.endFields();
							packet.build();

							socketService.DataSend(packet, "ORDERDETAILTRUCK");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
					break;
				// Step in the signature upload that command 400 starts. Because the whole
				// insuBuffer goes out in a single 0x0191 packet, the offset jumps straight to the
				// end, and the following 401 reply sends 0x0192, whose answer is case 402.
				case 401: {
					if (elbiResponse.type == 105) {
						DialogHelper.showAlert(OrderDetailTruckActivity.this, "\uc54c\ub9bc",
								"\uc5c5\ub85c\ub4dc \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \uc7ac \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694");
						return;
					}

					RequestPacket packet;
					if (insuSentOffset == insuBuffer.length) {
						try {
							packet = new RequestPacket();
							packet.type = 101;
							packet.command = 0x0192;
							packet.data = packet.data + "";
							packet.endFields();
							packet.build();
							socketService.DataSend(packet, "ORDERDETAILTRUCK");
							return;
						} catch (Exception e) {
						}
					}

					try {
						insuSentOffset = insuBuffer.length;
						packet = new RequestPacket();
						packet.type = 101;
						packet.command = 0x0191;
						packet.setBytes(insuBuffer);
						socketService.DataSend(packet, "ORDERDETAILTRUCK");
					} catch (Exception e) {
					}
				}
					break;
				// Last upload step. It closes the sign dialog and reports the saved image with
				// 0x00BE; the answer arrives as case 190, which completes the order for taskType
				// "E".
				case 402: {
					if (signDialog != null) {
						signDialog.cancel();
						signDialog.dismiss();
						try {
							RequestPacket packet = new RequestPacket();
							packet.type = 101;
							packet.command = 0x00BE;
							packet.addField(orderData[0]);
							packet.addField(taskType);	
							packet.addField(savedImageName);
							packet.endFields();
							packet.build();
				
							socketService.DataSend(packet, "ORDERDETAILTRUCK");
						} catch (Exception e) {
						}
					}
				}
					break;
				default:
					break;
				}
			}
		}
	}

	// 배차 확정 카운트다운 및 인수증 전송 결과 처리
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10000) {
				// A tick already queued when the countdown was stopped is ignored here.
				if (!countingDown) return;
				
				countdown--;
				
				// With a start of 30, the first tick a second after display shows 29, and the
				// thirtieth tick reaches 0 and sends the cancel request.
				if (countdown == 0) {
					countingDown = false;
					handler.removeMessages(10000);
					sendCancelRequest();
				} else {
					try {
						// Plays a short sound on each remaining tick. prepare() runs synchronously
						// on this thread, and a failure only logs, so the label update and the
						// next tick still happen.
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setOnPreparedListener(new PlayPlayerOnPreparedListener());
						mediaPlayer.setOnCompletionListener(new SoundCompletionReleaseListener());
						
						AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.card2);
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						mediaPlayer.prepare();
						afd.close();
											
						mediaPlayer.setVolume(10, 10);        
					} catch (IOException e) {	
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("ERROR", "Play Sound Error");
					}
			
					String text = "\ud655\uc815(" + countdown + ")";
					Button b = (Button)findViewById(R.id.q_btnAlloc);
					b.setText(text);
					
					// Reschedules itself, so exactly one tick chain runs while countingDown stays
					// true.
					handler.sendEmptyMessageDelayed(10000, 1000);
				}
			} else if (msg.what == 3000) {
				Toast.makeText(OrderDetailTruckActivity.this, "\uc778\uc218\uc99d \uc774\ubbf8\uc9c0 \uc804\uc1a1 \uc644\ub8cc", Toast.LENGTH_SHORT).show();
				// The complete button checks this flag. Disconnecting here closes the upload
				// connection that start2 opened before the picker.
				insuImageSent = true;
				if (socketClient != null) {
					socketClient.disconnect();
				}
				if (pictureRequested) {
					pictureRequested = false;
					sendCompletion();
				}
			} else if (msg.what == 3001) {
				Toast.makeText(OrderDetailTruckActivity.this, "\uc0ac\uc9c4 \uc804\uc1a1\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\ub97c \ud655\uc778 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc624.", Toast.LENGTH_SHORT).show();
				
				if (socketClient != null) {
					socketClient.disconnect();
				}
			} else if (msg.what == 1000) {
				sendCallRequest();
			}
		}
	};

	/**
	 * Both pairs are parsed as integers, so an empty or non-numeric field throws
	 * NumberFormatException. A zero in either pair gives "0". Otherwise the deltas are scaled by
	 * lonFactor and latFactor and combined as a straight-line distance, capped at 999900. Example:
	 * longitude delta 4000 gives 980, latitude delta 3000 gives 900, and sqrt(980² + 900²)
	 * truncates to "1330", which showOrderDetail shows as 1.33KM.
	 */
	public String computeDistance(String firstLon, String firstLat, String secondLon, String secondLat) {
		int fLon = Integer.parseInt(firstLon);
		int fLat = Integer.parseInt(firstLat);
		int sLon = Integer.parseInt(secondLon);
		int sLat = Integer.parseInt(secondLat);
		
		if (fLon == 0 || fLat == 0) return "0";
		if (sLon == 0 || sLat == 0) return "0";
			
		float dLon = (float)(Math.abs(fLon - sLon) * lonFactor);
		float dLat = (float)(Math.abs(fLat - sLat) * latFactor);
		int distance = (int)Math.sqrt((double) (dLon * dLon) + (double) (dLat * dLat));
		if (distance > 999900) distance = 999900;
		return String.valueOf(distance);
	}

	@Override
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps this window out of screenshots and non-secure displays for the "DDD"
		// group only.
		if (AppState.userInfo.cGroupName.equals("DDD"))  {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		setContentView(R.layout.q_orderdetailtruck);

		tts = new TextToSpeech(this, new TruckTtsInitListener(this));

		tts.setOnUtteranceProgressListener(new SilentUtteranceListener());

		LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		countdown = AppState.refreshIntervalSec;

		if (AppState.isServiceTypeTwo())
			naviHelper = SolutionClient.getInstance();

		Intent startedIntent = getIntent();

		ResponsePacket detail = (ResponsePacket) startedIntent.getParcelableExtra("ElbisQORDERDETAIL");
		pushSeq = startedIntent.getIntExtra("PUSHSEQ", 0);
		pushUcode = startedIntent.getStringExtra("PUSHUCODE");
		orderData = detail.data.split("\u0018", -1);

		customerLayout = findViewById(R.id.customer_layout);
		customerMoneyText = findViewById(R.id.customer_money_text);
		vatLayout = findViewById(R.id.vat_layout);
		vatText = findViewById(R.id.vat_text);
		shippingFeeText = findViewById(R.id.shipping_fee_text);
		ledgerFeeLayout = findViewById(R.id.ledger_fee_layout);
		ledgerMoneyText = findViewById(R.id.ledger_money_text);
		cardButton = findViewById(R.id.card_button);
		cardButton.setOnClickListener(buttonListener);
		cardTempLayout = findViewById(R.id.card_temp_layout);
		complaintButton = findViewById(R.id.q_complaint_button);
		complaintButton.setOnClickListener(buttonListener);

		// Runs before the service is bound, so a sendCallRequest it triggers finds socketService
		// null and retries through handler message 1000 every 500 ms.
		showOrderDetail(orderData);
		
		Button b = null;
		b = (Button)findViewById(R.id.q_btnCenterCall);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextUtil.makeCall(OrderDetailTruckActivity.this, orderData[4]);
			}
		});
		
		// For status "90" or the other reservation literal, this requests 0x00F6 (246), whose
		// reply just shows the server message. During the countdown it stops the timer and
		// confirms with 0x0092, handled by case 146. In any other state the button does nothing.
		b = (Button)findViewById(R.id.q_btnAlloc);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if( orderData[2].compareTo("90") == 0 || orderData[2].compareTo("\uc608\uc57d") == 0 ) {
					try {
						RequestPacket packet = new RequestPacket();
						packet.type = 101;
						packet.command = 0x00F6;
						packet.addField(orderData[0]);
						packet.addField(orderData[2]);
						packet.addField("0");
						packet.addField("N");
						packet.addField("TR");					
						packet.endFields();
						packet.build();
						socketService.DataSend(packet, "ORDERDETAILTRUCK" );
					} catch (Exception e) {
					}
				} else if (countingDown) {
					countingDown = false;
					handler.removeMessages(10000);
					try {
						RequestPacket packet = new RequestPacket();
						packet.type = 101;
						packet.command = 0x0092;
						packet.addField(orderData[0]);
						packet.endFields();
						packet.build();
						socketService.DataSend(packet, "ORDERDETAILTRUCK");
					} catch (Exception e) {
					}
				}
			}
		});

		// Uses the same rule as the back key. In the countdown status it stops ticking and sends
		// the cancel request, whose 124 reply closes with action 1; in every other status it
		// closes straight away with action 0.
		b = (Button)findViewById(R.id.q_btnCancel);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (orderData[2].trim().compareTo("\ubc30\ucc28") == 0) {
					if (countingDown) {
						countingDown = false;
						handler.removeMessages(10000);
					}					
					sendCancelRequest();
				} else {					
					finishWithAction(0);
				}

			}
		});

		// Two gates come before completion. A required receipt image that is not yet sent opens
		// the image-send dialog instead, and an on-site card order (field 70 "Y") needs field 72
		// to be "5" first.
		b = (Button)findViewById(R.id.q_btnComplete);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (insuImageRequired) {
					if (!insuImageSent) {
						Toast.makeText(OrderDetailTruckActivity.this, "\uc778\uc218\uc99d \uc804\uc1a1\uc744 \ud558\uc154\uc57c \uc644\ub8cc\ud560 \uc218 \uc788\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
						((Button)findViewById(R.id.q_btnImageSend)).performClick();
						return;
					}
				}

				if(orderData[70].equals("Y") && !orderData[72].equals("5")) {
					DialogHelper.showAlert(OrderDetailTruckActivity.this, "\uc54c\ub9bc",
							"\ud604\uc7a5 \uacb0\uc81c \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778 \ud6c4 \uc644\ub8cc\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
					return;
				}

				taskType = "E";
				// Status 22 goes out through setOrderStatus's ad request with the activity as
				// callback; taskType "E" must be set first because the sign dialog and case 190
				// branch on it.
				setOrderStatus(OrderDetailTruckActivity.this, 22);

				adData = null;
			}
		});
		
		b = (Button)findViewById(R.id.q_btnCompInfo);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = null;
				i = new Intent(OrderDetailTruckActivity.this, CompInfoActivity.class);
				i.putExtra("ORDERDETAILTRUCK", orderData);
				
				startActivity(i);
				
			}
		});
		
		b = (Button)findViewById(R.id.q_btnClose);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});

		// Start-point navigation reads longitude from field 21 and latitude from field 22, with 0
		// when a field does not parse. Type three converts degrees to 1/1024-arc-second units (×
		// 3600 × 1024); type one opens a route from the current AppState position.
		b = (Button)findViewById(R.id.q_btnStartNavi);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppState.isServiceTypeThree()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					int wideLon = (int) (AppState.toDegrees(lon) * 3600 * 1024);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
					int wideLat = (int) (AppState.toDegrees(lat) * 3600 * 1024);
					
					AppState.mainCallback.onCommand(200, new NaviStartRequest(wideLon, wideLat));
					startActivity(AppState.createRousenIntent());
				} else if (AppState.isServiceTypeTwo()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					int lat = 0;
					try { lat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
					
					naviHelper.sendDestinationPosition(lon, lat);
				} else if (AppState.isServiceTypeOne()) {
					int lat = 0;
					try { lat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
					int lon = 0;
					try { lon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					// Argument order is destination lat then lon, with the start taken from
					// AppState.latitude and valueV.
					openDaumRoute(OrderDetailTruckActivity.this, lat, lon, AppState.latitude, AppState.longitude);
				} else if (AppState.isServiceTypeFour()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					AppState.toDegrees(lon);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					AppState.toDegrees(lat);
				}
			}
		});
		// Service type zero has no navigation target here, so the button is disabled and shown as
		// off.
		if (AppState.isServiceTypeZero()) {
			b.setEnabled(false);
			b.setBackgroundResource(R.drawable.btn_selector_off);
		}
		
		// Same per-type dispatch as navigation but shows the start point on a map. The fallback
		// opens TruckLocationActivity only when both coordinates parse to positive values, and
		// otherwise shows a toast.
		b = (Button)findViewById(R.id.q_btnStartMap);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppState.isServiceTypeThree()) {
					startActivity(AppState.createRousenIntent());
					int lon = 0;
					try { lon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					int wideLon = (int) (AppState.toDegrees(lon) * 3600 * 1024);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
					int wideLat = (int) (AppState.toDegrees(lat) * 3600 * 1024);
					
					AppState.mainCallback.onCommand(202, new Point(wideLon, wideLat));
				} else if (AppState.isServiceTypeTwo()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					int lat = 0;
					try { lat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
					
					naviHelper.sendOriginPosition(lon, lat);
				} else if (AppState.isServiceTypeOne()) {
					int lat = 0;
					try { lat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
					int lon = 0;
					try { lon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					openDaumLook(OrderDetailTruckActivity.this, lat, lon);
				} else if (AppState.isServiceTypeFour()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					AppState.toDegrees(lon);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
					AppState.toDegrees(lat);
				} else {
					int startLon = 0;
					try { startLon = Integer.parseInt(orderData[21]); } catch (Exception e) {}
					if (startLon > 0) {
						int startLat = 0;
						try { startLat = Integer.parseInt(orderData[22]); } catch (Exception e) {}
						if (startLat > 0) {
							Intent intent = new Intent(OrderDetailTruckActivity.this, TruckLocationActivity.class);
							intent.putExtra("LON", orderData[21]);
							intent.putExtra("LAT", orderData[22]);
							intent.putExtra("NAME", "");
							intent.putExtra("LOCATION", "");
							intent.putExtra("PHONE", orderData[17]);
							startActivity(intent);
							return;
						}
					}
					
					Toast.makeText(OrderDetailTruckActivity.this, "\uc88c\ud45c\uac00 \uc5c6\uc5b4 \uc9c0\ub3c4\ub97c \ud638\ucd9c\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Destination counterpart of the start navigation button, reading fields 26 and 27.
		b = (Button)findViewById(R.id.q_btnDestNavi);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppState.isServiceTypeThree()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					int wideLon = (int) (AppState.toDegrees(lon) * 3600 * 1024);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					int wideLat = (int) (AppState.toDegrees(lat) * 3600 * 1024);
					
					AppState.mainCallback.onCommand(200, new NaviStartRequest(wideLon, wideLat));
					startActivity(AppState.createRousenIntent());
				} else if (AppState.isServiceTypeTwo()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					
					naviHelper.sendDestinationPosition(lon, lat);
				} else if (AppState.isServiceTypeOne()) {
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					openDaumRoute(OrderDetailTruckActivity.this, lat, lon, AppState.latitude, AppState.longitude);
				} else if (AppState.isServiceTypeFour()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					AppState.toDegrees(lon);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					AppState.toDegrees(lat);
				}
			}
		});
		if (AppState.isServiceTypeZero()) {
			b.setEnabled(false);
			b.setBackgroundResource(R.drawable.btn_selector_off);
		}

		b = (Button)findViewById(R.id.q_btnDestMap);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppState.isServiceTypeThree()) {
					startActivity(AppState.createRousenIntent());
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					int wideLon = (int) (AppState.toDegrees(lon) * 3600 * 1024);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					int wideLat = (int) (AppState.toDegrees(lat) * 3600 * 1024);
					
					AppState.mainCallback.onCommand(202, new Point(wideLon, wideLat));
				} else if (AppState.isServiceTypeTwo()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					
					naviHelper.sendOriginPosition(lon, lat);
				} else if (AppState.isServiceTypeOne()) {
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					openDaumLook(OrderDetailTruckActivity.this, lat, lon);
				} else if (AppState.isServiceTypeFour()) {
					int lon = 0;
					try { lon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					AppState.toDegrees(lon);
					int lat = 0;
					try { lat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
					AppState.toDegrees(lat);
				} else {
					int stopLon = 0;
					try { stopLon = Integer.parseInt(orderData[26]); } catch (Exception e) {}
					if (stopLon > 0) {
						int stopLat = 0;
						try { stopLat = Integer.parseInt(orderData[27]); } catch (Exception e) {}
						if (stopLat > 0)  {
							Intent intent = new Intent(OrderDetailTruckActivity.this, TruckLocationActivity.class);
							intent.putExtra("LON", orderData[26]);
							intent.putExtra("LAT", orderData[27]);
							intent.putExtra("NAME", "");
							intent.putExtra("LOCATION", "");
							intent.putExtra("PHONE", orderData[25]);
							startActivity(intent);
							
							return;
						}
					}
					
					Toast.makeText(OrderDetailTruckActivity.this, "\uc88c\ud45c\uac00 \uc5c6\uc5b4 \uc9c0\ub3c4\ub97c \ud638\ucd9c\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
				}
			}
		});
		

		// All three info buttons send 0x0096 and record positionMode, so the 150 reply knows which
		// location it describes. This one asks for mode "1" with field 15.
		b = (Button)findViewById(R.id.btnCustPosition);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RequestPacket packet = new RequestPacket();
					packet.type = 101;
					packet.command = 0x0096;
					packet.addField(orderData[0]);
					packet.addField("1");
					packet.addField(orderData[15]);
					packet.addField(" ");
					packet.endFields();
					packet.build();

					socketService.DataSend(packet, "ORDERDETAILTRUCK");
				} catch (Exception e) {
				}
				
				positionMode = 1;
			}
		});

		b = (Button)findViewById(R.id.q_btnStartInfo);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RequestPacket packet = new RequestPacket();
					packet.type = 101;
					packet.command = 0x0096;
					packet.addField(orderData[0]);
					packet.addField("2");
					packet.addField("0");
					packet.addField(orderData[15]);
					packet.endFields();
					packet.build();

					socketService.DataSend(packet, "ORDERDETAILTRUCK");
				} catch (Exception e) {
				}
				
				positionMode = 2;
			}
		});

		b = (Button)findViewById(R.id.q_btnDestInfo);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RequestPacket packet = new RequestPacket();
					packet.type = 101;
					packet.command = 0x0096;
					packet.addField(orderData[0]);
					packet.addField("3");
					packet.addField("0");
					packet.addField(orderData[42]);
					packet.endFields();
					packet.build();
					socketService.DataSend(packet, "ORDERDETAILTRUCK");
				} catch (Exception e) {
				}
				
				positionMode = 3;
			}
		});
		
		b = (Button)findViewById(R.id.q_btnPickUp);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(OrderDetailTruckActivity.this)
					.setTitle("\ud53d\uc5c5")
					.setMessage("\ud53d\uc5c5\uc744 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
					.setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							taskType = "S";
							setOrderStatus(OrderDetailTruckActivity.this, 21);

							adData = null;
						}
					})
					.create().show();		
			}
		});

		b = (Button)findViewById(R.id.q_btnUnhangCancel);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog.Builder alert_confirm = new AlertDialog.Builder(OrderDetailTruckActivity.this);
				alert_confirm.setMessage("\ucde8\uc18c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?").setPositiveButton("\uc608", new TruckCancelConfirmListener(OrderDetailTruckActivity.this)).setNegativeButton("\uc544\ub2c8\uc694", new NoOpCancelListener());
				alert_confirm.create().show();
			}
		});

				
		// bindService's return value becomes serviceBound, so a failed bind leaves it false and
		// onDestroy skips unbindService.
		if (!serviceBound) {
			Intent socketIntent = new Intent(this, SocketService.class);
			serviceBound = bindService(socketIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		
		receiver = new TruckReceiver();
		// The flagged overload marks the receiver as not exported, so only broadcasts from inside
		// the app reach it.
		if (Build.VERSION.SDK_INT >= 31) {
			registerReceiver(receiver, new IntentFilter("ORDERDETAILTRUCK"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("ORDERDETAILTRUCK"));
		}
		
		b = (Button)findViewById(R.id.q_btnImageSend);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the upload connection before the picker appears, so uploadSignImage can
				// subscribe as soon as a picture comes back.
				socketClient.start2();
				
				new AlertDialog.Builder(OrderDetailTruckActivity.this)
					.setTitle("\uc778\uc218\uc99d \uc804\uc1a1 \uc120\ud0dd")
					.setMessage(getResources().getString(R.string.insu_description))
					.setPositiveButton("\uce74\uba54\ub77c\ub85c \uc804\uc1a1", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openImagePicker(OrderDetailTruckActivity.this, true);
						}
					})
					.setNegativeButton("\uc800\uc7a5\ub41c \uc774\ubbf8\uc9c0 \uc804\uc1a1", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openImagePicker(OrderDetailTruckActivity.this, false);
						}
					})
					.create().show();		
			}
		});
		
		
		// Hidden in the countdown status only; showOrderDetail applies the same rule again on
		// every redraw.
		if (orderData[2].trim().compareTo("\ubc30\ucc28") != 0) {
			b.setVisibility(View.VISIBLE);
		}
		
		socketClient = new SocketClient();
		// Reports upload results through handler messages rather than touching views from this
		// listener.
		socketClient.listener = new SocketClient.Listener() {
			
			@Override
			public void onPacket(ResponsePacket packet) {
				switch (packet.command) {
				case 351: {
					// Same two-step pattern as TruckReceiver's case 401. The first 351 sends all
					// bytes as 0x015F and marks them sent, and the next 351 sends the 0x0160 end
					// packet, whose answer is 352.
					if (sentBytes == signImageBytes.length) {
						try {
							RequestPacket p = new RequestPacket();
							p.type = 101;
							p.command = 0x0160;
							p.data = p.data + "";
							p.endFields();
							p.build();
							socketClient.subscribe(p);
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					try {
						sentBytes = signImageBytes.length;
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 0x015F;
						p.setBytes(signImageBytes);
						socketClient.subscribe(p);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				// After the bytes are confirmed, 0x0161 registers the file name for the order; its
				// answer is case 353.
				case 352:
					Log.i("tag", "ddd");
					try {
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 0x0161;
						p.addField(orderData[0]);
						p.addField(signImageName);
						p.endFields();
						p.build();
						socketClient.subscribe(p);
					} catch (Exception e) {
					}
				break;
				// Only result "0" counts as success; any other code is ignored without a message.
				case 353: {
					String[] data = packet.data.split("\u0018", -1);
					if (data[0].equals("0")) {
						handler.sendEmptyMessage(3000);
					}
				}
				break;
				// Answer to uploadSignImage's single 0x0162 packet. "0" marks success, and
				// anything else shows the failure toast and drops the connection.
				case 354: {
					Log.i("DetailTruckActivity", "PST_INSU_SAVE_NEW_RECV COMMAND - " + packet.data);

					String[] data = packet.data.split("\u0018", -1);
					if (data[0].equals("0")) {
						handler.sendEmptyMessage(3000);
					} else {
						handler.sendEmptyMessage(3001);
					}
				}
				break;
				default:
					break;
				}
			}
			
			@Override
			public void onDisconnected() {
			}
		};

	}

	/**
	 * On an on-site card order (field 70 "Y"), this first checks that the payment app is installed
	 * and shows an install prompt if it is not. It then asks for cancel data with 0x0129 (297)
	 * when field 72 is "5", or for merchant data with 0x0127 (295) otherwise. Other orders get the
	 * cash-receipt check 0x0133 (307) when they are eligible.
	 */
	public final View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.card_button) {
				if (orderData[70].equals("Y")) {
					boolean success = true;
					if (getPackageManager().getLaunchIntentForPackage("kr.co.nicevan.apppos") == null) {
						success = false;
						MessageDialog dialog = new MessageDialog(OrderDetailTruckActivity.this);
						dialog.message = getString(R.string.payment_module_confirm_message);
						dialog.negativeEnabled = false;
						dialog.cancelable = false;
						dialog.listener = new PaymentInstallListener(OrderDetailTruckActivity.this);
						dialog.show();
					}

					if (success) {
						if (orderData[72].equals("5")) {
							try {
								RequestPacket packet = new RequestPacket();
								packet.type = 101;
								packet.command = 0x0129;
								packet.addField(orderData[71]);
								packet.addField(orderData[33]);
								packet.addField(orderData[0]);
								packet.addField("101");
								packet.endFields();
								packet.build();

								socketService.DataSend(packet, "ORDERDETAILTRUCK");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								RequestPacket packet = new RequestPacket();
								packet.type = 101;
								packet.command = 0x0127;
								packet.addField("101");
								packet.addField(orderData[71]);
								packet.addField(orderData[33]);
								packet.endFields();
								packet.build();

								socketService.DataSend(packet, "ORDERDETAILTRUCK");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					if (TextUtil.parseInt(orderData[67]) > 0 && (orderData[2].equals("\uc6b4\ud589") || orderData[2].equals("\uc644\ub8cc")) && AppState.userInfo.enableCashSales.equals("Y")) {
						try {
							RequestPacket packet = new RequestPacket();
							packet.type = 101;
							packet.command = 0x0133;
							packet.addField(orderData[0]);
							packet.endFields();
							packet.build();

							socketService.DataSend(packet, "ORDERDETAILTRUCK");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (view.getId() == R.id.q_complaint_button) {
				Intent intent = new Intent(OrderDetailTruckActivity.this, ComplaintActivity.class);
				intent.putExtra("orderNumber", orderData[0]);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * Redraws the whole screen from one order record and has side effects: it raises the receipt
	 * flags, may start the allocation countdown, may open CallDialogActivity or send a call
	 * request, and may set payAfterCompletion. It runs from onCreate and again for every 227
	 * reply.
	 */
	public void showOrderDetail(String[] data) {
		// These flags are only raised here, so a refresh with "N" keeps an earlier true.
		if (data[65].equals("Y")) this.insuImageRequired = true;
		if (data[66].equals("Y")) this.insuImageSent = true;
		
		if (data[2].trim().equals("\uc6b4\ud589")) {
			LinearLayout unhangLayout = (LinearLayout) findViewById(R.id.q_LinearUnhangCancel);
			unhangLayout.setVisibility(View.VISIBLE);
		}
		
		TextView tv = (TextView) findViewById(R.id.q_tvCenter);
		// Field 4 is shown when field 48 is 4847 with groupMode 1, or 4848 with groupMode 2;
		// otherwise field 50 is shown.
		if (( (TextUtil.parseInt(data[48]) == 4847) && (groupMode == 1) ) || ((TextUtil.parseInt(data[48]) == 4848 )&& (groupMode == 2))) {
			tv.setText(data[37] + "/" + data[4]);
		} else {
			tv.setText(data[37] + "/" + data[50]);
		}
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.q_LinearFee);
		TextView tt = (TextView) findViewById(R.id.q_tvFee);

		try {
			if( data[52] != null &&  TextUtil.parseInt(data[52]) > 0 ) {		
				ll.setVisibility(View.VISIBLE);
				tt.setText("\ud0c1\uc1a1\ub8cc - " + data[52] + "\uc6d0");	
				tt.setTextColor(Color.RED);
			}
			// For the "DGS" group a positive field 66 replaces the field 52 amount shown above.
			if (AppState.userInfo.cGroupName.equals("DGS")) {
				if( data[66] != null &&  TextUtil.parseInt(data[66]) > 0 ) {
					ll.setVisibility(View.VISIBLE);
					tt.setText("\ud0c1\uc1a1\ub8cc - " + data[66] + "\uc6d0");
					tt.setTextColor(Color.RED);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		tv = (TextView) findViewById(R.id.q_tvWeight);
		
		String _prefix = (data[49].equals("Y"))?"(\uc138\uae08\uacc4\uc0b0\uc11c)/":"";
		SpannableString spanText = new SpannableString(_prefix + data[11] + "/" + data[6] + "/" + data[5]);
		
		// The red span covers the first data[11].length() characters of the label, and the black
		// span covers the whole label.
		if (data[11].equals("\uae34\uae09")) {
			spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, data[11].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		tv.setText(spanText);

		// This is the distance from AppState.longitude/valueW to the start point. If fields 21 or 22
		// are not numeric, parseInt throws and the redraw stops here.
		String curPos = computeDistance(String.valueOf(AppState.longitude), String.valueOf(AppState.latitude), data[21], data[22]);
		if (curPos.equals("0")) {
			curPos = computeDistance(data[21], data[22], String.valueOf(AppState.longitude), String.valueOf(AppState.latitude));
		}
		
		// 현위치에서 출발지 직선거리 표시
		double toStart = Integer.parseInt(curPos) / 1000.0;
		tv = (TextView) findViewById(R.id.q_tvGPS);
		tv.setText(toStart + "KM");

		// 제목 설명 바꾸기
		tv = (TextView) findViewById(R.id.q_dis_title_1);
		tv.setText("\ud604\uc704\uce58 \u2192 \uc0c1\ucc28\uc9c0(\uc9c1\uc120)");

		String dist = computeDistance(data[21], data[22], data[26], data[27]);
		if (dist.equals("0")) {
			dist = computeDistance(data[26], data[27], data[21], data[22]);
		}

		// 출발지에서 목적지까지의 직선거리 표시
		double toDest = Integer.parseInt(dist) / 1000.0;
		tv = (TextView) findViewById(R.id.q_tvDistance);
		tv.setText(toDest + "KM");

		// 제목 설명 바꾸기
		tv = (TextView) findViewById(R.id.q_dis_title_2);
		tv.setText("\uc0c1\ucc28\uc9c0 \u2192 \ud558\ucc28\uc9c0(\uc9c1\uc120)");

		tv = (TextView) findViewById(R.id.q_tvCount);
		tv.setText(data[8]);

		tv = (TextView) findViewById(R.id.q_tvStart);
		tv.setText(data[19]);

		tv = (TextView) findViewById(R.id.q_tvDest);
		tv.setText(data[23]);
		
		tv = (TextView) findViewById(R.id.q_tvPayGBN);		
		if(data[12].compareTo("\uc2e0\uc6a9") == 0 )
			tv.setText("\uc778\uc218\uc99d");
		else if((data[12].compareTo("\uc1a1\uae08") == 0 )||(data[12].compareTo("\ubbf8\uc218") == 0 )) {
			tv.setText("\uc2e0\uc6a9");
		} else {
			tv.setText(data[12]);
		}
				
		// 현금영수증 / 카드결제 버튼
		if (TextUtil.parseInt(data[67]) > 0 && (data[2].equals("\uc6b4\ud589") || data[2].equals("\uc644\ub8cc")) && AppState.userInfo.enableCashSales.equals("Y")) {
			cardButton.setVisibility(View.VISIBLE);
			cardTempLayout.setVisibility(View.INVISIBLE);
			cardButton.setEnabled(true);
			cardButton.setText(getString(R.string.cash_sales_receipt_truck_title));
		} else if (data[12].equals("\uce74\ub4dc") && data[70].equals("Y")) {// 현장 결제 오더
			cardButton.setVisibility(View.VISIBLE);
			cardTempLayout.setVisibility(View.INVISIBLE);
			cardButton.setEnabled(true);
			if(data[72].compareTo("5") == 0) {
				cardButton.setText("\uce74\ub4dc\n\ucde8\uc18c");
			} else {
				cardButton.setText("\uce74\ub4dc\n\uc2b9\uc778");
			}
		} else {
			cardButton.setVisibility(View.GONE);
			cardTempLayout.setVisibility(View.GONE);
			cardButton.setEnabled(false);
		}

		tv = (TextView) findViewById(R.id.q_tvChargeAMT);
		// Hidden-fee mode shows the net amount. Example: field 13 = 50000, field 14 = 5000, field
		// 52 = 2000 gives 43000, or 48000 when field 58 is "Y". For payment types other than the
		// two literals, a tax-invoice order (field 49 "Y") always drops field 14.
		if( AppUtils.isFeeHidden() ) {
			int total = 0;
			if (data[58].compareTo("Y") == 0) {
				total = TextUtil.parseInt(data[13]) - TextUtil.parseInt(data[52]);
			} else {
				total = TextUtil.parseInt(data[13]) - TextUtil.parseInt(data[14]) - TextUtil.parseInt(data[52]);
			}

			if (data[12].compareTo("\uc120\ubd88") != 0 && data[12].compareTo("\ucc29\ubd88") != 0 && data[49].compareTo("Y") == 0) {
				total = TextUtil.parseInt(data[13]) - TextUtil.parseInt(data[52]);
			}

			if( (data[12].compareTo("\uc120\ubd88") == 0) || (data[12].compareTo("\ucc29\ubd88") == 0)) {
				customerLayout.setVisibility(View.VISIBLE);
				tv.setText(String.valueOf(total));

				int orderMoney = TextUtil.parseInt(data[13]);
				int vat = TextUtil.parseInt(data[67]);
				// For example, 50000 order money and 5000 VAT give 55000. The dialog further down
				// and openCashSalesReceipt both read this total.
				totalAmount = vat + orderMoney;

				customerMoneyText.setText("\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561: " + AppState.formatNumber(String.valueOf(totalAmount)) + "\uc6d0");

				if(TextUtil.parseInt(data[67]) > 0) {
					vatLayout.setVisibility(View.VISIBLE);
					vatText.setText("\ubd80\uac00\uc138: " + AppState.formatNumber(data[67]) + "\uc6d0");
				} else {
					vatLayout.setVisibility(View.GONE);
				}

				ledgerFeeLayout.setVisibility(View.GONE);
			} else {
				customerLayout.setVisibility(View.GONE);
				vatLayout.setVisibility(View.GONE);

				tv.setText(String.valueOf(total));

				if(data[68].equals("Y")) {
					ledgerFeeLayout.setVisibility(View.VISIBLE);
					ledgerMoneyText.setText("\ucd1d\uc7a5\ubd80\uc694\uae08: " + data[69]);
				} else {
					ledgerFeeLayout.setVisibility(View.GONE);
				}
			}
			shippingFeeText.setText("\uc2e4\uc6b4\uc784");
		} else {
			customerLayout.setVisibility(View.GONE);
			vatLayout.setVisibility(View.GONE);

			tv.setText(AppState.formatNumber(data[13]));
			shippingFeeText.setText("\uc6b4\uc1a1\ub8cc");

			// "DGS" shows field 13 minus field 66 during allocation and minus field 52 in other
			// statuses, replacing the formatted amount.
			if (AppState.userInfo.cGroupName.equals("DGS")) {
				int result = 0;
				if (data[2].equals("\ubc30\ucc28")) {
					int t1 = TextUtil.parseInt(data[13]);
					int t2 = TextUtil.parseInt(data[66]);
					result = t1-t2;
				} else {
					int t1 = TextUtil.parseInt(data[13]);
					int t2 = TextUtil.parseInt(data[52]);
					result = t1-t2;
				}
				tv.setText(String.valueOf(result));
			}

			if(data[68].equals("Y")) {
				ledgerFeeLayout.setVisibility(View.VISIBLE);
				ledgerMoneyText.setText(data[69]);
			} else {
				ledgerFeeLayout.setVisibility(View.GONE);
			}
		}

		tv = (TextView) findViewById(R.id.q_tvTakeAMT);
		
		String version = AppState.appVersion;
		String car = "";
		try {
			// subSequence throws on an empty field 1; the catch leaves car empty, so the "X" check
			// fails.
			car = data[1].subSequence(0, 1).toString();
		} catch (Exception e) {}

		// Picks the commission text by vehicle type (field 6) and payment type (field 12). Field
		// 58 "Y" shows "0", field 55 "Y" shows the field 14 amount, and the remaining cases show a
		// fixed percentage label. The two checks after this chain can blank whatever it set.
		if (car.equals("X")) {
			tv.setText("");
		} else if (data[58].compareTo("Y") == 0) {
			tv.setText("0");
		} else if (version.equals("8891") && data[33].compareTo("8891") == 0
				&& (data[6].compareTo("\ub77c") == 0 || data[6].compareTo("\ub2e4") == 0)
				&& (data[12].compareTo("\uc120\ubd88") == 0 || data[12].compareTo("\ucc29\ubd88") == 0)) {
			tv.setText(AppState.formatNumber(data[14]));
		} else if (data[6].compareTo("\ub2e4") == 0 || data[6].compareTo("\ub77c") == 0 || data[6].compareTo("\ubc34") == 0) {
			if (data[12].compareTo("\uc120\ubd88") == 0 || data[12].compareTo("\ucc29\ubd88") == 0) {
				if (data[55].compareTo("Y") == 0) {
					tv.setText(AppState.formatNumber(data[14]));
				} else if ((data[6].compareTo("\ubc34") == 0) && (AppState.userInfo.bYesSmall == true)) {
					tv.setText("(\uc218\uc218\ub8cc15%)");
				} else if ((data[6].compareTo("\ubc34") == 0) && (AppState.userInfo.bYesSmall == false)) {
					tv.setText("(\uc218\uc218\ub8cc23%)");
				} else {
					tv.setText("(\uc218\uc218\ub8cc23%)");
				}
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			} else if (data[12].compareTo("\uc2e0\uc6a9") == 0 || data[12].compareTo("\uc1a1\uae08") == 0 || data[12].compareTo("\ubbf8\uc218") == 0 || data[12].compareTo("\uce74\ub4dc") == 0) {
				if (data[49].compareTo("Y") == 0) {
					tv.setText("");
				} else {
					if (data[55].compareTo("Y") == 0) {
						tv.setText(AppState.formatNumber(data[14]));
					} else if ((data[6].compareTo("\ubc34") == 0) && (AppState.userInfo.bYesSmall == true)) {
						tv.setText("(\uc218\uc218\ub8cc15%)");
					} else if ((data[6].compareTo("\ubc34") == 0) && (AppState.userInfo.bYesSmall == false)) {
						tv.setText("(\uc218\uc218\ub8cc23%)");
					} else {
						tv.setText("(\uc218\uc218\ub8cc23%)");
					}
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
			}
		} else if (data[6].compareTo("1t") == 0 || data[6].compareTo("1.4t") == 0) {
			if (data[12].compareTo("\uc120\ubd88") == 0 || data[12].compareTo("\ucc29\ubd88") == 0) {
				if (data[55].compareTo("Y") == 0) {
					tv.setText(AppState.formatNumber(data[14]));
				} else {
					tv.setText("(\uc218\uc218\ub8cc15%)");
				}
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			} else if (data[12].compareTo("\uc2e0\uc6a9") == 0 || data[12].compareTo("\uc1a1\uae08") == 0 || data[12].compareTo("\ubbf8\uc218") == 0 || data[12].compareTo("\uce74\ub4dc") == 0) {
				if (data[49].compareTo("Y") == 0) {
					tv.setText("");
				} else {
					if (data[55].compareTo("Y") == 0) {
						tv.setText(AppState.formatNumber(data[14]));
					} else {
						tv.setText("(\uc218\uc218\ub8cc15%)");
					}
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
			}
		} else {
			if (data[12].compareTo("\uc120\ubd88") == 0 || data[12].compareTo("\ucc29\ubd88") == 0) {
				tv.setText(AppState.formatNumber(data[14]));
			} else if (data[12].compareTo("\uc2e0\uc6a9") == 0 || data[12].compareTo("\uc1a1\uae08") == 0 || data[12].compareTo("\ubbf8\uc218") == 0 || data[12].compareTo("\uce74\ub4dc") == 0) {
				tv.setText("");
			}
		}

		// 실운임 표시인 경우 수수료 항목 공백 처리
		if (AppUtils.isFeeHidden()) {
			tv.setText("");
		}

		if (AppState.userInfo.cGroupName.equals("DGS")) {
			tv.setText("");
		}

		Button b1, b2, b3, b4;

		b1 = (Button)findViewById(R.id.q_btnStartNavi);
		b2 = (Button)findViewById(R.id.q_btnStartMap);
		b3 = (Button)findViewById(R.id.q_btnDestNavi);
		b4 = (Button)findViewById(R.id.q_btnDestMap);
		
		if (data[2].trim().compareTo("\ubc30\ucc28") != 0) {
			Button b = (Button)findViewById(R.id.q_btnImageSend);
			b.setVisibility(View.VISIBLE);
		}
		
		// Exactly one of four layouts applies: the countdown status (only confirm and cancel, map
		// buttons off), the completed literal, the two reservation values, or any other status.
		if (data[2].compareTo("\ubc30\ucc28") == 0) {
			LinearLayout layout;
			Button b5, b6, b7, b8, b9, b10;
			
			layout = (LinearLayout) findViewById(R.id.q_AllocMsgLayout); layout.setVisibility(View.INVISIBLE);
			b5 = (Button)findViewById(R.id.q_btnCenterCall);             b5.setVisibility(View.GONE);
			b6 = (Button)findViewById(R.id.q_btnAlloc);                  b6.setVisibility(View.VISIBLE);
			b7 = (Button)findViewById(R.id.q_btnCancel);                 b7.setVisibility(View.VISIBLE );
			b8 = (Button)findViewById(R.id.q_btnComplete);               b8.setVisibility(View.INVISIBLE);
			b9 = (Button)findViewById(R.id.q_btnCompInfo);               b9.setVisibility(View.INVISIBLE);
			b10 = (Button)findViewById(R.id.q_btnClose);                 b10.setVisibility(View.INVISIBLE);
			
			Button btn = (Button)findViewById(R.id.btnCustPosition);
			btn.setVisibility(View.GONE);
			btn = (Button) findViewById(R.id.q_btnPickUp);	btn.setVisibility(View.GONE);
			btn = (Button) findViewById(R.id.q_btnStartInfo); btn.setVisibility(View.GONE);
			btn = (Button) findViewById(R.id.q_btnDestInfo); btn.setVisibility(View.GONE);
			
			b1.setEnabled(false);
			b2.setEnabled(false);
			b3.setEnabled(false);
			b4.setEnabled(false);			
			
			// The guard keeps a 227 redraw from starting a second tick chain, which would make the
			// countdown run twice as fast.
			if (!countingDown) {			
				// With a start value of zero or less, the label is static and no automatic cancel
				// happens.
				if (countdown > 0) {
					countingDown = true;
					Button button = (Button)findViewById(R.id.q_btnAlloc);	
					String text = "\ud655\uc815(" + countdown + ")";					
					button.setText(text);				
					handler.sendEmptyMessageDelayed(10000, 1000);
				} else {
					Button button = (Button)findViewById(R.id.q_btnAlloc);	
					button.setText("\ud655\uc815");
				}
			}
		} else if (data[2].compareTo("\uc644\ub8cc") == 0) {
			LinearLayout layout;
			Button b5, b6, b7, b8, b9, b10;
			
			layout = (LinearLayout) findViewById(R.id.q_AllocMsgLayout); layout.setVisibility(View.INVISIBLE);
			b5 = (Button)findViewById(R.id.q_btnCenterCall);             b5.setVisibility(View.VISIBLE);
			b6 = (Button)findViewById(R.id.q_btnAlloc);                  b6.setVisibility(View.GONE);
			b7 = (Button)findViewById(R.id.q_btnCancel);                 b7.setVisibility(View.GONE);
			b8 = (Button)findViewById(R.id.q_btnComplete);               b8.setVisibility(View.INVISIBLE);
			b9 = (Button)findViewById(R.id.q_btnCompInfo);               b9.setVisibility(View.VISIBLE);
			b10 = (Button)findViewById(R.id.q_btnClose);                 b10.setVisibility(View.VISIBLE);
			Button btn = (Button) findViewById(R.id.q_btnPickUp);	btn.setVisibility(View.GONE);
			
			b1.setEnabled(true);
			b2.setEnabled(true);
			b3.setEnabled(true);
			b4.setEnabled(true);		
			complaintButton.setVisibility(View.VISIBLE);
		} else if (data[2].compareTo("90") == 0 || data[2].compareTo("\uc608\uc57d") == 0 ) {
			LinearLayout layout;
			Button b5, b6, b7, b8, b9, b10;
			
			layout = (LinearLayout) findViewById(R.id.q_AllocMsgLayout); layout.setVisibility(View.INVISIBLE);
			b5 = (Button)findViewById(R.id.q_btnCenterCall);             b5.setVisibility(View.VISIBLE);
			b6 = (Button)findViewById(R.id.q_btnAlloc);                  
			b6.setVisibility(View.VISIBLE);
			b6.setText("\uc608\uc57d(\ubc30\ucc28)");
			b7 = (Button)findViewById(R.id.q_btnCancel);                 b7.setVisibility(View.GONE);
			b8 = (Button)findViewById(R.id.q_btnComplete);               b8.setVisibility(View.GONE);
			b9 = (Button)findViewById(R.id.q_btnCompInfo);               b9.setVisibility(View.VISIBLE);
			b10 = (Button)findViewById(R.id.q_btnClose);                 b10.setVisibility(View.VISIBLE);
			Button btn = (Button) findViewById(R.id.q_btnPickUp);	btn.setVisibility(View.GONE);
			
			b1.setEnabled(true);
			b2.setEnabled(true);
			b3.setEnabled(true);
			b4.setEnabled(true);			
		} else {
			LinearLayout layout;
			Button b5, b6, b7, b8, b9, b10;
			
			layout = (LinearLayout) findViewById(R.id.q_AllocMsgLayout); layout.setVisibility(View.INVISIBLE);
			b5 = (Button)findViewById(R.id.q_btnCenterCall);             b5.setVisibility(View.VISIBLE);
			b6 = (Button)findViewById(R.id.q_btnAlloc);                  b6.setVisibility(View.GONE);
			b7 = (Button)findViewById(R.id.q_btnCancel);                 b7.setVisibility(View.GONE);		
			b8 = (Button)findViewById(R.id.q_btnComplete);               b8.setVisibility(View.VISIBLE);
			b9 = (Button)findViewById(R.id.q_btnCompInfo);               b9.setVisibility(View.VISIBLE);
			b10 = (Button)findViewById(R.id.q_btnClose);                 b10.setVisibility(View.VISIBLE);
			
			b1.setEnabled(true);
			b2.setEnabled(true);
			b3.setEnabled(true);
			b4.setEnabled(true);
			
			// 고객 위치 보기
			Button btn = (Button)findViewById(R.id.btnCustPosition);
			Button btn2 = (Button) findViewById(R.id.q_btnStartInfo);
			Button btn3 = (Button) findViewById(R.id.q_btnDestInfo);
			Button btn4 = (Button) findViewById(R.id.q_btnPickUp);
			// Field 51 "Y" hides all four location and pickup buttons.
			if (data[51].compareTo("Y") == 0)
			{
				btn.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn3.setVisibility(View.GONE);
				btn4.setVisibility(View.GONE);
			}
			else
			{

				btn.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.VISIBLE);
				btn3.setVisibility(View.VISIBLE);
				btn4.setVisibility(View.VISIBLE);
			}

		}	

		// The second-to-last field enables the call prompt. Any matching pair among the switches
		// in fields 59 to 63 and the vehicle type, or field 64 together with field 55, opens
		// CallDialogActivity. The phone is chosen like the centre label but with two more code and
		// group pairs; otherwise sendCallRequest runs. The amount dialogs below read totalAmount,
		// which the fee section above has already computed during this same call.
		if (data[data.length-2].equals("Y")) {
			boolean flag = false;
			if (data[59].equals("Y")) {
				if (data[6].equals("\uc624")) flag = true;
			}
			
			if (data[60].equals("Y")) {
				if (data[6].equals("\ub2e4")) flag = true;
			}
			
			if (data[61].equals("Y")) {
				if (data[6].equals("\ubc34")) flag = true;
			}
			
			if (data[62].equals("Y")) {
				if (data[6].equals("\ub77c")) flag = true;
			}			

			if (data[63].equals("Y")) {
				if ((data[6].equals("1t")) || (data[6].equals("1.4t"))) flag = true;
			}	
			
			if (data[64].equals("Y")) {
				if (data[55].equals("Y")) flag = true;
			}			
			
			if (flag) {
				String phone = "";
				if ( ( (TextUtil.parseInt(data[48]) == 4847) && (groupMode == 1) )
				|| ((TextUtil.parseInt(data[48]) == 4848)&&(groupMode == 2))
				|| ((TextUtil.parseInt(data[48]) == 5249) && (groupMode == 1))
				|| ((TextUtil.parseInt(data[48]) == 5227) && (groupMode == 2))
			   ) {
					phone = data[4];
				} else {
					phone = data[50];
				}
				
				Intent intent = new Intent(this, CallDialogActivity.class);
				intent.putExtra("phoneNumber", phone);
				intent.putExtra("message", data[8]);
				startActivity(intent);
			} else {
				sendCallRequest();
			}

			if(AppUtils.isFeeHidden()) {
				if(data[12].compareTo("\uc120\ubd88") == 0 || data[12].compareTo("\ucc29\ubd88") == 0) {
					if(TextUtil.parseInt(data[67]) > 0) {
						MessageDialog dialog = new MessageDialog(this);
						dialog.disableCancel();
						dialog.hideNegativeButton();
						dialog.setHeader(String.format(Locale.KOREAN, "\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561: %s\uc6d0", AppState.formatNumber(String.valueOf(totalAmount))));
						dialog.setBody(String.format(Locale.KOREAN, "( \ubd80\uac00\uc138: %s\uc6d0 \ud3ec\ud568 )\n\n", AppState.formatNumber(data[67])) +
								"\ubcf8 \uc624\ub354\ub294 \ubd80\uac00\uc138\uac00 \ud3ec\ud568\ub41c \uc624\ub354\uc785\ub2c8\ub2e4.\n\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561\uc744 \ud655\uc778\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.\n\uc624\ub354\uac00 \uc644\ub8cc\ub418\uba74 \ubd80\uac00\uc138\uc640 \ucc98\ub9ac \uc218\uc218\ub8cc\uac00 \uae30\uc0ac\ub2d8\uc758 \uc801\ub9bd\uae08\uc5d0\uc11c \uc624\ub354 \ud68c\uc6d0\uc0ac\ub85c \uc774\uccb4\ub429\ub2c8\ub2e4.");
						dialog.show();
					} else {
						MessageDialog dialog = new MessageDialog(this);
						dialog.disableCancel();
						dialog.hideNegativeButton();
						dialog.setHeader(String.format(Locale.KOREAN, "\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561: %s\uc6d0", AppState.formatNumber(String.valueOf(totalAmount))));
						dialog.setBody("\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561\uc744 \ud655\uc778\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
						dialog.show();
					}
				}
			} else {
				// Without hidden fees these amount rows are hidden, even when the fee section
				// above made them visible.
				customerLayout.setVisibility(View.GONE);
				vatLayout.setVisibility(View.GONE);
				ledgerFeeLayout.setVisibility(View.GONE);
			}
		}
		
		tv = (TextView) findViewById(R.id.q_tvMoneyTip2);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.q_LinearMoneyTip2);
		
		// Only for one payment literal and a vehicle type that isTonnageType accepts. Field 47
		// picks the payout text, for example 10 gives "10" plus the days suffix, and 999 sets
		// payAfterCompletion. A field 33 value of 9090 adds a second notice, or shows that notice
		// alone when the first condition fails.
		if ((data[12].compareTo("\uc2e0\uc6a9") == 0) && isTonnageType(data[6])) {
			String payday = "\uc989\uc2dc\uc9c0\uae09 \ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
			int day = TextUtil.parseInt(data[47]);
			switch (day) {
			case 0: payday = "\uc989\uc2dc\uc9c0\uae09 \ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4."; break;
			case 1: payday = "\ub0b4\uc77c \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4."; break;
			case 3: payday = "3\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4."; break;
			case 7: payday = "\uc77c\uc8fc\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4."; break;
			case 15: payday = "\ubcf4\ub984 \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4."; break;
			case 30: payday = "\ud55c\ub2ec \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4."; break;
			case 999: payday = "\ud6c4\uacb0\uc81c\ub418\ub294 \uc624\ub354\uc785\ub2c8\ub2e4. \ucf5c\uc13c\ud0c0\uc640 \uc815\uc0b0\ud558\uc138\uc694."; payAfterCompletion = true; break;
			default: payday = "" + day + "\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4."; break;
			}

			ll2.setVisibility(View.VISIBLE);

			if(TextUtil.parseInt(data[33]) == 9090)
			{
				tv.setText(payday + "\n\ud574\ub2f9 \uc624\ub354\ub294 \uc8fc\uc120\uc0ac(\uc758\ub8b0\uc790)\uc640 \uba3c\uc800 \ud1b5\ud654 \ud6c4 \ucc98\ub9ac\ud558\uc154\uc57c \ud558\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.");
			}
			else
				tv.setText(payday);	
		} else if(TextUtil.parseInt(data[33]) == 9090)
		{
			ll2.setVisibility(View.VISIBLE);
			tv.setText("\ud574\ub2f9 \uc624\ub354\ub294 \uc8fc\uc120\uc0ac(\uc758\ub8b0\uc790)\uc640 \uba3c\uc800 \ud1b5\ud654 \ud6c4 \ucc98\ub9ac\ud558\uc154\uc57c \ud558\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.");
		}
		else {			
			ll2.setVisibility(View.GONE);
		}
	}

	/**
	 * Exact, case-sensitive matches only: "2.5t" is accepted, while a bare "1t" is not, because
	 * the 1t and 1.4t entries carry a suffix.
	 */
	public static boolean isTonnageType(String type) {
		if (type.compareTo("1t\ud654\ubb3c") 	 == 0	) return true;
		if (type.compareTo("1.4t\ud654\ubb3c") 	 == 0	) return true;
		if (type.compareTo("2.5t") 	 == 0	) return true;
		if (type.compareTo("3.5t") 	 == 0	) return true;
		if (type.compareTo("5t")  		 == 0	) return true;
		if (type.compareTo("5\ucd95")  		 == 0	) return true;
		if (type.compareTo("5\ud50c")  		 == 0	) return true;
		if (type.compareTo("8t")  		 == 0	) return true;
		if (type.compareTo("11t")  		 == 0	) return true;
		if (type.compareTo("14t")  		 == 0	) return true;
		if (type.compareTo("18t")  		 == 0	) return true;
		if (type.compareTo("25t")  		 == 0	) return true;
	
		return false;
	}
	
	/**
	 * Nothing here sends a status packet; it subscribes to an ad request of type 3 whose count
	 * carries the state (21 for pickup, 22 for completion), handing the activity to
	 * TruckDetailDataCallback.
	 */
	public static void setOrderStatus(OrderDetailTruckActivity activity, int state) {
		AdRequest adRequest = new AdRequest();
		adRequest.type = 3;
		adRequest.count = state;
		
		ApiClient.getService().requestAds(adRequest).subscribe(new TruckDetailDataCallback(activity));
	}
	
	/**
	 * Coordinates are divided by 360000 to form decimal degrees, so 45360000 becomes 126.0. The
	 * start pair goes into sp and the destination into ep, each as latitude then longitude.
	 */
	public static void openDaumRoute(OrderDetailTruckActivity activity, int destLat, int destLon, int startLat, int startLon) {		
		Intent implicitIntent = new Intent(Intent.ACTION_VIEW);
		implicitIntent.addCategory(Intent.CATEGORY_DEFAULT);
		implicitIntent.addCategory(Intent.CATEGORY_BROWSABLE);		
		implicitIntent.setData(Uri.parse("daummaps://route?sp="+(startLat / 360000.0)+","+(startLon / 360000.0)+"&ep="+(destLat / 360000.0)+","+(destLon / 360000.0)+"&by=CAR"));
		activity.startActivity(implicitIntent);
	} 
	
	public static void openDaumLook(OrderDetailTruckActivity activity, int lat, int lon) {
		Intent implicitIntent = new Intent(Intent.ACTION_VIEW);
		implicitIntent.addCategory(Intent.CATEGORY_DEFAULT);
		implicitIntent.addCategory(Intent.CATEGORY_BROWSABLE);		
		implicitIntent.setData(Uri.parse("daummaps://look?p="+(lat / 360000.0)+","+(lon / 360000.0)));
		activity.startActivity(implicitIntent);
	}
	
	/**
	 * The request code follows pictureRequested, so callers that want the deferred-upload flow
	 * must set it before calling. The camera path needs mounted external storage and an activity
	 * that handles capture. If createImageFile fails, nothing is launched, and the ".provider"
	 * authority has to match a FileProvider declared for this package.
	 */
	public static void openImagePicker(OrderDetailTruckActivity activity, boolean isCaptured) {
		activity.fromCamera = isCaptured;
		final int INSU_PICTURE_REQUEST_OFFICIAL = 16001;

		if (isCaptured) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
					File photoFile = null;
					try {
						photoFile = activity.createImageFile();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					// 파일이 생성된 경우에만 촬영 진행
					if (photoFile != null) {
						activity.photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
						activity.startActivityForResult(takePictureIntent, activity.pictureRequested ? INSU_PICTURE_REQUEST_OFFICIAL : 10014);
					}
				}              
			} else {        
				Log.v("\uc54c\ub9bc", "\uc800\uc7a5\uacf5\uac04\uc5d0 \uc811\uadfc \ubd88\uac00\ub2a5");
			}
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(
				Intent.createChooser(intent, "Select Picture"),
				activity.pictureRequested ? INSU_PICTURE_REQUEST_OFFICIAL : 10014
			);
		}
	}
	
	
	/**
	 * The file name comes from the current time in milliseconds, so each capture gets its own file
	 * in the Pictures/ireh folder. Only the File object is built here; the camera writes the
	 * image.
	 */
	public File createImageFile() throws IOException {
		String timeStamp = String.valueOf( System.currentTimeMillis() );
		String mImageCaptureName = timeStamp + ".jpg";

		// 사진 폴더로 저장하기 위한 경로 선언
		File storageDir = new File(
			Environment.getExternalStorageDirectory() + "/Pictures", "ireh");

		// 저장할 디렉토리가 존재하지 않을 경우 디렉토리를 만든다.
		if (!storageDir.exists()) {
			Log.v("\uc54c\ub9bc", "storageDir \uc874\uc7ac x " + storageDir.toString());
			storageDir.mkdirs();
		}
		
		Log.v("\uc54c\ub9bc", "storageDir \uc874\uc7ac\ud568 " + storageDir.toString());
		File image = new File(storageDir, mImageCaptureName );
	
		photoPath = image.getAbsolutePath();
		return image;
	}
	
	/**
	 * Does not set insuImageSent; only a successful upload (message 3000) does.
	 */
	public void notifyMediaScanner() {
		// Asks the media scanner to index photoPath so the captured shot appears among saved
		// images.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(photoPath);
		Uri contentUri = Uri.fromFile(file);
		
		intent.setData(contentUri);
		sendBroadcast(intent);

		Toast.makeText(this, "\uc0ac\uc9c4\uc774 \uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bmp = null;
		
		final int INSU_PICTURE_REQUEST_OFFICIAL = 16001;
		
		switch (requestCode) {
			case 10014: {
				if(resultCode == RESULT_OK) {
					if (fromCamera) {
						notifyMediaScanner();
						try { 
							bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
							bmp = rotate90(bmp);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Uri imageUri = data.getData();

						try { 
							bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
							bmp = rotate90(bmp);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				
					if (bmp != null) uploadSignImage(bmp);
				}
			}
			break;
			case INSU_PICTURE_REQUEST_OFFICIAL: {
				if (resultCode == RESULT_OK) {
					if (fromCamera) {
						notifyMediaScanner();
						
						try {
							this.signBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
							this.signBitmap = rotate90(signBitmap);
						} catch (IOException e) {
							Log.e("OrderDetailActivity", "Exception - " + Log.getStackTraceString(e));
						}
					} else {
						photoUri = data.getData();
						try {
							this.signBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
							this.signBitmap = rotate90(signBitmap);
						} catch (IOException e) {
							Log.e("OrderDetailActivity", "Exception - " + Log.getStackTraceString(e));
						}
					}

					Glide.with(this).load(photoUri).into(signPictureImage);
				} else {
					pictureRequested = false;
				}

				// Depends on showSignDialog having created signatureView; the flag makes the
				// signature view redraw after the picker covered it.
				if (this.signatureView.started) {
					signatureView.needsRedraw = true;
				}
			}
				break;
			case 1601: {
				if(resultCode == RESULT_OK && data != null) {
					this.isStartPosition = data.getBooleanExtra("isStartPosition", false);
					boolean isOrderCompleted = data.getBooleanExtra("isOrderCompleted", false);
					this.cashSalesItem = (CashSalesItem) data.getSerializableExtra("cashSalesItem");

					// A start-position issue waits while the order is not complete, unless
					// issueCode is "30"; any other combination sends the receipt at once with
					// 0x0132 (306).
					if(this.isStartPosition && !isOrderCompleted && !issueCode.equals("30")) {
						new AlertDialog.Builder(OrderDetailTruckActivity.this)
								.setTitle(getString(R.string.issue_wait))
								.setMessage(getString(R.string.issue_complete_start_position))
								.setPositiveButton(getString(R.string.stringOk), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.create().show();
					} else {
						sendCashSalesReceipt(cashSalesItem);
					}
				}
			} break;
		}


		// data is null for many cancelled results; the catch then leaves the flag false. Any
		// result with SIGN true sends the completion unless the trimmed status already equals the
		// completed literal.
		boolean elbiFlag = false;
		try {
			elbiFlag = data.getBooleanExtra("SIGN", false);
		} catch (Exception ex) { }

		if (elbiFlag) {
			if (!orderData[2].trim().equals("\uc644\ub8cc")) {
				sendCompletion();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Dropping queued ticks first keeps a pending tick from sending a cancel after the screen
		// is gone.
		handler.removeMessages(10000);
		
		if (serviceBound) {
			serviceBound = false;
			unbindService(serviceConnection);
		}

		if (receiver != null) unregisterReceiver(receiver);
		
		if(this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}

		if (tts != null) {
			tts.stop();  
			tts.shutdown();
			tts = null;
		}		

		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (orderData[2].trim().compareTo("\ubc30\ucc28") == 0) {
				if (countingDown) {
					countingDown = false;
					handler.removeMessages(10000);
				}					
				sendCancelRequest();
			} else {					
				finishWithAction(0);
			}
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}

	public void finishWithResult() {
		// The launching intent is reused as the result; the order number is added only when
		// enableNewConcept is "Y".
		Intent i = getIntent();

		// 오더번호 추가
		if (AppState.userInfo.enableNewConcept.equals("Y")) {
			i.putExtra("ORDERNUM", orderData[0]);
		}

		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Action 1 adds the order number and field 34, action 3 adds the after-payment flag, and
	 * action 0 adds nothing. Cancel and back use 0; the 124, 183 and 146-error replies use 1;
	 * completion and receipt success use 3.
	 */
	public void finishWithAction(int ordState) {
		Intent i = getIntent();
		if (ordState == 1) {
			i.putExtra("ORDERNUM", orderData[0]);		//오더번호
			i.putExtra("ORDERGONG", orderData[34]);
		}

		if (ordState == 3) {
			i.putExtra("payment", payAfterCompletion); // 후 결제 되는 오더 여부
		}

		setResult(RESULT_OK, i);
		finish();
	}
	
	public void sendCallRequest() {
		// Until the service connects, this reschedules itself every 500 ms through message 1000.
		// Once connected it clears any pending retry and sends 0x011C with field 15, answered by
		// case 284.
		if (socketService == null) {
			handler.sendEmptyMessageDelayed(1000, 500);
			return;
		} else {
			handler.removeMessages(1000);
		}
		
		try {
			RequestPacket packet = new RequestPacket();
			packet.type = 101;
			packet.command = 0x011C;
			packet.addField(orderData[15]);
			packet.endFields();
			packet.build();
			socketService.DataSend(packet, "ORDERDETAILTRUCK");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Answered by case 110, which finishes the screen or continues into the cash-receipt steps.
	 */
	public void sendCompletion() {
		try {
			RequestPacket packet = new RequestPacket();
			packet.type = 101;
			packet.command = 0x006E;
			packet.addField(orderData[0]);
			packet.endFields();
			packet.build();

			socketService.DataSend(packet, "ORDERDETAILTRUCK");
		} catch (Exception e) {
			
		}
	}
	
	public void sendCancelRequest() {
		try {
			RequestPacket packet = new RequestPacket();
			packet.type = 101;
			packet.command = 0x007C;
			packet.addField(orderData[0]);
			packet.endFields();
			packet.build();

			socketService.DataSend(packet, "ORDERDETAILTRUCK");
		} catch (Exception e) {
			
		}
	}

	/**
	 * The server reads these fields by position, so the empty strings keep the gaps; money goes as
	 * a plain integer string without commas. The answer is case 296.
	 */
	public void sendAppPosRequest() {
		try {
			RequestPacket packet = new RequestPacket();
			packet.type = 101;
			packet.command = 0x0128;
			packet.addField(appPosItem.mCode);
			packet.addField(appPosItem.ccCode);
			packet.addField(appPosItem.orderNumber);
			packet.addField("101");
			packet.addField("");
			packet.addField("");
			packet.addField("");
			packet.addField(appPosItem.oid);
			packet.addField("");
			packet.addField(String.valueOf(appPosItem.money));
			packet.addField("");
			packet.addField(AppState.userInfo.sUserName);
			packet.addField("");
			packet.addField("");
			packet.endFields();
			packet.build();

			socketService.DataSend(packet, "ORDERDETAILTRUCK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the order, total and VAT, and expects its result as request 1601. cashOrderCompleted
	 * is cleared after the launch so it applies to this single opening only.
	 */
	public void openCashSalesReceipt(boolean isIssue) {
		Intent intent = new Intent(this, CashSalesReceiptActivity.class);
		intent.putExtra("orderNumber", orderData[0]);
		intent.putExtra("total", totalAmount);
		intent.putExtra("vat", TextUtil.parseInt(orderData[67]));
		intent.putExtra("isStartPosition", isIssue);
		intent.putExtra("isOrderCompleted", cashOrderCompleted);
		startActivityForResult(intent, 1601);
		cashOrderCompleted = false;
	}

	public void showSignDialog() {
		LayoutInflater inflater = (LayoutInflater)OrderDetailTruckActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View signView = inflater.inflate(R.layout.q_sign, null);

		AdRollingViewPager adRollingViewPager = (AdRollingViewPager) signView.findViewById(R.id.ad_rolling_view);
		// The ad pager is shown only when the first ad item's comma-separated targetGroups
		// contains the user's group name.
		if (adData != null && adData.items != null && !adData.items.isEmpty()) {
			String[] groups = adData.items.get(0).targetGroups.split(",");
			if (Arrays.asList(groups).contains(AppState.userInfo.cGroupName)) {
				adRollingViewPager.setVisibility(View.VISIBLE);
				adRollingViewPager.setAdItem(adData);
				adRollingViewPager.setAdClickHandler(new TruckDetailCallback(OrderDetailTruckActivity.this));
			} else {
				adRollingViewPager.setVisibility(View.GONE);
			}
		} else {
			adRollingViewPager.setVisibility(View.GONE);
		}

		signatureView = (CaptureSignatureView)signView.findViewById(R.id.q_tvSign);
		
		// 서명 저장버튼
		Button b = (Button)signView.findViewById(R.id.q_btnSignSave);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving is ignored until the signature view reports that drawing has started.
				if (!signatureView.started) return;
				
				new AlertDialog.Builder(OrderDetailTruckActivity.this)
					.setMessage("\uc800\uc7a5\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
					.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							savedImageName = taskType + orderData[0].toString() + ".jpg";
							SaveSignatureTask sst = new SaveSignatureTask(new SaveSignatureTask.Callback() {
								@Override
								public void onSaved(byte[] data) {
									// Case 401 sends these bytes, then 402 and 190 with savedImageName.
									insuBuffer = data;
									insuSentOffset = 0;
									try {
										RequestPacket p = new RequestPacket();
										p.type = 101;
										p.command = 400;
										p.addField(savedImageName);
										p.endFields();
										p.build();
										socketService.DataSend(p, "ORDERDETAILTRUCK");
									} catch (Exception e) {
									}
								}
							});
							// Compression runs on the thread pool. onSaved then resets the upload
							// offset and sends command 400 with the file name, which starts the
							// 401 to 402 to 190 chain.
							sst.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, signatureView.getBitmap());
						}
					})
					.setNegativeButton("\uc544\ub2c8\uc694", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.create().show();	
			}
		});
		
		// 서명 초기화 버튼
		ImageView clearButton = (ImageView)signView.findViewById(R.id.q_btnClear); 
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signatureView.clearSignature();
			}
		});
		
		final RelativeLayout view = (RelativeLayout)signView.findViewById(R.id.sign_view_picture_layout);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the upload connection and sets pictureRequested before the picker opens,
				// so the result arrives as request 16001 and the upload waits for case 190.
				socketClient.start2();
				
				pictureRequested = true;
				
				new AlertDialog.Builder(OrderDetailTruckActivity.this)
					.setTitle("\uc0ac\uc9c4 \uc804\uc1a1 \uc120\ud0dd")
					.setMessage(getResources().getString(R.string.insu_description))
					.setPositiveButton("\uce74\uba54\ub77c\ub85c \uc804\uc1a1", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openImagePicker(OrderDetailTruckActivity.this, true);
						}
					})
					.setNegativeButton("\uc800\uc7a5\ub41c \uc774\ubbf8\uc9c0 \uc804\uc1a1", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openImagePicker(OrderDetailTruckActivity.this, false);
						}
					})
					.create().show();		
			}
		});
		
		signPictureImage = (ImageView)signView.findViewById(R.id.sign_view_picture_image);
		// The picture area is offered only when completing, because only taskType "E" uploads a
		// picture in case 190.
		if (!taskType.equals("E")) view.setVisibility(View.GONE);

		// 서명 닫기 버튼
		b = (Button)signView.findViewById(R.id.q_btnClose);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signDialog.cancel();
				signDialog.dismiss();
			}
		});

		if (!taskType.equals("S") && !taskType.equals("E")) {
			signDialog = new AlertDialog.Builder(this).show();
		} else {
			signDialog = new AlertDialog.Builder(this, R.style.FullScreenAlertDialog).show();
		}

		// The alpha byte of 0x0000FF00 is zero, so the background is fully transparent whatever
		// the colour bits hold.
		signDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000FF00));

		signDialog.setContentView(signView);
	}
	
	/**
	 * The picture is scaled to 740×1024 and encoded at quality 100, then re-encoded at 99, 98 and
	 * so on until it fits in 150000 bytes. The packet is a 10-byte zero-padded order number, a
	 * 20-byte zero-padded name and the JPEG, plus one trailing zero byte. For order "12345", bytes
	 * 0–4 hold the number and the name "I12345.jpg" fills bytes 10–19. It is sent as one 0x0162
	 * packet, answered by case 354.
	 */
	public void uploadSignImage(Bitmap bmp) {
		bmp = Bitmap.createScaledBitmap(bmp, 740, 1024, true);
		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, blob);
		byte[] payload = blob.toByteArray();
		int limit = 99;
		while (payload.length > 150000) {
			blob = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, limit, blob);
			payload = blob.toByteArray();
			limit--;
		}
		
		signImageBytes = payload;
		signImageName = "I" + orderData[0].toString() + ".jpg";

		try {
			// 오더번호는 10 byte, 파일명은 20 byte
			byte[] senderInfoByte = new byte[10];
			System.arraycopy(orderData[0].getBytes(), 0, senderInfoByte, 0, orderData[0].length());
			
			byte[] fileNameByte = new byte[20];
			System.arraycopy(signImageName.getBytes(), 0, fileNameByte, 0, signImageName.length());

			byte[] requestData = new byte[signImageBytes.length + 30 + 1];
			System.arraycopy(senderInfoByte, 0, requestData, 0, 10);
			System.arraycopy(fileNameByte, 0, requestData, 10, 20);
			System.arraycopy(signImageBytes, 0, requestData, 30, signImageBytes.length);
			
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 0x0162;
			p.setBytes(requestData);
			socketClient.subscribe(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Rotates by +90 degrees about the centre. The source is recycled whenever a new bitmap comes
	 * back, so callers must use only the return value. On OutOfMemoryError the source is returned
	 * unrotated.
	 */
	public static Bitmap rotate90(Bitmap src) {
		if (src == null) return null;
		Matrix m = new Matrix();
		m.setRotate(90, (float) src.getWidth() / 2, (float) src.getHeight() / 2);
		try {
			Bitmap rotatedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
			if (src != rotatedBitmap) src.recycle();
			
			return rotatedBitmap;
		} catch (OutOfMemoryError ex) {
			return src;
		}
	}
	
	/**
	 * The trailing "N" marks a real issue, unlike the "Y" check from case 307. The 306 answer then
	 * reaches the success branch, which removes the saved entry and closes with action 3.
	 */
	public void sendCashSalesReceipt(CashSalesItem cashSalesItem) {
		try {
			RequestPacket packet = new RequestPacket();
			packet.type = 101;
			packet.command = 0x0132;
			packet.addField(cashSalesItem.orderNumber);
			packet.addField(cashSalesItem.customerType);
			packet.addField(cashSalesItem.issueType);
			packet.addField(cashSalesItem.issueNumber);
			packet.addField("N");
			packet.endFields();
			packet.build();

			socketService.DataSend(packet, "ORDERDETAILTRUCK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
