package pririmex.korea.activity;

import pririmex.korea.util.TextUtil;
import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;

import pririmex.korea.model.AppPosItem;
import pririmex.korea.model.CashSalesItem;
import pririmex.korea.model.LogiallStatusRequest;
import pririmex.korea.service.SocketService;
import pririmex.korea.service.retrofit.LogiallApiService;
import pririmex.korea.util.sign.CaptureSignatureView;
import pririmex.split.quick.R;

import ads.AdItem;
import ads.AdRequest;
import ads.AdResponse;
import api.ApiClient;
import app.bluetooth.BluetoothConnection;
import app.bluetooth.ProtocolBluetoothConnection;
import app.callback.CancelTimeClickListener;
import app.callback.DialogCancelClickListener;
import app.callback.DismissDialogClickListener;
import app.callback.DismissOnClickListener;
import app.callback.EmptyClickListener;
import app.callback.IgnoreClickListener;
import app.callback.LogiallResponseCallback;
import app.callback.OrderDetailChoiceListener;
import app.callback.OrderDetailDialogListener;
import app.callback.OrderDetailFetchCallback;
import app.callback.OrderDetailSubscriber;
import app.callback.OrderOptionSaveClickListener;
import app.callback.SilentUtteranceListener;
import app.callback.TtsInitListener;
import app.flags.AppGlobals;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.net2.RequestPacket;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net2.SisdClient;
import io.reactivex.disposables.CompositeDisposable;
import pririmex.korea.util.AppPosUrl;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.util.NoticeDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import widget.AdRollingViewPager;

/**
 * Every field is public, and the static helpers take the activity as parameter a and read or write
 * these fields directly. The listeners built in the constructor rely on receivedOrderFields and
 * socketService, so they must not fire before onCreate has filled the array and the service has
 * bound.
 */
public class OrderDetailActivity extends Activity {
  public static final int DEFAULT_VALUE = 0;
  /**
   * While true, most click handlers return at once. It is set during the immediate-call countdown
   * in onCreate and cleared by the ImOK button, by the expiry of either countdown, or by a
   * successful run-cancel reply.
   */
  public boolean isProcessing;
  /**
   * Absolute path of the camera output file; createImageFile sets it and scanSavedPhoto reads it.
   */
  public String photoPath;
  /**
   * Either the URI given to the camera as EXTRA_OUTPUT or the URI returned from the gallery; it is
   * used to decode the bitmap and to show the preview.
   */
  public Uri photoUri;
  /**
   * Set from fields[44] == "Y". While photoSent is false it blocks both completion and the
   * destination signature.
   */
  public boolean photoRequired;
  /**
   * Becomes true from fields[45], on upload success (message 3000) and in scanSavedPhoto. Nothing
   * in this class sets it back to false.
   */
  public boolean photoSent;
  /**
   * These fee rows are shown or hidden only by showOrderDetail, according to status, pay type and
   * fee-display group.
   */
  public LinearLayout layCustomerFee;
  public TextView tvCustomerMoney;
  public LinearLayout layVat;
  public TextView tvVatMoney;
  public TextView tvMoneyTitle;
  public LinearLayout layLedgerFee;
  public TextView tvLedgerMoney;
  public String[] receivedOrderFields;
  /**
   * The receipt details returned by CashSalesReceiptActivity under request code 1601.
   */
  public CashSalesItem cashSalesItem;
  /**
   * Ad list that showSignDialog reads to decide whether to show the rolling banner. The sign
   * buttons set it to null right after they call requestAdList.
   */
  public AdResponse adData;
  /**
   * Shared by the signature dialog and the fee-edit dialog. The 170 and 402 replies close
   * whichever one is stored here at that moment.
   */
  public AlertDialog dialog;
  public Button complaintButton;
  public ImageView signPictureView;
  /**
   * Tracks whether bindService has connected. onDestroy unbinds only when it is true.
   */
  public boolean serviceBound;
  public SocketService socketService;
  public OrderDetailReceiver orderReceiver;
  /**
   * Taken from the PUSHSEQ extra. A positive value while the order is in status "12" makes
   * onServiceConnected send the 259 acknowledgement.
   */
  public int pushSeq;
  public TextView centerText;
  public Button completeButton;
  /**
   * JPEG bytes of the photo being uploaded. The 351 reply handler compares uploadedLength with its
   * length.
   */
  public byte[] photoBytes;
  public Button modifyButton;
  /**
   * Set to "I" + order number + ".jpg" in uploadPhoto; it is sent inside the 354 header and with
   * command 353.
   */
  public String photoName;
  public Button pickUpButton;
  public Button startSignButton;
  /**
   * Separate packet session used only for photo uploads. It is created at the end of onCreate,
   * start3 runs before each photo chooser, and the 3000/3001 handlers close it.
   */
  public SisdClient packetSession;
  public Button destSignButton;
  public TextToSpeech textToSpeech;
  public Button cardButton;
  public Button cashButton;
  public Button runCancelButton;
  public Button sendInfoButton;
  public Button imOkButton;
  /**
   * Guard flag around launching the card screens. It is set before startActivityForResult and
   * cleared right after that call returns.
   */
  public boolean isCardRequesting = false;
  public CaptureSignatureView signView;
  /**
   * Starts as a one-byte array and is replaced by the compressed signature in the save callback.
   * The 401 reply handler sends it in a single chunk.
   */
  public byte[] signBytes;
  /**
   * Reset to 0 when command 400 is sent. Once the whole signature has gone out in the one 401
   * chunk it equals signBytes.length, and the next 401 reply then sends 402.
   */
  public int signOffset;
  /**
   * Built as sessionKey + order number + ".jpg". It is sent with command 400, and again as the
   * third field of 190 once 402 confirms the save.
   */
  public String signFileName;
  /**
   * Index into the MoneyKind spinner (0 to 6) picked from the pay-type literal. The 170 reply maps
   * it back to a label, and index 6 maps to an empty label.
   */
  public int payForm;
  /**
   * Index into the CarKind spinner (0 to 3). The 170 reply turns it back into a car-type label.
   */
  public int carType;
  public String feeMoney;
  /**
   * Filled from fields[24] only for orders that are not completed and have more than 25 fields.
   * The call-center button needs at least 7 characters here.
   */
  public String phoneNumber;
  public BluetoothAdapter mBluetoothAdapter;
  public ProtocolBluetoothConnection mBluetoothService;
  /**
   * Seconds left on the active countdown. It starts from AppGlobals.retryCount and each 20009 or
   * 20012 tick lowers it by one. The back key finishes the screen only when it is zero or below.
   */
  public int countDown;
  /**
   * Set to 1, 2 or 3 by the customer, start and destination buttons. When the 150 reply arrives it
   * is passed to CustomerDetailActivity as POS.
   */
  public int clickPosition;
  public MediaPlayer mp;
  /**
   * Multiplier for the first coordinate difference in computeDistance. timeCalibration is the
   * multiplier for the second.
   */
  public double costScale;
  public double timeCalibration;
  /**
   * True when the camera path was chosen. onActivityResult then decodes from photoUri instead of
   * intent.getData().
   */
  public boolean captureAttempted;
  public CompositeDisposable signatureUploader;
  /**
   * Set only when the pay-date code in fields[32] is 999. finishWithIntent(3) returns it as the
   * "payment" extra.
   */
  public boolean dataReceivedCash;
  /**
   * When true, the next 150 reply copies orderFields2[7] to the clipboard instead of opening
   * CustomerDetailActivity. It is cleared only once an address has actually been copied.
   */
  public boolean isCopyClip;
  public String clipTitle;
  /**
   * Set by the 138 reply so that showOrderDetail runs its notice block after a re-fetch.
   * showOrderDetail clears it again.
   */
  public boolean isBundled;
  /**
   * Equals fields[8] + fields[48]. It is computed only in the fee-display-group branch for 선불/착불
   * orders, and is shown in the notices and passed to the receipt screen.
   */
  public int totalMoney;
  /**
   * Read from the isOrderMoney and feeMoney extras. While the status is "11", showOrderDetail
   * replaces the fee with supplementMoney × 1000.
   */
  public boolean isSupplement;
  public String supplementMoney;
  /**
   * Filled by the 295 (approval) or 297 (cancel) reply, sent by sendPosPayment, and turned into
   * the payment-app URI when the 296 reply arrives.
   */
  public AppPosItem appPosItem;
  public boolean isStartConcierge;
  /**
   * Set when a completion reply needs a cash-sales receipt. openCashSalesReceipt passes it as
   * isOrderCompleted and then resets it.
   */
  public boolean isIssueComplete;
  /**
   * Set when the 307 check finds no receipt and a 306 request with "Y" is sent. It makes the next
   * 306 reply open the receipt screen instead of treating the receipt as issued.
   */
  public boolean isIssueRequested;
  /**
   * Order status taken from params[5] of a 306 reply. The 1601 result checks it against "30".
   */
  public String orderForm;
  /**
   * True when the photo was picked from the signature dialog. It chooses request code 16001, makes
   * the 190 reply upload photoBitmap, and makes message 3000 go on to completion.
   */
  public boolean isSendingPhoto;
  /**
   * Rotated bitmap decoded under request 16001. It is uploaded only later, when the destination
   * 190 reply arrives.
   */
  public Bitmap photoBitmap;
  public String pushUCode;
  /**
   * Set to photoBytes.length once the single 351 chunk is sent, so the next 351 reply sends 352
   * instead.
   */
  public int uploadedLength;
  /**
   * Taken from fields[47]. The value "Z" makes the dispatch confirmation send command 285 with the
   * ccCode instead of command 146.
   */
  public String subCode;
  public ServiceConnection serviceConnection;
  public View.OnClickListener buttonClickListener;
  public View.OnLongClickListener longClickListener;
  public Handler uiHandler;
  public EditText moneyEdit;
  public Spinner moneyKindSpinner;
  public Spinner carKindSpinner;

  /**
   * Sets default values and builds the shared listeners and handler. None of them touch order data
   * until onCreate has run.
   */
  public OrderDetailActivity() {
    new ArrayList<String>();
    this.signView = null;
    this.signBytes = new byte[] { 0 };
    this.signOffset = 0;
    this.signFileName = "";
    this.payForm = 0;
    this.carType = 0;
    this.feeMoney = "0";
    this.phoneNumber = "";
    this.mBluetoothAdapter = null;
    this.mBluetoothService = null;
    this.countDown = 0;
    this.clickPosition = 0;
    this.mp = null;
    // Example with the two multipliers: a difference of 400 on the first coordinate gives 98 and a
    // difference of 500 on the second gives 150.
    this.costScale = 0.245D;
    this.timeCalibration = 0.3D;
    this.captureAttempted = false;
    this.signatureUploader = new CompositeDisposable();
    this.dataReceivedCash = false;
    this.isCopyClip = false;
    this.clipTitle = "";
    this.isBundled = false;
    this.totalMoney = 0;
    this.isSupplement = false;
    this.supplementMoney = "";
    this.appPosItem = new AppPosItem();
    this.isStartConcierge = false;
    this.isIssueComplete = false;
    this.isIssueRequested = false;
    this.orderForm = "";
    this.isSendingPhoto = false;
    this.photoBitmap = null;
    this.pushUCode = "";
    this.uploadedLength = 0;
    this.subCode = "";

    // Binding happens asynchronously after onCreate, so any send made before this callback finds
    // socketService null. sendCallRequest covers that by retrying.
    this.serviceConnection = new ServiceConnection() {
      @Override
      public final void onServiceConnected(ComponentName name, IBinder binder) {
        socketService = ((SocketService.LocalBinder) binder).getService();
        serviceBound = true;
        // compareTo == 0 is string equality here. Only a delivery-status order opened from a push
        // (pushSeq > 0) sends 259 with the order number, "12" and the push code. Any failure is
        // swallowed.
        if (receivedOrderFields[1].compareTo("12") == 0 && pushSeq > 0) {
          try {
            RequestPacket request = new RequestPacket();
            request.type = 101;
            request.command = 259;
            request.addField(receivedOrderFields[0]);
            request.addField("12");
            request.addField(pushUCode);
            request.endFields();
            request.build();

            socketService.DataSend(request, "ElbisQKorORDERDETAIL");
          } catch (Exception e) {}
        }
      }

      @Override
      public final void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes sendCallRequest go back to its 500 ms retry until the
        // service binds again.
        socketService = null;
        serviceBound = false;
      }
    };

