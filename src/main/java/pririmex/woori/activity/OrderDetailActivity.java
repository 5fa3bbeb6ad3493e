/*
 * Shows one order to the driver and runs the actions on it: dispatch confirmation countdown,
 * pick-up, signatures, photo upload, card and cash payments and completion. onCreate splits the
 * order packet into the orderData field array, binds SocketService and registers
 * OrderResultReceiver; showOrderDetails then renders the fields and decides which buttons work.
 * Most actions send a RequestPacket of type 101 through socketService tagged ElbisQORDERDETAIL.
 * The reply comes back as a broadcast that OrderResultReceiver handles by command number, and that
 * handler often sends the next packet. Photo uploads use a separate SocketClient whose listener
 * chains commands 351 to 354, and uiHandler runs the one-second countdowns and reports upload
 * results.
 */
package pririmex.woori.activity;

import pririmex.korea.util.NoticeDialog;
import pririmex.korea.util.TextUtil;
import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import pririmex.split.quick.R;
import pririmex.woori.app.DEFINE;
import pririmex.woori.model.AppPosItem;
import pririmex.woori.model.CashSalesItem;
import pririmex.woori.model.KisItem;
import pririmex.woori.model.LogiallStatusRequest;
import pririmex.woori.service.SocketService;
import pririmex.woori.service.retrofit.LogiallApiService;
import pririmex.korea.util.sign.CaptureSignatureView;

import ads.AdItem;
import ads.AdResponse;
import ads.AdRequest;
import api.ApiClient;
import app.bluetooth2.BluetoothProtocol;
import app.bluetooth2.BluetoothService;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net.SocketClient;
import androidx.core.app.NotificationCompat;
import io.reactivex.disposables.CompositeDisposable;
import app.dialog.AppUtils;
import app.dialog.MessageDialog;
import pririmex.korea.util.AppPosUrl;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import app.listeners.CancelConfirmClickListener;
import app.listeners.CancelOrderClickListener;
import app.listeners.CashReceiptClickListener;
import app.listeners.CloseDialogClickListener;
import app.listeners.DismissClickListener;
import app.listeners.EmptyClickListener;
import app.listeners.NoOpClickListener2;
import app.listeners.OrderDetailCallback;
import app.listeners.OrderDetailEmptyClickListener;
import app.listeners.OrderDetailOptionClickListener;
import app.listeners.OrderDetailPaymentChoiceListener;
import app.listeners.OrderDetailResponseCallback;
import app.listeners.OrderDetailSubscriber;
import app.listeners.OrderDetailTtsInitListener;
import app.listeners.PriceChangeClickListener;
import app.listeners.SilentUtteranceListenerTwo;

import widget.AdRollingViewPager;

public class OrderDetailActivity extends Activity {
	public static final int DEFAULT_CODE = 0;

	public Button sendInfoButton;
	/**
	 * Registered in onCreate for the ElbisQORDERDETAIL broadcasts, whose DATA extra carries a
	 * reply packet, and for the payment app result; unregistered in onDestroy.
	 */
	public OrderResultReceiver resultReceiver;
	public Button imOkButton;
	/**
	 * True while the countdown panel from onCreate is showing; most click handlers return at once
	 * while it is set, and the confirm button or the end of the 10009 countdown clears it.
	 */
	public boolean busy;
	/**
	 * PUSHSEQ extra, 0 when absent; a positive value makes onServiceConnected send command 259 for
	 * an order whose status is 12.
	 */
	public int pushSeq;
	/**
	 * JPEG bytes of the photo being uploaded; the 351 branch of the SocketClient listener compares
	 * imageSentOffset with this length to tell the first reply from the second.
	 */
	public byte[] imageBytes;
	public String imageName;
	/**
	 * Second connection used for photo uploads, apart from socketService; it is created at the end
	 * of onCreate, started by start2 when a photo chooser opens, and disconnected by uiHandler on
	 * message 3000 or 3001.
	 */
	public SocketClient socketClient;
	/**
	 * Absolute path set by createImageFile and read by scanSavedPhoto after the camera returns.
	 */
	public String photoPath;
	/**
	 * Camera target Uri from FileProvider; the 16001 result replaces it with the gallery Uri so
	 * Glide can preview whichever image was picked.
	 */
	public Uri photoUri;
	/**
	 * Set when orderData[44] is Y. While photoSent is still false it blocks completion and the
	 * destination signature; the complete button exempts some car kinds.
	 */
	public boolean photoRequired;
	/**
	 * Set from orderData[45] or when an upload succeeds (message 3000); like photoRequired it is
	 * never reset when the order reloads.
	 */
	public boolean photoSent;
	/**
	 * Filled from the last approved payment app result; the NFC cancel button reads its approval
	 * number and date, so it must be set before that button is used.
	 */
	public KisItem kisItem;
	public TextToSpeech tts;
	/**
	 * Order record from the packet, split on 0x18 with limit -1 so trailing empty fields keep
	 * their index. Indexes are fixed positions, e.g. [0] order number, [1] status code, [4] car
	 * kind, [7] payment kind and [8] amount. A 138 reply replaces the whole array.
	 */
	public String[] orderData;
	public LinearLayout customerLayout;
	public TextView customerMoneyText;
	public LinearLayout vatLayout;
	public TextView vatMoneyText;
	/**
	 * Holds whichever dialog is open, either the signature dialog from showSignDialog or the fare
	 * edit dialog from the modify button; replies 170 and 402 close it through this field.
	 */
	public AlertDialog signDialog;
	public TextView moneyTitleText;
	public LinearLayout ledgerFeeLayout;
	public TextView ledgerMoneyText;
	public TextView centerText;
	public Button completeButton;
	public Button modifyButton;
	/**
	 * Result of CashSalesReceiptActivity (request 1601), sent with command 306 unless the issue
	 * has to wait.
	 */
	public CashSalesItem cashSalesItem;
	public Button pickUpButton;
	public Button startSignButton;
	public Button destSignButton;
	public AdResponse adItem;
	public Button cardButton;
	public Button complaintButton;
	public Button cashButton;
	public Button nfcCardButton;
	public Button nfcCashButton;
	public ImageView signPictureImage;
	public Button nfcCancelButton;
	/**
	 * Keeps bindService in onCreate and unbindService in onDestroy from running twice.
	 */
	public boolean serviceBound;
	public Button runCancelButton;
	/**
	 * Null until onServiceConnected. requestOrderInfo waits for it by retrying, while the other
	 * senders call it directly inside try blocks, so a send made before binding ends in their
	 * catch.
	 */
	public SocketService socketService;

	/**
	 * Stops a second tap from starting a second card activity; it is cleared right after
	 * startActivityForResult returns, not when the card activity finishes.
	 */
	public boolean cardBusy = false;
	public CaptureSignatureView signView = null;
	/**
	 * One-byte placeholder until a signature is saved, then the JPEG bytes sent in the 401
	 * exchange.
	 */
	public byte[] signatureBytes = new byte[] {0};
	/**
	 * Signature bytes already handed to the socket; set to the full length after the first 401
	 * send so the next 401 reply sends 402 instead.
	 */
	public int signatureSentCount = 0;
	/**
	 * File name built from signType, order number and .jpg, e.g. E plus 12345 gives E12345.jpg;
	 * sent with command 400 and again with 190 when the upload ends.
	 */
	public String signName = "";
	/**
	 * Spinner positions chosen in the fare edit dialog; reply 170 maps the same indexes back to
	 * payment-kind and car-kind labels in the same order.
	 */
	public int moneyKindIndex = 0;
	public int carKindIndex = 0;
	/**
	 * Amount shown in parentheses after the payment kind when a 170 reply succeeds.
	 */
	public String fareText = "0";
	/**
	 * Taken from orderData[24] while the order is not completed; the call button ignores it below
	 * 7 characters, and the call dialogs receive it.
	 */
	public String phoneNumber = "";
	public BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Bluetooth link to the card terminal chosen in the device list (request 9); stopped before a
	 * new connect and in onDestroy.
	 */
	public BluetoothService printerConnection = null;
	/**
	 * Seconds left on the visible countdown; the 10009 and 10012 timers both lower it, and the
	 * back key finishes the screen only when it is zero or below.
	 */
	public int countdown = 0;
	/**
	 * Position last asked for with command 150: 1 customer, 2 start, 3 destination; passed as POS
	 * to CustomerDetailActivity when the reply arrives.
	 */
	public int pointType = 0;
	/**
	 * Player from the last playCardSound call; each tick replaces it, and onDestroy releases the
	 * one still held.
	 */
	public MediaPlayer mediaPlayer = null;
	/**
	 * PUSHUCODE extra, sent as the third field of command 259.
	 */
	public String pushUcode = "";
	/**
	 * Bytes of imageBytes already sent over socketClient; the 351 branch sets it to the full
	 * length after sending.
	 */
	public int imageSentOffset = 0;
	/**
	 * Meters per coordinate unit on each axis for calcDistanceMeters; x and y use different
	 * factors, 0.245 and 0.3.
	 */
	public double distanceScaleX = 0.245;
	public double distanceScaleY = 0.3;
	/**
	 * Tells onActivityResult whether the image is at photoUri (camera) or in the returned data
	 * (gallery).
	 */
	public boolean fromCamera = false;
	public CompositeDisposable requestQueue = new CompositeDisposable();
	/**
	 * Set when orderData[32] is 999 in the credit tip, and returned to the caller as the payment
	 * extra by finishWithCode(3).
	 */
	public boolean paymentAfterSettlement = false;
	/**
	 * Kind and mode of the last payment app request, set just before it is launched.
	 */
	public String nfcType = "";
	public String nfcMode = "";
	/**
	 * Entries read from the card log file, one per separator-terminated block.
	 */
	public ArrayList cardLog = new ArrayList<>();
	/**
	 * Set by the long-press handlers so the next 150 reply copies msg[7] to the clipboard,
	 * labelled with copyLabel, instead of opening CustomerDetailActivity.
	 */
	public boolean copyPending = false;
	public String copyLabel = "";
	/**
	 * Set by each 138 reply so showOrderDetails shows the customer amount dialog again after a
	 * refresh; showOrderDetails clears it.
	 */
	public boolean reloadPending = false;
	/**
	 * VAT (orderData[48]) plus amount (orderData[8]), computed in showOrderDetails for the paired
	 * payment kinds when fees are hidden, then shown and passed to CashSalesReceiptActivity.
	 */
	public int totalMoney = 0;
	/**
	 * From the isOrderMoney extra; while the status is 11 it makes showOrderDetails take the fee
	 * from feeMoney instead of orderData[8].
	 */
	public boolean isOrderMoney = false;
	public String feeMoney = "";
	/**
	 * Built in steps: reply 295 or 297 fills it, sendPosRequest sends it as command 296, and the
	 * 296 reply turns it into the payment app Uri.
	 */
	public AppPosItem posItem = new AppPosItem();
	public boolean isStartPosition = false;
	/**
	 * Set when a 110 reply leads into cash sales, passed to CashSalesReceiptActivity and cleared
	 * as soon as that activity is started.
	 */
	public boolean isOrderCompleted = false;
	/**
	 * Set when a 307 reply sends command 306 with Y, so the matching 306 reply opens the issue
	 * flow instead of finishing.
	 */
	public boolean issueRequested = false;
	/**
	 * Order status (params[5]) from the 306 issue-check reply; 12 opens the receipt at the start
	 * position, and 30 lets the 1601 result send at once.
	 */
	public String cashSalesOrderType = "";
	/**
	 * Set when a photo is picked from the signature dialog. It selects request code 16001 over
	 * 10014, makes the 190 reply upload signBitmap and makes message 3000 go on to completion.
	 */
	public boolean sendPhotoPending = false;
	/**
	 * Rotated photo from the 16001 result, uploaded by the 190 reply when signType is E.
	 */
	public Bitmap signBitmap = null;