    // A single listener shared by several views; it switches on the view id. Most branches return
    // early while isProcessing is set.
    this.buttonClickListener = new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.kor_btnImOK) {
          // The 20009 tick has to be removed before the panel is hidden. Otherwise the next tick
          // would still count down and send the 212 run-cancel.
          uiHandler.removeMessages(20009);
          ((LinearLayout) findViewById(R.id.kor_linearLayout3)).setVisibility(View.GONE);
          ((LinearLayout) findViewById(R.id.kor_linearLayout2)).setVisibility(View.VISIBLE);
          isProcessing = false;
        } else if (id == R.id.kor_tvStart) {
          if (isProcessing) {
            return;
          }

          TextView startPosTextView = (TextView) findViewById(R.id.kor_tvStart);
          // Toggles the start text between the short form fields[14] and "fields[13] /
          // fields[14]". showOrderDetail sets the long form, so the first tap shortens it.
          if (startPosTextView.getText().toString().compareTo(receivedOrderFields[14]) == 0) {
            startPosTextView.setText((new StringBuilder()).append(receivedOrderFields[13]).append(" / ").append(receivedOrderFields[14]).toString());
          } else {
            startPosTextView.setText(receivedOrderFields[14]);
          }
        } else if (id == R.id.kor_tvDest) {
          if (isProcessing) {
            return;
          }

          TextView destPosTextView = (TextView) findViewById(R.id.kor_tvDest);
          // showOrderDetail sets the destination text to fields[27]+fields[28] / fields[17] /
          // fields[16], which never equals fields[17]. So the first tap shows fields[17] alone,
          // and later taps switch between that and "fields[16] / fields[17]".
          if (destPosTextView.getText().toString().compareTo(receivedOrderFields[17]) == 0) {
            destPosTextView.setText((new StringBuilder()).append(receivedOrderFields[16]).append(" / ").append(receivedOrderFields[17]).toString());
          } else {
            destPosTextView.setText(receivedOrderFields[17]);
          }
        } else if (id == R.id.kor_btnClose) {
          if (isProcessing) {
            return;
          }

          // In status "11" the close button acts as the confirm button. The 20012 auto-cancel
          // countdown stops first, then 285 or 146 is sent. Their replies re-enable the buttons
          // and re-fetch the order.
          if (receivedOrderFields[1].compareTo("11") == 0) { // 배차 확정
            uiHandler.removeMessages(20012);
            if (subCode.equals("Z")) {
              String ccCode = receivedOrderFields[33];
              String orderNumber = receivedOrderFields[0];
              try {
                RequestPacket request = new RequestPacket();
                request.type = 101;
                request.command = 285;
                request.addField(ccCode);
                request.addField(orderNumber);
                request.endFields();
                request.build();

                socketService.DataSend(request, "ElbisQKorORDERDETAIL");
              } catch (Exception e) {}
            } else {
              String orderNumber = receivedOrderFields[0];
              try {
                RequestPacket request = new RequestPacket();
                request.type = 101;
                request.command = 146;
                request.addField(orderNumber);
                request.endFields();
                request.build();

                socketService.DataSend(request, "ElbisQKorORDERDETAIL");
              } catch (Exception e) {}
            }
          } else {
            // For every other status the button simply returns RESULT_OK with the intent the
            // screen was started with.
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
          }
        } else if (id == R.id.kor_btnCard) {
          // onCreate relabels this button as a cancel button in status "11". It sends 124, and the
          // 124 reply finishes with ORDERNUM and ORDERGONG.
          if (receivedOrderFields[1].compareTo("11") == 0) {
            uiHandler.removeMessages(20012);
            isProcessing = false;
            sendCancelRequest(OrderDetailActivity.this, receivedOrderFields[0]);
          } else if (receivedOrderFields[53].equals("Y")) {
            if (checkPosAppInstalled()) {
              if (receivedOrderFields[23].equals("5")) {
                try {
                  RequestPacket request = new RequestPacket();
                  request.type = 101;
                  request.command = 297;
                  request.addField(receivedOrderFields[54]);
                  request.addField(receivedOrderFields[33]);
                  request.addField(receivedOrderFields[0]);
                  // The same "101" code is stored as appPosItem.vanCode when the 295 reply is
                  // handled.
                  request.addField("101");
                  request.endFields();
                  request.build();

                  socketService.DataSend(request, "ElbisQKorORDERDETAIL");
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                requestAirbagStatus(OrderDetailActivity.this);
              }
            }
          } else {
            // A non-numeric VAT field counts as 0, which sends the button down the plain card
            // path.
            int vat = 0;
            try {
              vat = Integer.parseInt(receivedOrderFields[48]);
            } catch (Exception e) {}

            // This is the same test showOrderDetail uses to relabel the button as a cash-sales
            // receipt button. Here it asks with 307 whether a receipt already exists, and
            // isProcessing is not checked on this path.
            if (vat > 0 && (receivedOrderFields[1].equals("12") || receivedOrderFields[1].equals("30")) && AppGlobals.userInfo.enableCashSales.equals("Y")) {
              try {
                RequestPacket request = new RequestPacket();
                request.type = 101;
                request.command = 307;
                request.addField(receivedOrderFields[0]);
                request.endFields();
                request.build();

                socketService.DataSend(request, "ElbisQKorORDERDETAIL");
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              if (isProcessing) {
                return;
              }

              // Status "30" (완료) refuses card approval and card cancel.
              if (receivedOrderFields[1].compareTo("30") == 0) {
                DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uc644\ub8cc \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778/\ucde8\uc18c \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4");
                return;
              }

              // Unless the terminal type is "E", a registered Bluetooth MAC of at least 8
              // characters is required before either card screen can open.
              if (AppGlobals.userInfo.bIsBluetoothPda.compareTo("E") != 0 && AppGlobals.userInfo.cBTMacAddr.length() < 8) {
                DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\ub4f1\ub85d \ub41c \uce74\ub4dc \ub2e8\ub9d0\uae30\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\r\n\ub4f1\ub85d \ud6c4 \uc0ac\uc6a9\ud558\uc138\uc694");
                return;
              }

              // 중복 실행 방지
              if (isCardRequesting) {
                return;
              }
              isCardRequesting = true;

              // The label decides between approval and cancel. showOrderDetail sets it from
              // fields[23], where "5" gives the cancel label. States "1" and "3" are the paid
              // states that the modify button also refuses.
              if (cardButton.getText().toString().compareTo("\uce74\ub4dc \uc2b9\uc778") == 0) {
                if (receivedOrderFields[23].compareTo("1") == 0 || receivedOrderFields[23].compareTo("3") == 0) {
                  isCardRequesting = false;
                  DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uce74\ub4dc \uacb0\uc7ac \ubc0f \ud604\uae08 \uacb0\uc7ac \uc644\ub8cc \ub41c \uc624\ub354\uc785\ub2c8\ub2e4.");
                  return;
                }

                // Request code 1 and request code 3 both lead onActivityResult to re-fetch the
                // order with 138, whatever the result code.
                Intent intent = new Intent(OrderDetailActivity.this, CardActivity.class);
                intent.putExtra("SEQNO", receivedOrderFields[0]);
                intent.putExtra("DATA", receivedOrderFields[8]);
                intent.putExtra("TYPE", AppGlobals.userInfo.bIsBluetoothPda);
                startActivityForResult(intent, 1);
              } else {
                Intent intent = new Intent(OrderDetailActivity.this, CardCancelActivity.class);
                intent.putExtra("SEQNO", receivedOrderFields[0]);
                intent.putExtra("TYPE", AppGlobals.userInfo.bIsBluetoothPda);
                startActivityForResult(intent, 3);
              }
              isCardRequesting = false;
            }
          }
        } else if (id == R.id.kor_btnCash) {
          if (isProcessing) {
            return;
          }

          // The same paid-state test guards the cash receipt. It runs twice, and both checks
          // behave the same.
          if (receivedOrderFields[23].compareTo("1") == 0 || receivedOrderFields[23].compareTo("3") == 0) {
            DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uce74\ub4dc \uacb0\uc7ac \ubc0f \ud604\uae08 \uacb0\uc7ac \uc644\ub8cc \ub41c \uc624\ub354\uc785\ub2c8\ub2e4.");
            return;
          }

          if (receivedOrderFields[23].compareTo("1") == 0 || receivedOrderFields[23].compareTo("3") == 0) {
            DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uce74\ub4dc \uacb0\uc7ac \ubc0f \ud604\uae08 \uacb0\uc7ac \uc644\ub8cc \ub41c \uc624\ub354\uc785\ub2c8\ub2e4.");
            return;
          }

          // The cash receipt screen opens only after confirmation, under request code 2, which
          // also re-fetches the order on return.
          new AlertDialog.Builder(OrderDetailActivity.this).setTitle("\uc54c\ub9bc")
              .setMessage("\ud604\uae08 \uc601\uc218\uc99d\uc744 \ubc1c\ud589\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
              .setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                  Intent intent = new Intent(OrderDetailActivity.this, CashReceiptActivity.class);
                  intent.putExtra("MONEY", receivedOrderFields[8]);
                  intent.putExtra("SEQNO", receivedOrderFields[0]);
                  startActivityForResult(intent, 2);
                }
              }).setNegativeButton("\uc544\ub2c8\uc694", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {}
              }).create().show();
        } else if (id == R.id.kor_btnSendInfo) {
          if (isProcessing) {
            return;
          }

          // Opened without a result, so returning from it does not refresh the order.
          Intent intent = new Intent(OrderDetailActivity.this, ConsignmentActivity.class);
          intent.putExtra("ORDERSQUENCE", receivedOrderFields[0]);
          startActivity(intent);
        } else if (id == R.id.kor_complaint_button) {
          // showOrderDetail makes this button visible only for completed orders.
          Intent intent = new Intent(OrderDetailActivity.this, ComplaintActivity.class);
          intent.putExtra("orderNumber", receivedOrderFields[0]);
          startActivity(intent);
        }
      }
    };

    // 길게 누르면 주소를 받아 클립보드에 복사
    this.longClickListener = new View.OnLongClickListener() {
      @Override
      public final boolean onLongClick(View view) {
        // Each long press sends 150 with kind 1, 2 or 3 and sets isCopyClip, so the reply is
        // copied instead of opening the detail screen. clipTitle becomes part of the copy toast.
        if (view.getId() == R.id.kor_tvCustPosition) {
          try {
            RequestPacket request = new RequestPacket();
            request.type = 101;
            request.command = 150;
            request.addField(receivedOrderFields[0]);
            request.addField("1");
            // Kind "1" sends the customer code fields[10] and then a blank. Kinds "2" and "3" send
            // "0" and then fields[15] or fields[18].
            request.addField(receivedOrderFields[10]);
            request.addField(" ");
            request.endFields();
            request.build();

            socketService.DataSend(request, "ElbisQKorORDERDETAIL");
            isCopyClip = true;
            clipTitle = "\uc758\ub8b0\uc9c0";
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (view.getId() == R.id.kor_tvStart) {
          try {
            RequestPacket request = new RequestPacket();
            request.type = 101;
            request.command = 150;
            request.addField(receivedOrderFields[0]);
            request.addField("2");
            request.addField("0");
            request.addField(receivedOrderFields[15]);
            request.endFields();
            request.build();

            socketService.DataSend(request, "ElbisQKorORDERDETAIL");
            isCopyClip = true;
            clipTitle = "\ucd9c\ubc1c\uc9c0";
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (view.getId() == R.id.kor_tvDest) {
          try {
            RequestPacket request = new RequestPacket();
            request.type = 101;
            request.command = 150;
            request.addField(receivedOrderFields[0]);
            request.addField("3");
            request.addField("0");
            request.addField(receivedOrderFields[18]);
            request.endFields();
            request.build();

            socketService.DataSend(request, "ElbisQKorORDERDETAIL");
            isCopyClip = true;
            clipTitle = "\ub3c4\ucc29\uc9c0";
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Returning true consumes the long press, so the click toggle on tvStart and tvDest does
        // not also run.
        return true;
      }
    };

    // Handles the Bluetooth results 11 and 16, the service-bind retry 1000, the countdown ticks
    // 20009 and 20012, and the photo-upload outcomes 3000 and 3001 posted by the packet listener.
    this.uiHandler = new Handler() {
      @Override
      public final void handleMessage(Message message) {
        switch (message.what) {
          case 11: { // 단말기 연결 성공
            // Closes the progress dialog opened for a Bluetooth connection and cancels the pending
            // 30-second timeout (16).
            removeDialog(0);
            uiHandler.removeMessages(16);
            DialogHelper.showAlert(OrderDetailActivity.this, "\uc5f0\uacb0 \uc131\uacf5", "\ub2e8\ub9d0\uae30\uc640 \uc5f0\uacb0\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
            break;
          }
          case 16: { // 단말기 연결 시간 초과
            removeDialog(0);
            DialogHelper.showAlert(OrderDetailActivity.this, "\uc5f0\uacb0 \uc2e4\ud328", "\ub2e8\ub9d0\uae30\uc758 \uc0c1\ud0dc\ub97c \ud655\uc778\ud558\uc138\uc694");
            break;
          }
          case 1000: {
            sendCallRequest();
            break;
          }
          // Each tick posts itself again one second later. Example with retryCount 5: ticks show
          // 5, 4, 3, 2, 1, 0, and the seventh tick, about seven seconds after opening, finds -1
          // and sends the 212 run-cancel with RunCancelTime.
          case 20009: { // 오더 수행 확인 카운트다운
            uiHandler.removeMessages(20009);
            if (countDown < 0) {
              isProcessing = false;
              try {
                RequestPacket request = new RequestPacket();
                request.type = 101;
                request.command = 212;
                request.addField(receivedOrderFields[0]);
                request.addField(AppGlobals.userInfo.RunCancelTime);
                request.endFields();
                request.build();

                socketService.DataSend(request, "ElbisQKorORDERDETAIL");
              } catch (Exception e) {}
            } else {
              uiHandler.sendEmptyMessageDelayed(20009, 1000L);
              imOkButton.setText((new StringBuilder()).append("\uc624\ub354 \uc218\ud589 (").append(countDown).append(")").toString());
              // Each tick builds a new MediaPlayer through playCashSound, so a sound plays once
              // per second.
              playCashSound();
              // Even and odd counts swap the two background colours, which makes the button flash.
              if (countDown % 2 == 0) {
                imOkButton.setBackgroundColor(Color.rgb(134, 150, 3));
              } else {
                imOkButton.setBackgroundColor(Color.rgb(116, 206, 251));
              }
              countDown--;
            }
            break;
          }
          // Dispatch confirmation countdown. If it runs out before the close button is tapped, it
          // sends the 124 cancel, and the 124 reply finishes the screen.
          case 20012: { // 배차 확정 카운트다운
            uiHandler.removeMessages(20012);
            if (countDown < 0) {
              isProcessing = false;
              sendCancelRequest(OrderDetailActivity.this, receivedOrderFields[0]);
            } else {
              uiHandler.sendEmptyMessageDelayed(20012, 1000L);
              playCashSound();
              ((Button) findViewById(R.id.kor_btnClose)).setText((new StringBuilder()).append("\ud655\uc815(").append(countDown).append(")").toString());
              countDown--;
            }
            break;
          }
          case 3000: { // 사진 전송 성공
            // The toast text depends on whether fields[4] is one of the three car-type literals or
            // contains a fourth, the same test the completion checks use. A photo sent from the
            // signature dialog always uses the first text.
            String msg = !receivedOrderFields[4].equals("\ub2e4\ub9c8\uc2a4") && !receivedOrderFields[4].equals("\ub77c\ubcf4") && !receivedOrderFields[4].equals("\ubc34") && !receivedOrderFields[4].contains("\ud2b8\ub7ed")
                ? "\uc0ac\uc9c4 \uc774\ubbf8\uc9c0 \uc804\uc1a1 \uc644\ub8cc"
                : "\uc778\uc218\uc99d \uc774\ubbf8\uc9c0 \uc804\uc1a1 \uc644\ub8cc";
            Toast.makeText(OrderDetailActivity.this, !isSendingPhoto ? msg : "\uc0ac\uc9c4 \uc774\ubbf8\uc9c0 \uc804\uc1a1 \uc644\ub8cc", Toast.LENGTH_SHORT).show();
            photoSent = true;
            if (packetSession != null) {
              packetSession.close();
            }

            // When the photo came from the signature dialog, a successful upload goes straight on
            // to completion. That is the Logiall status call when fields[49] is "0" and fields[52]
            // is "Y", and command 110 otherwise.
            if (isSendingPhoto) {
              isSendingPhoto = false;
              if (receivedOrderFields[49].equals("0") && receivedOrderFields[52].equals("Y")) {
                sendSignComplete(OrderDetailActivity.this);
              } else {
                requestComplete();
              }
            }
            break;
          }
          // On failure only the session closes. isSendingPhoto stays true, so a later 190 reply
          // for the destination would try the upload again.
          case 3001: { // 사진 전송 실패
            Toast.makeText(OrderDetailActivity.this, "\uc0ac\uc9c4 \uc804\uc1a1\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\ub97c \ud655\uc778 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc624.", Toast.LENGTH_SHORT).show();
            if (packetSession != null) {
              packetSession.close();
            }
            break;
          }
        }
      }
    };

    this.moneyEdit = null;
    this.moneyKindSpinner = null;
    this.carKindSpinner = null;
  }

  /**
   * Exact, case-sensitive match against a fixed list of tonnage labels. It is applied to the part
   * of fields[4] after the '-'.
   */
  public static boolean is1T(String s) {
    return s.compareTo("1t\ud654\ubb3c") == 0 || s.compareTo("1.4t\ud654\ubb3c") == 0 || s.compareTo("2.5t") == 0 || s.compareTo("3.5t") == 0 || s.compareTo("5t") == 0 || s.compareTo("5\ucd95") == 0 || s.compareTo("5\ud50c") == 0 || s.compareTo("8t") == 0 || s.compareTo("11t") == 0 || s.compareTo("14t") == 0 || s.compareTo("15t") == 0 || s.compareTo("18t") == 0 || s.compareTo("25t") == 0;
  }

  /**
   * Asks for approval data with 295 ("101", fields[54], fields[33]). The reply fills appPosItem
   * and sends 296.
   */
  public static void requestAirbagStatus(OrderDetailActivity a) {
    try {
      RequestPacket req = new RequestPacket();
      req.type = 101;
      req.command = 295;
      req.addField("101");
      req.addField(a.receivedOrderFields[54]);
      req.addField(a.receivedOrderFields[33]);
      req.endFields();
      req.build();

      a.socketService.DataSend(req, "ElbisQKorORDERDETAIL");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Records captureAttempted first, so onActivityResult knows which source to decode. Request code
   * 16001 is used when the photo comes from the signature dialog and 20016 otherwise.
   */
  public static void choosePhoto(OrderDetailActivity a, boolean isCamera) {
    a.captureAttempted = isCamera;
    if (isCamera) {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 외부저장 공간 접근 가능?
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 인텐트를 처리 할 카메라 액티비티가 있는지 확인
        if (intent.resolveActivity(a.getPackageManager()) != null) {
          // If storage is not mounted, no camera app resolves or file creation fails, nothing is
          // launched and captureAttempted stays true.
          File imageFile = null;
          try {
            imageFile = a.createImageFile();
          } catch (IOException e) {
            e.printStackTrace();
          }

          if (imageFile != null) {
            // The result of FileProvider.getUriForFile for the new file, with authority package name +
            // ".provider", is kept in photoUri so it can be decoded after the camera returns.
            a.photoUri = FileProvider.getUriForFile(a,
                a.getPackageName() + ".provider",
                imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, a.photoUri);
            a.startActivityForResult(intent, (!a.isSendingPhoto) ? 20016 : 16001);
          }
        }

      } else {
        Log.v("\uc54c\ub9bc", "\uc800\uc7a5\uacf5\uac04\uc5d0 \uc811\uadfc \ubd88\uac00\ub2a5");
      }
    } else {
      // ACTION_GET_CONTENT inside a chooser returns a content URI in the result intent's data.
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);

      int intentCode = (!a.isSendingPhoto) ? 20016 : 16001;
      a.startActivityForResult(Intent.createChooser(intent, "Select Picture"), intentCode); // 앨범에서 사진선택
    }
  }

  /**
   * Command 124 with the order number. Its reply runs finishWithIntent(1), which adds ORDERNUM and
   * ORDERGONG to the result.
   */
  public static void sendCancelRequest(OrderDetailActivity a, String orderNumber) {
    try {
      RequestPacket req = new RequestPacket();
      req.type = 101;
      req.command = 124;
      req.addField(orderNumber);
      req.endFields();
      req.build();

      a.socketService.DataSend(req, "ElbisQKorORDERDETAIL");
    } catch (Exception e) {}
  }

  /**
   * Reports completion through the Logiall REST service instead of socket command 110, sending
   * order state "30" and path "RIDER". LogiallResponseCallback receives the outcome.
   */
  public static void sendSignComplete(OrderDetailActivity a) {
    LogiallStatusRequest entity = new LogiallStatusRequest();

    entity.mCode = "";
    entity.ccCode = a.receivedOrderFields[33];
    entity.isSerial = a.receivedOrderFields[0];
    entity.riderCode = "";
    entity.riderName = AppGlobals.userInfo.sUserName;
    entity.riderTelNo = TextUtil.getPhoneNumber(a);

    // Location globals are divided by 360000 to get degrees, so 45360000 becomes 126.0. A zero
    // value sends "0" rather than "0.0".
    int lat = AppGlobals.lastY;
    if (lat == 0) entity.locationLat = String.valueOf(0);
    else entity.locationLat = String.valueOf(lat / 360000.0D);

    int lon = AppGlobals.lastX;
    if (lon == 0) entity.locationLon = String.valueOf(0);
    else entity.locationLon = String.valueOf(lon / 360000.0D);

    entity.orderState = "30";
    entity.path = "RIDER";
    entity.groupType = "1";

    LogiallApiService.getInstance().setStatus(entity).subscribe(new LogiallResponseCallback(a));
  }

  /**
   * Type 3 with position 21 for the start signature or 22 for the destination signature.
   * OrderDetailSubscriber receives the response.
   */
  public static void requestAdList(OrderDetailActivity a, int p) {
    AdRequest req = new AdRequest();
    req.type = 3;
    req.count = p;

    ApiClient.getService().requestAds(req).subscribe(new OrderDetailSubscriber(a));
  }

  /**
   * Rotates 90 degrees about the centre, so a 3000×4000 bitmap becomes 4000×3000. The source is
   * recycled when a new bitmap is produced. Null comes back as null, and on OutOfMemoryError the
   * original bitmap is returned unrotated.
   */
  public static Bitmap rotateBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      Matrix m = new Matrix();
      m.setRotate(90, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
      try {
        Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (bitmap != b2) {
          bitmap.recycle();
          bitmap = b2;
        }
      } catch (OutOfMemoryError ex) {}

    }
    return bitmap;
  }

  /**
   * Exact match against four pay-type literals. The callers colour the fee text red when it
   * matches.
   */
  public static boolean isUnpaidType(String fee) {
    return fee.compareTo("\uc2e0\uc6a9") == 0 ||
           fee.compareTo("\uc1a1\uae08") == 0 ||
           fee.compareTo("\ubbf8\uc218") == 0 ||
           fee.compareTo("\uce74\ub4dc") == 0;
  }

  /**
   * Maps status codes "12", "30", "40" and "11" to their labels; any other code shows "Error".
   */
  public static String statusText(String code) {
    if (code.compareTo("12") == 0) return "\ubc30\uc1a1";
    else if (code.compareTo("30") == 0) return "\uc644\ub8cc";
    else if (code.compareTo("40") == 0) return "\ucde8\uc18c";
    else if (code.compareTo("11") == 0) return "\ubc30\ucc28";
    else return "Error";
  }

  /**
   * Launches the receipt screen under 1601 with the total, the VAT from fields[48] (0 when
   * non-numeric) and whether the receipt is for the start position. isIssueComplete is reset after
   * the launch so it is reported only once.
   */
  public final void openCashSalesReceipt(boolean isDispatch) {
    Intent intent = new Intent(OrderDetailActivity.this, CashSalesReceiptActivity.class);
    intent.putExtra("orderNumber", this.receivedOrderFields[0]);
    intent.putExtra("total", this.totalMoney);

    int vat = 0;
    try {
      vat = Integer.parseInt(this.receivedOrderFields[48]);
    } catch (Exception e) {}
    intent.putExtra("vat", vat);

    intent.putExtra("isStartPosition", isDispatch);
    intent.putExtra("isOrderCompleted", this.isIssueComplete);

    startActivityForResult(intent, 1601);
    this.isIssueComplete = false;
  }

  /**
   * ORDERNUM is added only when enableNewConcept is "Y". The order's entry in permissionMap is
   * always removed before finishing.
   */
  public final void finishWithResult() {
    Intent intent = getIntent();
    if (AppGlobals.userInfo.enableNewConcept.equals("Y")) {
      intent.putExtra("ORDERNUM", this.receivedOrderFields[0]);
    }

    AppGlobals.permissionMap.remove(this.receivedOrderFields[0]);

    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * timeOut 1, used for cancel or a state change, adds ORDERNUM and ORDERGONG (fields[30]).
   * timeOut 3, used for completion, adds the payment flag and removes the permissionMap entry. Any
   * other value just finishes with RESULT_OK.
   */
  public final void finishWithIntent(int timeOut) {
    Intent intent = getIntent();
    if (timeOut == 1) {
      intent.putExtra("ORDERNUM", this.receivedOrderFields[0]);
      intent.putExtra("ORDERGONG", this.receivedOrderFields[30]);
    }

    if (timeOut == 3) {
      intent.putExtra("payment", this.dataReceivedCash);
      AppGlobals.permissionMap.remove(receivedOrderFields[0]);
    }

    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Sends 284 with the customer code fields[10]; the reply's first field is spoken through TTS.
   * Before the service binds, it posts message 1000, which calls this method again every 500 ms
   * until binding succeeds.
   */
  public final void sendCallRequest() {
    if (this.socketService != null) {
      this.uiHandler.removeMessages(1000);
      try {
        RequestPacket req = new RequestPacket();
        req.type = 101;
        req.command = 284;
        req.addField(this.receivedOrderFields[10]);
        req.endFields();
        req.build();

        this.socketService.DataSend(req, "ElbisQKorORDERDETAIL");
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else this.uiHandler.sendEmptyMessageDelayed(1000, 500L); // 서비스 연결 전이면 재시도
  }

  /**
   * Command 138 with "N" re-fetches the order. The reply replaces receivedOrderFields, sets
   * isBundled and redraws the screen.
   */
  public final void sendOrderRequest() {
    try {
      RequestPacket request = new RequestPacket();
      request.type = 101;
      request.command = 138;
      request.addField(this.receivedOrderFields[0]);
      request.addField("N");
      request.endFields();
      request.build();

      this.socketService.DataSend(request, "ElbisQKorORDERDETAIL");
    } catch (Exception e) {}
  }

  /**
   * Socket completion request. Its 110 reply either shows an error or goes on to the cash-sales
   * receipt or finishWithIntent(3).
   */
  public final void requestComplete() {
    try {
      RequestPacket request = new RequestPacket();
      request.type = 101;
      request.command = 110;
      request.addField(this.receivedOrderFields[0]);
      request.endFields();
      request.build();

      this.socketService.DataSend(request, "ElbisQKorORDERDETAIL");
    } catch (Exception e) {}
  }

  /**
   * Command 190 carries the order number, sessionKey ("S" for pickup or the start signature, "E"
   * for the destination signature) and a file name, which is empty for pickup. The 190 reply
   * branches on sessionKey.
   */
  public final void sendBaseStation(String baseStation) {
    try {
      RequestPacket request = new RequestPacket();
      request.type = 101;
      request.command = 190;
      request.addField(this.receivedOrderFields[0]);
      request.addField(AppGlobals.signType);
      request.addField(baseStation);
      request.endFields();
      request.build();

      this.socketService.DataSend(request, "ElbisQKorORDERDETAIL");
    } catch (Exception e) {}
  }

  /**
   * Fills every view from a field array and derives the displayed fee. It runs in onCreate and
   * again after every 138 reply, and it sets subCode, totalMoney, phoneNumber, the photo flags and
   * dataReceivedCash as side effects.
   */
  public final void showOrderDetail(String[] fields) {
    this.subCode = fields[47];
    ((TextView) findViewById(R.id.kor_tvCenter)).setText(fields[2]);
    ((TextView) findViewById(R.id.kor_tvStatus)).setText(statusText(fields[1]));
    ((TextView) findViewById(R.id.kor_tvMileage)).setText(fields[3]);
    ((TextView) findViewById(R.id.kor_tvCar)).setText(fields[4]);

    // 송금금액
    TextView sendMoneyTextView = (TextView) findViewById(R.id.kor_tvSendMoney);
    sendMoneyTextView.setText(fields[22]);
    // Any value other than the exact string "0" turns the send amount red, including "0,000" or an
    // empty field.
    if (fields[22].compareTo("0") != 0) {
      sendMoneyTextView.setTextColor(getResources().getColor(R.color.appTextRedColor));
    }

    TextView priceTextView = (TextView) findViewById(R.id.kor_tvMoney);
    if (isUnpaidType(fields[7])) {
      priceTextView.setTextColor(getResources().getColor(R.color.appTextRedColor));
    }

    // 차종, 톤수 설정
    String[] carTypeParts = fields[4].split("-", -1);

    int commission = 0;
    try {
      commission = Integer.parseInt(fields[31]);
    } catch (Exception e) {}

    String carType2;
    String carTonnage;
    if (carTypeParts.length > 1) {
      carType2 = carTypeParts[0];
      carTonnage = carTypeParts[1];
    } else {
      carType2 = carTypeParts[0];
      carTonnage = "";
    }

    // 요금
    int tot = 0;
    try {
      tot = Integer.parseInt(fields[8]);
    } catch (Exception e) {}

    // While dispatching with a supplement, the fee comes from supplementMoney in thousands, so
    // "12.5" gives 12500. A non-numeric value gives 0.
    if (fields[1].compareTo("11") == 0) { // 배차
      if (this.isSupplement) {
        float a = 0.0F;
        try {
          a = Float.parseFloat(this.supplementMoney);
        } catch (Exception e) {}
        tot = (int) (a * 1000.0F);
      }
    } else {
      // diff subtracts the send amount fields[22] and, on most paths, the commission fields[31].
      // Example: fee 50000, commission 5000, send 10000 gives 40000 on the first path and 35000 on
      // the other two.
      int diff;
      if (carType2.compareTo("\ud2b8\ub7ed") == 0 && carTonnage.compareTo("1t") != 0 && carTonnage.compareTo("1.4t") != 0 && (fields[7].compareTo("\uc120\ubd88") != 0 && fields[7].compareTo("\ucc29\ubd88") != 0)) {
        int sendMoney = 0;
        try {
          sendMoney = Integer.parseInt(fields[22]);
        } catch (Exception e) {}
        diff = tot - sendMoney;
      } else if (carType2.compareTo("\ud2b8\ub7ed") == 0 && carTonnage.compareTo("1t") != 0 && carTonnage.compareTo("1.4t") != 0) {
        int sendMoney = 0;
        try {
          sendMoney = Integer.parseInt(fields[22]);
        } catch (Exception e) {}
        diff = tot - commission - sendMoney;
      } else {
        int sendMoney = 0;
        try {
          sendMoney = Integer.parseInt(fields[22]);
        } catch (Exception e) {}
        diff = tot - commission - sendMoney;
      }

      String firstKindChar;
      try {
        firstKindChar = fields[14].subSequence(0, 1).toString();
      } catch (Exception e) {
        firstKindChar = "";
      }

      // A start field beginning with "X" drops the commission from diff, whichever car branch was
      // taken.
      if (firstKindChar.equals("X")) {
        int sendMoney = 0;
        try {
          sendMoney = Integer.parseInt(fields[22]);
        } catch (Exception e) {}
        diff = tot - sendMoney;
      }

      // For pay types other than 선불/착불 that have the 계산서 flag, tot becomes the fee minus the send
      // amount and diff is ignored. tot feeds only the fee-display-group text.
      if (fields[7].compareTo("\uc120\ubd88") != 0 && fields[7].compareTo("\ucc29\ubd88") != 0 && fields[29].compareTo("Y") == 0) {
        int sendMoney = 0;
        try {
          sendMoney = Integer.parseInt(fields[22]);
        } catch (Exception e) {}
        tot -= sendMoney;
      } else {
        tot = diff;
      }
    }

    // The dispatch status hides all three fee rows whatever the group.
    if (fields[1].compareTo("11") == 0) {
      this.layCustomerFee.setVisibility(View.GONE);
      this.layVat.setVisibility(View.GONE);
      this.layLedgerFee.setVisibility(View.GONE);
    } else if (DialogUtil.isFeeHidden()) {
      // Fee-display groups retitle the amount. For pay types other than 선불/착불 they show only the
      // ledger row, filled from fields[51] when fields[50] is "Y".
      this.tvMoneyTitle.setText("\uc2e4\uc6b4\uc784 :");
      if (fields[7].compareTo("\uc120\ubd88") != 0 && fields[7].compareTo("\ucc29\ubd88") != 0) {
        this.layCustomerFee.setVisibility(View.GONE);
        this.layVat.setVisibility(View.GONE);

        if (fields[50].equals("Y")) {
          this.layLedgerFee.setVisibility(View.VISIBLE);
          this.tvLedgerMoney.setText(fields[51]);
        } else {
          this.layLedgerFee.setVisibility(View.GONE);
        }
      } else { // 선불 or 착불
        this.layCustomerFee.setVisibility(View.VISIBLE);

        int money = 0;
        try {
          money = Integer.parseInt(fields[8]);
        } catch (Exception e) {}

        int vat = 0;
        try {
          vat = Integer.parseInt(fields[48]);
        } catch (Exception e) {}

        // Example: fee 30000 and VAT 3000 show 33000 as the customer total. The VAT row appears
        // only when the VAT is above zero.
        this.totalMoney = vat + money;
        this.tvCustomerMoney.setText(AppGlobals.formatPrice(String.valueOf(this.totalMoney)));

        int vat2 = 0;
        try {
          vat2 = Integer.parseInt(fields[48]);
        } catch (Exception e) {}

        if (vat2 > 0) {
          this.layVat.setVisibility(View.VISIBLE);
          this.tvVatMoney.setText(AppGlobals.formatPrice(fields[48]));
        } else {
          this.layVat.setVisibility(View.GONE);
        }

        this.layLedgerFee.setVisibility(View.GONE);
      }
    } else {
      this.layCustomerFee.setVisibility(View.GONE);
      this.layVat.setVisibility(View.GONE);

      if (fields[50].equals("Y")) {
        this.layLedgerFee.setVisibility(View.VISIBLE);
        this.tvLedgerMoney.setText(fields[51]);
      } else {
        this.layLedgerFee.setVisibility(View.GONE);
      }
    }

    // The amount text always ends with the pay type in parentheses, plus a suffix when fields[29]
    // is "Y". Fee-display groups use tot, the "DGS" group uses fields[8] minus fields[22] (50000 -
    // 10000 = 40000), and everyone else uses fields[8].
    String baseText;
    if (fields.length > 29) {
      if (fields[29].compareTo("Y") == 0) { // 계산서
        if (DialogUtil.isFeeHidden()) {
          baseText = (new StringBuilder()).append(AppGlobals.formatPrice(String.valueOf(tot))).append("(").append(fields[7]).append(")(\uacc4\uc0b0\uc11c)").toString();
        } else {
          baseText = (new StringBuilder()).append(AppGlobals.formatPrice(fields[8])).append("(").append(fields[7]).append(")(\uacc4\uc0b0\uc11c)").toString();

          if (AppGlobals.userInfo.cGroupName.equals("DGS")) {
            int b2 = 0;
            try {
              b2 = Integer.parseInt(fields[8]);
            } catch (Exception ex) {}
            int c2 = 0;
            try {
              c2 = Integer.parseInt(fields[22]);
            } catch (Exception ex) {}

            baseText = (new StringBuilder()).append(AppGlobals.formatPrice(String.valueOf(b2 - c2))).append("(").append(fields[7]).append(")(\uacc4\uc0b0\uc11c)").toString();
          }
        }
      } else if (DialogUtil.isFeeHidden()) {
        baseText = (new StringBuilder()).append(AppGlobals.formatPrice(String.valueOf(tot))).append("(").append(fields[7]).append(")").toString();
      } else {
        baseText = (new StringBuilder()).append(AppGlobals.formatPrice(fields[8])).append("(").append(fields[7]).append(")").toString();

        if (AppGlobals.userInfo.cGroupName.equals("DGS")) {
          int b2 = 0;
          try {
            b2 = Integer.parseInt(fields[8]);
          } catch (Exception ex) {}
          int c2 = 0;
          try {
            c2 = Integer.parseInt(fields[22]);
          } catch (Exception ex) {}

          baseText = (new StringBuilder()).append(AppGlobals.formatPrice(String.valueOf(b2 - c2))).append("(").append(fields[7]).append(")").toString();
        }
      }
    } else if (DialogUtil.isFeeHidden()) {
      baseText = (new StringBuilder()).append(AppGlobals.formatPrice(String.valueOf(tot))).append("(").append(fields[7]).append(")").toString();
    } else {
      baseText = (new StringBuilder()).append(AppGlobals.formatPrice(fields[8])).append("(").append(fields[7]).append(")").toString();

      if (AppGlobals.userInfo.cGroupName.equals("DGS")) {
        int b2 = 0;
        try {
          b2 = Integer.parseInt(fields[8]);
        } catch (Exception ex) {}
        int c2 = 0;
        try {
          c2 = Integer.parseInt(fields[22]);
        } catch (Exception ex) {}

        baseText = (new StringBuilder()).append(AppGlobals.formatPrice(String.valueOf(b2 - c2))).append("(").append(fields[7]).append(")").toString();
      }
    }

    String firstKindChar2 = "";
    try {
      firstKindChar2 = fields[14].subSequence(0, 1).toString();
    } catch (Exception e) {}

    LinearLayout daeribuLayout = (LinearLayout) findViewById(R.id.kor_laySuSu);
    TextView susuTextView = (TextView) findViewById(R.id.kor_tvSuSu);

    // For a start field beginning with "X" the commission text is cleared and only the amount is
    // shown.
    if (firstKindChar2.equals("X")) {
      susuTextView.setText("");
      priceTextView.setText(baseText);
    } else if ((fields[7].compareTo("\uc120\ubd88") == 0 || fields[7].compareTo("\ucc29\ubd88") == 0)
        && carType2.compareTo("\ud2b8\ub7ed") == 0 && carTonnage.compareTo("1t") != 0 && carTonnage.compareTo("1.4t") != 0) {
      ((LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.kor_LinearLayout06)).getLayoutParams()).weight = 1.5F;
      // For 선불/착불 orders of the specific car type with tonnage other than 1t or 1.4t, the
      // commission row is shown with the raw commission and the fee block is widened to weight
      // 1.5.
      daeribuLayout.setVisibility(View.VISIBLE);
      susuTextView.setText("" + commission);
      priceTextView.setText(baseText);
    } else if (fields[4].compareTo("\ub2e4\ub9c8\uc2a4") != 0 && fields[4].compareTo("\ub77c\ubcf4") != 0 && fields[4].compareTo("\ubc34") != 0) {
      priceTextView.setText(baseText);
    } else {
      // For the three-literal car types with showFee "Y", the commission row shows fields[31] when
      // fields[46] is "Y". Otherwise it shows a fixed 15% for one of the three types and 23% for
      // the others.
      if (AppGlobals.userInfo.showFee.equals("Y")) {
        if (fields[7].compareTo("\uc120\ubd88") != 0 && fields[7].compareTo("\ucc29\ubd88") != 0) {
          if (fields[7].compareTo("\uc120\ubd88") != 0 && fields[7].compareTo("\ucc29\ubd88") != 0 && fields[29].compareTo("N") == 0) {
            ((LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.kor_LinearLayout06)).getLayoutParams()).weight = 1.5F;
            daeribuLayout.setVisibility(View.VISIBLE);
            if (fields[46].compareTo("Y") == 0) {
              susuTextView.setText("" + commission);
            } else if (fields[4].compareTo("\ubc34") == 0) {
              susuTextView.setText("15%");
            } else {
              susuTextView.setText("23%");
            }
          } else if (fields[7].compareTo("\uc120\ubd88") != 0 && fields[7].compareTo("\ucc29\ubd88") != 0 && fields[29].compareTo("Y") == 0) {
            priceTextView.setText(baseText);
          }
        } else {
          ((LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.kor_LinearLayout06)).getLayoutParams()).weight = 1.5F;
          daeribuLayout.setVisibility(View.VISIBLE);
          if (fields[4].compareTo("\ubc34") == 0) {
            susuTextView.setText("15%");
          } else {
            susuTextView.setText("23%");
          }
        }
      }
      // The amount is set here even when showFee is not "Y", so these car types always show it.
      priceTextView.setText(baseText);
    }

    // These two checks run last and override every branch above: fee-display groups and "DGS"
    // never show the commission row.
    if (DialogUtil.isFeeHidden()) {
      daeribuLayout.setVisibility(View.GONE);
    }

    if (AppGlobals.userInfo.cGroupName.equals("DGS")) {
      daeribuLayout.setVisibility(View.GONE);
    }

    TextView divisionTextView = (TextView) findViewById(R.id.kor_tvDivision);
    // Three division literals and one dispatch-form literal are painted red. The colour is never
    // reset on redraw.
    if (fields[6].compareTo("\uae34\uae09") == 0 || fields[6].compareTo("\uacbd\uc720") == 0 || fields[6].compareTo("\uc655\ubcf5") == 0) {
      divisionTextView.setTextColor(getResources().getColor(R.color.appTextRedColor));
    }
    divisionTextView.setText(fields[6]);

    TextView dispatchTypeTextView = (TextView) findViewById(R.id.kor_tvForm);
    if (fields[5].compareTo("\uae09\uc1a1") == 0) {
      dispatchTypeTextView.setTextColor(getResources().getColor(R.color.appTextRedColor));
    }
    dispatchTypeTextView.setText(fields[5]);

    TextView textView2 = (TextView) findViewById(R.id.kor_tvJukyo);

    // 현위치 -> 상차지 직선거리
    String text = computeDistance(String.valueOf(AppGlobals.lastX), String.valueOf(AppGlobals.lastY), fields[34], fields[35]);
    String distance;
    if (text.equals("0")) {
      distance = computeDistance(fields[34], fields[35], String.valueOf(AppGlobals.lastX), String.valueOf(AppGlobals.lastY));
    } else {
      distance = text;
    }
    // Meters are turned into kilometers with one decimal, for example "12345" → 12.345 → "12.3" →
    // 12.3.
    double distance_1 = Double.parseDouble(String.format("%.1f", Double.valueOf(Double.parseDouble(distance) / 1000.0)));

    // 상차지 -> 하차지 직선거리
    String text2 = computeDistance(fields[36], fields[37], fields[34], fields[35]);
    if (text2.equals("0")) {
      distance = computeDistance(fields[34], fields[35], fields[36], fields[37]);
    } else {
      distance = text2;
    }
    double distance_2 = Double.parseDouble(String.format("%.1f", Double.valueOf(Double.parseDouble(distance) / 1000.0)));

    // Groups "DDD" and "DGS" see only the note fields[9]. Everyone else also sees both
    // straight-line distances, whatever the status.
    if (fields[1].equals("11")) {
      if (!AppGlobals.userInfo.cGroupName.equals("DDD") && !AppGlobals.userInfo.cGroupName.equals("DGS")) {
        textView2.setText((new StringBuilder()).append(fields[9]).append("\n\ud604\uc704\uce58 \u2192 \uc0c1\ucc28\uc9c0(\uc9c1\uc120)").append(distance_1).append("KM\n\uc0c1\ucc28\uc9c0 \u2192 \ud558\ucc28\uc9c0(\uc9c1\uc120)").append(distance_2).append("KM").toString());
      } else {
        textView2.setText((new StringBuilder()).append(fields[9]).append("\n").toString());
      }
    } else if (!AppGlobals.userInfo.cGroupName.equals("DDD") && !AppGlobals.userInfo.cGroupName.equals("DGS")) {
      textView2.setText((new StringBuilder()).append(fields[9]).append("\n\ud604\uc704\uce58 \u2192 \uc0c1\ucc28\uc9c0(\uc9c1\uc120)").append(distance_1).append("KM\n\uc0c1\ucc28\uc9c0 \u2192 \ud558\ucc28\uc9c0(\uc9c1\uc120)").append(distance_2).append("KM").toString());
    } else {
      textView2.setText((new StringBuilder()).append(fields[9]).append("\n").toString());
    }
    textView2.setTextColor(Color.YELLOW);

    ((TextView) findViewById(R.id.kor_tvCustPosition)).setText(fields[11]);
    ((TextView) findViewById(R.id.kor_tvStart)).setText((new StringBuilder()).append(fields[13]).append(" / ").append(fields[14]).toString());
    ((TextView) findViewById(R.id.kor_tvDest)).setText((new StringBuilder()).append(fields[27]).append(fields[28]).append(" / ").append(fields[17]).append(" / ").append(fields[16]).toString());

    // The destination signature is hidden in the dispatch status and shown for every other status.
    if (fields[1].compareTo("11") == 0) {
      this.destSignButton.setVisibility(View.GONE);
    } else {
      this.destSignButton.setVisibility(View.VISIBLE);
    }

    ((TextView) findViewById(R.id.kor_tvItemType)).setText(fields[25]);

    fields[20].compareTo("Y");

    // A completed order disables every action button and reveals the complaint button. A later
    // redraw does not re-enable them.
    if (fields[1].compareTo("30") == 0) { // 완료
      this.completeButton.setEnabled(false);
      this.modifyButton.setEnabled(false);
      this.pickUpButton.setEnabled(false);
      this.startSignButton.setEnabled(false);
      this.destSignButton.setEnabled(false);
      this.runCancelButton.setEnabled(false);
      this.complaintButton.setVisibility(View.VISIBLE);
    }

    if (fields[1].compareTo("30") != 0 && fields.length > 25) {
      this.phoneNumber = fields[24];
    }

    // Pay types outside three unpaid literals enable the payment buttons. If the pay type contains
    // the literal checked by indexOf, only the card button is enabled.
    if (fields[7].compareTo("\uc2e0\uc6a9") != 0 && fields[7].compareTo("\uc1a1\uae08") != 0 && fields[7].compareTo("\ubbf8\uc218") != 0) {
      if (fields[7].indexOf("\uce74\ub4dc") >= 0) {
        this.cardButton.setEnabled(true);
        this.cashButton.setEnabled(false);
      } else {
        this.cashButton.setEnabled(true);
        this.cardButton.setEnabled(true);
      }
    } else {
      this.cardButton.setEnabled(false);
      this.cashButton.setEnabled(false);
    }

    // Card groups enable the card button only for that literal. The cash button becomes GONE for
    // completed orders and INVISIBLE otherwise, so it keeps its space in the layout.
    if (AppGlobals.isVendorGroup() || AppGlobals.isPartnerGroup()) {
      if (fields[7].indexOf("\uce74\ub4dc") >= 0) {
        this.cardButton.setEnabled(true);
      } else {
        this.cardButton.setEnabled(false);
        this.cardButton.setBackgroundResource(R.drawable.kor_ordersel_off);
      }

      if (fields[1].equals("30")) {
        this.cashButton.setVisibility(View.GONE);
      } else {
        this.cashButton.setVisibility(View.INVISIBLE);
      }
    }

    int cashSalesMoney = 0;
    try {
      cashSalesMoney = Integer.parseInt(fields[48]);
    } catch (Exception e) {}

    // Mirrors the card click test: with VAT above zero, status "12" or "30" and cash sales
    // enabled, the card button becomes the receipt button. Otherwise its label follows fields[23],
    // and it stays enabled only for on-site payment.
    if (cashSalesMoney > 0 && (fields[1].equals("12") || fields[1].equals("30")) && AppGlobals.userInfo.enableCashSales.equals("Y")) {
      this.cardButton.setEnabled(true);
      this.cardButton.setText(getString(R.string.cash_sales_receipt_title));
      this.cardButton.setBackgroundResource(R.drawable.btn_vacant);
    } else {
      if (fields[23].compareTo("5") == 0) {
        this.cardButton.setText("\uce74\ub4dc \ucde8\uc18c");
      } else {
        this.cardButton.setText("\uce74\ub4dc \uc2b9\uc778");
      }

      if (fields[53].equals("Y")) {
        this.cardButton.setEnabled(true);
        this.cardButton.setBackgroundResource(R.drawable.btn_vacant);
      } else {
        this.cardButton.setEnabled(false);
        this.cardButton.setBackgroundResource(R.drawable.ordersel_off);
      }
    }

    // Turning bUseCard off overrides all of the above and disables both payment buttons.
    if (!AppGlobals.userInfo.bUseCard) {
      this.cardButton.setEnabled(false);
      this.cardButton.setBackgroundResource(R.drawable.kor_ordersel_off);
      this.cashButton.setEnabled(false);
      this.cashButton.setBackgroundResource(R.drawable.kor_ordersel_off);
    }

    LinearLayout moneyTipLayout = (LinearLayout) findViewById(R.id.kor_LinearMoneyTip);
    TextView moneyTipView = (TextView) findViewById(R.id.kor_tvMoneyTip);

    // The money tip is used only when fields[4] has a tonnage part. For the credit literal with an
    // is1T tonnage, fields[32] gives the number of days until payment, and a non-numeric value
    // counts as 0.
    String[] carLengths = fields[4].split("-", -1);
    if (carLengths.length > 1) {
      if (fields[7].compareTo("\uc2e0\uc6a9") == 0 && is1T(carLengths[1])) {
        int payDateNum = 0;
        try {
          payDateNum = Integer.parseInt(fields[32]);
        } catch (Exception e) {}

        String payDateDescription;
        switch (payDateNum) {
          case 0:
            payDateDescription = "\uc989\uc2dc\uc9c0\uae09 \ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
            break;
          case 1:
            payDateDescription = "\ub0b4\uc77c \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
            break;
          case 3:
            payDateDescription = "3\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
            break;
          case 7:
            payDateDescription = "\uc77c\uc8fc\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
            break;
          case 15:
            payDateDescription = "\ubcf4\ub984 \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
            break;
          case 30:
            payDateDescription = "\ud55c\ub2ec \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
            break;
          // Code 999 also sets dataReceivedCash, which finishWithIntent(3) returns as the
          // "payment" extra.
          case 999:
            this.dataReceivedCash = true;
            payDateDescription = "\ud6c4\uacb0\uc81c\ub418\ub294 \uc624\ub354\uc785\ub2c8\ub2e4. \ucf5c\uc13c\ud0c0\uc640 \uc815\uc0b0\ud558\uc138\uc694.";
            break;
          default:
            // Day counts without their own text are formatted with the number, so 10 reads as 10
            // followed by the suffix.
            payDateDescription = payDateNum + "\uc77c \ud6c4 \uc785\uae08\ub418\ub294 \uc624\ub354 \uc785\ub2c8\ub2e4.";
            break;
        }

        int ccCode = 0;
        try {
          ccCode = Integer.parseInt(fields[33]);
        } catch (Exception e) {}

        // ccCode 9091 adds an extra line. In this branch the tip layout's visibility is not
        // changed, so it keeps whatever state it had.
        if (ccCode == 9091) {
          moneyTipView.setText((new StringBuilder()).append(payDateDescription).append("\n\ud574\ub2f9 \uc624\ub354\ub294 \uc8fc\uc120\uc0ac(\uc758\ub8b0\uc790)\uc640 \uba3c\uc800 \ud1b5\ud654 \ud6c4 \ucc98\ub9ac\ud558\uc154\uc57c \ud558\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.").toString());
        } else {
          moneyTipView.setText(payDateDescription);
        }
      } else {
        int ccCode = 0;
        try {
          ccCode = Integer.parseInt(fields[33]);
        } catch (Exception e) {}

        if (ccCode == 9091) {
          moneyTipLayout.setVisibility(View.VISIBLE);
          moneyTipView.setText("\ud574\ub2f9 \uc624\ub354\ub294 \uc8fc\uc120\uc0ac(\uc758\ub8b0\uc790)\uc640 \uba3c\uc800 \ud1b5\ud654 \ud6c4 \ucc98\ub9ac\ud558\uc154\uc57c \ud558\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.");
        } else {
          moneyTipLayout.setVisibility(View.GONE);
        }
      }
    } else {
      moneyTipLayout.setVisibility(View.GONE);
    }

    // Both photo flags are only ever raised here. A re-fetch whose fields say "N" leaves an
    // earlier true value in place.
    if (fields[44].equals("Y")) {
      this.photoRequired = true;
    }

    if (fields[45].equals("Y")) {
      this.photoSent = true;
    }

    // The second-to-last field is the call-popup flag, so with 58 fields it reads fields[56].
    // Per-car-type flags 38 to 42 pick the popup, and carLengths[1] is missing when there is no
    // dash, which the catch absorbs.
    if (fields[(fields.length - 2)].equals("Y")) { // 콜팝업
      boolean showCallDialog = fields[38].equals("Y") && fields[4].equals("\uc624\ud1a0");
      if (fields[39].equals("Y") && fields[4].equals("\ub2e4\ub9c8\uc2a4")) {
        showCallDialog = true;
      }
      if (fields[40].equals("Y") && fields[4].equals("\ubc34")) {
        showCallDialog = true;
      }
      if (fields[41].equals("Y") && fields[4].equals("\ub77c\ubcf4")) {
        showCallDialog = true;
      }
      try {
        if (fields[42].equals("Y") && (carLengths[1].equals("1t") || carLengths[1].equals("1.4t"))) {
          showCallDialog = true;
        }
      } catch (Exception e) {}

      // The popup also opens when fields[43] and fields[46] are both "Y". Without the popup,
      // sendCallRequest fetches the text to speak.
      if ((fields[43].equals("Y") && fields[46].equals("Y")) || showCallDialog) {
        Intent popup = new Intent(this, CallDialogActivity.class);
        popup.putExtra("phoneNumber", this.phoneNumber);
        popup.putExtra("message", fields[9]);
        popup.putExtra("orderNumber", fields[0]);
        startActivity(popup);
      } else {
        sendCallRequest();
      }
    }

    // Runs on the first display when the popup flag is set, and after every 138 re-fetch through
    // isBundled. Only 선불/착불 orders in fee-display groups get the amount-to-collect notice, which
    // cannot be cancelled.
    if (fields[(fields.length - 2)].equals("Y") || this.isBundled) {
      this.isBundled = false;
      if (DialogUtil.isFeeHidden()) {
        if ((fields[7].compareTo("\uc120\ubd88") == 0) || (fields[7].compareTo("\ucc29\ubd88") == 0)) {
          int vat3 = 0;
          try {
            vat3 = Integer.parseInt(fields[48]);
          } catch (Exception e) {}

          // With VAT above zero the notice adds the VAT line. Both variants show totalMoney as
          // computed earlier in this method.
          if (vat3 > 0) {
            NoticeDialog notice = new NoticeDialog(this);
            notice.cancelable = false;
            notice.negativeEnabled = false;
            notice.title = String.format(Locale.KOREAN, "\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561: %s\uc6d0", AppGlobals.formatPrice(String.valueOf(this.totalMoney)));
            notice.message = String.format(Locale.KOREAN, "( \ubd80\uac00\uc138: %s\uc6d0 \ud3ec\ud568 )\n\n", AppGlobals.formatPrice(fields[48]))
                + "\ubcf8 \uc624\ub354\ub294 \ubd80\uac00\uc138\uac00 \ud3ec\ud568\ub41c \uc624\ub354\uc785\ub2c8\ub2e4.\n\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561\uc744 \ud655\uc778\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.\n\uc624\ub354\uac00 \uc644\ub8cc\ub418\uba74 \ubd80\uac00\uc138\uc640 \ucc98\ub9ac \uc218\uc218\ub8cc\uac00 \uae30\uc0ac\ub2d8\uc758 \uc801\ub9bd\uae08\uc5d0\uc11c \uc624\ub354 \ud68c\uc6d0\uc0ac\ub85c \uc774\uccb4\ub429\ub2c8\ub2e4.";
            notice.show();
          } else {
            NoticeDialog notice = new NoticeDialog(this);
            notice.cancelable = false;
            notice.negativeEnabled = false;
            notice.title = String.format(Locale.KOREAN, "\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561: %s\uc6d0", AppGlobals.formatPrice(String.valueOf(this.totalMoney)));
            notice.message = "\uace0\uac1d\uc5d0\uac8c \ubc1b\uc744 \uae08\uc561\uc744 \ud655\uc778\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.";
            notice.show();
          }
        }
      } else {
        // Groups other than fee-display groups hide the customer and VAT rows at this point.
        this.layCustomerFee.setVisibility(View.GONE);
        this.layVat.setVisibility(View.GONE);
      }
    }
  }

  /**
   * false is used in the dispatch state and leaves the card button alone, since it acts as cancel
   * then. true runs after a confirmed dispatch and restores the close and card labels and the
   * default backgrounds.
   */
  public final void enableButtons(boolean enableStatus) {
    Button custButton = (Button) findViewById(R.id.kor_btnCustPosition);
    Button startButton = (Button) findViewById(R.id.kor_btnStartPosition);
    Button destButton = (Button) findViewById(R.id.kor_btnDestPosition);

    if (!enableStatus) {
      this.pickUpButton.setEnabled(false);
      this.startSignButton.setEnabled(false);
      this.destSignButton.setEnabled(false);
      this.cashButton.setEnabled(false);
      this.runCancelButton.setEnabled(false);
      this.sendInfoButton.setEnabled(false);
      custButton.setEnabled(false);
      startButton.setEnabled(false);
      destButton.setEnabled(false);
    } else {
      ((Button) findViewById(R.id.kor_btnClose)).setText("\ub2eb\uae30");
      this.cardButton.setText("\uce74\ub4dc \uc2b9\uc778");
      this.sendInfoButton.setEnabled(true);
      this.runCancelButton.setEnabled(true);
      this.pickUpButton.setEnabled(true);
      this.startSignButton.setEnabled(true);
      this.destSignButton.setEnabled(true);

      custButton.setEnabled(true);
      startButton.setEnabled(true);
      destButton.setEnabled(true);

      this.runCancelButton.setBackgroundResource(R.drawable.kor_btn_vacant);
      this.cardButton.setBackgroundResource(R.drawable.kor_btn_vacant);
      this.cashButton.setBackgroundResource(R.drawable.kor_btn_vacant);

      custButton.setBackgroundResource(R.drawable.kor_btn_vacant);
      startButton.setBackgroundResource(R.drawable.kor_btn_vacant);
      destButton.setBackgroundResource(R.drawable.kor_btn_vacant);
    }
  }

  /**
   * Builds the signature dialog and shows the ad pager only when the first ad's comma-separated
   * groupNames contains the user's group. Saving starts the 400–402 signature upload, and the 402
   * reply closes this dialog and sends 190.
   */
  public final void showSignDialog() {
    // sign.xml 다이얼로그
    LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View textEntryView = factory.inflate(R.layout.kor_sign, null);

    AdRollingViewPager rollingView = (AdRollingViewPager) textEntryView.findViewById(R.id.ad_rolling_view);
    AdResponse ads = this.adData;
    if (ads != null) {
      List<AdItem> items = ads.items;
      if (items != null && !items.isEmpty()) {
        if (Arrays.asList(this.adData.items.get(0).targetGroups.split(",")).contains(AppGlobals.userInfo.cGroupName)) {
          rollingView.setVisibility(View.VISIBLE);
          rollingView.setAdItem(this.adData);
          rollingView.setAdClickHandler(new OrderDetailFetchCallback(this));
        } else {
          rollingView.setVisibility(View.GONE);
        }
      } else {
        rollingView.setVisibility(View.GONE);
      }
    } else {
      rollingView.setVisibility(View.GONE);
    }

    this.signView = (CaptureSignatureView) textEntryView.findViewById(R.id.kor_tvSign);

    Button saveButton = (Button) textEntryView.findViewById(R.id.kor_btnSignSave);
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // started stays false until something has been drawn, so an empty canvas cannot be saved.
        if (!signView.started) {
          return;
        }

        new AlertDialog.Builder(OrderDetailActivity.this)
            .setMessage("\uc800\uc7a5\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?").setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialogInterface, int which) {
            // sessionKey is "S" or "E" here, so start and destination signatures of the same order
            // get different file names.
            signFileName = (new StringBuilder()).append(AppGlobals.signType).append(receivedOrderFields[0].toString()).append(".jpg").toString();
            // 서명을 이미지 바이트로 변환
            Observable<Bitmap> observable = Observable.just(signView.getBitmap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observable.<Object>map(bitmap -> {
              ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
              bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
              return jpeg.toByteArray();
            }).subscribe(new Observer<Object>() {
              @Override
              public final void onNext(Object obj) {
                byte[] bytes = (byte[]) obj;
                signBytes = bytes;

                // Accepted sizes run from 1000 to 32000 bytes, so 800 bytes or 40000 bytes are
                // rejected. Either case clears the canvas and sends nothing.
                if (bytes.length < 1000) {
                  DialogHelper.showAlert(OrderDetailActivity.this, "\uc0ac\uc778 \uc624\ub958", "\uc0ac\uc778 \ub370\uc774\ud130\uac00 \ub108\ubb34 \uc801\uc2b5\ub2c8\ub2e4\r\n\uc0ac\uc778\uc744 \ub354 \ud06c\uace0, \uc815\ud655\ud558\uac8c \ud574 \uc8fc\uc138\uc694");
                  signView.clearSignature();
                } else if (32000 < bytes.length) {
                  DialogHelper.showAlert(OrderDetailActivity.this, "\uc0ac\uc778 \uc624\ub958", "\uc0ac\uc778 \ub370\uc774\ud130\uac00 \ub108\ubb34 \ud07d\ub2c8\ub2e4.");
                  signView.clearSignature();
                } else {
                  try {
                    // signOffset goes back to 0 before 400 is sent, so the first 401 reply sends
                    // the bytes instead of going straight to 402.
                    signOffset = 0;
                    RequestPacket request = new RequestPacket();
                    request.type = 101;
                    request.command = 400;
                    request.addField(signFileName);
                    request.endFields();
                    request.build();

                    socketService.DataSend(request, "ElbisQKorORDERDETAIL");
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              }

              @Override
              public final void onSubscribe(Disposable handle) {}

              @Override
              public final void onComplete() {}

              @Override
              public final void onError(Throwable throwable) {}
            });
          }
        }).setNegativeButton("\uc544\ub2c8\uc694", new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialogInterface, int which) {}
        }).create().show();
      }
    });

    ImageView clearImageView = (ImageView) textEntryView.findViewById(R.id.kor_btnClear);
    clearImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View b) {
        signView.clearSignature(); // 서명 초기화
      }
    });

    // Shown only for the destination signature (sessionKey "E"). Tapping it starts the photo
    // session and sets isSendingPhoto, so the photo returns under 16001 and is uploaded only when
    // the 190 reply arrives.
    RelativeLayout lay = (RelativeLayout) textEntryView.findViewById(R.id.sign_view_picture_layout);
    lay.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        packetSession.start3();

        isSendingPhoto = true;

        new AlertDialog.Builder(OrderDetailActivity.this)
            .setTitle("\uc0ac\uc9c4 \uc804\uc1a1 \uc120\ud0dd")
            .setMessage(getResources().getString(R.string.insu_description))
            .setPositiveButton("\uce74\uba54\ub77c\ub85c \uc804\uc1a1", new DialogInterface.OnClickListener() {
              @Override
              public final void onClick(DialogInterface dialogInterface, int which) {
                choosePhoto(OrderDetailActivity.this, true);
              }
            })
            .setNegativeButton("\uc800\uc7a5\ub41c \uc774\ubbf8\uc9c0 \uc804\uc1a1", new DialogInterface.OnClickListener() {
              @Override
              public final void onClick(DialogInterface dialogInterface, int which) {
                choosePhoto(OrderDetailActivity.this, false);
              }
            }).create().show();
      }
    });

    this.signPictureView = (ImageView) textEntryView.findViewById(R.id.sign_view_picture_image);
    if (!AppGlobals.signType.equals("E")) {
      lay.setVisibility(View.GONE);
    }

    // sign.xml 닫기 기능
    ((Button) textEntryView.findViewById(R.id.kor_btnClose)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // Only closes the dialog; any signature upload already sent still finishes through the
        // receiver.
        dialog.cancel();
        dialog.dismiss();
      }
    });

    // Start and destination signatures use the full-screen style. Any other sessionKey gets the
    // default dialog style.
    if (!AppGlobals.signType.equals("S") && !AppGlobals.signType.equals("E")) {
      dialog = (new AlertDialog.Builder(this)).show();
    } else {
      dialog = (new AlertDialog.Builder(this, R.style.FullScreenAlertDialog)).show();
    }

    // ColorDrawable takes ARGB, and 65280 is 0x0000FF00 with a zero alpha byte, so the window
    // background is fully transparent.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(65280));
    // The content view is set after show(), which replaces the empty body the builder created.
    dialog.setContentView(textEntryView);
  }

  /**
   * Any non-numeric argument throws NumberFormatException to the caller, and any zero coordinate
   * returns "0". Example: (1000, 2000) to (1400, 2500) gives 400 × 0.245 = 98 and 500 × 0.3 = 150,
   * and sqrt(98² + 150²) ≈ 179.2 returns "179".
   */
  public final String computeDistance(String param1, String param2, String param3, String param4) {
    int param1Int = Integer.parseInt(param1);
    int param2Int = Integer.parseInt(param2);
    int param3Int = Integer.parseInt(param3);
    int param4Int = Integer.parseInt(param4);

    if (param1Int == 0 || param2Int == 0 || param3Int == 0 || param4Int == 0) {
      return "0";
    }

    // 경도
    int i1 = Math.abs(param1Int - param3Int);
    float f1 = (float) (i1 * costScale);

    // 위도
    int i2 = Math.abs(param2Int - param4Int);
    float f2 = (float) (i2 * timeCalibration);

    // The int cast truncates toward zero, and results above 999900 are capped at "999900".
    int intdis = (int) Math.sqrt((double) (f1 * f1) + f2 * f2);

    return (intdis > 999900) ? "999900" : String.valueOf(intdis);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode) {
      case 1:
      case 2:
      // These re-fetch the order whatever the result code, so a cancelled card screen still
      // refreshes the payment state.
      case 3: { // 카드 승인, 현금 영수증, 카드 취소 후 오더 재조회
        sendOrderRequest();
        break;
      }

      // Only a RESULT_OK with a device address starts a connection. Any previous connection is
      // stopped first and a progress dialog (id 0) stays up until message 11 or 16 arrives.
      case 9: { // 블루투스 단말기 선택
        if (resultCode == RESULT_OK) {
          String deviceAddress = intent.getExtras().getString("device_address");
          if (deviceAddress != null) {
            showDialog(0);
            BluetoothConnection connection = this.mBluetoothService;
            if (connection != null) {
              connection.stop();
              this.mBluetoothService = null;
            }

            if (this.mBluetoothAdapter == null) {
              removeDialog(0);
              Toast.makeText(this, "\ube14\ub8e8\ud22c\uc2a4\ub97c \uc0ac\uc6a9\ud560\uc218 \uc5c6\ub294 \uae30\uc885\uc785\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
            } else if (!this.mBluetoothAdapter.isEnabled()) {
              removeDialog(0);
              (new AlertDialog.Builder(this))
                  .setTitle("\uc5f0\uacb0 \uc2e4\ud328")
                  .setMessage("\ube14\ub8e8\ud22c\uc2a4\uac00 \uc2e4\ud589\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n\uc2e4\ud589\ud6c4 \uc7ac\uc2dc\ub3c4 \ud558\uc138\uc694.")
                  .setNeutralButton("\ud655\uc778", new IgnoreClickListener()).create().show();
            } else {
              // Terminal type "E" connects with arguments (true, 0) and all others with (false,
              // 1). Both hand uiHandler over to receive the connection results.
              if (AppGlobals.userInfo.bIsBluetoothPda.compareTo("E") == 0) {
                this.mBluetoothService = new ProtocolBluetoothConnection(this.uiHandler, true, 0);
              } else {
                this.mBluetoothService = new ProtocolBluetoothConnection(this.uiHandler, false, 1);
              }

              BluetoothDevice blue = this.mBluetoothAdapter.getRemoteDevice(deviceAddress);
              this.mBluetoothService.connect(blue);

              // If message 11 has not cancelled it, a 30-second timeout posts 16, which reports
              // the failure.
              this.uiHandler.removeMessages(16);
              this.uiHandler.sendEmptyMessageDelayed(16, 30000L);
            }
          }
        }
        break;
      }

      case 1601: { // 현금 영수증 발행 화면 결과
        // If the receipt was started at the pickup point and the order is neither reported
        // complete nor in status "30", the rider is only told to wait. In every other case the
        // receipt request 306 is sent.
        if (resultCode == RESULT_OK && intent != null) {
          this.isStartConcierge = intent.getBooleanExtra("isStartPosition", false);
          boolean isOrderCompleted = intent.getBooleanExtra("isOrderCompleted", false);
          this.cashSalesItem = (CashSalesItem) intent.getSerializableExtra("cashSalesItem");

          if (this.isStartConcierge && !isOrderCompleted && !this.orderForm.equals("30")) {
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.issue_wait))
                .setMessage(getString(R.string.issue_complete_start_position))
                .setPositiveButton(getString(R.string.stringOk), new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialogInterface, int which) {}
                }).create().show();
          } else {
            sendCashSalesRequest(this.cashSalesItem);
          }
        }
        break;
      }

      case 16001: { // 서명 화면에서 선택한 사진
        if (resultCode == RESULT_OK) {
          // The camera path first registers the file with the media scanner. Then the bitmap is
          // decoded from photoUri and rotated 90 degrees, whatever orientation the photo had.
          if (this.captureAttempted) {
            scanSavedPhoto();

            Uri imgUri = this.photoUri;
            try {
              this.photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
              this.photoBitmap = rotateBitmap(this.photoBitmap);
            } catch (IOException e) {
              Log.e("OrderDetailActivity", "Exception - " + Log.getStackTraceString(e));
            }

          } else {
            // The gallery path keeps the returned URI in photoUri so that the preview below loads
            // the same image.
            Uri imgUri = intent.getData();
            this.photoUri = imgUri;
            try {
              this.photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
              this.photoBitmap = rotateBitmap(this.photoBitmap);
            } catch (IOException e) {
              Log.e("OrderDetailActivity", "Exception - " + Log.getStackTraceString(e));
            }
          }
          RequestManager manager = Glide.with(this);
          Uri previewUri = this.photoUri;
          // The chosen image is loaded with Glide into the signature dialog's preview view.
          manager.load(previewUri).into(this.signPictureView); // 선택한 사진 미리보기
        } else {
          // A cancelled pick clears isSendingPhoto, so the 190 reply goes on to completion instead
          // of uploading.
          this.isSendingPhoto = false;
          if (this.packetSession != null) {
            this.packetSession.close();
          }
        }

        // Marks an existing drawing for redraw after returning from the other screen.
        if (this.signView.started) {
          this.signView.needsRedraw = true;
        }
        break;
      }

      // Unlike 16001, a photo from the main image-send button is rotated and uploaded at once
      // through command 354.
      case 20016: { // 사진 전송
        if (resultCode == RESULT_OK) {
          Bitmap photoBitmap = null;
          if (this.captureAttempted) {
            scanSavedPhoto();
            Uri imgUri = this.photoUri;
            try {
              photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
              photoBitmap = rotateBitmap(photoBitmap);
            } catch (IOException e) {
              e.printStackTrace();
            }

          } else {
            Uri dataUri = intent.getData();
            try {
              photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), dataUri);
              photoBitmap = rotateBitmap(photoBitmap);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          if (photoBitmap != null) {
            uploadPhoto(photoBitmap);
            break;
          }
        }
        // Without a picture to upload, the photo session opened before the chooser is closed.
        if (this.packetSession != null) {
          this.packetSession.close();
        }
        break;
      }
    }
  }

  /**
   * The order matters: the payload is parsed and the views are found before showOrderDetail runs,
   * and the receiver and packet session are created last. Service binding is asynchronous, so
   * sends made in here depend on socketService already being set, or on the retry in
   * sendCallRequest.
   */
  @SuppressLint("UnspecifiedRegisterReceiverFlag")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (AppGlobals.userInfo.cGroupName.equals("DDD")) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 스크린샷 캡쳐 방지
    }

    setContentView(R.layout.kor_orderdetail);

    this.textToSpeech = new TextToSpeech(this, new TtsInitListener(this));
    this.textToSpeech.setOnUtteranceProgressListener(new SilentUtteranceListener());
    AppGlobals.currentActivity = this;
    // Clearing sessionKey stops a leftover "S" or "E" from steering the 190 reply, the dialog
    // style or the signature file name for this order.
    AppGlobals.signType = "";

    LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.kor_LinearLayout01);
    linearLayout2.setBackgroundColor(AppGlobals.backgroundColor);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    if (!this.serviceBound) {
      bindService(new Intent(this, SocketService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    Intent intent = getIntent();
    ResponsePacket receivedPacket = (ResponsePacket) intent.getParcelableExtra("ElbisQKorORDERDETAIL");
    this.pushSeq = intent.getIntExtra("PUSHSEQ", 0);
    this.pushUCode = intent.getStringExtra("PUSHUCODE");

    // Limit -1 keeps trailing empty fields, so positions such as fields[length - 2] stay fixed.
    this.receivedOrderFields = receivedPacket.data.split("\u0018", -1);

    // 즉시콜
    this.imOkButton = (Button) findViewById(R.id.kor_btnImOK);
    // The immediate-call panel and its 20009 countdown appear only when all three global
    // conditions hold. isProcessing then blocks the other buttons until ImOK is tapped or the
    // run-cancel is sent.
    if (AppGlobals.isPaused && !AppGlobals.isNetworkReady && !AppGlobals.isRouteActive) {
      ((LinearLayout) findViewById(R.id.kor_linearLayout3)).setVisibility(View.VISIBLE);
      ((LinearLayout) findViewById(R.id.kor_linearLayout2)).setVisibility(View.GONE);
      this.uiHandler.sendEmptyMessageDelayed(20009, 1000L);
      this.countDown = AppGlobals.retryCount;
      this.imOkButton.setBackgroundColor(Color.rgb(116, 206, 251));
      this.isProcessing = true;
    } else {
      ((LinearLayout) findViewById(R.id.kor_linearLayout3)).setVisibility(View.GONE);
      ((LinearLayout) findViewById(R.id.kor_linearLayout2)).setVisibility(View.VISIBLE);
      // countDown is set even when no countdown runs, and the back key checks it.
      this.countDown = AppGlobals.retryCount;
      this.isProcessing = false;
    }
    this.imOkButton.setOnClickListener(this.buttonClickListener);

    this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    this.centerText = (TextView) findViewById(R.id.kor_tvCenter);
    this.completeButton = (Button) findViewById(R.id.kor_btnComplete);
    this.modifyButton = (Button) findViewById(R.id.kor_btnModify);
    this.pickUpButton = (Button) findViewById(R.id.kor_btnPickUp);
    this.startSignButton = (Button) findViewById(R.id.kor_btnStartSign);
    this.destSignButton = (Button) findViewById(R.id.kor_btnDestSign);
    this.cardButton = (Button) findViewById(R.id.kor_btnCard);
    this.cashButton = (Button) findViewById(R.id.kor_btnCash);
    this.runCancelButton = (Button) findViewById(R.id.kor_btnRunCancel);
    this.sendInfoButton = (Button) findViewById(R.id.kor_btnSendInfo);

    // 롱 터치 받는 부분
    TextView startPositionTextView = (TextView) findViewById(R.id.kor_tvStart);
    TextView destPositionTextView = (TextView) findViewById(R.id.kor_tvDest);
    startPositionTextView.setOnClickListener(this.buttonClickListener);
    destPositionTextView.setOnClickListener(this.buttonClickListener);

    TextView custPostionTextView = (TextView) findViewById(R.id.kor_tvCustPosition);
    custPostionTextView.setOnLongClickListener(this.longClickListener);
    startPositionTextView.setOnLongClickListener(this.longClickListener);
    destPositionTextView.setOnLongClickListener(this.longClickListener);

    this.layCustomerFee = (LinearLayout) findViewById(R.id.customer_layout);
    this.tvCustomerMoney = (TextView) findViewById(R.id.customer_money_text);
    this.layVat = (LinearLayout) findViewById(R.id.vat_layout);
    this.tvVatMoney = (TextView) findViewById(R.id.vat_money_text);
    this.tvMoneyTitle = (TextView) findViewById(R.id.kor_tvMoneyTitle);

    // 계산서
    this.layLedgerFee = (LinearLayout) findViewById(R.id.ledger_fee_layout);
    this.tvLedgerMoney = (TextView) findViewById(R.id.ledger_money_text);

    // These extras are read before showOrderDetail runs, because it uses them for the
    // dispatch-state fee.
    this.isSupplement = intent.getBooleanExtra("isOrderMoney", false);
    this.supplementMoney = intent.getStringExtra("feeMoney");

    // 묶음오더
    if (intent.getBooleanExtra("isBundleDisplayMessage", false)) {
      (new AlertDialog.Builder(this))
          .setTitle("\ubb36\uc74c\uc624\ub354")
          .setMessage("\ubb36\uc74c\uc624\ub354\ub97c \ubc30\ucc28\ud558\uc168\uc2b5\ub2c8\ub2e4. \ud568\uaed8 \ubc30\ucc28\ub41c \ub2e4\ub978 \uc624\ub354\ub3c4 \ud655\uc778\ud574\uc8fc\uc138\uc694.")
          .setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {}
          }).create().show();
    }

    this.complaintButton = (Button) findViewById(R.id.kor_complaint_button);
    this.complaintButton.setOnClickListener(this.buttonClickListener);

    this.centerText.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {}
    });

    // 콜센터 연결 버튼
    Button callCenterButton = (Button) findViewById(R.id.kor_btnCallCenter);
    callCenterButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (isProcessing) {
          return;
        }

        // A number shorter than 7 characters is ignored. ACTION_CALL places the call directly and
        // needs the CALL_PHONE permission.
        if (phoneNumber.length() < 7) {
          return;
        }

        Uri uri = Uri.parse((new StringBuilder()).append("tel:").append(phoneNumber).toString());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
      }
    });

    // Called before the dispatch branch below and before most listeners are attached. Its
    // sendCallRequest usually finds the service not yet bound and falls back to the retry.
    showOrderDetail(this.receivedOrderFields);

    Button closeButton = (Button) findViewById(R.id.kor_btnClose);
    // Dispatch state: the 20012 confirm countdown starts, the card button becomes a cancel button
    // and the other actions are disabled until the confirm reply calls enableButtons(true).
    if (this.receivedOrderFields[1].compareTo("11") == 0) { // 11 == 배차
      this.uiHandler.sendEmptyMessageDelayed(20012, 1000L);
      closeButton.setText((new StringBuilder()).append("\ud655\uc815(").append(this.countDown).append(")").toString());
      this.cardButton.setEnabled(true);
      this.cardButton.setBackgroundResource(R.drawable.kor_btn_vacant);
      this.cardButton.setText("\ucde8\uc18c");
      enableButtons(false);
    }

    this.completeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (isProcessing) {
          return;
        }

        // For car types outside the three-literal set, a required photo that has not been sent
        // blocks completion and opens the image-send chooser by clicking its button.
        if (photoRequired && !photoSent && !receivedOrderFields[4].equals("\ub2e4\ub9c8\uc2a4") && !receivedOrderFields[4].equals("\ub77c\ubcf4") && !receivedOrderFields[4].equals("\ubc34") && !receivedOrderFields[4].contains("\ud2b8\ub7ed")) {
          Toast.makeText(OrderDetailActivity.this, "\ubcf4\uad00\uc7a5\uc18c\uac00 \uc9c1\uc811\uc804\ub2ec\uc774 \uc544\ub2cc \uc624\ub354\ub294 \uc0ac\uc9c4 \ucc0d\uc5b4 \uc804\uc1a1\uc644\ub8cc \ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
          ((Button) findViewById(R.id.kor_btnImageSend)).performClick();
          return;
        }

        // On-site payment orders can complete only once fields[23] is "5", the state that also
        // labels the card button as cancel. Card groups need state "1" for orders whose pay type
        // contains the card-check literal.
        if (receivedOrderFields[53].equals("Y")) {
          if (!receivedOrderFields[23].equals("5")) {
            DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\ud604\uc7a5 \uacb0\uc81c \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778 \ud6c4 \uc644\ub8cc\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
            return;
          }
        } else if ((AppGlobals.isVendorGroup() || AppGlobals.isPartnerGroup()) && receivedOrderFields[23].compareTo("1") != 0 && receivedOrderFields[7].indexOf("\uce74\ub4dc") >= 0) {
          DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uce74\ub4dc \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778 \ud6c4 \uc644\ub8cc \uac00\ub2a5\ud569\ub2c8\ub2e4");
          return;
        }

        // The same completion choice is used everywhere: Logiall status when fields[49] is "0" and
        // fields[52] is "Y", otherwise socket command 110.
        if (receivedOrderFields[49].equals("0") && receivedOrderFields[52].equals("Y")) {
          sendSignComplete(OrderDetailActivity.this);
        } else {
          requestComplete();
        }
      }
    });

    // With isSignComplete the complete button stays disabled, so completion happens only through
    // the destination signature flow.
    if (AppGlobals.userInfo.isSignComplete) {
      this.completeButton.setEnabled(false);
      this.completeButton.setBackgroundResource(R.drawable.kor_ordersel_off);
    }

    this.runCancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // A non-blank fields[56], after removing spaces, marks a bundled order, which cannot be
        // run-cancelled. Otherwise CancelTimeClickListener handles the confirmed cancel.
        if (TextUtil.hasText(receivedOrderFields[56].replace(" ", ""))) { // 묶음오더는 운행 취소 불가
          NoticeDialog notice = new NoticeDialog(OrderDetailActivity.this);
          notice.message = getString(R.string.bundle_order_run_cancel_message);
          notice.negativeEnabled = false;
          notice.cancelable = false;
          notice.show();
        } else {
          (new AlertDialog.Builder(OrderDetailActivity.this)).setMessage("\ucde8\uc18c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?").setPositiveButton("\uc608", new CancelTimeClickListener(OrderDetailActivity.this)).setNegativeButton("\uc544\ub2c8\uc694", new EmptyClickListener()).create().show();
        }
      }
    });

    // Users without run-cancel rights have the button hidden and made unclickable.
    if (!AppGlobals.userInfo.RunCancel) {
      this.runCancelButton.setBackgroundResource(R.drawable.kor_ordersel_off);
      this.runCancelButton.setClickable(false);
      this.runCancelButton.setVisibility(View.INVISIBLE);
    }

    this.modifyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (isProcessing) {
          return;
        }

        // Editing is refused when fields[23] parses to 1 or 3. A non-numeric value is ignored and
        // editing goes ahead.
        String payKind = receivedOrderFields[23];
        if (payKind != null && payKind.length() > 0) {
          try {
            int pay = Integer.parseInt(receivedOrderFields[23]);
            if (pay == 1 || pay == 3) {
              DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uce74\ub4dc\uacb0\uc81c\ubc0f \ud604\uae08\uacb0\uc81c \uc644\ub8cc\ub41c \uc624\ub354\ub294 \uc218\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
              return;
            }
          } catch (Exception ex) {}
        }

        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View textEntryView = factory.inflate(R.layout.kor_repair_money, null);
        payForm = 0;
        carType = 0;

        // indexOf == 0 means "starts with", so any pay type beginning with those literals maps to
        // 5 or 6. Unknown pay types fall back to index 0.
        if (receivedOrderFields[7].compareTo("\uc120\ubd88") == 0) {
          payForm = 0;
        } else if (receivedOrderFields[7].compareTo("\ucc29\ubd88") == 0) {
          payForm = 1;
        } else if (receivedOrderFields[7].compareTo("\uc2e0\uc6a9") == 0) {
          payForm = 2;
        } else if (receivedOrderFields[7].compareTo("\uc1a1\uae08") == 0) {
          payForm = 3;
        } else if (receivedOrderFields[7].compareTo("\ubbf8\uc218") == 0) {
          payForm = 4;
        } else if (receivedOrderFields[7].indexOf("\uce74\ub4dc") == 0) {
          payForm = 5;
        } else if (receivedOrderFields[7].indexOf("\ubbf8\uc815") == 0) {
          payForm = 6;
        } else {
          payForm = 0;
        }

        // Car types must match exactly, so a value with a tonnage suffix falls back to index 0.
        if (receivedOrderFields[4].compareTo("\uc624\ud1a0") == 0) {
          carType = 0;
        } else if (receivedOrderFields[4].compareTo("\ub2e4\ub9c8\uc2a4") == 0) {
          carType = 1;
        } else if (receivedOrderFields[4].compareTo("\ud2b8\ub7ed") == 0) {
          carType = 2;
        } else if (receivedOrderFields[4].compareTo("\ubc34") == 0) {
          carType = 3;
        } else {
          carType = 0;
        }

        // 요금
        moneyEdit = (EditText) textEntryView.findViewById(R.id.kor_edtMoney);
        moneyEdit.setText(receivedOrderFields[8]);

        // 결제방식
        moneyKindSpinner = (Spinner) textEntryView.findViewById(R.id.kor_cbMoneyKind);
        ArrayAdapter<CharSequence> moneyKindAdapter = ArrayAdapter.createFromResource(OrderDetailActivity.this, R.array.MoneyKind, android.R.layout.simple_spinner_item);

        moneyKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        moneyKindSpinner.setAdapter(moneyKindAdapter);
        moneyKindSpinner.setSelection(payForm);
        moneyKindSpinner.setPrompt("\uc694\uae08\uc81c\ub97c \uc120\ud0dd\ud558\uc138\uc694. \n(\ucde8\uc18c:\ub4a4\ub85c\uac00\uae30)");
        moneyKindSpinner.setPadding(15, 0, 0, 0);

        // 차종
        carKindSpinner = (Spinner) textEntryView.findViewById(R.id.kor_cbCarKind);
        ArrayAdapter<CharSequence> carKindAdapter = ArrayAdapter.createFromResource(OrderDetailActivity.this, R.array.CarKind, android.R.layout.simple_spinner_item);

        carKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carKindSpinner.setAdapter(carKindAdapter);
        carKindSpinner.setSelection(carType);
        carKindSpinner.setPrompt("\ucc28\uc885\uc744 \uc120\ud0dd\ud558\uc138\uc694. \n(\ucde8\uc18c:\ub4a4\ub85c\uac00\uae30)");
        carKindSpinner.setPadding(15, 0, 0, 0);

        ((Button) textEntryView.findViewById(R.id.kor_btnModify)).setOnClickListener(new OrderOptionSaveClickListener(OrderDetailActivity.this));

        Button cancelBtn = (Button) textEntryView.findViewById(R.id.kor_btnCancel);
        cancelBtn.setOnClickListener(new DialogCancelClickListener(OrderDetailActivity.this));

        LinearLayout ll = (LinearLayout) textEntryView.findViewById(R.id.kor_LRepairMoney);
        // The edit area is fixed at 400 × 400 pixels, whatever the screen density.
        ll.getLayoutParams().height = 400;
        ll.getLayoutParams().width = 400;

        dialog = new AlertDialog.Builder(OrderDetailActivity.this).setView(textEntryView).create();
        dialog.show();
      }
    });

    // The modify button is only available to users whose nRepaireMoney is 1.
    if (AppGlobals.userInfo.nRepaireMoney != 1) {
      modifyButton.setVisibility(View.INVISIBLE);
    }

    Button infoButton = (Button) findViewById(R.id.kor_btnJukyoDetail);
    infoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (isProcessing) {
          return;
        }

        DialogHelper.showAlert(OrderDetailActivity.this, "\uc801\uc694\uc0c1\uc138", receivedOrderFields[9]);
      }
    });

    Button custpoButton = (Button) findViewById(R.id.kor_btnCustPosition);
    custpoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The customer, start and destination buttons stay usable during processing for 선불/착불
        // orders only.
        if (isProcessing && !receivedOrderFields[7].equals("\uc120\ubd88") && !receivedOrderFields[7].equals("\ucc29\ubd88")) {
          return;
        }

        try {
          RequestPacket req7 = new RequestPacket();
          req7.type = 101;
          req7.command = 150;
          req7.addField(receivedOrderFields[0]);
          req7.addField("1");
          req7.addField(receivedOrderFields[10]);
          req7.addField(" ");
          req7.endFields();
          req7.build();

          socketService.DataSend(req7, "ElbisQKorORDERDETAIL");
        } catch (Exception ex) {}
        // clickPosition is set right after sending, before the 150 reply can be handled on the
        // main thread.
        clickPosition = 1;
      }
    });

    Button pickButton = (Button) findViewById(R.id.kor_btnPickUp);
    pickButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (isProcessing) {
          return;
        }

        (new AlertDialog.Builder(OrderDetailActivity.this))
          .setTitle("\ud53d\uc5c5").setMessage("\ud53d\uc5c5\uc744 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
          .setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {}
          })
          .setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              // "S" makes the 190 reply show the pickup-complete dialog. The empty file name means
              // no signature goes with it.
              AppGlobals.signType = "S";
              sendBaseStation("");
            }
          }).create().show();
      }
    });

    Button startPositionButton = (Button) findViewById(R.id.kor_btnStartPosition);
    startPositionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (isProcessing && !receivedOrderFields[7].equals("\uc120\ubd88") && !receivedOrderFields[7].equals("\ucc29\ubd88")) {
          return;
        }

        // For delivery status "12", an explicit Boolean.FALSE in permissionMap for this order
        // opens the call popup instead of requesting the start details. A missing entry or TRUE
        // continues.
        if (receivedOrderFields[1].equals("12") && AppGlobals.permissionMap.get(receivedOrderFields[0]) != null && Boolean.FALSE.equals(AppGlobals.permissionMap.get(receivedOrderFields[0]))) {
          Intent popup = new Intent(OrderDetailActivity.this, CallDialogActivity.class);
          popup.putExtra("phoneNumber", phoneNumber);
          popup.putExtra("message", receivedOrderFields[9]);
          popup.putExtra("orderNumber", receivedOrderFields[0]);
          startActivity(popup);
          return;
        }

        try { // 출발지 정보 요청
          RequestPacket req7 = new RequestPacket();
          req7.type = 101;
          req7.command = 150;
          req7.addField(receivedOrderFields[0]);
          req7.addField("2");
          req7.addField("0");
          req7.addField(receivedOrderFields[15]);
          req7.endFields();
          req7.build();

          socketService.DataSend(req7, "ElbisQKorORDERDETAIL");
        } catch (Exception ex) {}
        clickPosition = 2;
      }
    });

    // 출발지 서명
    ((Button) findViewById(R.id.kor_btnStartSign)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (isProcessing) {
          return;
        }

        // The start signature uses sessionKey "S" and ad position 21. adData is cleared after the
        // request is issued.
        AppGlobals.signType = "S";
        requestAdList(OrderDetailActivity.this, 21);
        adData = null;
      }
    });

    Button destPositionButton = (Button) findViewById(R.id.kor_btnDestPosition);
    destPositionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (isProcessing && !receivedOrderFields[7].equals("\uc120\ubd88") && !receivedOrderFields[7].equals("\ucc29\ubd88")) {
          return;
        }

        try { // 도착지 정보 요청
          RequestPacket req7 = new RequestPacket();
          req7.type = 101;
          req7.command = 150;
          req7.addField(receivedOrderFields[0]);
          req7.addField("3");
          req7.addField("0");
          req7.addField(receivedOrderFields[18]);
          req7.endFields();
          req7.build();

          socketService.DataSend(req7, "ElbisQKorORDERDETAIL");
        } catch (Exception ex) {}
        clickPosition = 3;
      }
    });

    // 도착지 서명
    ((Button) findViewById(R.id.kor_btnDestSign)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (isProcessing) {
          return;
        }

        // Same photo guard as completion, except that all car types are blocked. Only the message
        // changes with the car-type set.
        if (photoRequired && !photoSent) {
          String msg;
          if (!receivedOrderFields[4].equals("\ub2e4\ub9c8\uc2a4") && !receivedOrderFields[4].equals("\ub77c\ubcf4") && !receivedOrderFields[4].equals("\ubc34") && !receivedOrderFields[4].contains("\ud2b8\ub7ed")) {
            msg = "\ubcf4\uad00\uc7a5\uc18c\uac00 \uc9c1\uc811\uc804\ub2ec\uc774 \uc544\ub2cc \uc624\ub354\ub294 \uc0ac\uc9c4 \ucc0d\uc5b4 \uc804\uc1a1\uc644\ub8cc \ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4.";
          } else {
            msg = "\uc778\uc218\uc99d \uc804\uc1a1\uc744 \ud558\uc154\uc57c \uc644\ub8cc\ud560 \uc218 \uc788\ub294 \uc624\ub354\uc785\ub2c8\ub2e4.";
          }
          Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_LONG).show();
          ((Button) findViewById(R.id.kor_btnImageSend)).performClick();
          return;
        }

        // Unpaid on-site orders get a dialog whose confirm checks for the payment app and then
        // asks for approval data (295).
        if (receivedOrderFields[53].equals("Y")) {
          if (!receivedOrderFields[23].equals("5")) {
            (new AlertDialog.Builder(OrderDetailActivity.this)).setTitle("\ud604\uc7a5 \uacb0\uc81c")
            .setMessage("\ud604\uc7a5 \uacb0\uc81c \uc624\ub354\ub294 \uce74\ub4dc \uacb0\uc81c\ub97c \uc644\ub8cc\ud574\uc57c \uc11c\uba85\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.")
            .setPositiveButton(getString(R.string.stringOk), new DialogInterface.OnClickListener() {
              @Override
              public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();

                if (checkPosAppInstalled()) {
                  requestAirbagStatus(OrderDetailActivity.this);
                }
              }
            }).create().show();
            return;
          }
        } else if ((AppGlobals.isVendorGroup() || AppGlobals.isPartnerGroup()) && receivedOrderFields[23].compareTo("1") != 0 && receivedOrderFields[7].indexOf("\uce74\ub4dc") >= 0) {
          DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uce74\ub4dc \uc624\ub354\ub294 \uce74\ub4dc \uc2b9\uc778 \ud6c4 \uc644\ub8cc \uac00\ub2a5\ud569\ub2c8\ub2e4");
          return;
        }

        // "E" makes the later 190 reply upload a pending photo or complete the order. The
        // destination ads use position 22.
        AppGlobals.signType = "E";
        requestAdList(OrderDetailActivity.this, 22);
        adData = null;
      }
    });

    closeButton.setOnClickListener(this.buttonClickListener);
    this.cardButton.setOnClickListener(this.buttonClickListener);
    ((Button) findViewById(R.id.kor_btnCash)).setOnClickListener(this.buttonClickListener);
    ((Button) findViewById(R.id.kor_btnSendInfo)).setOnClickListener(this.buttonClickListener);

    // A message flag starting with "N" hides the message area.
    if (this.receivedOrderFields[26].indexOf("N") == 0) {
      ((LinearLayout) findViewById(R.id.kor_LinearMsg)).setVisibility(View.GONE);
    }

    this.orderReceiver = new OrderDetailReceiver();
    // The receiver listens for the same action string used as the DataSend tag. From Android 12 on
    // it is registered as not exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      registerReceiver(this.orderReceiver, new IntentFilter("ElbisQKorORDERDETAIL"), RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(this.orderReceiver, new IntentFilter("ElbisQKorORDERDETAIL"));
    }

    Button imageSendButton = (Button) findViewById(R.id.kor_btnImageSend);
    imageSendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The photo session is started before the chooser opens, so it is already running when
        // uploadPhoto sends 354.
        packetSession.start3();

        String title;
        if (!receivedOrderFields[4].equals("\ub2e4\ub9c8\uc2a4") && !receivedOrderFields[4].equals("\ub77c\ubcf4") && !receivedOrderFields[4].equals("\ubc34") && !receivedOrderFields[4].contains("\ud2b8\ub7ed")) {
          title = "\uc0ac\uc9c4 \uc804\uc1a1 \uc120\ud0dd";
        } else {
          title = "\uc778\uc218\uc99d \uc804\uc1a1 \uc120\ud0dd";
        }
        (new AlertDialog.Builder(OrderDetailActivity.this)).setTitle(title)
          .setMessage(getResources().getString(R.string.insu_description))
          .setPositiveButton("\uce74\uba54\ub77c\ub85c \uc804\uc1a1", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              choosePhoto(OrderDetailActivity.this, true);
            }
          }).setNegativeButton("\uc800\uc7a5\ub41c \uc774\ubbf8\uc9c0 \uc804\uc1a1", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              choosePhoto(OrderDetailActivity.this, false);
            }
          }).create().show();
      }
    });

    // The image-send button is hidden in the dispatch state and visible for every other status.
    if (receivedOrderFields[1].compareTo("11") != 0) {
      imageSendButton.setVisibility(View.VISIBLE);
    }

    this.packetSession = new SisdClient();
    // Upload protocol over the packet session. uploadPhoto sends 354 with a header and the whole
    // image, and its reply posts 3000 for "0" and 3001 otherwise. The 351–353 path sends the image
    // as one 351 chunk, ends it with 352 and names it with 353.
    this.packetSession.listener = new SisdClient.PacketListener() {
      @Override
      public final void onPacket(ResponsePacket packet) {
        switch (packet.command) {
          case 351: { // 사진 데이터 전송
            // The first 351 reply finds uploadedLength different from the photo length and sends
            // all bytes. The next reply finds them equal and sends the 352 terminator.
            if (uploadedLength == photoBytes.length) {
              try {
                RequestPacket req = new RequestPacket();
                req.type = 101;
                req.command = 352;
                req.data = (new StringBuilder()).append("").append(req.data).toString();
                req.endFields();
                req.build();
                packetSession.send(req);
                return;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            try {
              uploadedLength = photoBytes.length;
              RequestPacket req = new RequestPacket();
              req.type = 101;
              req.command = 351;
              req.setBytes(photoBytes);
              packetSession.send(req);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          }
          case 352: {
            Log.i("tag", "ddd");
            try {
              RequestPacket req = new RequestPacket();
              req.type = 101;
              req.command = 353;
              req.addField(receivedOrderFields[0]);
              req.addField(photoName);
              req.endFields();
              req.build();
              packetSession.send(req);
            } catch (Exception e) {}
            break;
          }
          case 353: {
            // Only a first field of "0" is reported as success; any other 353 result posts
            // nothing.
            if (packet.data.split("\u0018", -1)[0].equals("0")) {
              uiHandler.sendEmptyMessage(3000);
            }
            break;
          }
          case 354: {
            Log.i("DetailActivity", "PST_INSU_SAVE_NEW_RECV COMMAND - " + packet.data);
            if (packet.data.split("\u0018", -1)[0].equals("0")) {
              uiHandler.sendEmptyMessage(3000);
              break;
            }
            uiHandler.sendEmptyMessage(3001);
            break;
          }
          default:
            break;
        }
      }

      @Override
      public final void onClose() {
      }
    };
  }

  /**
   * The menu, with only the Bluetooth scan item, is created only for terminal type "E".
   */
  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    if (AppGlobals.userInfo.bIsBluetoothPda.compareTo("E") != 0) {
      return false;
    }

    getMenuInflater().inflate(R.menu.option_menu, menu);
    return true;
  }

  /**
   * Unbinds the service, unregisters the receiver, releases the last media player and shuts down
   * TTS.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    this.uiHandler.removeMessages(20009);
    if (this.serviceBound) {
      this.serviceBound = false;
      unbindService(this.serviceConnection);
    }

    if (this.orderReceiver != null) {
      unregisterReceiver(this.orderReceiver);
    }

    if (this.mBluetoothService != null) {
      this.mBluetoothService.stop();
      this.mBluetoothService = null;
    }

    if (this.mp != null) {
      this.mp.release();
      this.mp = null;
    }

    if (this.textToSpeech != null) {
      this.textToSpeech.stop();
      this.textToSpeech.shutdown();
      this.textToSpeech = null;
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming the key-down stops the default back handling, so onKeyUp alone decides.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back finishes only when countDown is zero or below. countDown only drops through the 20009
      // and 20012 ticks.
      if (this.countDown <= 0)
        finishWithResult();
      return true;
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem menu) {
    if (menu.getItemId() == R.id.q_scan) {
      Intent serverIntent = new Intent(this, DeviceListActivity.class);
      startActivityForResult(serverIntent, 9);
      return true;
    } else {
      return false;
    }
  }

  /**
   * The file name is the current time in milliseconds plus ".jpg", placed under Pictures/ireh on
   * external storage. photoPath is kept for the later media scan.
   */
  public final File createImageFile() throws IOException {
    String imageFileName = System.currentTimeMillis() + ".jpg";
    File storageDir = new File(Environment.getExternalStorageDirectory() + "/Pictures", "ireh");
    if (!storageDir.exists()) {
      Log.v("\uc54c\ub9bc", "storageDir \uc874\uc7ac x " + storageDir.toString());
      storageDir.mkdirs();
    }
    Log.v("\uc54c\ub9bc", "storageDir \uc874\uc7ac\ud568 " + storageDir.toString());

    File image = new File(storageDir, imageFileName);
    photoPath = image.getAbsolutePath();
    return image;
  }

  /**
   * Sends the scan broadcast and a toast. It does not mark photoSent; only a successful upload
   * (message 3000) does.
   */
  public final void scanSavedPhoto() {
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    File f = new File(photoPath);
    Uri contentUri = Uri.fromFile(f);
    intent.setData(contentUri);
    OrderDetailActivity.this.sendBroadcast(intent);
    Toast.makeText(OrderDetailActivity.this, "\uc0ac\uc9c4\uc774 \uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
  }

  /**
   * Returns true when the payment app has a launch intent. Otherwise it shows a notice that cannot
   * be cancelled, whose confirm opens the store page in a new task, and returns false so the
   * caller stops.
   */
  public final boolean checkPosAppInstalled() {
    Intent intent = getPackageManager().getLaunchIntentForPackage("kr.co.nicevan.apppos");
    if (intent != null) return true;
    else {
      NoticeDialog notice = new NoticeDialog(this);

      notice.message = getString(R.string.payment_module_confirm_message);
      notice.negativeEnabled = false;
      notice.cancelable = false;
      notice.listener = new NoticeDialog.ButtonListener() {
        @Override
        public final void onPositive() {
          Intent storeIntent = new Intent(Intent.ACTION_VIEW)
              .setData(Uri.parse("https://play.google.com/store/apps/details?id=kr.co.nicevan.apppos"));
          storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(storeIntent);
        }

        @Override
        public final void onNegative() {}
      };
      notice.show();

      return false;
    }
  }

  /**
   * Each call creates a new MediaPlayer in mp, which starts once prepared and releases itself on
   * completion. onDestroy releases only the one held last.
   */
  public final void playCashSound() {
    try {
      this.mp = new MediaPlayer();
      this.mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public final void onPrepared(MediaPlayer player) {
          player.start();
        }
      });
      this.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer player) {
          player.release();
        }
      });

      AssetFileDescriptor descriptor = getResources().openRawResourceFd(R.raw.card2);
      this.mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
      this.mp.prepare();
      descriptor.close();
      this.mp.setVolume(10.0F, 10.0F);
    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
      Log.d("ERROR", "Play Sound Error");
    }
  }

  /**
   * Sends 306 with the receipt details and "N". Because isIssueRequested is false, the reply
   * treats the receipt as issued, removes the saved CashSales entry and finishes with timeOut 3.
   */
  public final void sendCashSalesRequest(CashSalesItem cashSalesItem) {
    try {
      RequestPacket request = new RequestPacket();
      request.type = 101;
      request.command = 306;
      request.addField(cashSalesItem.orderNumber);
      request.addField(cashSalesItem.customerType);
      request.addField(cashSalesItem.issueType);
      request.addField(cashSalesItem.issueNumber);
      request.addField("N");
      request.endFields();
      request.build();

      this.socketService.DataSend(request, "ElbisQKorORDERDETAIL");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Command 296 with fourteen positional fields, most of them blank. The reply either shows an
   * error or opens the payment-app URI built from appPosItem.
   */
  public final void sendPosPayment() {
    try {
      RequestPacket req = new RequestPacket();
      req.type = 101;
      req.command = 296;
      req.addField(this.appPosItem.mCode);
      req.addField(this.appPosItem.ccCode);
      req.addField(this.appPosItem.orderNumber);
      req.addField("101");
      req.addField("");
      req.addField("");
      req.addField("");
      req.addField(this.appPosItem.oid);
      req.addField("");
      req.addField(String.valueOf(this.appPosItem.money));
      req.addField("");
      req.addField(AppGlobals.userInfo.sUserName);
      req.addField("");
      req.addField("");
      req.endFields();
      req.build();

      this.socketService.DataSend(req, "ElbisQKorORDERDETAIL");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Scales to exactly 740×1024, ignoring the aspect ratio. Quality is then lowered from 99 one
   * step at a time until the JPEG is 150000 bytes or less.
   */
  public final void uploadPhoto(Bitmap photo) {
    Bitmap resized = Bitmap.createScaledBitmap(photo, 740, 1024, true);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    this.photoBytes = baos.toByteArray();

    // 150KB 이하가 될 때까지 품질을 낮춤
    for (int nn = 99; this.photoBytes.length > 150000; nn--) {
      ByteArrayOutputStream iStream = new ByteArrayOutputStream();
      resized.compress(Bitmap.CompressFormat.JPEG, nn, iStream);
      this.photoBytes = iStream.toByteArray();
    }

    this.photoName = (new StringBuilder()).append("I").append(this.receivedOrderFields[0].toString()).append(".jpg").toString();

    try {
        // 주문번호(10) + 파일명(20) + 이미지 데이터
        byte[] orderNumberBytes = new byte[10];
        // Both header fields are zero-padded, so "I1234567.jpg" fills 12 of its 20 bytes. A value
        // longer than its field throws, the catch logs it, and nothing is sent.
        System.arraycopy(this.receivedOrderFields[0].getBytes(), 0, orderNumberBytes, 0, this.receivedOrderFields[0].length());
        byte[] photoNameBytes = new byte[20];
        System.arraycopy(this.photoName.getBytes(), 0, photoNameBytes, 0, this.photoName.length());
        // The buffer has one more byte than header plus image, so the payload ends with a single
        // zero byte.
        byte[] saveData = new byte[this.photoBytes.length + 30 + 1];
        System.arraycopy(orderNumberBytes, 0, saveData, 0, 10);
        System.arraycopy(photoNameBytes, 0, saveData, 10, 20);
        System.arraycopy(this.photoBytes, 0, saveData, 30, this.photoBytes.length);

        RequestPacket req = new RequestPacket();
        req.type = 101;
        req.command = 354;
        req.setBytes(saveData);
        packetSession.send(req);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles every socket reply for this screen, switching on command. Several branches treat kind
   * 105 as an error whose message is in the first field.
   */
  public final class OrderDetailReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("ElbisQKorORDERDETAIL")) {
        ResponsePacket responsePacket = (ResponsePacket) intent.getExtras().getParcelable("DATA");
        switch (responsePacket.command) {
          case 110: { // 완료 처리 결과
            if (responsePacket.type == 105) {
              String[] params = responsePacket.data.split("\u0018");
              DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", params[0]);
            } else {
              int vat = 0;
              try {
                vat = Integer.parseInt(receivedOrderFields[48]);
              } catch (Exception e) {}

              // A 선불/착불 order with VAT and cash sales enabled looks up a receipt saved under its
              // order number in the "CashSales" preferences. The stored string is read with Gson's
              // b into a CashSalesItem, and 306 is sent when it matches this order; with no saved
              // item the screen finishes.
              if (vat > 0 && (receivedOrderFields[7].equals("\uc120\ubd88") || receivedOrderFields[7].equals("\ucc29\ubd88")) && AppGlobals.userInfo.enableCashSales.equals("Y")) {
                isIssueComplete = true;
                String orderNumber = receivedOrderFields[0];
                CashSalesItem item = (CashSalesItem) new Gson().fromJson(getSharedPreferences("CashSales", MODE_PRIVATE).getString(orderNumber, ""), CashSalesItem.class);
                if (item != null) {
                  if (item.orderNumber.equals(receivedOrderFields[0])) {
                    sendCashSalesRequest(item);
                  }
                } else {
                  finishWithIntent(3);
                }
              } else {
                finishWithIntent(3);
              }
            }
            return;
          }

          // Cancel accepted: the screen finishes with the order number and fields[30] in the
          // result.
          case 124: {
            finishWithIntent(1);
            return;
          }

          // Relabels the complete button, enables close and re-fetches the order.
          case 127: {
            completeButton.setText("\uc644\ub8cc\ucc98\ub9ac");
            ((Button) findViewById(R.id.kor_btnClose)).setEnabled(true);
            sendOrderRequest();
            return;
          }

          case 138: { // 오더 재조회
            // isBundled makes showOrderDetail run its amount-to-collect notice again with the new
            // fields.
            isBundled = true;
            receivedOrderFields = responsePacket.data.split("\u0018", -1);
            showOrderDetail(receivedOrderFields);
            return;
          }

          case 146: {
            // Code 107 means the order state changed on the server, and the dialog finishes the
            // screen. Any other code accepts the dispatch, re-enables the buttons and re-fetches.
            if (responsePacket.param1 == 107) {
              new AlertDialog.Builder(context).setTitle("\uc6b4\ud589\uc5d0\ub7ec")
                  .setMessage("\uc624\ub354 \uc0c1\ud0dc\uac00 \ubcc0\uacbd \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\ud574\ub2f9 \ucf5c\uc13c\ud130\ub85c \ubb38\uc758 \ubc14\ub78d\ub2c8\ub2e4.")
                  .setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                      finishWithIntent(1);
                    }
                  }).create().show();
            } else {
              enableButtons(true);
              sendOrderRequest();
            }
            return;
          }

          case 150: { // 고객/출발지/도착지 정보
            String[] orderFields2 = responsePacket.data.split("\u0018", -1);
            // Replies with fewer than two fields are ignored. In copy mode a missing or empty
            // address leaves isCopyClip set, so the next 150 reply is copied as well.
            if (orderFields2.length >= 2) {
              if (isCopyClip) { // 주소를 클립보드에 복사
                if (orderFields2.length > 7 && !orderFields2[7].isEmpty()) {
                  ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                  ClipData clip = ClipData.newPlainText("label", orderFields2[7]);
                  clipboard.setPrimaryClip(clip);
                  Toast.makeText(
                    OrderDetailActivity.this,
                    String.format(Locale.getDefault(), "%s(%s)\uac00 \ubcf5\uc0ac\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", clipTitle, orderFields2[7]),
                    Toast.LENGTH_SHORT
                    ).show();
                  isCopyClip = false;
                }
              } else {
                // Otherwise the whole reply goes to the detail screen, together with which button
                // asked (clickPosition) and the order's car and pay types.
                Intent intent3 = new Intent(OrderDetailActivity.this, CustomerDetailActivity.class);
                intent3.putExtra("DATA", responsePacket);
                intent3.putExtra("POS", clickPosition);
                intent3.putExtra("orderNumber", receivedOrderFields[0]);
                intent3.putExtra("orderCarType", receivedOrderFields[4]);
                intent3.putExtra("payType", receivedOrderFields[7]);
                startActivity(intent3);
              }
            }
            return;
          }

          case 170: { // 요금 수정 결과
            DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", responsePacket.getMessage());
            // On kind 103 the labels are rebuilt from the spinner indexes picked when the dialog
            // opened, not from a re-fetch. The dialog closes whatever the kind.
            if (responsePacket.type == 103) {
              String payText;
              if (payForm == 0) {
                payText = "\uc120\ubd88";
              } else if (payForm == 1) {
                payText = "\ucc29\ubd88";
              } else if (payForm == 2) {
                payText = "\uc2e0\uc6a9";
              } else if (payForm == 3) {
                payText = "\uc1a1\uae08";
              } else if (payForm == 4) {
                payText = "\ubbf8\uc218";
              } else if (payForm == 5) {
                payText = "\uce74\ub4dc";
              } else {
                payText = "";
              }

              String carText = "";
              if (carType == 0) {
                carText = "\uc624\ud1a0";
              } else if (carType == 1) {
                carText = "\ub2e4\ub9c8\uc2a4";
              } else if (carType == 2) {
                carText = "\ud2b8\ub7ed";
              } else if (carType == 3) {
                carText = "\ubc34";
              }

              ((TextView) findViewById(R.id.kor_tvCar)).setText(carText);
              TextView moneyView = (TextView) findViewById(R.id.kor_tvMoney);
              if (isUnpaidType(payText)) {
                moneyView.setTextColor(getResources().getColor(R.color.appTextRedColor));
              }
              // feeMoney is shown inside the parentheses after the pay-type label.
              moneyView.setText((new StringBuilder()).append(payText).append("(").append(feeMoney).append(")").toString());
            }
            dialog.cancel();
            dialog.dismiss();
            return;
          }

          case 190: { // 픽업/서명 결과
            // Kind 105 is dropped silently, so a failed pickup or signature gets no message.
            if (responsePacket.type == 105) {
              return;
            }

            if (AppGlobals.signType.compareTo("S") == 0) {
              new AlertDialog.Builder(context)
                  .setTitle("\ud53d\uc5c5\uc644\ub8cc")
                  .setMessage("\ud53d\uc5c5\uc744 \uc644\ub8cc \ud558\uc600\uc2b5\ub2c8\ub2e4.")
                  .setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                      if (AppGlobals.signType.compareTo("E") == 0) {
                        if (receivedOrderFields[49].equals("0") && receivedOrderFields[52].equals("Y")) {
                          sendSignComplete(OrderDetailActivity.this);
                        } else {
                          requestComplete();
                        }
                      }
                    }
                  }).create().show();
            } else if (AppGlobals.signType.compareTo("E") == 0) {
              // A destination signature with a pending dialog photo uploads it first, and message
              // 3000 then completes the order. Without a photo it completes at once.
              if (isSendingPhoto) {
                uploadPhoto(photoBitmap);
              } else if (receivedOrderFields[49].equals("0") && receivedOrderFields[52].equals("Y")) {
                sendSignComplete(OrderDetailActivity.this);
              } else {
                requestComplete();
              }
            }
            return;
          }

          case 212: { // 운행 취소 결과
            String[] params = responsePacket.data.split("\u0018");
            // The second field carries the result: "0" success, "1" failure, "2" timeout, and "7"
            // with the server's text in params[2]. Any other code shows nothing.
            if (params[1].compareTo("0") == 0) {
              isProcessing = false;
              finishWithResult();
            } else if (params[1].compareTo("1") == 0) {
              DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\ucde8\uc18c \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4.");
            } else if (params[1].compareTo("2") == 0) {
              DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\ucde8\uc18c \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4. \uc2dc\uac04 \ucd08\uacfc");
            } else if (params[1].compareTo("7") == 0) {
              DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", params[2]);
            }
            return;
          }

          case 284: { // 안내 음성
            String[] params = responsePacket.data.split("\u0018", -1);
            // An empty text is not spoken. QUEUE_FLUSH cuts off any speech still playing, and the
            // order number is the utterance id.
            if (!params[0].equals("")) {
              HashMap<String, String> mTTSMap = new HashMap<>();
              mTTSMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, receivedOrderFields[0]);
              textToSpeech.speak(params[0], TextToSpeech.QUEUE_FLUSH, mTTSMap);
            }
            return;
          }

          case 285: {
            responsePacket.data.split("\u0018");
            try {
              // Same as 146 for subCode "Z", except that the state-changed dialog uses
              // OrderDetailChoiceListener.
              if (responsePacket.param1 == 107) {
                (new AlertDialog.Builder(OrderDetailActivity.this)).setTitle("\uc6b4\ud589\uc5d0\ub7ec")
                  .setMessage("\uc624\ub354 \uc0c1\ud0dc\uac00 \ubcc0\uacbd \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\ud574\ub2f9 \ucf5c\uc13c\ud130\ub85c \ubb38\uc758 \ubc14\ub78d\ub2c8\ub2e4.")
                  .setNeutralButton("\ud655\uc778", new OrderDetailChoiceListener(OrderDetailActivity.this)).create().show();
              } else {
                enableButtons(true);
                sendOrderRequest();
              }
            } catch (Exception e) {}
            return;
          }

          case 306: { // 현금 영수증 발행 결과
            String[] params = responsePacket.data.split("\u0018");
            if (responsePacket.type == 105) {
              // An error reply with two or more fields shows both lines in a notice that cannot be
              // cancelled. A shorter error reply shows nothing.
              if (params.length > 1) {
                NoticeDialog notice = new NoticeDialog(OrderDetailActivity.this);
                notice.message = params[0] + "\n" + params[1];
                notice.negativeEnabled = false;
                notice.cancelable = false;
                notice.show();
              }
            } else if (isIssueRequested) {
              isIssueRequested = false;
              // params[5] is the order status. "12" opens the receipt screen for the start
              // position, and other statuses first ask with a two-item list handled by
              // OrderDetailDialogListener.
              orderForm = params[5];
              if (orderForm.equals("12")) {
                openCashSalesReceipt(true);
              } else {
                String[] items = {"\ucd9c\ubc1c\uc9c0", "\ub3c4\ucc29\uc9c0"};
                (new AlertDialog.Builder(OrderDetailActivity.this))
                  .setTitle(getString(R.string.issue_question))
                  .setItems(items, new OrderDetailDialogListener(OrderDetailActivity.this))
                  .setNegativeButton("\ucde8\uc18c", new DismissDialogClickListener())
                  .create().show();
              }
            } else {
              Toast.makeText(OrderDetailActivity.this, getString(R.string.issue_complete), Toast.LENGTH_SHORT).show();

              // The saved receipt for this order is removed before finishing, so a later
              // completion does not send it again.
              String savedString = receivedOrderFields[0];
              SharedPreferences.Editor editor = getSharedPreferences("CashSales", MODE_PRIVATE).edit();
              editor.remove(savedString);
              editor.apply();

              finishWithIntent(3);
            }
            return;
          }

          case 307: { // 현금 영수증 발행 여부 확인
            // More than one field means a receipt was already issued. Otherwise 306 is sent with
            // empty details and "Y", and isIssueRequested routes its reply to the receipt screen.
            if (responsePacket.data.split("\u0018", -1).length > 1) {
              new AlertDialog.Builder(OrderDetailActivity.this)
                  .setTitle(getString(R.string.issue_already_title))
                  .setMessage(getString(R.string.issue_already_message))
                  .setPositiveButton("\ud655\uc778", new DismissOnClickListener()).create().show();
            } else {
              isIssueRequested = true;
              try {
                RequestPacket req = new RequestPacket();
                req.type = 101;
                req.command = 306;
                req.addField(receivedOrderFields[0]);
                req.addField("");
                req.addField("");
                req.addField("");
                req.addField("Y");
                req.endFields();
                req.build();
                socketService.DataSend(req, "ElbisQKorORDERDETAIL");
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            return;
          }

          case 401: { // 서명 데이터 전송
            if (responsePacket.type == 105) {
              DialogHelper.showAlert(OrderDetailActivity.this, "\uc54c\ub9bc", "\uc5c5\ub85c\ub4dc \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \uc7ac \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694");
              return;
            }

            // The whole signature goes out as one 401 chunk. The reply to that chunk finds
            // signOffset equal to the length and sends 402 to finish the save.
            if (signOffset == signBytes.length) {
              try {
                RequestPacket req = new RequestPacket();
                req.type = 101;
                req.command = 402;
                req.data = (new StringBuilder())
                    .append("")
                    .append(req.data)
                    .toString();
                req.endFields();
                req.build();
                socketService.DataSend(req, "ElbisQKorORDERDETAIL");
                return;
              } catch (Exception ex) {}
            }

            try {
              signOffset = signBytes.length;
              RequestPacket req = new RequestPacket();
              req.type = 101;
              req.command = 401;
              req.setBytes(signBytes);
              socketService.DataSend(req, "ElbisQKorORDERDETAIL");
            } catch (Exception ex) {}
            return;
          }

          case 402: { // 서명 저장 완료
            // Closes the signature dialog and reports the signature with 190. If no dialog is
            // stored, 190 is not sent.
            if (dialog != null) {
              dialog.cancel();
              dialog.dismiss();
              sendBaseStation(signFileName);
            }
            return;
          }

          case 295: { // 카드 승인 요청 정보
            String[] params = responsePacket.data.split("\u0018", -1);
            if (params.length > 1) {
              appPosItem.method = "0100";
              appPosItem.orderNumber = receivedOrderFields[0];
              // The reply supplies vanId in the first field and oid in the second.
              appPosItem.oid = params[1];
              appPosItem.vanId = params[0];
              appPosItem.vanCode = "101";
              appPosItem.ccCode = receivedOrderFields[33];
              appPosItem.mCode = receivedOrderFields[54];
              appPosItem.orderStatus = receivedOrderFields[1];
              // The charge comes from fields[51] with commas removed, and a non-numeric value
              // gives 0.
              String money_String = receivedOrderFields[51].replace(",", "");
              int money = 0;
              try {
                money = Integer.parseInt(money_String);
              } catch (Exception e) {}
              appPosItem.money = money;

              // Type "3" adds 10% VAT to the part above the send amount. Example: "33,000" with
              // send 3000 gives round(30000 × 1.1) + 3000 = 36000.
              if (receivedOrderFields[55].equals("3")) { // 부가세 추가
                String sendMoney_String = receivedOrderFields[22].replace(",", "");
                int sendMoney = 0;
                try {
                  sendMoney = Integer.parseInt(sendMoney_String);
                } catch (Exception e) {}
                appPosItem.money = (int) Math.round((appPosItem.money - sendMoney) * 1.1) + sendMoney;
              }

              sendPosPayment();
            }
            return;
          }

          case 296: { // 앱포스 결제 호출
            if (responsePacket.type == 105) {
              String[] params = responsePacket.data.split("\u0018");
              NoticeDialog notice = new NoticeDialog(OrderDetailActivity.this);
              notice.message = params[0];
              notice.negativeEnabled = false;
              notice.cancelable = false;
              notice.show();
            } else {
              // On success the payment URI is built from appPosItem and opened as a browsable VIEW
              // intent.
              String address = new AppPosUrl(appPosItem, 1).buildPayUri();
              Log.i("OrderDetailActivity", "NICE APPPOS - Request Param: " + address);

              Intent viewIntent = new Intent(Intent.ACTION_VIEW);
              viewIntent.addCategory(Intent.CATEGORY_DEFAULT);
              viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
              viewIntent.setData(Uri.parse(address));
              startActivity(viewIntent);
            }
            return;
          }

          case 297: { // 카드 취소 요청 정보
            String[] params = responsePacket.data.split("\u0018", -1);
            if (params.length > 5) {
              appPosItem.method = "0400";
              // The cancel reply supplies approval number, approval date, VAN code, oid, VAN id
              // and amount in fields 0 to 5. The amount has its commas removed, and a non-numeric
              // value gives 0.
              appPosItem.approvalNumber = params[0];
              appPosItem.approvalDate = params[1];
              appPosItem.orderNumber = receivedOrderFields[0];
              appPosItem.vanCode = params[2];
              appPosItem.ccCode = receivedOrderFields[33];
              appPosItem.mCode = receivedOrderFields[54];
              appPosItem.orderStatus = receivedOrderFields[1];
              appPosItem.oid = params[3];
              appPosItem.vanId = params[4];
              String money_String = params[5].replace(",", "");
              int money = 0;
              try {
                money = Integer.parseInt(money_String);
              } catch (Exception e) {}
              appPosItem.money = money;
              sendPosPayment();
            }
            return;
          }

          default:
            break;
        }
      }
    }
  }
}