	/**
	 * Holds the socketService reference while bound.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast relies on SocketService returning its in-process LocalBinder.
			socketService = ((SocketService.LocalBinder) binder).getService();
			serviceBound = true;

			// When opened from a push (pushSeq above 0) for a status-12 order, the screen reports
			// itself with command 259: order number, 12 and pushUcode.
			if (orderData[1].compareTo("12") == 0) {
				if (pushSeq > 0) {
					try {
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 259;
						p.addField(orderData[0]);
						p.addField("12");
						p.addField(pushUcode);
						p.endFields();
						p.build();
						socketService.DataSend(p, "ElbisQORDERDETAIL");
					} catch (Exception ex) {
					}
				}
			}
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			socketService = null;
			serviceBound = false;
		}
	};

	/**
	 * Shared handler for the confirm, close, card, cash, info, payment app and complaint buttons
	 * and the two position texts; it branches on the view id.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			int id = v.getId();
			// Stops the 10009 countdown before it can send the run cancel, swaps back to the
			// normal button panel and clears busy.
			if (id == R.id.q_btnImOK) {
				uiHandler.removeMessages(10009);
				((LinearLayout) findViewById(R.id.q_linearLayout3)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.q_linearLayout2)).setVisibility(View.VISIBLE);
				busy = false;
			} else if (id == R.id.q_tvStart) {
				if (busy) return;
				TextView tv = (TextView) findViewById(R.id.q_tvStart);
				// Toggles between the short text orderData[14] and the combined "[13] / [14]"
				// form; showOrderDetails starts with the combined form, so the first tap shortens
				// it.
				if (tv.getText().toString().compareTo(orderData[14]) == 0)
					tv.setText(orderData[13] + " / " + orderData[14]);
				else
					tv.setText(orderData[14]);
			} else if (id == R.id.q_tvDest) {
				if (busy) return;
				TextView tv = (TextView) findViewById(R.id.q_tvDest);
				// Same toggle for the destination, between orderData[17] and "[16] / [17]"; the
				// initial destination text has a third form, so the first tap gives just
				// orderData[17].
				if (tv.getText().toString().compareTo(orderData[17]) == 0)
					tv.setText(orderData[16] + " / " + orderData[17]);
				else
					tv.setText(orderData[17]);
			} else if (id == R.id.q_btnClose) {
				if (busy) return;
				// In status 11 the close button confirms the dispatch with command 146 after
				// stopping the 10012 countdown, and the 146 reply unlocks or finishes. Any other
				// status simply returns RESULT_OK.
				if (orderData[1].compareTo("11") == 0) {
					uiHandler.removeMessages(10012);
					String orderNumber = orderData[0];
					try {
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 146;
						p.addField(orderNumber);
						p.endFields();
						p.build();
						socketService.DataSend(p, "ElbisQORDERDETAIL");
					} catch (Exception ex) {
					}
				} else {
					Intent intent = getIntent();
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (id == R.id.q_btnCard) {
				// The card button has four roles, checked in this order: dispatch cancel in status
				// 11, the POS flow when orderData[53] is Y, the cash sales receipt when VAT is
				// owed, and otherwise the card terminal activities.
				if (orderData[1].compareTo("11") == 0) {
					// Cancel the dispatch
					uiHandler.removeMessages(10012);
					// busy is cleared before the cancel so the screen no longer blocks while the
					// 124 reply is awaited.
					busy = false;
					sendCardCancel(OrderDetailActivity.this, orderData[0]);
				} else if (orderData[53].equals("Y")) {
					// checkPaymentApp shows the install prompt and returns false when the POS app
					// is missing, so nothing is sent.
					if (checkPaymentApp()) {
						// Payment type 5 sends command 297, whose reply fills posItem with method
						// 0400 and the approval data; any other type sends 295, whose reply fills
						// it with method 0100.
						if (orderData[23].equals("5")) {
							try {
								RequestPacket p = new RequestPacket();
								p.type = 101;
								p.command = 297;
								p.addField(orderData[54]);
								p.addField(orderData[33]);
								p.addField(orderData[0]);
								p.addField("101");
								p.endFields();
								p.build();
								socketService.DataSend(p, "ElbisQORDERDETAIL");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							sendCardPayment(OrderDetailActivity.this);
						}
					}
				} else if (TextUtil.parseInt(orderData[48]) > 0 && (orderData[1].equals("12") || orderData[1].equals("30"))
						&& AppState.userInfo.enableCashSales.equals("Y")) {
					// Command 307 checks whether a cash sales receipt already exists; its reply
					// either reports that or sends 306 with Y.
					try {
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 307;
						p.addField(orderData[0]);
						p.endFields();
						p.build();
						socketService.DataSend(p, "ElbisQORDERDETAIL");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Unlike the branches above, the terminal branch honours busy.
					if (busy) return;

					// Completed orders (status 30) get an alert instead of the card activities.
					if (orderData[1].compareTo("30") == 0) {
						DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
								"\uc644\ub8cc \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778/\ucde8\uc18c \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4");
						return;
					}

					// Unless the terminal type is E, a registered Bluetooth address of at least 8
					// characters is needed.
					if (AppState.userInfo.bIsBluetoothPda.compareTo("E") != 0 && AppState.userInfo.cBTMacAddr.length() < 8) {
						DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
								"\ub4f1\ub85d \ub41c \uce74\ub4dc \ub2e8\ub9d0\uae30\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\r\n\ub4f1\ub85d \ud6c4 \uc0ac\uc6a9\ud558\uc138\uc694");
						return;
					}

					// cardBusy is tested and set in one step on the main thread, so a double tap
					// cannot start two card activities.
					if (cardBusy) {
						return;
					} else {
						cardBusy = true;
					}

					// The label set by showOrderDetails from orderData[23] chooses approval or
					// cancel, so the button text and this test must stay in step.
					if (cardButton.getText().toString().compareTo("\uce74\ub4dc \uc2b9\uc778") == 0) {
						// Payment types 1 and 3 count as settled and block approval.
						if (orderData[23].compareTo("1") == 0 || orderData[23].compareTo("3") == 0) {
							DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
									"\uce74\ub4dc \uacb0\uc7ac \ubc0f \ud604\uae08 \uacb0\uc7ac \uc644\ub8cc \ub41c \uc624\ub354\uc785\ub2c8\ub2e4.");
							cardBusy = false;
							return;
						}
						Intent intent = new Intent(OrderDetailActivity.this, CardActivity.class);
						intent.putExtra("SEQNO", orderData[0]);
						intent.putExtra("DATA", orderData[8]);
						intent.putExtra("TYPE", AppState.userInfo.bIsBluetoothPda);
						// Request codes 1 (approval), 2 (cash receipt) and 3 (cancel) all make
						// onActivityResult reload the order with command 138.
						startActivityForResult(intent, 1);
					} else {
						Intent intent = new Intent(OrderDetailActivity.this, CardCancelActivity.class);
						intent.putExtra("SEQNO", orderData[0]);
						intent.putExtra("TYPE", AppState.userInfo.bIsBluetoothPda);
						startActivityForResult(intent, 3);
					}

					// Reached only after one of the two activities was started; the early return
					// above clears cardBusy itself.
					cardBusy = false;
				}
			} else if (id == R.id.q_btnCash) {
				if (busy) return;
				// Payment types 1 and 3 block a cash receipt just as they block card approval.
				if (orderData[23].compareTo("1") == 0 || orderData[23].compareTo("3") == 0) {
					DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
							"\uce74\ub4dc \uacb0\uc7ac \ubc0f \ud604\uae08 \uacb0\uc7ac \uc644\ub8cc \ub41c \uc624\ub354\uc785\ub2c8\ub2e4.");
					return;
				}
				if (orderData[23].compareTo("1") == 0 || orderData[23].compareTo("3") == 0) {
					DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
							"\uce74\ub4dc \uacb0\uc7ac \ubc0f \ud604\uae08 \uacb0\uc7ac \uc644\ub8cc \ub41c \uc624\ub354\uc785\ub2c8\ub2e4.");
					return;
				}
				// After confirmation CashReceiptActivity gets the amount and order number with
				// request code 2.
				new AlertDialog.Builder(OrderDetailActivity.this)
						.setTitle("\uc54c\ub9bc")
						.setMessage("\ud604\uae08 \uc601\uc218\uc99d\uc744 \ubc1c\ud589\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
						.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(OrderDetailActivity.this, CashReceiptActivity.class);
								intent.putExtra("MONEY", orderData[8]);
								intent.putExtra("SEQNO", orderData[0]);
								startActivityForResult(intent, 2);
							}
						})
						.setNegativeButton("\uc544\ub2c8\uc694", new NoOpDialogListenerH()).create().show();
			} else if (id == R.id.q_btnSendInfo) {
				if (busy) return;
				// Opens ConsignmentActivity for this order; no reply is awaited.
				Intent intent = new Intent(OrderDetailActivity.this, ConsignmentActivity.class);
				intent.putExtra("ORDERSQUENCE", orderData[0]);
				startActivity(intent);
			} else if (id == R.id.q_btnNfcCard) {
				try {
					// isNfcAppInstalled needs both helper apps and shows an install dialog for the
					// first one missing.
					if (isNfcAppInstalled()) {
						// Date as six digits, two each for year, month and day, for the payment
						// app's duplicate-transaction check.
						String todayDate = new SimpleDateFormat("yyMMdd", Locale.KOREA).format(new Date());
						nfcType = "card";
						nfcMode = "pay";
						// The payment app is started by action name; its result comes back as a
						// broadcast handled at the end of OrderResultReceiver.
						Intent intentCard = new Intent("co.kr.kisvan.konpay.request");
						intentCard.putExtra("agencyApp", getPackageName());
						intentCard.putExtra("uuid", orderData[0]);
						intentCard.putExtra("catId", "");
						intentCard.putExtra("bizNo", "YOUR_BIZ_NO");
						intentCard.putExtra("serialNo", "13");
						intentCard.putExtra("downPasswordNo", "YOUR_DOWNLOAD_PASSWORD");
						intentCard.putExtra("type", "card");
						intentCard.putExtra("mode", "pay");
						intentCard.putExtra("amount", orderData[8]);
						intentCard.putExtra("taxFree", 0);
						intentCard.putExtra("fee", 0);
						intentCard.putExtra("isFixedInstallment", false);
						intentCard.putExtra("installment", 0);
						intentCard.putExtra("useSecondTryPayment", true);
						intentCard.putExtra("secondTryPayment", "cardreader");
						intentCard.putExtra("isCheckDuplicateTr", true);
						intentCard.putExtra("checkTrDate", todayDate);
						intentCard.putExtra("paymentWaitTime", 25);
						// NEW_TASK with CLEAR_TASK starts the payment app in its own fresh task.
						intentCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intentCard);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (id == R.id.q_btnNfcCash) {
				try {
					if (isNfcAppInstalled()) {
						// Number-only field for the phone or business number;
						// CashReceiptClickListener reads it when confirmed.
						EditText edittext = new EditText(OrderDetailActivity.this);
						edittext.setGravity(Gravity.CENTER);
						edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
						new AlertDialog.Builder(OrderDetailActivity.this)
								.setTitle("\ud604\uae08\uc601\uc218\uc99d \ubc1c\ud589")
								.setMessage("\ud734\ub300\uc804\ud654\ubc88\ud638 \ub610\ub294 \uc0ac\uc5c5\uc790\ubc88\ud638\ub97c \uc785\ub825\ud558\uc138\uc694.")
								.setView(edittext)
								.setPositiveButton("\ud655\uc778", new CashReceiptClickListener(OrderDetailActivity.this, edittext))
								.setNegativeButton("\ucde8\uc18c", new OrderDetailEmptyClickListener(OrderDetailActivity.this))
								.create().show();

						// Focus moves to the field and the keyboard is forced open so typing can
						// start at once.
						edittext.requestFocus();
						InputMethodManager inputMethodMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
					}
				} catch (Exception ex) {
				}
			} else if (id == R.id.q_btnNfcCancel) {
				// The cancel reuses the approval number and date that the last approved result
				// stored in kisItem.
				nfcType = "cash";
				nfcMode = "cancel";
				new SimpleDateFormat("yyMMdd", Locale.KOREA).format(new Date());
				Intent intentCash = new Intent("co.kr.kisvan.konpay.request");
				intentCash.putExtra("agencyApp", getPackageName());
				intentCash.putExtra("uuid", orderData[0]);
				intentCash.putExtra("catId", "");
				intentCash.putExtra("bizNo", "YOUR_BIZ_NO");
				intentCash.putExtra("serialNo", "13");
				intentCash.putExtra("downPasswordNo", "YOUR_DOWNLOAD_PASSWORD");
				intentCash.putExtra("type", "card");
				intentCash.putExtra("mode", "cancel");
				intentCash.putExtra("approvalNo", kisItem.app_no);
				intentCash.putExtra("approvalDate", kisItem.app_date);
				intentCash.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intentCash);
			} else if (id == R.id.q_complaint_button) {
				// ComplaintActivity opens with the order number; showOrderDetails shows this
				// button for completed orders.
				Intent complaintIntent = new Intent(OrderDetailActivity.this, ComplaintActivity.class);
				complaintIntent.putExtra("orderNumber", orderData[0]);
				startActivity(complaintIntent);
			}
		}
	};

	/**
	 * Long press on the customer, start or destination text sends the same 150 request as the
	 * position buttons but sets copyPending, so the reply copies a field instead of opening the
	 * detail screen.
	 */
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public final boolean onLongClick(View view) {
			if (view.getId() == R.id.q_tvCustPosition) {
				try {
					RequestPacket p = new RequestPacket();
					p.type = 101;
					p.command = 150;
					p.addField(orderData[0]);
					p.addField("1");
					p.addField(orderData[10]);
					p.addField(" ");
					p.endFields();
					p.build();
					socketService.DataSend(p, "ElbisQORDERDETAIL");
					// The flag is set after the send; the reply arrives later as a broadcast on
					// the main thread, so the flag is in place by then.
					copyPending = true;
					copyLabel = "\uc758\ub8b0\uc9c0";
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (view.getId() == R.id.q_tvStart) {
				try {
					RequestPacket p = new RequestPacket();
					p.type = 101;
					p.command = 150;
					p.addField(orderData[0]);
					p.addField("2");
					p.addField("0");
					p.addField(orderData[15]);
					p.endFields();
					p.build();
					socketService.DataSend(p, "ElbisQORDERDETAIL");
					copyPending = true;
					copyLabel = "\ucd9c\ubc1c\uc9c0";
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (view.getId() == R.id.q_tvDest) {
				try {
					RequestPacket p = new RequestPacket();
					p.type = 101;
					p.command = 150;
					p.addField(orderData[0]);
					p.addField("3");
					p.addField("0");
					p.addField(orderData[18]);
					p.endFields();
					p.build();
					socketService.DataSend(p, "ElbisQORDERDETAIL");
					copyPending = true;
					copyLabel = "\ub3c4\ucc29\uc9c0";
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Returning true consumes the long press, so the toggle click on the same text does
			// not also run.
			return true;
		}
	};

	/**
	 * Main-thread timers and results: 10009 and 10012 are one-second countdowns, 11 and 16 report
	 * the terminal connection, 1000 retries requestOrderInfo, and 3000 and 3001 report the photo
	 * upload.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 10009:
					// Removing before rescheduling keeps at most one tick queued even if the
					// message was posted twice.
					uiHandler.removeMessages(10009);
					// Each tick shows countdown and then lowers it, so a count of 3 shows 3, 2, 1,
					// 0 and the fifth tick, about five seconds in, sends the run cancel (command
					// 212 with RunCancelTime) instead.
					if (countdown < 0) {
						busy = false;
						try {
							RequestPacket p = new RequestPacket();
							p.type = 101;
							p.command = 212;
							p.addField(orderData[0]);
							p.addField(AppState.userInfo.RunCancelTime);
							p.endFields();
							p.build();
							socketService.DataSend(p, "ElbisQORDERDETAIL");
						} catch (Exception ex) {
						}
					} else {
						uiHandler.sendEmptyMessageDelayed(10009, 1000L);
						imOkButton.setText("\uc624\ub354 \uc218\ud589 (" + countdown + ")");
						playCardSound();
						// The button colour alternates each second by the parity of the count.
						if ((countdown % 2) == 0) imOkButton.setBackgroundColor(Color.rgb(134, 150, 3));
						else imOkButton.setBackgroundColor(Color.rgb(116, 206, 251));
						countdown--;
					}
					break;
				case 10012:
					uiHandler.removeMessages(10012);
					// The close-button countdown ends by sending command 124 through
					// sendCardCancel; its reply finishes the screen with code 1.
					if (countdown < 0) {
						busy = false;
						sendCardCancel(OrderDetailActivity.this, orderData[0]);
					} else {
						uiHandler.sendEmptyMessageDelayed(10012, 1000L);
						playCardSound();
						Button closeButton = (Button) findViewById(R.id.q_btnClose);
						closeButton.setText("\ud655\uc815(" + countdown + ")");
						closeButton.setTextColor(Color.BLACK);
						countdown--;
					}
					break;
				// Message 11 closes progress dialog 0 and cancels the 30-second timeout 16 posted
				// when the terminal connect started.
				case 11:
					removeDialog(0);
					uiHandler.removeMessages(16);
					DialogHelper.showAlert(OrderDetailActivity.this, "\uc5f0\uacb0 \uc131\uacf5",
							"\ub2e8\ub9d0\uae30\uc640 \uc5f0\uacb0\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
					break;
				// Reached when message 16 is delivered, at the latest 30 seconds after the connect
				// began unless message 11 removed it first.
				case 16:
					removeDialog(0);
					DialogHelper.showAlert(OrderDetailActivity.this, "\uc5f0\uacb0 \uc2e4\ud328",
							"\ub2e8\ub9d0\uae30\uc758 \uc0c1\ud0dc\ub97c \ud655\uc778\ud558\uc138\uc694");
					break;
				// Posted by requestOrderInfo while the service is still unbound.
				case 1000:
					requestOrderInfo();
					break;
				// Upload succeeded; the toast text depends on the car kind unless the upload came
				// from the signature dialog.
				case 3000: {
					String message = !orderData[4].equals("\ub2e4\ub9c8\uc2a4") && !orderData[4].equals("\ub77c\ubcf4")
							&& !orderData[4].equals("\ubc34") && !orderData[4].contains("\ud2b8\ub7ed")
							? "\uc0ac\uc9c4 \uc774\ubbf8\uc9c0 \uc804\uc1a1 \uc644\ub8cc"
							: "\uc778\uc218\uc99d \uc774\ubbf8\uc9c0 \uc804\uc1a1 \uc644\ub8cc";
					Toast.makeText(OrderDetailActivity.this,
							!sendPhotoPending ? message : "\uc0ac\uc9c4 \uc774\ubbf8\uc9c0 \uc804\uc1a1 \uc644\ub8cc",
							Toast.LENGTH_SHORT).show();

					photoSent = true;
					// The upload connection is closed after each result; start2 reopens it for the
					// next photo.
					if (socketClient != null) socketClient.disconnect();

					// A photo picked in the signature dialog is uploaded after the 190 reply, so
					// completion continues from here.
					if (sendPhotoPending) {
						sendPhotoPending = false;

						// Orders with orderData[49] 0 and orderData[52] Y report completion
						// through the REST status call; the rest send command 110.
						if (orderData[49].equals("0") && orderData[52].equals("Y")) {
							sendRiderStatus(OrderDetailActivity.this);
						} else {
							sendOrderComplete();
						}
					}
					break;
				}
				// The 354 reply was not 0; the connection closes and sendPhotoPending is left as
				// it is, so the user can try again.
				case 3001:
					Toast.makeText(OrderDetailActivity.this,
							"\uc0ac\uc9c4 \uc804\uc1a1\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\ub97c \ud655\uc778 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc624.",
							Toast.LENGTH_SHORT).show();
					if (socketClient != null) socketClient.disconnect();
					break;
				default:
					break;
			}
		}
	};

	public EditText amountEdit = null;
	public Spinner moneyKindSpinner = null;
	public Spinner carKindSpinner = null;

	/**
	 * Rotates a bitmap a quarter turn around its center. The source is recycled when a new bitmap
	 * is made; on OutOfMemoryError the unrotated source is returned, and null input returns null.
	 */
	public static Bitmap rotateBitmap90(Bitmap bitmap) {
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.setRotate(90, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
			try {
				Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// createBitmap can hand back the same object, so recycling happens only for a
				// different result and the returned bitmap stays usable.
				if (bitmap != bmp) {
					bitmap.recycle();
					bitmap = bmp;
				}
			} catch (OutOfMemoryError err) {
			}
		}
		return bitmap;
	}

	/**
	 * True for the four payment kinds that showOrderDetails and the 170 reply colour red; the
	 * match is exact, so a kind with extra text is not matched.
	 */
	public static boolean isCardPaymentType(String strKind) {
		return strKind.compareTo("\uc2e0\uc6a9") == 0 || strKind.compareTo("\uc1a1\uae08") == 0
				|| strKind.compareTo("\ubbf8\uc218") == 0 || strKind.compareTo("\uce74\ub4dc") == 0;
	}

	/**
	 * Maps status codes 12, 30, 40, 11 and 90 to display labels; any other code shows Error.
	 */
	public static String statusText(String code) {
		if (code.compareTo("12") == 0) return "\ubc30\uc1a1";
		if (code.compareTo("30") == 0) return "\uc644\ub8cc";
		if (code.compareTo("40") == 0) return "\ucde8\uc18c";
		if (code.compareTo("11") == 0) return "\ubc30\ucc28";
		if (code.compareTo("90") == 0) return "\uc608\uc57d";

		return "Error";
	}

	/**
	 * Exact match against 13 tonnage labels, applied to the part of the car kind after the dash;
	 * e.g. 5t matches but 5.0t does not.
	 */
	public static boolean isTruckTonnage(String strTonnage) {
		return strTonnage.compareTo("1t\ud654\ubb3c") == 0 || strTonnage.compareTo("1.4t\ud654\ubb3c") == 0
				|| strTonnage.compareTo("2.5t") == 0 || strTonnage.compareTo("3.5t") == 0
				|| strTonnage.compareTo("5t") == 0 || strTonnage.compareTo("5\ucd95") == 0
				|| strTonnage.compareTo("5\ud50c") == 0 || strTonnage.compareTo("8t") == 0
				|| strTonnage.compareTo("11t") == 0 || strTonnage.compareTo("14t") == 0
				|| strTonnage.compareTo("15t") == 0 || strTonnage.compareTo("18t") == 0
				|| strTonnage.compareTo("25t") == 0;
	}

	/**
	 * Starts the POS payment with command 295: van code 101, orderData[54] and orderData[33]; the
	 * 295 reply supplies the van id and oid for the payment request.
	 */
	public static void sendCardPayment(OrderDetailActivity orderDetailActivity) {
		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 295;
			p.addField("101");
			p.addField(orderDetailActivity.orderData[54]);
			p.addField(orderDetailActivity.orderData[33]);
			p.endFields();
			p.build();
			orderDetailActivity.socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the camera or the gallery; the request code is 16001 when the photo belongs to the
	 * signature dialog (sendPhotoPending) and 10014 for a direct upload.
	 */
	public static void pickPhoto(OrderDetailActivity orderDetailActivity, boolean isOpenCamera) {
		orderDetailActivity.fromCamera = isOpenCamera;

		if (isOpenCamera) {
			// The camera path needs mounted external storage, an app that handles the capture
			// intent and a created file; if any of these is missing nothing starts.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				if (intent.resolveActivity(orderDetailActivity.getPackageManager()) != null) {
					File photoFile = null;
					try {
						photoFile = orderDetailActivity.createImageFile();
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (photoFile != null) {
						// The authority is the package name plus .provider, which must match the
						// provider declared for this app.
						orderDetailActivity.photoUri = FileProvider.getUriForFile(orderDetailActivity,
								orderDetailActivity.getPackageName() + ".provider", photoFile);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, orderDetailActivity.photoUri);
						orderDetailActivity.startActivityForResult(intent, !orderDetailActivity.sendPhotoPending ? 10014 : 16001);
					}
				}
			} else {
				Log.v("\uc54c\ub9bc", "\uc800\uc7a5\uacf5\uac04\uc5d0 \uc811\uadfc \ubd88\uac00\ub2a5");
			}
		} else {
			// The gallery path returns its Uri in the result data, which onActivityResult reads
			// when fromCamera is false.
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			int code = !orderDetailActivity.sendPhotoPending ? 10014 : 16001;
			orderDetailActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), code);
		}
	}

	/**
	 * Sends command 124 for the given order; send errors are ignored, and the 124 reply finishes
	 * the screen with code 1.
	 */
	public static void sendCardCancel(OrderDetailActivity orderDetailActivity, String orderNumber) {
		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 124;
			p.addField(orderNumber);
			p.endFields();
			p.build();
			orderDetailActivity.socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception e) {
		}
	}

	/**
	 * Posts a notification with the given title and uuid on the push channel.
	 */
	public static void showPaymentNotification(OrderDetailActivity orderDetailActivity, String uuid, String title) {
		NotificationManager notificationManager = (NotificationManager) orderDetailActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(orderDetailActivity, "studio_elbisq_push_channel");
		builder.setLargeIcon(BitmapFactory.decodeResource(orderDetailActivity.getResources(), R.mipmap.ic_launcher));
		builder.setContentTitle(title);
		builder.setContentText(title + " uuid : " + uuid);
		builder.setPriority(0);
		builder.setAutoCancel(true);
		// The id is the current time cut to int, so separate calls give separate notifications
		// instead of replacing one.
		notificationManager.notify((int) System.currentTimeMillis(), builder.build());
	}

	/**
	 * Reports status 30 for this order through the REST status service instead of the socket, with
	 * the driver name, phone and current position.
	 */
	public static void sendRiderStatus(OrderDetailActivity orderDetailActivity) {
		LogiallStatusRequest request = new LogiallStatusRequest();
		request.mCode = "";
		request.ccCode = orderDetailActivity.orderData[33];
		request.isSerial = orderDetailActivity.orderData[0];
		request.riderCode = "";
		request.riderName = AppState.userInfo.sUserName;
		request.riderTelNo = TextUtil.getPhoneNumber(orderDetailActivity);
		// Zero positions are sent as 0; others are divided by 360000, e.g. a stored 45000000
		// becomes 125.0.
		request.locationLat = AppState.latitude == 0 ? String.valueOf(0) : String.valueOf(AppState.latitude / 360000.0);
		request.locationLon = AppState.longitude == 0 ? String.valueOf(0) : String.valueOf(AppState.longitude / 360000.0);
		request.orderState = "30";
		request.path = "RIDER";

		// The response goes to OrderDetailResponseCallback, which holds this activity.
		LogiallApiService.getInstance().setStatus(request).subscribe(new OrderDetailResponseCallback(orderDetailActivity));
	}

	/**
	 * Asks for ads with type 3. The count field carries the caller's code, 21 from the
	 * start-signature button and 22 from the destination one, and OrderDetailSubscriber receives
	 * the reply.
	 */
	public static void requestAdLoad(OrderDetailActivity orderDetailActivity, int adType) {
		AdRequest request = new AdRequest();
		request.type = 3;
		request.count = adType;

		ApiClient.getService().requestAds(request).subscribe(new OrderDetailSubscriber(orderDetailActivity));
	}

	/**
	 * Opens CashSalesReceiptActivity with request code 1601, passing the total from
	 * showOrderDetails and the VAT; isOrderCompleted is consumed here.
	 */
	public final void openCashSalesReceipt(boolean isStartPosition) {
		Intent intent = new Intent(this, CashSalesReceiptActivity.class);
		intent.putExtra("orderNumber", orderData[0]);
		intent.putExtra("total", totalMoney);
		intent.putExtra("vat", TextUtil.parseInt(orderData[48]));
		intent.putExtra("isStartPosition", isStartPosition);
		intent.putExtra("isOrderCompleted", isOrderCompleted);
		startActivityForResult(intent, 1601);

		isOrderCompleted = false;
	}

	/**
	 * Returns RESULT_OK; the ORDERNUM extra is added only when enableNewConcept is Y, and the
	 * order's entry in filterSettings is dropped.
	 */
	public final void finishWithResult() {
		Intent intent = getIntent();

		if (AppState.userInfo.enableNewConcept.equals("Y")) {
			intent.putExtra("ORDERNUM", orderData[0]);
		}

		AppState.filterSettings.remove(orderData[0]);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Code 1 adds ORDERNUM and ORDERGONG (orderData[30]); code 3 adds the payment flag and drops
	 * the filterSettings entry; other codes just return RESULT_OK.
	 */
	public final void finishWithCode(int nCode) {
		Intent intent = getIntent();

		if (nCode == 1) {
			intent.putExtra("ORDERNUM", orderData[0]);
			intent.putExtra("ORDERGONG", orderData[30]);
		}

		if (nCode == 3) {
			intent.putExtra("payment", paymentAfterSettlement);
			AppState.filterSettings.remove(orderData[0]);
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Checks for two helper apps in turn; the first one missing shows a dialog that opens its
	 * store page, and false is returned right away.
	 */
	public final boolean isNfcAppInstalled() {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo("kr.co.kisvan.mobile.konpay", PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			new AlertDialog.Builder(this)
					.setTitle("KonPay \uc124\uce58")
					.setMessage("KonPay \ud638\ucd9c\uc5d0 \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4\r\nKonPay \uc124\uce58\uc0ac\uc774\ud2b8\ub85c \uc774\ub3d9\ud569\ub2c8\ub2e4\r\n\"\ud50c\ub808\uc774\uc2a4\ud1a0\uc5b4\" \ub97c \uc120\ud0dd \ud558\uc138\uc694")
					.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intentMarket = new Intent(Intent.ACTION_VIEW)
									.setData(Uri.parse("https://play.google.com/store/apps/details?id=kr.co.kisvan.mobile.konpay"));
							intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intentMarket);
						}
					}).create().show();
			return false;
		}

		try {
			pm.getPackageInfo("com.hknfc.nfcpayment", PackageManager.GET_SIGNATURES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			new AlertDialog.Builder(this)
					.setTitle("uniNFC \uc124\uce58")
					.setMessage("uniNFC \ud638\ucd9c\uc5d0 \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4\r\nuniNFC \uc124\uce58\uc0ac\uc774\ud2b8\ub85c \uc774\ub3d9\ud569\ub2c8\ub2e4\r\n\"\ud50c\ub808\uc774\uc2a4\ud1a0\uc5b4\" \ub97c \uc120\ud0dd \ud558\uc138\uc694")
					.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intentMarket = new Intent(Intent.ACTION_VIEW)
									.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.hknfc.nfcpayment"));
							intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intentMarket);
						}
					}).create().show();
			return false;
		}
	}

	/**
	 * Command 284 with orderData[10] asks for the text that the 284 reply reads aloud. While the
	 * service is unbound it reposts message 1000 every 500 ms, so it may be called before binding.
	 */
	public final void requestOrderInfo() {
		if (socketService == null) {
			uiHandler.sendEmptyMessageDelayed(1000, 500L);
			return;
		}
		// Once bound, any retry still queued is dropped so the request goes out once.
		uiHandler.removeMessages(1000);

		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 284;
			p.addField(orderData[10]);
			p.endFields();
			p.build();
			socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Command 138 with N reloads the order; the reply replaces orderData and redraws the screen.
	 * Errors, including an unbound service, are ignored.
	 */
	public final void requestOrderDetail() {
		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 138;
			p.addField(orderData[0]);
			p.addField("N");
			p.endFields();
			p.build();
			socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception ignore) {
		}
	}

	/**
	 * Command 110 marks the order complete; the 110 reply may continue into cash sales or finish
	 * with code 3.
	 */
	public final void sendOrderComplete() {
		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 110;
			p.addField(orderData[0]);
			p.endFields();
			p.build();
			socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception ignore) {
		}
	}

	/**
	 * Command 190 sends the order, the current AppState.signType and the signature file name
	 * (empty for pick-up); the 190 reply then branches on signType.
	 */
	public final void sendOrderMove(String signName) {
		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 190;
			p.addField(orderData[0]);
			p.addField(AppState.signType);
			p.addField(signName);
			p.endFields();
			p.build();
			socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception ignore) {
		}
	}

	/* Reloads the locally stored card approval log, only while a network is available. */
	public final void loadCardLogFile() {
		// Mobile and Wi-Fi count as connected (0 and 1); any other type or no network gives -1 and
		// the log is left as it is.
		NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		int netType;
		if (activeNetwork != null) {
			int type = activeNetwork.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				netType = 0;
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				netType = 1;
			} else {
				netType = -1;
			}
		} else {
			netType = -1;
		}

		if (netType == -1) return;

		File SDCardFile = new File("/sdcard/CardKN.ro");
		if (!SDCardFile.exists()) return;

		try {
			// The list is rebuilt from the whole file on each call.
			cardLog.clear();

			// Read as EUC-KR; lines are joined with no separator until the separator line, so "a",
			// "b", separator, "c" gives one entry "ab" and drops the unterminated "c".
			Scanner scanner = new Scanner(new FileInputStream(SDCardFile), "EUC-KR");

			String logLine = "";
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				if (line.equals("---!!!!!!!!!---")) { // log split string
					cardLog.add(logLine);
					logLine = "";
				} else {
					logLine = logLine + line;
				}
			}
			scanner.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Renders the order and sets which buttons work. It first derives the displayed fee from the
	 * amount, orderData[31] and orderData[22], then sets the money, distance and address texts,
	 * enables the card and cash buttons from the payment kind and flags, and on first showing
	 * (second-to-last field Y) or after a reload opens the call or amount dialog.
	 */
	public final void showOrderDetails(String[] orderData) {
		TextView textView = (TextView) findViewById(R.id.q_tvCenter);
		textView.setText(orderData[2]);
		textView.setTextColor(Color.YELLOW);
		((TextView) findViewById(R.id.q_tvStatus)).setText(statusText(orderData[1]));
		((TextView) findViewById(R.id.q_tvMileage)).setText(orderData[3]);
		((TextView) findViewById(R.id.q_tvCar)).setText(orderData[4]);
		TextView sendMoneyText = (TextView) findViewById(R.id.q_tvSendMoney);
		sendMoneyText.setText(orderData[22]);
		if (orderData[22].compareTo("0") != 0) sendMoneyText.setTextColor(Color.RED);
		TextView moneyText = (TextView) findViewById(R.id.q_tvMoney);
		if (isCardPaymentType(orderData[7]))
			moneyText.setTextColor(Color.RED);
		else
			moneyText.setTextColor(Color.BLACK);

		// A car kind of the form kind-size splits into chaJong and chaSize, e.g. a truck label
		// followed by -5t; without a dash both stay empty.
		String tempMoney[] = orderData[4].split("-", -1);
		String tempSuSu = orderData[31];
		int fee = 0;
		int suSu = 0;

		try {
			suSu = Integer.parseInt(tempSuSu);
		} catch (Exception ex) {}

		String chaJong, chaSize;
		if (tempMoney.length > 1) {
			chaJong = tempMoney[0];
			chaSize = tempMoney[1];
		} else {
			chaSize = "";
			chaJong = "";
		}

		String feeStr = orderData[8];
		try {
			fee = Integer.parseInt(feeStr);
		} catch (Exception ex) {}

		// Status 11 with isOrderMoney reads feeMoney in thousands, e.g. 12.5 gives 12500; a bad
		// value gives 0.
		if (orderData[1].compareTo("11") == 0) {
			if (isOrderMoney) {
				float fFeeCost = 0.0F;
				try {
					fFeeCost = Float.parseFloat(feeMoney);
				} catch (Exception ex) {}
				fee = (int) (fFeeCost * 1000.0F);
			}
		} else {
			// For a truck other than 1t or 1.4t outside the paired payment kinds only
			// orderData[22] is taken off; in the other cases both orderData[31] and orderData[22]
			// are, e.g. 50000 - 5000 - 3000 = 42000. The two inner branches compute the same
			// result.
			int adjustedFee;
			if (chaJong.compareTo("\ud2b8\ub7ed") == 0 && chaSize.compareTo("1t") != 0 && chaSize.compareTo("1.4t") != 0
					&& orderData[7].compareTo("\uc120\ubd88") != 0 && orderData[7].compareTo("\ucc29\ubd88") != 0) {
				int nSendPoint = 0;
				try {
					nSendPoint = Integer.parseInt(orderData[22]);
				} catch (Exception ignore) {}
				adjustedFee = fee - nSendPoint;
			} else {
				int feeAfterSuSu;
				int nSendPoint;
				if (chaJong.compareTo("\ud2b8\ub7ed") == 0 && chaSize.compareTo("1t") != 0 && chaSize.compareTo("1.4t") != 0) {
					feeAfterSuSu = fee - suSu;
					try {
						nSendPoint = Integer.parseInt(orderData[22]);
					} catch (Exception ignore) {
						nSendPoint = 0;
					}
				} else {
					feeAfterSuSu = fee - suSu;
					try {
						nSendPoint = Integer.parseInt(orderData[22]);
					} catch (Exception ignore) {
						nSendPoint = 0;
					}
				}
				adjustedFee = feeAfterSuSu - nSendPoint;
			}

			String strMarkStart;
			try {
				// A start text beginning with X replaces the result above with amount minus
				// orderData[22].
				strMarkStart = orderData[14].subSequence(0, 1).toString();
			} catch (Exception ignore) {
				strMarkStart = "";
			}
			// 'X' marks an order whose fault lies with the driver
			if (strMarkStart.equals("X")) {
				adjustedFee = fee - TextUtil.parseInt(orderData[22]);
			}

			// With orderData[29] Y and a payment kind outside the paired kinds, only orderData[22]
			// is taken from the amount and adjustedFee is not used; otherwise adjustedFee becomes
			// the fee.
			if (orderData[7].compareTo("\uc120\ubd88") != 0 && orderData[7].compareTo("\ucc29\ubd88") != 0
					&& orderData[29].compareTo("Y") == 0) {
				fee -= TextUtil.parseInt(orderData[22]);
			} else {
				fee = adjustedFee;
			}
		}

		// Status 11 hides the customer, VAT and ledger rows. With fees hidden the paired kinds
		// show the customer total and VAT, while other kinds show the ledger row when
		// orderData[50] is Y.
		if (orderData[1].compareTo("11") == 0) {
			customerLayout.setVisibility(View.GONE);
			vatLayout.setVisibility(View.GONE);
			ledgerFeeLayout.setVisibility(View.GONE);
		} else if (AppUtils.isFeeHidden()) {
			moneyTitleText.setText("\uc2e4\uc6b4\uc784 :");

			if (orderData[7].compareTo("\uc120\ubd88") != 0 && orderData[7].compareTo("\ucc29\ubd88") != 0) {
				customerLayout.setVisibility(View.GONE);
				vatLayout.setVisibility(View.GONE);

				if (orderData[50].equals("Y")) {
					ledgerFeeLayout.setVisibility(View.VISIBLE);
					ledgerMoneyText.setText(orderData[51]);
				} else {
					ledgerFeeLayout.setVisibility(View.GONE);
				}
			} else {
				customerLayout.setVisibility(View.VISIBLE);

				int orderMoney = 0;
				try {
					orderMoney = Integer.parseInt(orderData[8]);
				} catch (Exception ex) {}
				// e.g. VAT 1000 and amount 10000 give a total of 11000; a bad amount counts as 0.
				totalMoney = TextUtil.parseInt(orderData[48]) + orderMoney;
				customerMoneyText.setText(AppState.formatNumber(String.valueOf(totalMoney)));

				if (TextUtil.parseInt(orderData[48]) > 0) {
					vatLayout.setVisibility(View.VISIBLE);
					vatMoneyText.setText(AppState.formatNumber(orderData[48]));
				} else {
					vatLayout.setVisibility(View.GONE);
				}

				ledgerFeeLayout.setVisibility(View.GONE);
			}
		} else {
			customerLayout.setVisibility(View.GONE);
			vatLayout.setVisibility(View.GONE);

			if (orderData[50].equals("Y")) {
				ledgerFeeLayout.setVisibility(View.VISIBLE);
				ledgerMoneyText.setText(orderData[51]);
			} else {
				ledgerFeeLayout.setVisibility(View.GONE);
			}
		}

		// Builds "amount(payment kind)", with a suffix when orderData[29] is Y. With fees hidden
		// the derived fee is shown; otherwise the raw amount, or amount minus orderData[22] for
		// one group name. The length test guards orderData[29] on short records.
		String strFullMessage;
		if (orderData.length > 29) {
			if (orderData[29].compareTo("Y") == 0) {
				if (AppUtils.isFeeHidden()) {
					strFullMessage = AppState.formatNumber(String.valueOf(fee)) + "(" + orderData[7] + ")(\uacc4\uc0b0\uc11c)";
				} else {
					strFullMessage = AppState.formatNumber(orderData[8]) + "(" + orderData[7] + ")(\uacc4\uc0b0\uc11c)";

					if (AppState.userInfo.cGroupName.equals("DGS")) {
						int amount = TextUtil.parseInt(orderData[8]) - TextUtil.parseInt(orderData[22]);
						strFullMessage = AppState.formatNumber(String.valueOf(amount)) + "(" + orderData[7] + ")(\uacc4\uc0b0\uc11c)";
					}
				}
			} else if (AppUtils.isFeeHidden()) {
				strFullMessage = AppState.formatNumber(String.valueOf(fee)) + "(" + orderData[7] + ")";
			} else {
				strFullMessage = AppState.formatNumber(orderData[8]) + "(" + orderData[7] + ")";
				if (AppState.userInfo.cGroupName.equals("DGS")) {
					int amount = TextUtil.parseInt(orderData[8]) - TextUtil.parseInt(orderData[22]);
					strFullMessage = AppState.formatNumber(String.valueOf(amount)) + "(" + orderData[7] + ")";
				}
			}
		} else if (AppUtils.isFeeHidden()) {
			strFullMessage = AppState.formatNumber(String.valueOf(fee)) + "(" + orderData[7] + ")";
		} else {
			strFullMessage = AppState.formatNumber(orderData[8]) + "(" + orderData[7] + ")";
			if (AppState.userInfo.cGroupName.equals("DGS")) {
				int amount = TextUtil.parseInt(orderData[8]) - TextUtil.parseInt(orderData[22]);
				strFullMessage = AppState.formatNumber(String.valueOf(amount)) + "(" + orderData[7] + ")";
			}
		}

		String markStart = "";
		try {
			markStart = orderData[14].subSequence(0, 1).toString();
		} catch (Exception ignore) {}

		LinearLayout suSuLayout = (LinearLayout) findViewById(R.id.q_laySuSu);
		TextView suSuText = (TextView) findViewById(R.id.q_tvSuSu);

		// Decides whether the orderData[31] column shows next to the money; a start text beginning
		// with X shows just the money and blanks that column.
		if (markStart.equals("X")) {
			moneyText.setText(strFullMessage);
			suSuText.setText("");
		} else if (orderData[7].compareTo("\uc120\ubd88") != 0 && orderData[7].compareTo("\ucc29\ubd88") != 0
				|| orderData[4].compareTo("\ub2e4\ub9c8\uc2a4") != 0 && orderData[4].compareTo("\ub77c\ubcf4") != 0
				|| orderData[33].compareTo("8891") != 0) {
			// Trucks over 1.4t with the paired kinds widen the money row to weight 1.5 and show
			// the raw orderData[31] value.
			if ((orderData[7].compareTo("\uc120\ubd88") == 0 || orderData[7].compareTo("\ucc29\ubd88") == 0)
					&& chaJong.compareTo("\ud2b8\ub7ed") == 0 && (chaSize.compareTo("1t") != 0 && chaSize.compareTo("1.4t") != 0)) {
				((LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.q_LinearLayout06)).getLayoutParams()).weight = 1.5f;
				suSuLayout.setVisibility(View.VISIBLE);
				suSuText.setText("" + suSu);
				moneyText.setText(strFullMessage);
			} else if (orderData[4].compareTo("\ub2e4\ub9c8\uc2a4") != 0 && orderData[4].compareTo("\ub77c\ubcf4") != 0
					&& orderData[4].compareTo("\ubc34") != 0) {
				// Car kinds other than the three named ones show only the money text.
				moneyText.setText(strFullMessage);
			} else {
				// For the three named car kinds the column shows only when showFee is Y;
				// orderData[46] Y shows the number, otherwise a fixed percentage chosen by car
				// kind.
				if (AppState.userInfo.showFee.equals("Y")) {
					if (orderData[7].compareTo("\uc120\ubd88") != 0 && orderData[7].compareTo("\ucc29\ubd88") != 0) {
						if (orderData[7].compareTo("\uc120\ubd88") != 0 && orderData[7].compareTo("\ucc29\ubd88") != 0
								&& orderData[29].compareTo("N") == 0) {
							((LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.q_LinearLayout06)).getLayoutParams()).weight = 1.5f;
							suSuLayout.setVisibility(View.VISIBLE);
							if (orderData[46].compareTo("Y") == 0) {
								suSuText.setText("" + suSu);
							} else if (orderData[4].compareTo("\ubc34") == 0) {
								suSuText.setText("15%");
							} else {
								suSuText.setText("23%");
							}
							moneyText.setText(strFullMessage);
						} else if (orderData[7].compareTo("\uc120\ubd88") != 0 && orderData[7].compareTo("\ucc29\ubd88") != 0) {
							orderData[29].compareTo("Y");
						}
					} else {
						// Prepaid / cash on delivery: the van rate is 15 %, the others 23 %
						((LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.q_LinearLayout06)).getLayoutParams()).weight = 1.5f;
						suSuLayout.setVisibility(View.VISIBLE);
						if (orderData[4].compareTo("\ubc34") == 0) {
							suSuText.setText("15%");
						} else {
							suSuText.setText("23%");
						}
					}
				}
				moneyText.setText(strFullMessage);
			}
		} else {
			((LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.q_LinearLayout06)).getLayoutParams()).weight = 1.5f;
			suSuLayout.setVisibility(View.VISIBLE);
			suSuText.setText("" + suSu);
			moneyText.setText(strFullMessage);
		}

		// The fee area is always hidden on tablets
		if (AppUtils.isFeeHidden()) {
			suSuLayout.setVisibility(View.GONE);
		}

		// For this group name the column is hidden after all the branches above, whatever they
		// chose.
		if (AppState.userInfo.cGroupName.equals("DGS")) {
			suSuLayout.setVisibility(View.GONE);
		}

		textView = (TextView) findViewById(R.id.q_tvDivision);
		if (orderData[6].compareTo("\uae34\uae09") == 0 || orderData[6].compareTo("\uacbd\uc720") == 0
				|| orderData[6].compareTo("\uc655\ubcf5") == 0) textView.setTextColor(Color.rgb(255, 0, 0));
		textView.setText(orderData[6]);
		textView = (TextView) findViewById(R.id.q_tvForm);
		if (orderData[5].compareTo("\uae09\uc1a1") == 0) textView.setTextColor(Color.RED);
		textView.setText(orderData[5]);
		textView = (TextView) findViewById(R.id.q_tvJukyo);
		// The reversed call is tried when the first gives 0; meters are then turned into
		// kilometers with one decimal, e.g. 12345 m gives 12.3.
		String nowToStart = calcDistanceMeters(String.valueOf(AppState.longitude), String.valueOf(AppState.latitude), orderData[34], orderData[35]);
		double gps11 = Double.parseDouble(String.format("%.1f",
				Double.valueOf(Double.parseDouble(nowToStart.equals("0")
						? calcDistanceMeters(orderData[34], orderData[35], String.valueOf(AppState.longitude), String.valueOf(AppState.latitude))
						: nowToStart) / 1000.0)));

		String destToStart = calcDistanceMeters(orderData[36], orderData[37], orderData[34], orderData[35]);
		double gps22 = Double.parseDouble(String.format("%.1f",
				Double.valueOf(Double.parseDouble(destToStart.equals("0")
						? calcDistanceMeters(orderData[34], orderData[35], orderData[36], orderData[37])
						: destToStart) / 1000.0)));
		// For two group names only orderData[9] is shown, without the straight-line distances;
		// status 11 and other statuses use the same text.
		if (orderData[1].equals("11")) {
			if (!AppState.userInfo.cGroupName.equals("DDD") && !AppState.userInfo.cGroupName.equals("DGS")) {
				textView.setText(orderData[9] + "\n\ud604\uc704\uce58 \u2192 \uc0c1\ucc28\uc9c0(\uc9c1\uc120)" + gps11
						+ "KM\n\uc0c1\ucc28\uc9c0 \u2192 \ud558\ucc28\uc9c0(\uc9c1\uc120)" + gps22 + "KM");
			} else {
				textView.setText(orderData[9] + "\n");
			}
		} else if (!AppState.userInfo.cGroupName.equals("DDD") && !AppState.userInfo.cGroupName.equals("DGS")) {
			textView.setText(orderData[9] + "\n\ud604\uc704\uce58 \u2192 \uc0c1\ucc28\uc9c0(\uc9c1\uc120)" + gps11
					+ "KM\n\uc0c1\ucc28\uc9c0 \u2192 \ud558\ucc28\uc9c0(\uc9c1\uc120)" + gps22 + "KM");
		} else {
			textView.setText(orderData[9] + "\n");
		}
		textView.setTextColor(Color.YELLOW);

		((TextView) findViewById(R.id.q_tvCustPosition)).setText(orderData[11]);
		((TextView) findViewById(R.id.q_tvStart)).setText(orderData[13] + " / " + orderData[14]);
		((TextView) findViewById(R.id.q_tvDest)).setText(orderData[27] + orderData[28] + " / " + orderData[17] + " / " + orderData[16]);

		// The destination signature is hidden until the dispatch is confirmed (status 11).
		if (orderData[1].compareTo("11") == 0) {
			destSignButton.setVisibility(View.GONE);
		} else {
			destSignButton.setVisibility(View.VISIBLE);
		}

		((TextView) findViewById(R.id.q_tvItemType)).setText(orderData[25]);

		orderData[20].compareTo("Y");

		// A completed order (status 30) disables these actions and shows the complaint button.
		if (orderData[1].compareTo("30") == 0) {
			completeButton.setEnabled(false);
			modifyButton.setEnabled(false);
			pickUpButton.setEnabled(false);
			startSignButton.setEnabled(false);
			destSignButton.setEnabled(false);
			runCancelButton.setEnabled(false);
			complaintButton.setVisibility(View.VISIBLE);
		}

		// A completed order does not update the phone number; a record of 25 fields or fewer
		// leaves it unchanged too.
		if ((orderData[1].compareTo("30") != 0) && (orderData.length > 25)) {
			phoneNumber = orderData[24];
		}
		// Credit-type kinds disable both buttons; kinds containing the card label enable only the
		// card button, others enable both.
		if (orderData[7].compareTo("\uc2e0\uc6a9") != 0 && orderData[7].compareTo("\uc1a1\uae08") != 0
				&& orderData[7].compareTo("\ubbf8\uc218") != 0) {
			if (orderData[7].indexOf("\uce74\ub4dc") >= 0) {
				cardButton.setEnabled(true);
				cashButton.setEnabled(false);
			} else {
				cashButton.setEnabled(true);
				cardButton.setEnabled(true);
			}
		} else {
			cardButton.setEnabled(false);
			cashButton.setEnabled(false);
		}

		// For these two groups the card button follows the card label alone, and the cash button
		// is removed (status 30) or left invisible in place.
		if (AppState.isNorthstarGroup() || AppState.isBluewaveGroup()) {
			if (orderData[7].indexOf("\uce74\ub4dc") >= 0) {
				cardButton.setEnabled(true);
			} else {
				cardButton.setEnabled(false);
				cardButton.setBackgroundResource(R.drawable.ordersel_off);
			}

			if (orderData[1].equals("30")) {
				cashButton.setVisibility(View.GONE);
			} else {
				cashButton.setVisibility(View.INVISIBLE);
			}
		}

		// When VAT is owed for status 12 or 30 and cash sales are on, the card button becomes the
		// cash sales receipt button; otherwise its label depends on orderData[23] being 5 and it
		// is enabled only when orderData[53] is Y.
		if (TextUtil.parseInt(orderData[48]) > 0
				&& (orderData[1].equals("12") || orderData[1].equals("30"))
				&& AppState.userInfo.enableCashSales.equals("Y")) {
			cardButton.setEnabled(true);
			cardButton.setText(getString(R.string.cash_sales_receipt_title));
			cardButton.setBackgroundResource(R.drawable.btn_vacant);
		} else {
			if (orderData[23].compareTo("5") == 0) {
				cardButton.setText("\uce74\ub4dc \ucde8\uc18c");
			} else {
				cardButton.setText("\uce74\ub4dc \uc2b9\uc778");
			}

			if (orderData[53].equals("Y")) {
				cardButton.setEnabled(true);
				cardButton.setBackgroundResource(R.drawable.btn_vacant);
			} else {
				cardButton.setEnabled(false);
				cardButton.setBackgroundResource(R.drawable.ordersel_off);
			}
		}

		// Users without card use lose both buttons; this test runs last, so it overrides the
		// choices above.
		if (!AppState.userInfo.bUseCard) {
			cardButton.setEnabled(false);
			cardButton.setBackgroundResource(R.drawable.ordersel_off);
			cashButton.setEnabled(false);
			cashButton.setBackgroundResource(R.drawable.ordersel_off);
		}

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.q_LinearMoneyTip);
		TextView tvMoneyTip = (TextView) findViewById(R.id.q_tvMoneyTip);
		// Credit orders for listed truck tonnages get a tip from orderData[32], a number of days;
		// 999 sets paymentAfterSettlement and other unlisted values put the number into the text.
		// orderData[33] equal to 9090 adds a line.
		String tempKind[] = orderData[4].split("-", -1);

		if (tempKind.length > 1) {
			if (orderData[7].compareTo("\uc2e0\uc6a9") == 0 && isTruckTonnage(tempKind[1])) {
				int nMonth = TextUtil.parseInt(orderData[32]);

				String strCLKind;
				switch (nMonth) {
					case 0:
						strCLKind = "\uc989\uc2dc\uc9c0\uae09 \ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
						break;
					case 1:
						strCLKind = "\ub0b4\uc77c \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
						break;
					case 3:
						strCLKind = "3\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
						break;
					case 7:
						strCLKind = "\uc77c\uc8fc\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
						break;
					case 15:
						strCLKind = "\ubcf4\ub984 \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
						break;
					case 30:
						strCLKind = "\ud55c\ub2ec \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
						break;
					case 999:
						paymentAfterSettlement = true;
						strCLKind = "\ud6c4\uacb0\uc81c\ub418\ub294 \uc624\ub354\uc785\ub2c8\ub2e4. \ucf5c\uc13c\ud0c0\uc640 \uc815\uc0b0\ud558\uc138\uc694.";
						break;
					default:
						strCLKind = nMonth + "\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
						break;
				}

				if (TextUtil.parseInt(orderData[33]) == 9090) {
					tvMoneyTip.setText(strCLKind
							+ "\n\ud574\ub2f9 \uc624\ub354\ub294 \uc8fc\uc120\uc0ac(\uc758\ub8b0\uc790)\uc640 \uba3c\uc800 \ud1b5\ud654 \ud6c4 \ucc98\ub9ac\ud558\uc154\uc57c \ud558\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.");
				} else {
					tvMoneyTip.setText(strCLKind);
				}
			} else if (TextUtil.parseInt(orderData[33]) == 9090) {
				linearLayout.setVisibility(View.VISIBLE);
				tvMoneyTip.setText("\ud574\ub2f9 \uc624\ub354\ub294 \uc8fc\uc120\uc0ac(\uc758\ub8b0\uc790)\uc640 \uba3c\uc800 \ud1b5\ud654 \ud6c4 \ucc98\ub9ac\ud558\uc154\uc57c \ud558\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.");
			} else {
				linearLayout.setVisibility(View.GONE);
			}
		} else {
			linearLayout.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.q_tvCenter)).setTextColor(Color.YELLOW);
		((TextView) findViewById(R.id.q_tvJukyo)).setTextColor(Color.YELLOW);
		((Button) findViewById(R.id.q_btnClose)).setTextColor(Color.BLACK);
		((Button) findViewById(R.id.q_btnCard)).setTextColor(Color.BLACK);
		((Button) findViewById(R.id.q_btnCash)).setTextColor(Color.BLACK);

		// These flags are only ever set to true here, so a reload cannot clear them.
		if (orderData[44].equals("Y")) photoRequired = true;

		if (orderData[45].equals("Y")) photoSent = true;

		// The second-to-last field Y marks the first showing. Fields [38] to [43] each flag a car
		// kind, and a match (or [43] with [46]) opens CallDialogActivity; otherwise the order text
		// is requested for speech.
		if (orderData[orderData.length - 2].equals("Y")) {
			int flag = orderData[38].equals("Y") && orderData[4].equals("\uc624\ud1a0") ? 1 : 0;

			if (orderData[39].equals("Y") && orderData[4].equals("\ub2e4\ub9c8\uc2a4"))
				flag = 1;

			if (orderData[40].equals("Y") && orderData[4].equals("\ubc34"))
				flag = 1;

			if (orderData[41].equals("Y") && orderData[4].equals("\ub77c\ubcf4"))
				flag = 1;

			// The try covers car kinds without a dash, where tempKind[1] does not exist.
			try {
				if (orderData[42].equals("Y") && (tempKind[1].equals("1t") || tempKind[1].equals("1.4t")))
					flag = 1;
			} catch (Exception ignore) {}

			if (orderData[43].equals("Y") && orderData[46].equals("Y"))
				flag = 1;

			if (flag != 0) {
				Intent intent = new Intent(this, CallDialogActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("message", orderData[9]);
				intent.putExtra("orderNumber", orderData[0]);
				startActivity(intent);
			} else {
				requestOrderInfo();
			}
		}

		// On first showing or after a reload, fee-hidden mode shows a non-cancelable dialog with
		// the customer total for the paired kinds, naming the VAT when it is above zero;
		// reloadPending is consumed here.
		if (orderData[orderData.length - 2].equals("Y") || reloadPending) {
			reloadPending = false;

			if (AppUtils.isFeeHidden()) {
				if ((orderData[7].compareTo("\uc120\ubd88") == 0) || (orderData[7].compareTo("\ucc29\ubd88") == 0)) {
					if (TextUtil.parseInt(orderData[48]) > 0) {
						MessageDialog messageDialog = new MessageDialog(this);
						messageDialog.hideNegativeButton();
						messageDialog.disableCancel();
						messageDialog.setHeader(String.format(Locale.KOREAN,
								"\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561: %s\uc6d0",
								AppState.formatNumber(String.valueOf(totalMoney))));
						messageDialog.setBody(String.format(Locale.KOREAN, "( \ubd80\uac00\uc138: %s\uc6d0 \ud3ec\ud568 )\n\n",
								AppState.formatNumber(orderData[48]))
								+ "\ubcf8 \uc624\ub354\ub294 \ubd80\uac00\uc138\uac00 \ud3ec\ud568\ub41c \uc624\ub354\uc785\ub2c8\ub2e4.\n\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561\uc744 \ud655\uc778\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.\n\uc624\ub354\uac00 \uc644\ub8cc\ub418\uba74 \ubd80\uac00\uc138\uc640 \ucc98\ub9ac \uc218\uc218\ub8cc\uac00 \uae30\uc0ac\ub2d8\uc758 \uc801\ub9bd\uae08\uc5d0\uc11c \uc624\ub354 \ud68c\uc6d0\uc0ac\ub85c \uc774\uccb4\ub429\ub2c8\ub2e4.");
						messageDialog.show();
					} else {
						MessageDialog messageDialog = new MessageDialog(this);
						messageDialog.negativeEnabled = false;
						messageDialog.disableCancel();
						messageDialog.setHeader(String.format(Locale.KOREAN,
								"\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561: %s\uc6d0",
								AppState.formatNumber(String.valueOf(totalMoney))));
						messageDialog.setBody("\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561\uc744 \ud655\uc778\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
						messageDialog.show();
					}
				}
			} else {
				// Without hidden fees the customer and VAT rows are hidden again.
				customerLayout.setVisibility(View.GONE);
				vatLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Used in status 11: false locks the action buttons during the dispatch countdown; true, after
	 * the 146 or 285 reply, restores the close label and re-enables them with the normal
	 * background. Only the true branch relabels cardButton, which served as cancel until then.
	 */
	public final void setButtonsEnabled(boolean enabled) {
		Button customerPositionButton = (Button) findViewById(R.id.q_btnCustPosition);
		Button startPositionButton = (Button) findViewById(R.id.q_btnStartPosition);
		Button destPositionButton = (Button) findViewById(R.id.q_btnDestPosition);

		if (!enabled) {
			pickUpButton.setEnabled(false);
			startSignButton.setEnabled(false);
			destSignButton.setEnabled(false);
			cashButton.setEnabled(false);
			runCancelButton.setEnabled(false);
			sendInfoButton.setEnabled(false);

			customerPositionButton.setEnabled(false);
			startPositionButton.setEnabled(false);
			destPositionButton.setEnabled(false);
		} else {
			Button closeButton = (Button) findViewById(R.id.q_btnClose);
			closeButton.setText("\ub2eb\uae30");
			closeButton.setTextColor(Color.BLACK);

			cardButton.setText("\uce74\ub4dc \uc2b9\uc778");
			sendInfoButton.setEnabled(true);
			runCancelButton.setEnabled(true);
			pickUpButton.setEnabled(true);
			startSignButton.setEnabled(true);
			destSignButton.setEnabled(true);

			customerPositionButton.setEnabled(true);
			startPositionButton.setEnabled(true);
			destPositionButton.setEnabled(true);

			runCancelButton.setBackgroundResource(R.drawable.btn_vacant);
			cardButton.setBackgroundResource(R.drawable.btn_vacant);
			cashButton.setBackgroundResource(R.drawable.btn_vacant);

			customerPositionButton.setBackgroundResource(R.drawable.btn_vacant);
			startPositionButton.setBackgroundResource(R.drawable.btn_vacant);
			destPositionButton.setBackgroundResource(R.drawable.btn_vacant);
		}
	}

	/**
	 * Inflates the signature layout into a dialog kept in signDialog. Saving compresses the
	 * drawing and starts the 400, 401, 402 upload whose last reply sends command 190; for signType
	 * E a picture area lets the user attach a photo through sendPhotoPending.
	 */
	public final void showSignDialog() {
		View signLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.q_sign, null);

		AdRollingViewPager adPager = (AdRollingViewPager) signLayout.findViewById(R.id.ad_rolling_view);

		if (adItem != null) {
			List<AdItem> items = adItem.items;
			if (items != null && !items.isEmpty()) {
				// Ads show only when the first item's comma-separated targetGroups contains the
				// user's group name.
				if (Arrays.asList(adItem.items.get(0).targetGroups.split(",")).contains(AppState.userInfo.cGroupName)) {
					adPager.setVisibility(View.VISIBLE);
					adPager.setAdItem(adItem);
					adPager.setAdClickHandler(new OrderDetailCallback(this));
				} else {
					adPager.setVisibility(View.GONE);
				}
			} else {
				adPager.setVisibility(View.GONE);
			}
		} else {
			adPager.setVisibility(View.GONE);
		}

		signView = (CaptureSignatureView) signLayout.findViewById(R.id.q_tvSign);
		((Button) signLayout.findViewById(R.id.q_btnSignSave)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Nothing is saved until the user has drawn on the view.
				if (!signView.started) {
					return;
				}

				new AlertDialog.Builder(OrderDetailActivity.this)
						.setMessage("\uc800\uc7a5\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
						.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								// The name joins signType (S or E) with the order number, the same
								// value sendOrderMove sends later.
								signName = AppState.signType + orderData[0].toString() + ".jpg";

								// The bitmap is captured when the user confirms; map and onNext
								// come after observeOn, so they run on the main thread.
								Observable<Bitmap> observable = Observable.just(signView.getBitmap())
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread());
								observable.map(bitmap -> { ByteArrayOutputStream out = new ByteArrayOutputStream(); bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); return out.toByteArray(); }).subscribe(new Observer<Object>() {
									@Override
									public final void onNext(Object value) {
										byte[] bytes = (byte[]) value;
										signatureBytes = bytes;

										// Signatures under 1000 bytes or over 32000 bytes are
										// refused and the pad cleared; e.g. a 500-byte JPEG counts
										// as too small.
										if (bytes.length < 1000) {
											DialogHelper.showAlert(OrderDetailActivity.this, "\uc0ac\uc778 \uc624\ub958",
													"\uc0ac\uc778 \ub370\uc774\ud130\uac00 \ub108\ubb34 \uc801\uc2b5\ub2c8\ub2e4\r\n\uc0ac\uc778\uc744 \ub354 \ud06c\uace0, \uc815\ud655\ud558\uac8c \ud574 \uc8fc\uc138\uc694");
											signView.clearSignature();
										} else if (32000 < bytes.length) {
											DialogHelper.showAlert(OrderDetailActivity.this, "\uc0ac\uc778 \uc624\ub958",
													"\uc0ac\uc778 \ub370\uc774\ud130\uac00 \ub108\ubb34 \ud07d\ub2c8\ub2e4.");
											signView.clearSignature();
										} else {
											try {
												// The upload starts with command 400 naming the
												// file; the 401 reply sends the bytes, the next 401
												// sends 402, and the 402 reply closes the dialog and
												// sends 190.
												signatureSentCount = 0;

												RequestPacket p = new RequestPacket();
												p.type = 101;
												p.command = 400;
												p.addField(signName);
												p.endFields();
												p.build();

												socketService.DataSend(p, "ElbisQORDERDETAIL");
											} catch (Exception ex) {
												ex.printStackTrace();
											}
										}
									}

									@Override
									public final void onSubscribe(Disposable handle) {}

									@Override
									public final void onComplete() {}

									@Override
									public final void onError(Throwable e) {}
								});
							}
						}).setNegativeButton("\uc544\ub2c8\uc694", new NoOpDialogListenerM()).create().show();
			}
		});
		((ImageView) signLayout.findViewById(R.id.q_btnClear)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				signView.clearSignature();
			}
		});

		RelativeLayout pictureLayout = (RelativeLayout) signLayout.findViewById(R.id.sign_view_picture_layout);
		pictureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The upload connection opens before the choice, and sendPhotoPending makes
				// pickPhoto use request code 16001.
				socketClient.start2();
				sendPhotoPending = true;

				new AlertDialog.Builder(OrderDetailActivity.this)
						.setTitle("\uc0ac\uc9c4 \uc804\uc1a1 \uc120\ud0dd")
						.setMessage(getResources().getString(R.string.insu_description))
						.setPositiveButton("\uce74\uba54\ub77c\ub85c \uc804\uc1a1", new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialogInterface, int i) {
								pickPhoto(OrderDetailActivity.this, true);
							}
						}).setNegativeButton("\uc800\uc7a5\ub41c \uc774\ubbf8\uc9c0 \uc804\uc1a1", new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialogInterface, int i) {
								pickPhoto(OrderDetailActivity.this, false);
							}
						}).create().show();
			}
		});
		signPictureImage = (ImageView) signLayout.findViewById(R.id.sign_view_picture_image);

		// The photo area is offered only for the destination signature (signType E).
		if (!AppState.signType.equals("E")) pictureLayout.setVisibility(View.GONE);

		((Button) signLayout.findViewById(R.id.q_btnClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The dialog is reused; cancel then dismiss closes it.
				signDialog.cancel();
				signDialog.dismiss();
			}
		});

		// Pick-up (S) and destination (E) signatures use a full-screen style; other types use the
		// default dialog.
		if (!AppState.signType.equals("S") && !AppState.signType.equals("E"))
			signDialog = new AlertDialog.Builder(this).show();
		else
			signDialog = new AlertDialog.Builder(this, R.style.FullScreenAlertDialog).show();

		// The colour has zero alpha, so the window background is transparent and only the inflated
		// layout shows.
		signDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000ff00));
		signDialog.setContentView(signLayout);
	}

	/* Straight-line distance in meters between two positions given in the socket protocol's coordinate units. */
	public final String calcDistanceMeters(String x1, String y1, String x2, String y2) {
		// Non-integer text throws NumberFormatException, which reaches the caller.
		int startX = Integer.parseInt(x1);
		int startY = Integer.parseInt(y1);
		int endX = Integer.parseInt(x2);
		int endY = Integer.parseInt(y2);
		// Any zero coordinate gives "0". Deltas of 1000 units on both axes give 245 m and 300 m,
		// so sqrt(245² + 300²) = 387.3, cut to 387; results are capped at 999900.
		if (startX != 0 && startY != 0 && endX != 0 && endY != 0) {
			float dx = (float) (Math.abs(startX - endX) * distanceScaleX);
			float dy = (float) (Math.abs(startY - endY) * distanceScaleY);
			int distance = (int) Math.sqrt((double) (dx * dx) + dy * dy);
			return String.valueOf(distance > 999900 ? 999900 : distance);
		}
		return "0";
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Card approval, card cancel and cash receipt all reload the order with command 138,
		// whatever their result code.
		if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
			// Card approval, cash receipt or card cancel finished
			requestOrderDetail();
			return;
		}

		Bitmap bitmap = null;

		switch (requestCode) {
			// Device list result: any old terminal link is stopped, then a new one is made (its
			// mode chosen by terminal type E) and connected, with message 16 as a 30-second
			// timeout.
			case 9:
				if (resultCode == RESULT_OK) {
					String address = data.getExtras().getString("device_address");

					if (address != null) {
						// Progress dialog 0 stays open until message 11 or 16 or a Bluetooth check
						// below removes it.
						showDialog(0);
						if (printerConnection != null) {
							printerConnection.stop();
							printerConnection = null;
						}

						if (bluetoothAdapter == null) {
							removeDialog(0);
							Toast.makeText(this, "\ube14\ub8e8\ud22c\uc2a4\ub97c \uc0ac\uc6a9\ud560\uc218 \uc5c6\ub294 \uae30\uc885\uc785\ub2c8\ub2e4.",
									Toast.LENGTH_LONG).show();
						} else if (!bluetoothAdapter.isEnabled()) {
							removeDialog(0);
							new AlertDialog.Builder(this)
									.setTitle("\uc5f0\uacb0 \uc2e4\ud328")
									.setMessage("\ube14\ub8e8\ud22c\uc2a4\uac00 \uc2e4\ud589\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n\uc2e4\ud589\ud6c4 \uc7ac\uc2dc\ub3c4 \ud558\uc138\uc694.")
									.setNeutralButton("\ud655\uc778", new NoOpClickListener2()).create().show();
						} else {
							if (AppState.userInfo.bIsBluetoothPda.compareTo("E") == 0)
								printerConnection = new BluetoothProtocol(uiHandler, true, 0);
							else
								printerConnection = new BluetoothProtocol(uiHandler, false, 1);
							BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
							printerConnection.connect(device);

							uiHandler.removeMessages(16);
							uiHandler.sendEmptyMessageDelayed(16, 30000L);
						}
					}
				}
				break;

			// A receipt at the start position waits with an alert unless the order is complete or
			// the order type is 30; otherwise command 306 is sent.
			case 1601:
				if (resultCode == RESULT_OK && data != null) {
					isStartPosition = data.getBooleanExtra("isStartPosition", false);
					boolean isOrderCompleted = data.getBooleanExtra("isOrderCompleted", false);
					cashSalesItem = (CashSalesItem) data.getSerializableExtra("cashSalesItem");

					if (isStartPosition && !isOrderCompleted && !cashSalesOrderType.equals("30")) {
						new AlertDialog.Builder(this)
								.setTitle(getString(R.string.issue_wait))
								.setMessage(getString(R.string.issue_complete_start_position))
								.setPositiveButton(getString(R.string.stringOk), new DismissDialogListener())
								.create().show();
					} else {
						sendCashSales(cashSalesItem);
					}
				}
				break;

			// Direct photo upload: the image is decoded, turned a quarter turn and sent by
			// sendSignImage; a cancelled pick does nothing.
			case 10014:
				if (resultCode == RESULT_OK) {
					if (fromCamera) {
						// Camera photos are announced to the media scanner first.
						scanSavedPhoto();

						Uri uri = photoUri;
						try {
							bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
							bitmap = rotateBitmap90(bitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Uri uri = data.getData();
						try {
							bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
							bitmap = rotateBitmap90(bitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (bitmap != null) sendSignImage(bitmap);
				}
				break;

			// Photo for the signature dialog: it is kept in signBitmap and previewed, and the 190
			// reply uploads it; a cancelled pick clears sendPhotoPending.
			case 16001:
				if (resultCode == RESULT_OK) {
					if (fromCamera) {
						scanSavedPhoto();

						Uri uri = photoUri;
						try {
							signBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
							signBitmap = rotateBitmap90(signBitmap);
						} catch (IOException e) {
							Log.e("OrderDetailActivity", "Exception - " + Log.getStackTraceString(e));
						}
					} else {
						Uri uri = data.getData();
						// Keeping the gallery Uri lets the same Glide call preview either source.
						photoUri = uri;

						try {
							signBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
							signBitmap = rotateBitmap90(signBitmap);
						} catch (IOException e) {
							Log.e("OrderDetailActivity", "Exception - " + Log.getStackTraceString(e));
						}
					}

					Glide.with(this).load(photoUri).into(signPictureImage);
				} else {
					sendPhotoPending = false;
				}

				// A started signature is flagged for redraw after returning from the picker.
				if (signView.started) signView.needsRedraw = true;
				break;

			default:
				break;
		}
	}

	/**
	 * Builds the screen from the ElbisQORDERDETAIL packet extra, binds SocketService, wires the
	 * buttons and registers the receiver. orderData must be split before showOrderDetails, and the
	 * status 11 setup runs after it so it can override the buttons.
	 */
	@Override
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE blocks screenshots for this group.
		if (AppState.userInfo.cGroupName.equals("DDD"))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.q_orderdetail);
		tts = new TextToSpeech(this, new OrderDetailTtsInitListener(this));
		tts.setOnUtteranceProgressListener(new SilentUtteranceListenerTwo());

		((LinearLayout) findViewById(R.id.q_LinearLayout01)).setBackgroundColor(AppState.backgroundColor);
		AppState.currentActivity = this;
		// With an empty signType neither the S nor the E branch of a 190 reply runs until pick-up
		// or a signature sets it.
		AppState.signType = "";
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (!serviceBound)
			bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		Intent intent = getIntent();
		ResponsePacket packet = (ResponsePacket) intent.getParcelableExtra("ElbisQORDERDETAIL");

		// pushUcode may be null when the extra is missing; command 259 is sent only when pushSeq
		// is positive.
		pushSeq = intent.getIntExtra("PUSHSEQ", 0);
		pushUcode = intent.getStringExtra("PUSHUCODE");

		// Order fields are separated by the 0x18 control character
		orderData = packet.data.split("\u0018", -1);

		imOkButton = (Button) findViewById(R.id.q_btnImOK);
		// The countdown panel shows when debugMode is set and the network and update flags are
		// both false; otherwise the normal panel shows and busy is false.
		if (AppState.debugMode && !AppState.networkConnected && !AppState.updating) {
			((LinearLayout) findViewById(R.id.q_linearLayout3)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.q_linearLayout2)).setVisibility(View.GONE);
			uiHandler.sendEmptyMessageDelayed(10009, 1000L);
			countdown = AppState.refreshIntervalSec;
			imOkButton.setBackgroundColor(Color.rgb(116, 206, 251));
			busy = true;
		} else {
			((LinearLayout) findViewById(R.id.q_linearLayout3)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.q_linearLayout2)).setVisibility(View.VISIBLE);
			// countdown is set in both branches because status 11 also uses it for the
			// close-button countdown.
			countdown = AppState.refreshIntervalSec;
			busy = false;
		}
		imOkButton.setOnClickListener(clickListener);

		// Null on devices without Bluetooth; the request 9 result tests for that.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		centerText = (TextView) findViewById(R.id.q_tvCenter);
		completeButton = (Button) findViewById(R.id.q_btnComplete);
		modifyButton = (Button) findViewById(R.id.q_btnModify);
		pickUpButton = (Button) findViewById(R.id.q_btnPickUp);
		startSignButton = (Button) findViewById(R.id.q_btnStartSign);
		destSignButton = (Button) findViewById(R.id.q_btnDestSign);
		cardButton = (Button) findViewById(R.id.q_btnCard);
		cashButton = (Button) findViewById(R.id.q_btnCash);
		nfcCardButton = (Button) findViewById(R.id.q_btnNfcCard);
		nfcCashButton = (Button) findViewById(R.id.q_btnNfcCash);
		nfcCancelButton = (Button) findViewById(R.id.q_btnNfcCancel);
		runCancelButton = (Button) findViewById(R.id.q_btnRunCancel);
		sendInfoButton = (Button) findViewById(R.id.q_btnSendInfo);

		TextView startPositionText = (TextView) findViewById(R.id.q_tvStart);
		TextView destPositionText = (TextView) findViewById(R.id.q_tvDest);

		startPositionText.setOnClickListener(clickListener);
		destPositionText.setOnClickListener(clickListener);

		((TextView) findViewById(R.id.q_tvCustPosition)).setOnLongClickListener(longClickListener);
		startPositionText.setOnLongClickListener(longClickListener);
		destPositionText.setOnLongClickListener(longClickListener);

		customerLayout = (LinearLayout) findViewById(R.id.customer_layout);
		customerMoneyText = (TextView) findViewById(R.id.customer_money_text);

		vatLayout = (LinearLayout) findViewById(R.id.vat_layout);
		vatMoneyText = (TextView) findViewById(R.id.vat_money_text);

		moneyTitleText = (TextView) findViewById(R.id.q_tvMoneyTitle);

		ledgerFeeLayout = (LinearLayout) findViewById(R.id.ledger_fee_layout);
		ledgerMoneyText = (TextView) findViewById(R.id.ledger_money_text);

		// feeMoney may be null; showOrderDetails then falls back to 0 through its catch.
		isOrderMoney = intent.getBooleanExtra("isOrderMoney", false);
		feeMoney = intent.getStringExtra("feeMoney");

		if (intent.getBooleanExtra("isBundleDisplayMessage", false)) {
			new AlertDialog.Builder(this)
					.setTitle("\ubb36\uc74c\uc624\ub354")
					.setMessage("\ubb36\uc74c\uc624\ub354\ub97c \ubc30\ucc28\ud558\uc168\uc2b5\ub2c8\ub2e4. \ud568\uaed8 \ubc30\ucc28\ub41c \ub2e4\ub978 \uc624\ub354\ub3c4 \ud655\uc778\ud574\uc8fc\uc138\uc694.")
					.setPositiveButton("\ud655\uc778", new DismissClickListenerQ()).create().show();
		}

		complaintButton = (Button) findViewById(R.id.q_complaint_button);
		complaintButton.setOnClickListener(clickListener);

		// Clicks on the center text are taken and ignored.
		centerText.setOnClickListener(new NoOpClickListener());

		((Button) findViewById(R.id.q_btnCallCenter)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy) return;
				// ACTION_CALL dials directly and needs the call permission; numbers under 7
				// characters are ignored.
				if (phoneNumber.length() < 7) return;
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				startActivity(it);
			}
		});

		// Rendering comes before the status 11 setup below, which overrides the close and card
		// buttons.
		showOrderDetails(orderData);

		Button closeButton = (Button) findViewById(R.id.q_btnClose);
		// Dispatch confirmation: the close button counts down through message 10012, the card
		// button becomes cancel and other actions stay locked until the 146 reply.
		if (orderData[1].compareTo("11") == 0) {
			uiHandler.sendEmptyMessageDelayed(10012, 1000L);
			closeButton.setText("\ud655\uc815(" + countdown + ")");
			closeButton.setTextColor(Color.BLACK);
			cardButton.setEnabled(true);
			cardButton.setBackgroundResource(R.drawable.btn_vacant);
			cardButton.setText("\ucde8\uc18c");
			setButtonsEnabled(false);
		}
		// Checks run in order: required photo, on-site payment or card approval, then the
		// completion call.
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy) return;

				// This photo rule skips the three named car kinds and truck kinds; the user is
				// taken to the photo chooser by clicking the upload button.
				if (photoRequired && !photoSent && !orderData[4].equals("\ub2e4\ub9c8\uc2a4")
						&& !orderData[4].equals("\ub77c\ubcf4") && !orderData[4].equals("\ubc34")
						&& !orderData[4].contains("\ud2b8\ub7ed")) {
					Toast.makeText(OrderDetailActivity.this,
							"\ubcf4\uad00\uc7a5\uc18c\uac00 \uc9c1\uc811\uc804\ub2ec\uc774 \uc544\ub2cc \uc624\ub354\ub294 \uc0ac\uc9c4 \ucc0d\uc5b4 \uc804\uc1a1\uc644\ub8cc \ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4.",
							Toast.LENGTH_LONG).show();
					((Button) findViewById(R.id.q_btnImageSend)).performClick();
					return;
				}

				// On-site payment orders (orderData[53] Y) complete only at payment type 5; for
				// the two groups, orders whose kind contains the card label need type 1.
				if (orderData[53].equals("Y")) {
					if (!orderData[23].equals("5")) {
						DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
								"\ud604\uc7a5 \uacb0\uc81c \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778 \ud6c4 \uc644\ub8cc\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
						return;
					}
				} else if ((AppState.isNorthstarGroup() || AppState.isBluewaveGroup()) && orderData[23].compareTo("1") != 0
						&& orderData[7].indexOf("\uce74\ub4dc") >= 0) {
					DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
							"\uce74\ub4dc \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778 \ud6c4 \uc644\ub8cc \uac00\ub2a5\ud569\ub2c8\ub2e4");
					return;
				}

				// Same completion route as message 3000.
				if (orderData[49].equals("0") && orderData[52].equals("Y")) {
					sendRiderStatus(OrderDetailActivity.this);
				} else {
					sendOrderComplete();
				}
			}
		});

		// Reset each time this screen is created.
		AppState.userInfo.isSignComplete = false;
		runCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// A non-blank orderData[56] marks a bundled order, which shows a message instead
				// of cancelling.
				if (TextUtil.hasText(orderData[56].replace(" ", ""))) {
					MessageDialog messageDialog = new MessageDialog(OrderDetailActivity.this);
					messageDialog.message = getString(R.string.bundle_order_run_cancel_message);
					messageDialog.cancelable = false;
					messageDialog.negativeEnabled = false;
					messageDialog.show();
				} else {
					new AlertDialog.Builder(OrderDetailActivity.this)
							.setMessage("\ucde8\uc18c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
							.setPositiveButton("\uc608", new CancelOrderClickListener(OrderDetailActivity.this))
							.setNegativeButton("\uc544\ub2c8\uc694", new EmptyClickListener()).create().show();
				}
			}
		});
		// With run cancel off the button keeps its space but is invisible and unclickable.
		if (!AppState.userInfo.RunCancel) {
			runCancelButton.setBackgroundResource(R.drawable.ordersel_off);
			runCancelButton.setClickable(false);
			runCancelButton.setVisibility(View.INVISIBLE);
		}

		modifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy) return;

				// Types 1 and 3 cannot be edited; a non-numeric type is let through.
				String strPayType = orderData[23];
				if ((strPayType != null) && (strPayType.length() > 0)) {
					try {
						int payType = Integer.parseInt(orderData[23]);
						if ((payType == 1) || (payType == 3)) {
							DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
									"\uce74\ub4dc\uacb0\uc81c\ubc0f \ud604\uae08\uacb0\uc81c \uc644\ub8cc\ub41c \uc624\ub354\ub294 \uc218\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
							return;
						}
					} catch (Exception ex) {}
				}

				View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.q_repair_money, null);
				moneyKindIndex = 0;
				carKindIndex = 0;
				// Maps the payment kind to its MoneyKind spinner position: exact matches for the
				// first five, prefix matches for positions 5 and 6, else 0.
				if (orderData[7].compareTo("\uc120\ubd88") == 0) moneyKindIndex = 0;
				else if (orderData[7].compareTo("\ucc29\ubd88") == 0) moneyKindIndex = 1;
				else if (orderData[7].compareTo("\uc2e0\uc6a9") == 0) moneyKindIndex = 2;
				else if (orderData[7].compareTo("\uc1a1\uae08") == 0) moneyKindIndex = 3;
				else if (orderData[7].compareTo("\ubbf8\uc218") == 0) moneyKindIndex = 4;
				else if (orderData[7].indexOf("\uce74\ub4dc") == 0) moneyKindIndex = 5;
				else if (orderData[7].indexOf("\ubbf8\uc815") == 0) moneyKindIndex = 6;
				else moneyKindIndex = 0;

				// Car kind to CarKind position by exact match; a kind with a size suffix falls to
				// 0.
				if (orderData[4].compareTo("\uc624\ud1a0") == 0) carKindIndex = 0;
				else if (orderData[4].compareTo("\ub2e4\ub9c8\uc2a4") == 0) carKindIndex = 1;
				else if (orderData[4].compareTo("\ud2b8\ub7ed") == 0) carKindIndex = 2;
				else if (orderData[4].compareTo("\ubc34") == 0) carKindIndex = 3;
				else carKindIndex = 0;

				amountEdit = (EditText) layout.findViewById(R.id.q_edtMoney);
				amountEdit.setText(orderData[8]);

				// Fare type selection
				moneyKindSpinner = (Spinner) layout.findViewById(R.id.q_cbMoneyKind);
				ArrayAdapter<CharSequence> moneyKindAdapter = ArrayAdapter.createFromResource(OrderDetailActivity.this,
						R.array.MoneyKind, android.R.layout.simple_spinner_item);
				moneyKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				moneyKindSpinner.setAdapter(moneyKindAdapter);
				moneyKindSpinner.setSelection(moneyKindIndex);
				moneyKindSpinner.setPrompt("\uc694\uae08\uc81c\ub97c \uc120\ud0dd\ud558\uc138\uc694. \n(\ucde8\uc18c:\ub4a4\ub85c\uac00\uae30)");
				moneyKindSpinner.setPadding(15, 0, 0, 0);
				// Vehicle type selection
				carKindSpinner = (Spinner) layout.findViewById(R.id.q_cbCarKind);
				ArrayAdapter<CharSequence> carKindAdapter = ArrayAdapter.createFromResource(OrderDetailActivity.this,
						R.array.CarKind, android.R.layout.simple_spinner_item);
				carKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				carKindSpinner.setAdapter(carKindAdapter);
				carKindSpinner.setSelection(carKindIndex);
				carKindSpinner.setPrompt("\ucc28\uc885\uc744 \uc120\ud0dd\ud558\uc138\uc694. \n(\ucde8\uc18c:\ub4a4\ub85c\uac00\uae30)");
				carKindSpinner.setPadding(15, 0, 0, 0);

				((Button) layout.findViewById(R.id.q_btnModify)).setOnClickListener(new PriceChangeClickListener(OrderDetailActivity.this));
				((Button) layout.findViewById(R.id.q_btnCancel)).setOnClickListener(new CancelConfirmClickListener(OrderDetailActivity.this));

				// Fixed 400 by 400 pixel size for the edit panel.
				View v1 = (LinearLayout) layout.findViewById(R.id.q_LRepairMoney);
				v1.getLayoutParams().height = 400;
				v1.getLayoutParams().width = 400;

				signDialog = new AlertDialog.Builder(OrderDetailActivity.this)
						.setView(layout)
						.create();
				signDialog.show();
			}
		});
		// The fare edit button is shown only when nRepaireMoney is 1.
		if (AppState.userInfo.nRepaireMoney != 1) modifyButton.setVisibility(View.INVISIBLE);

		((Button) findViewById(R.id.q_btnJukyoDetail)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy) return;
				DialogHelper.showAlert(OrderDetailActivity.this, "\uc801\uc694\uc0c1\uc138", orderData[9]);
			}
		});

		((Button) findViewById(R.id.q_btnCustPosition)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The paired payment kinds may open the customer detail even while busy.
				if (busy && !orderData[7].equals("\uc120\ubd88") && !orderData[7].equals("\ucc29\ubd88")) return;
				try {
					RequestPacket p = new RequestPacket();
					p.type = 101;
					p.command = 150;
					p.addField(orderData[0]);
					p.addField("1");
					p.addField(orderData[10]);
					p.addField(" ");
					p.endFields();
					p.build();
					socketService.DataSend(p, "ElbisQORDERDETAIL");
				} catch (Exception ex) {
				}
				// pointType is read when the 150 reply arrives.
				pointType = 1;
			}
		});

		((Button) findViewById(R.id.q_btnPickUp)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy) return;
				new AlertDialog.Builder(OrderDetailActivity.this)
						.setTitle("\ud53d\uc5c5")
						.setMessage("\ud53d\uc5c5\uc744 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
						.setNegativeButton("\ucde8\uc18c", new NoOpDialogListenerA())
						.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								// Pick-up sends command 190 with type S and no signature name.
								AppState.signType = "S";
								sendOrderMove("");
							}
						}).create().show();
			}
		});

		((Button) findViewById(R.id.q_btnStartPosition)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy && !orderData[7].equals("\uc120\ubd88") && !orderData[7].equals("\ucc29\ubd88")) return;

				// For a status-12 order whose filterSettings entry is FALSE, the call dialog opens
				// instead of the start detail.
				if (orderData[1].equals("12") && AppState.filterSettings.get(orderData[0]) != null
						&& Boolean.FALSE.equals(AppState.filterSettings.get(orderData[0]))) {
					Intent intent = new Intent(OrderDetailActivity.this, CallDialogActivity.class);
					intent.putExtra("phoneNumber", phoneNumber);
					intent.putExtra("message", orderData[9]);
					intent.putExtra("orderNumber", orderData[0]);
					startActivity(intent);
					return;
				}

				try {
					RequestPacket p = new RequestPacket();
					p.type = 101;
					p.command = 150;
					p.addField(orderData[0]);
					p.addField("2");
					p.addField("0");
					p.addField(orderData[15]);
					p.endFields();
					p.build();
					socketService.DataSend(p, "ElbisQORDERDETAIL");
				} catch (Exception ex) {
				}
				pointType = 2;
			}
		});

		((Button) findViewById(R.id.q_btnStartSign)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy) return;

				// Sets the type that the later upload and the 190 reply use; the ad request with
				// code 21 follows.
				AppState.signType = "S";

				requestAdLoad(OrderDetailActivity.this, 21);
				adItem = null;
			}
		});

		((Button) findViewById(R.id.q_btnDestPosition)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy && !orderData[7].equals("\uc120\ubd88") && !orderData[7].equals("\ucc29\ubd88")) return;
				try {
					RequestPacket p = new RequestPacket();
					p.type = 101;
					p.command = 150;
					p.addField(orderData[0]);
					p.addField("3");
					p.addField("0");
					p.addField(orderData[18]);
					p.endFields();
					p.build();
					socketService.DataSend(p, "ElbisQORDERDETAIL");
				} catch (Exception ex) {
				}
				pointType = 3;
			}
		});

		((Button) findViewById(R.id.q_btnDestSign)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (busy) return;

				// Unlike the complete button, every car kind needs the photo here; only the toast
				// text depends on the kind.
				if (photoRequired && !photoSent) {
					String msg = !orderData[4].equals("\ub2e4\ub9c8\uc2a4") && !orderData[4].equals("\ub77c\ubcf4")
							&& !orderData[4].equals("\ubc34") && !orderData[4].contains("\ud2b8\ub7ed")
							? "\ubcf4\uad00\uc7a5\uc18c\uac00 \uc9c1\uc811\uc804\ub2ec\uc774 \uc544\ub2cc \uc624\ub354\ub294 \uc0ac\uc9c4 \ucc0d\uc5b4 \uc804\uc1a1\uc644\ub8cc \ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4."
							: "\uc778\uc218\uc99d \uc804\uc1a1\uc744 \ud558\uc154\uc57c \uc644\ub8cc\ud560 \uc218 \uc788\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.";

					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_LONG).show();
					((Button) findViewById(R.id.q_btnImageSend)).performClick();
					return;
				}

				// On-site payment orders must reach payment type 5 first; the dialog can start the
				// POS payment directly.
				if (orderData[53].equals("Y")) {
					if (!orderData[23].equals("5")) {
						new AlertDialog.Builder(OrderDetailActivity.this)
								.setTitle("\ud604\uc7a5 \uacb0\uc81c")
								.setMessage("\ud604\uc7a5 \uacb0\uc81c \uc624\ub354\ub294 \uce74\ub4dc \uacb0\uc81c\ub97c \uc644\ub8cc\ud574\uc57c \uc11c\uba85\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.")
								.setPositiveButton(getString(R.string.stringOk), new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if (checkPaymentApp()) {
											sendCardPayment(OrderDetailActivity.this);
										}
									}
								}).create().show();
						return;
					}
				} else if ((AppState.isNorthstarGroup() || AppState.isBluewaveGroup()) && orderData[23].compareTo("1") != 0
						&& orderData[7].indexOf("\uce74\ub4dc") >= 0) {
					DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
							"\uce74\ub4dc \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778 \ud6c4 \uc644\ub8cc \uac00\ub2a5\ud569\ub2c8\ub2e4");
					return;
				}

				// E marks the destination signature, which allows a photo and completes the order
				// after the 190 reply.
				AppState.signType = "E";

				requestAdLoad(OrderDetailActivity.this, 22);
				adItem = null;
			}
		});

		closeButton.setOnClickListener(clickListener);
		cardButton.setOnClickListener(clickListener);
		((Button) findViewById(R.id.q_btnCash)).setOnClickListener(clickListener);
		nfcCardButton.setOnClickListener(clickListener);
		nfcCashButton.setOnClickListener(clickListener);
		nfcCancelButton.setOnClickListener(clickListener);
		((Button) findViewById(R.id.q_btnSendInfo)).setOnClickListener(clickListener);

		// Hide the message area when the order says "N"
		if (orderData[26].indexOf("N") == 0) {
			((LinearLayout) findViewById(R.id.q_LinearMsg)).setVisibility(View.GONE);
		}

		// From API 31 a receiver needs an explicit export flag, so the internal action is
		// registered as not exported and the payment app result separately as exported; older
		// versions use one filter.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ElbisQORDERDETAIL");
		resultReceiver = new OrderResultReceiver();

		if (Build.VERSION.SDK_INT >= 31) {
			registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			registerReceiver(resultReceiver, new IntentFilter("co.kr.kisvan.konpay.result"), Context.RECEIVER_EXPORTED);
		} else {
			intentFilter.addAction("co.kr.kisvan.konpay.result");
			registerReceiver(resultReceiver, intentFilter);
		}

		Button imageSendButton = (Button) findViewById(R.id.q_btnImageSend);
		imageSendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Opened before the choice dialog so the connection is ready when the photo comes
				// back.
				socketClient.start2();

				String msg = !orderData[4].equals("\ub2e4\ub9c8\uc2a4") && !orderData[4].equals("\ub77c\ubcf4")
						&& !orderData[4].equals("\ubc34") && !orderData[4].contains("\ud2b8\ub7ed")
						? "\uc0ac\uc9c4 \uc804\uc1a1 \uc120\ud0dd" : "\uc778\uc218\uc99d \uc804\uc1a1 \uc120\ud0dd";

				new AlertDialog.Builder(OrderDetailActivity.this)
						.setTitle(msg)
						.setMessage(getResources().getString(R.string.insu_description))
						.setPositiveButton("\uce74\uba54\ub77c\ub85c \uc804\uc1a1", new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialogInterface, int i) {
								pickPhoto(OrderDetailActivity.this, true);
							}
						}).setNegativeButton("\uc800\uc7a5\ub41c \uc774\ubbf8\uc9c0 \uc804\uc1a1", new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialogInterface, int i) {
								pickPhoto(OrderDetailActivity.this, false);
							}
						}).create().show();
			}
		});

		// The upload button appears once the dispatch is confirmed (status other than 11).
		if (orderData[1].compareTo("11") != 0) imageSendButton.setVisibility(View.VISIBLE);

		// Image upload over the separate socket client
		socketClient = new SocketClient();
		// Upload replies: 351 sends the bytes and then closes with 352, 352 sends 353 with the
		// order number and image name, and a first field of 0 in 353 or 354 reports success
		// through message 3000.
		socketClient.listener = new SocketClient.Listener() {
			@Override
			public final void onPacket(ResponsePacket packet) {
				switch (packet.command) {
					case 351:
						// Equality means the bytes were already sent, so the closing 352 goes out;
						// otherwise the offset is set to the full length and the whole array goes
						// in one 351 packet.
						if (imageSentOffset == imageBytes.length) {
							try {
								RequestPacket p = new RequestPacket();
								p.type = 101;
								p.command = 352;
								p.data = "" + p.data;
								p.endFields();
								p.build();

								socketClient.subscribe(p);
								return;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						try {
							imageSentOffset = imageBytes.length;

							RequestPacket p = new RequestPacket();
							p.type = 101;
							p.command = 351;
							p.setBytes(imageBytes);

							socketClient.subscribe(p);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 352:
						Log.i("tag", "ddd");
						try {
							RequestPacket p = new RequestPacket();
							p.type = 101;
							p.command = 353;
							p.addField(orderData[0]);
							p.addField(imageName);
							p.endFields();
							p.build();

							socketClient.subscribe(p);
						} catch (Exception e) {
						}
						break;
					case 353:
						if (packet.data.split("\u0018", -1)[0].equals("0")) {
							uiHandler.sendEmptyMessage(3000);
						}
						break;
					// sendSignImage uses command 354 directly, with header and image in one
					// packet; anything but 0 in its first field shows the failure toast.
					case 354:
						Log.d("DetailActivity", "PST_INSU_SAVE_NEW_RECV COMMAND - " + packet.data);
						if (packet.data.split("\u0018", -1)[0].equals("0")) {
							uiHandler.sendEmptyMessage(3000);
						} else {
							uiHandler.sendEmptyMessage(3001);
						}
						break;
					default:
						break;
				}
			}

			@Override
			public final void onDisconnected() {
			}
		};
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// The scan menu appears only for terminal type E.
		if (AppState.userInfo.bIsBluetoothPda.compareTo("E") != 0) return false;

		getMenuInflater().inflate(R.menu.option_menu, menu);
		return true;
	}

	/**
	 * Releases the service binding, receiver, terminal link, player and speech engine.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Removes the pending countdown tick so it cannot send after the screen is gone.
		uiHandler.removeMessages(10009);
		if (serviceBound) {
			serviceBound = false;
			unbindService(serviceConnection);
		}

		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}

		if (printerConnection != null) {
			printerConnection.stop();
			printerConnection = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
	}

	/**
	 * The back key is consumed on key down and handled on key up.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with a result only once countdown is zero or below; otherwise it is
			// ignored.
			if (countdown <= 0) finishWithResult();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.q_scan) {
			startActivityForResult(new Intent(this, DeviceListActivity.class), 9);
			return true;
		}

		return false;
	}

	/**
	 * Makes a timestamp-named file under Pictures/ireh on external storage, creating the folder
	 * when missing, and records its path in photoPath.
	 */
	public final File createImageFile() throws IOException {
		String imageFileName = System.currentTimeMillis() + ".jpg";

		File storageDir = new File(Environment.getExternalStorageDirectory() + "/Pictures", "ireh");
		if (!storageDir.exists()) {
			Log.v("\uc54c\ub9bc", "storageDir \uc874\uc7ac x " + storageDir.toString());
			storageDir.mkdirs();
		}
		Log.v("\uc54c\ub9bc", "storageDir \uc874\uc7ac\ud568 " + storageDir.toString());

		File imageFile = new File(storageDir, imageFileName);
		photoPath = imageFile.getAbsolutePath();

		return imageFile;
	}

	/**
	 * Tells the media scanner about the camera file so it shows up in the gallery.
	 */
	public final void scanSavedPhoto() {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(photoPath)));
		sendBroadcast(intent);

		Toast.makeText(this, "\uc0ac\uc9c4\uc774 \uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
	}

	/**
	 * True when the POS app can be launched; otherwise shows a non-cancelable dialog whose
	 * positive button opens its store page, and returns false so callers stop.
	 */
	public final boolean checkPaymentApp() {
		if (getPackageManager().getLaunchIntentForPackage("kr.co.nicevan.apppos") != null) {
			return true;
		}

		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.message = getString(R.string.payment_module_confirm_message);
		messageDialog.cancelable = false;
		messageDialog.negativeEnabled = false;
		messageDialog.listener = new NoticeDialog.ButtonListener() {
			@Override
			public final void onPositive() {
				Intent intentMarket = new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("https://play.google.com/store/apps/details?id=kr.co.nicevan.apppos"));
				intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentMarket);
			}

			@Override
			public final void onNegative() {
			}
		};
		messageDialog.show();
		return false;
	}

	/**
	 * Plays the card sound; each call makes a new player, which starts once prepared and is
	 * released when playback ends.
	 */
	public final void playCardSound() {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(new PreparedListenerCard());
			mediaPlayer.setOnCompletionListener(new CompletionListenerCard());

			AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.card2);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer.prepare();
			afd.close();

			mediaPlayer.setVolume(10.0F, 10.0F);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ERROR", "Play Sound Error");
		}
	}

	/**
	 * Command 306 with the receipt choice and N; the same command with empty fields and Y is the
	 * issue check sent after a 307 reply.
	 */
	public final void sendCashSales(CashSalesItem cashSalesItem) {
		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 306;
			p.addField(cashSalesItem.orderNumber);
			p.addField(cashSalesItem.customerType);
			p.addField(cashSalesItem.issueType);
			p.addField(cashSalesItem.issueNumber);
			p.addField("N");
			p.endFields();
			p.build();
			socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Command 296 sends posItem in fixed field positions, with empty strings for the unused ones;
	 * the 296 reply opens the payment Uri.
	 */
	public final void sendPosRequest() {
		try {
			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 296;
			p.addField(posItem.mCode);
			p.addField(posItem.ccCode);
			p.addField(posItem.orderNumber);
			p.addField("101");
			p.addField("");
			p.addField("");
			p.addField("");
			p.addField(posItem.oid);
			p.addField("");
			p.addField(String.valueOf(posItem.money));
			p.addField("");
			p.addField(AppState.userInfo.sUserName);
			p.addField("");
			p.addField("");
			p.endFields();
			p.build();
			socketService.DataSend(p, "ElbisQORDERDETAIL");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* Scales and compresses the photo below 150000 bytes and uploads it with a 10 byte order id and 20 byte name header. */
	public final void sendSignImage(Bitmap bitmap) {
		// The scale ignores aspect ratio, so every photo becomes 740 by 1024.
		Bitmap resized = Bitmap.createScaledBitmap(bitmap, 740, 1024, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();

		// Quality steps down by one from 99 until the JPEG fits, so each pass re-encodes the whole
		// image.
		int quality = 99;
		while (bytes.length > 150000) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			resized.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			bytes = stream.toByteArray();
			quality--;
		}

		imageBytes = bytes;
		imageName = "I" + orderData[0].toString() + ".jpg";

		try {
			byte[] orderId = new byte[10];
			// The order id goes into a zero-filled 10-byte field and the name into a 20-byte
			// field, e.g. order 12345 leaves bytes 5 to 9 zero; text longer than its field throws
			// and is caught.
			System.arraycopy(orderData[0].getBytes(), 0, orderId, 0, orderData[0].length());
			byte[] name = new byte[20];
			System.arraycopy(imageName.getBytes(), 0, name, 0, imageName.length());

			// The buffer is one byte longer than header plus image, so its last byte stays 0.
			byte[] bytesToSend = new byte[imageBytes.length + 30 + 1];
			System.arraycopy(orderId, 0, bytesToSend, 0, 10);
			System.arraycopy(name, 0, bytesToSend, 10, 20);
			System.arraycopy(imageBytes, 0, bytesToSend, 30, imageBytes.length);

			RequestPacket p = new RequestPacket();
			p.type = 101;
			p.command = 354;
			p.setBytes(bytesToSend);

			// Sent over socketClient, so start2 must have run; the 354 reply reports the result.
			socketClient.subscribe(p);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Handles server replies by command number, and the payment app result. Many replies send the
	 * next packet or finish the screen; type 105 generally carries an error text in the first
	 * field.
	 */
	public final class OrderResultReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ElbisQORDERDETAIL")) {
				// The reply packet is in the DATA extra.
				ResponsePacket packet = (ResponsePacket) intent.getExtras().getParcelable("DATA");

				switch (packet.command) {
					// Order completed. When VAT is owed for the paired kinds with cash sales on, a
					// saved CashSalesItem for this order is sent with 306; with nothing saved the
					// screen finishes with code 3.
					case 110: // order completed
						if (packet.type == 105) {
							String[] msgRecved = packet.data.split("\u0018");
							DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", msgRecved[0]);
						} else if (TextUtil.parseInt(orderData[48]) > 0
								&& (orderData[7].equals("\uc120\ubd88") || orderData[7].equals("\ucc29\ubd88"))
								&& AppState.userInfo.enableCashSales.equals("Y")) {
							isOrderCompleted = true;
							String orderNo = orderData[0];
							// Gson returns null for the empty default string, which is what sends
							// a missing entry to finishWithCode(3).
							CashSalesItem item = new Gson().fromJson(
									getSharedPreferences("CashSales", 0).getString(orderNo, ""), CashSalesItem.class);

							// A saved item for another order number is neither sent nor finished,
							// so the screen stays open.
							if (item != null) {
								if (item.orderNumber.equals(orderData[0])) {
									sendCashSales(item);
								}
							} else {
								finishWithCode(3);
							}
						} else {
							finishWithCode(3);
						}
						break;

					// The 124 reply to the dispatch cancel finishes with code 1.
					case 124:
						finishWithCode(1);
						break;

					// The complete label changes, close is enabled and the order reloads.
					case 127: // run started
						completeButton.setText("\uc644\ub8cc\ucc98\ub9ac");
						((Button) findViewById(R.id.q_btnClose)).setEnabled(true);
						requestOrderDetail();
						break;

					case 138: // order detail
						// reloadPending lets showOrderDetails repeat the amount dialog after this
						// refresh.
						reloadPending = true;
						orderData = packet.data.split("\u0018", -1);
						showOrderDetails(orderData);
						break;

					case 146: // dispatch confirmed
						// param1 107 shows an error dialog that finishes with code 1; any other
						// value unlocks the buttons and reloads.
						if (packet.param1 == 107) {
							new AlertDialog.Builder(context)
									.setTitle("\uc6b4\ud589\uc5d0\ub7ec")
									.setMessage("\uc624\ub354 \uc0c1\ud0dc\uac00 \ubcc0\uacbd \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\ud574\ub2f9 \ucf5c\uc13c\ud130\ub85c \ubb38\uc758 \ubc14\ub78d\ub2c8\ub2e4.")
									.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(DialogInterface dialog, int which) {
											finishWithCode(1);
										}
									}).create().show();
						} else {
							setButtonsEnabled(true);
							requestOrderDetail();
						}
						break;

					case 150: { // customer / start / destination detail
						String msg[] = packet.data.split("\u0018", -1);
						if (msg.length >= 2) {
							// At least two fields are needed; in copy mode msg[7] is copied when
							// present, otherwise the detail screen opens with the packet and
							// pointType.
							if (copyPending) {
								if (msg.length > 7 && !msg[7].isEmpty()) {
									((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
											.setPrimaryClip(ClipData.newPlainText("label", msg[7]));
									Toast.makeText(OrderDetailActivity.this,
											String.format(Locale.getDefault(), "%s(%s)\uac00 \ubcf5\uc0ac\ub418\uc5c8\uc2b5\ub2c8\ub2e4.",
													copyLabel, msg[7]), Toast.LENGTH_SHORT).show();
									copyPending = false;
								}
							} else {
								Intent detailIntent = new Intent(OrderDetailActivity.this, CustomerDetailActivity.class);
								detailIntent.putExtra("DATA", packet);
								detailIntent.putExtra("POS", pointType);
								detailIntent.putExtra("orderNumber", orderData[0]);
								detailIntent.putExtra("orderCarType", orderData[4]);
								detailIntent.putExtra("payType", orderData[7]);
								startActivity(detailIntent);
							}
						}
						break;
					}

					case 170: { // fare changed
						DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", packet.getMessage());
						// Type 103 updates the car and money labels from the spinner indexes; the
						// dialog is closed either way.
						if (packet.type == 103) {
							String moneyKind;
							if (moneyKindIndex == 0) {
								moneyKind = "\uc120\ubd88";
							} else if (moneyKindIndex == 1) {
								moneyKind = "\ucc29\ubd88";
							} else if (moneyKindIndex == 2) {
								moneyKind = "\uc2e0\uc6a9";
							} else if (moneyKindIndex == 3) {
								moneyKind = "\uc1a1\uae08";
							} else if (moneyKindIndex == 4) {
								moneyKind = "\ubbf8\uc218";
							} else if (moneyKindIndex == 5) {
								moneyKind = "\uce74\ub4dc";
							} else {
								moneyKind = "";
							}
							String carKind = "";
							if (carKindIndex == 0) {
								carKind = "\uc624\ud1a0";
							} else if (carKindIndex == 1) {
								carKind = "\ub2e4\ub9c8\uc2a4";
							} else if (carKindIndex == 2) {
								carKind = "\ud2b8\ub7ed";
							} else if (carKindIndex == 3) {
								carKind = "\ubc34";
							}
							((TextView) findViewById(R.id.q_tvCar)).setText(carKind);
							TextView moneyText = (TextView) findViewById(R.id.q_tvMoney);
							if (isCardPaymentType(moneyKind)) {
								moneyText.setTextColor(Color.RED);
							}
							moneyText.setText(moneyKind + "(" + fareText + ")");
						}
						signDialog.cancel();
						signDialog.dismiss();
						break;
					}

					case 190: // pick-up / delivery registered
						// Type 105 stops here with no message.
						if (packet.type == 105) return;

						// After pick-up (S) a dialog confirms it; after a destination signature
						// (E) the photo upload runs first if pending, else the completion call.
						if (AppState.signType.compareTo("S") == 0) {
							new AlertDialog.Builder(context)
									.setTitle("\ud53d\uc5c5\uc644\ub8cc")
									.setMessage("\ud53d\uc5c5\uc744 \uc644\ub8cc \ud558\uc600\uc2b5\ub2c8\ub2e4.")
									.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(DialogInterface dialog, int which) {
											// The handler rereads AppState.signType when tapped,
											// so completion runs only if it has become E by then.
											if (AppState.signType.compareTo("E") == 0) {
												if (orderData[49].equals("0") && orderData[52].equals("Y"))
													sendRiderStatus(OrderDetailActivity.this);
												else
													sendOrderComplete();
											}
										}
									}).create().show();
						} else if (AppState.signType.compareTo("E") == 0) {
							// The photo is uploaded before completion; message 3000 then sends the
							// completion.
							if (sendPhotoPending) {
								sendSignImage(signBitmap);
							} else if (orderData[49].equals("0") && orderData[52].equals("Y")) {
								sendRiderStatus(OrderDetailActivity.this);
							} else {
								sendOrderComplete();
							}
						}
						break;

					case 212: { // run cancel
						String[] runCancelResponseArgs = packet.data.split("\u0018");
						// Result codes: 0 finishes, 1 and 2 show fixed alerts, 7 shows the server
						// text in field 2; other codes are ignored.
						if (runCancelResponseArgs[1].compareTo("0") == 0) {
							busy = false;
							finishWithResult();
						} else if (runCancelResponseArgs[1].compareTo("1") == 0) {
							DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\ucde8\uc18c \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4.");
						} else if (runCancelResponseArgs[1].compareTo("2") == 0) {
							DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
									"\ucde8\uc18c \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4. \uc2dc\uac04 \ucd08\uacfc");
						} else if (runCancelResponseArgs[1].compareTo("7") == 0) {
							DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", runCancelResponseArgs[2]);
						}
						break;
					}

					case 284: { // text to read aloud
						String[] ttsList = packet.data.split("\u0018", -1);
						// An empty first field speaks nothing; QUEUE_FLUSH cuts off earlier
						// speech, and utteranceId tags it with the order number.
						if (!ttsList[0].equals("")) {
							HashMap<String, String> params = new HashMap<>();
							params.put("utteranceId", orderData[0]);
							tts.speak(ttsList[0], TextToSpeech.QUEUE_FLUSH, params);
						}
						break;
					}

					case 285:
						packet.data.split("\u0018");
						try {
							// Same handling as reply 146, with the dialog button handled by
							// OrderDetailOptionClickListener.
							if (packet.param1 == 107) {
								new AlertDialog.Builder(OrderDetailActivity.this)
										.setTitle("\uc6b4\ud589\uc5d0\ub7ec")
										.setMessage("\uc624\ub354 \uc0c1\ud0dc\uac00 \ubcc0\uacbd \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\ud574\ub2f9 \ucf5c\uc13c\ud130\ub85c \ubb38\uc758 \ubc14\ub78d\ub2c8\ub2e4.")
										.setNeutralButton("\ud655\uc778", new OrderDetailOptionClickListener(OrderDetailActivity.this))
										.create().show();
							} else {
								setButtonsEnabled(true);
								requestOrderDetail();
							}
						} catch (Exception ex) {
						}
						break;

					case 295: {
						String[] posRequestPacket = packet.data.split("\u0018", -1);

						// Needs van id and oid; builds a 0100 payment request whose money is
						// orderData[51] with commas removed.
						if (posRequestPacket.length > 1) {
							posItem.method = "0100";
							posItem.orderNumber = orderData[0];
							posItem.oid = posRequestPacket[1];
							posItem.vanId = posRequestPacket[0];
							posItem.vanCode = "101";
							posItem.ccCode = orderData[33];
							posItem.mCode = orderData[54];
							posItem.orderStatus = orderData[1];
							posItem.money = TextUtil.parseInt(orderData[51].replace(",", ""));

							// With orderData[55] equal to 3, 10% is added to the part above
							// orderData[22]: money 22000 and fixed 2000 give round(20000 × 1.1) +
							// 2000 = 24000.
							if (orderData[55].equals("3")) {
								int fixedFee = TextUtil.parseInt(orderData[22].replace(",", ""));
								posItem.money = (int) Math.round((posItem.money - fixedFee) * 1.1) + fixedFee;
							}

							sendPosRequest();
						}
						break;
					}

					case 296: {
						if (packet.type == 105) {
							String[] params = packet.data.split("\u0018");
							MessageDialog messageDialog = new MessageDialog(OrderDetailActivity.this);
							messageDialog.message = params[0];
							messageDialog.cancelable = false;
							messageDialog.negativeEnabled = false;
							messageDialog.show();
							break;
						}
						// posItem is copied into the other package's AppPosItem by a Gson round
						// trip, so fields with matching names carry over.
						String requestUrl = new AppPosUrl(new Gson().fromJson(new Gson().toJson(posItem), pririmex.korea.model.AppPosItem.class), 1, DEFINE.LOGIALL_CARD_GROUP_2).buildPayUri();
						Log.i("OrderDetailActivity", "NICE APPPOS - Request Param: " + requestUrl);
						// The Uri is opened with a browsable VIEW intent for whichever app handles
						// it.
						Intent posIntent = new Intent(Intent.ACTION_VIEW);
						posIntent.addCategory(Intent.CATEGORY_DEFAULT);
						posIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						posIntent.setData(Uri.parse(requestUrl));
						startActivity(posIntent);
						break;
					}

					case 297: {
						String[] posResponsePacket = packet.data.split("\u0018", -1);

						// Needs at least six fields, approval number, date, van code, oid, van id
						// and amount, for a 0400 request.
						if (posResponsePacket.length > 5) {
							posItem.method = "0400";
							posItem.approvalNumber = posResponsePacket[0];
							posItem.approvalDate = posResponsePacket[1];
							posItem.orderNumber = orderData[0];
							posItem.vanCode = posResponsePacket[2];
							posItem.ccCode = orderData[33];
							posItem.mCode = orderData[54];
							posItem.orderStatus = orderData[1];
							posItem.oid = posResponsePacket[3];
							posItem.vanId = posResponsePacket[4];
							posItem.money = TextUtil.parseInt(posResponsePacket[5].replace(",", ""));
							sendPosRequest();
						}
						break;
					}

					case 306: {
						String[] params = packet.data.split("\u0018");

						// Type 105 shows the first two fields as a message when both exist.
						if (packet.type == 105) {
							if (params.length > 1) {
								MessageDialog messageDialog = new MessageDialog(OrderDetailActivity.this);
								messageDialog.message = params[0] + "\n" + params[1];
								messageDialog.cancelable = false;
								messageDialog.negativeEnabled = false;
								messageDialog.show();
							}
						} else if (issueRequested) {
							// The issue check returns the order status in params[5]; 12 opens the
							// receipt at the start position, others ask whether to issue at start
							// or destination.
							issueRequested = false;
							cashSalesOrderType = params[5];
							if (cashSalesOrderType.equals("12")) {
								openCashSalesReceipt(true);
							} else {
								String[] alerts = {"\ucd9c\ubc1c\uc9c0", "\ub3c4\ucc29\uc9c0"};

								new AlertDialog.Builder(OrderDetailActivity.this)
										.setTitle(getString(R.string.issue_question))
										.setItems(alerts, new OrderDetailPaymentChoiceListener(OrderDetailActivity.this))
										.setNegativeButton("\ucde8\uc18c", new CloseDialogClickListener()).create().show();
							}
						} else {
							// A plain success clears the saved item for the order and finishes
							// with code 3.
							Toast.makeText(OrderDetailActivity.this, getString(R.string.issue_complete), Toast.LENGTH_SHORT).show();
							String orderNo = orderData[0];
							SharedPreferences.Editor editor = getSharedPreferences("CashSales", 0).edit();
							editor.remove(orderNo);
							editor.apply();

							finishWithCode(3);
						}
						break;
					}

					case 307:
						// More than one field means a receipt was already issued; otherwise the
						// issue check is sent and issueRequested set.
						if (packet.data.split("\u0018", -1).length > 1) {
							new AlertDialog.Builder(OrderDetailActivity.this)
									.setTitle(getString(R.string.issue_already_title))
									.setMessage(getString(R.string.issue_already_message))
									.setPositiveButton("\ud655\uc778", new DismissClickListener()).create().show();
						} else {
							issueRequested = true;
							try {
								RequestPacket p = new RequestPacket();
								p.type = 101;
								p.command = 306;
								p.addField(orderData[0]);
								p.addField("");
								p.addField("");
								p.addField("");
								p.addField("Y");
								p.endFields();
								p.build();
								socketService.DataSend(p, "ElbisQORDERDETAIL");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						break;

					case 401: // signature upload
						// Type 105 ends the signature upload with an alert.
						if (packet.type == 105) {
							DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc",
									"\uc5c5\ub85c\ub4dc \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \uc7ac \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694");
							return;
						}
						// The first 401 reply sends the whole signature; once all of it has been
						// sent, the next one sends 402.
						if (signatureSentCount == signatureBytes.length) {
							try {
								RequestPacket p = new RequestPacket();
								p.type = 101;
								p.command = 402;
								p.data = "" + p.data;
								p.endFields();
								p.build();

								socketService.DataSend(p, "ElbisQORDERDETAIL");
								return;
							} catch (Exception ex) {
							}
						}
						try {
							signatureSentCount = signatureBytes.length;

							RequestPacket p = new RequestPacket();
							p.type = 101;
							p.command = 401;
							p.setBytes(signatureBytes);

							socketService.DataSend(p, "ElbisQORDERDETAIL");
						} catch (Exception ex) {
						}
						break;

					// 402 closes the dialog and registers the signature with 190, but only while
					// signDialog exists.
					case 402:
						if (signDialog != null) {
							signDialog.cancel();
							signDialog.dismiss();

							sendOrderMove(signName);
						}
						break;

					default:
						break;
				}
			} else if (intent.getAction().equals("co.kr.kisvan.konpay.result")) {
				// Payment app result; only reply code 0000 is handled. The result is appended to
				// the card log file, the log reloaded, kisItem filled and a notification posted;
				// any failure drops the result without a message.
				HashMap map = (HashMap) intent.getSerializableExtra("result");
				try {
					if (!((String) map.get("outReplyCode")).equals("0000")) {
						return;
					}

					// The line number has +82 replaced by 0 and is empty when unavailable; reading
					// it needs the phone state permission.
					String lineNumber = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
					String phoneNo = lineNumber != null ? lineNumber.trim().replace("+82", "0") : "";

					String writeLog = AppUtils.buildLogLine(new Gson().toJson(intent.getSerializableExtra("result")), phoneNo);

					File SDCardFile = new File("/sdcard/CardKN.ro");
					if (!SDCardFile.exists()) {
						SDCardFile.createNewFile();
					}

					// Each entry is followed by the separator line that loadCardLogFile splits on.
					BufferedWriter buf = new BufferedWriter(new FileWriter(SDCardFile, true));
					buf.append(writeLog);
					buf.newLine();
					buf.append("---!!!!!!!!!---");
					buf.newLine();
					buf.close();

					loadCardLogFile();

					kisItem = new KisItem();
					kisItem.orderno = (String) map.get("uuid");
					kisItem.callMode = (String) map.get("mode");
					kisItem.callType = (String) map.get("type");

					// card_gbn is Y for a card payment, M for another payment, N for a card cancel
					// and C for another cancel; card_no is the card bin or the cash receipt phone.
					if (kisItem.callMode.equals("pay")) {
						if (kisItem.callType.equals("card")) {
							kisItem.card_gbn = "Y";
							kisItem.card_no = (String) map.get("cardBinNo");
						} else {
							kisItem.card_gbn = "M";
							kisItem.card_no = (String) map.get("outCashReceiptPhoneNo");
						}
					} else if (kisItem.callType.equals("card")) {
						kisItem.card_gbn = "N";
						kisItem.card_no = (String) map.get("cardBinNo");
					} else {
						kisItem.card_gbn = "C";
						kisItem.card_no = (String) map.get("outCashReceiptPhoneNo");
					}

					// A non-numeric amount throws and is caught below, so no notification is
					// posted.
					kisItem.amount = Integer.valueOf((String) map.get("inTranAmt"));
					kisItem.app_no = (String) map.get("outAuthNo");
					kisItem.app_date = (String) map.get("outAuthDate");
					kisItem.card_name = (String) map.get("outAccepterName");

					kisItem.send_type = "R";
					kisItem.app_gbn = "3";

					showPaymentNotification(OrderDetailActivity.this, kisItem.orderno,
							"\uc2b9\uc778\ubc88\ud638 [" + kisItem.app_no + "]");
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Negative button with no action; the dialog still closes.
	 */
	public static class NoOpDialogListenerH implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	public static class NoOpDialogListenerM implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	public static class NoOpDialogListenerA implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	/**
	 * Closes the dialog explicitly.
	 */
	public static class DismissDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	public static class DismissClickListenerQ implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Takes clicks and does nothing.
	 */
	public static class NoOpClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Starts playback once the player is prepared.
	 */
	public static class PreparedListenerCard implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start();
		}
	}

	/**
	 * Frees the player when the sound ends.
	 */
	public static class CompletionListenerCard implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mp != null) {
				mp.release();
			}
		}
	}
}
