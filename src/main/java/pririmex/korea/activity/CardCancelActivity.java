/*
 * Cancels a card payment. It connects to a card reader over Bluetooth, reads the card and a
 * signature, asks the bound SocketService for cancel details, then sends the cancel request to a
 * VAN server and hands the reply to ResultActivity. Bluetooth events arrive as messages on
 * handler, which moves the step field from 21 through 22 to 23 and drives the blinking status bar.
 * The Apply button sends command 403 through SocketService, and its reply comes back as a
 * CARDCANCEL broadcast to CancelReceiver, which runs the VAN exchange on a worker thread. Request
 * code 6 passes ResultActivity's outcome on to this activity's caller.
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
import app.callback.BackBlockingProgressDialog;
import pririmex.korea.util.DialogUtil;
import app.flags.AppGlobals;
import app.net2.Packet;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.net2.SocketClient;
import pririmex.korea.model.CardInfoItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.sign.CaptureSignatureView;
import pririmex.split.quick.R;

import java.io.DataOutputStream;

public class CardCancelActivity extends Activity
{
  public BluetoothAdapter bluetoothAdapter = null;
  public ProtocolBluetoothConnection btConnection = null;
  public TextView statusText = null;
  public CardInfoItem cardInfo = new CardInfoItem();
  public SoundPool soundPool = null;
  /**
   * Id returned by soundPool.load in onCreate. It stays -1 until the load call returns.
   */
  public int soundId = -1;

  public String type = "";
  /**
   * Progress of the reader session as read by handler: 21 after connectDevice, 22 once message 13
   * has sent the handshake, and 23 after a valid reply, when the next data message is taken as a
   * card read.
   */
  public int step;
  public static final int DIALOG_CONNECT = 0;

  public CaptureSignatureView signatureView = null;
  public CancelReceiver receiver;

  public SocketService socketService;
  public boolean bound;
  /**
   * Sets socketService and bound once the bindService call in onCreate completes. Until then
   * socketService is null, and onDestroy unbinds only while bound is true.
   */
  public ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
    {
      CardCancelActivity.this.socketService = ((SocketService.LocalBinder)paramIBinder).getService();
      CardCancelActivity.this.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName paramComponentName)
    {
      CardCancelActivity.this.socketService = null;
      CardCancelActivity.this.bound = false;
    }
  };

  /**
   * Shows dialog 0 and restarts the reader link, stopping any earlier connection first so a retry
   * does not leave two connections open. With no adapter, or with Bluetooth off, it closes the
   * activity after a toast or an alert. Otherwise it arms a 25 s timeout (message 16) that offers
   * a retry unless a reply cancels it first.
   */
  public void connectBluetooth() {
    showDialog(0);

    if (btConnection != null) {
      btConnection.stop();
      btConnection = null;
    }

    if (bluetoothAdapter == null) {
      removeDialog(0);
      Toast.makeText(this, "블루투스를 사용할수 없는 기종입니다.", Toast.LENGTH_LONG).show();
      finish();
    } else if (!bluetoothAdapter.isEnabled()) {
      removeDialog(0);
      new AlertDialog.Builder(this)
        .setTitle("연결 실패")
        .setMessage("블루투스가 실행되지 않았습니다.\n실행후 재시도 하세요.")
        .setNeutralButton("확인", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .create()
        .show();
    } else {
      step = 21;
      BluetoothDevice bluetoothDevice = null;

      // Type "E" connects with a null device. Any other type looks up the reader by the MAC
      // address stored in AppGlobals.userInfo.
      if (type.compareTo("E") == 0) {
        btConnection = new ProtocolBluetoothConnection(handler, true, 0);
      } else {
        btConnection = new ProtocolBluetoothConnection(handler, false, 1);
        bluetoothDevice = bluetoothAdapter.getRemoteDevice(AppGlobals.userInfo.cBTMacAddr);
      }

      btConnection.connectDevice(bluetoothDevice);
      // Removing any pending timeout first keeps one 25000 ms timer per attempt, so each retry
      // restarts the count.
      handler.removeMessages(16);
      handler.sendEmptyMessageDelayed(16, 25000L);
    }
  }

  /**
   * Runs on the main thread, so it updates views directly. Messages 100 and 200 reschedule
   * themselves every 500 ms and keep blinking until they are removed.
   */
  public final Handler handler = new Handler()
  {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 15:
          byte[] buffer = (byte[])msg.obj;

          switch (step) {
            case 22:
              // Only a reply accepted by isValidResponse moves the session to step 23. It then
              // clears the connect dialog and the timeout, and swaps the red blink for the green
              // one.
              if (btConnection.isValidResponse(buffer)) {
                step = 23;
                removeDialog(0);
                handler.removeMessages(16);
                statusText.setText("☞ 먼저 카드를 읽어주세요.");
                handler.removeMessages(100);
                handler.sendEmptyMessage(200);
              }
              break;
            case 23:
              handler.removeMessages(200);
              statusText.setText("☞ 서명 후 승인요청 하세요.");
              statusText.setBackgroundColor(Color.rgb(255, 255, 255));
              // Decodes the track data using the stored random number, and a null result leaves
              // the screen waiting for another read. The step stays 23, so each later data message
              // is handled as a new card read and overwrites cardInfo.
              cardInfo.sTrack2 = btConnection.decodeAsciiField(buffer, msg.arg1, AppGlobals.userInfo.cBTRandomNum);

              if (cardInfo.sTrack2 == null)
                return;
              // The first 16 characters become the card number, and only its first and last four
              // are shown. For example, 1234567812345678 is displayed as 1234 **** **** 5678.
              cardInfo.sCardNum = cardInfo.sTrack2.substring(0, 16);

              ((TextView)findViewById(R.id.kor_tvNum1)).setText(cardInfo.sCardNum.subSequence(0, 4));
              ((TextView)findViewById(R.id.kor_tvNum2)).setText("****");
              ((TextView)findViewById(R.id.kor_tvNum3)).setText("****");
              ((TextView)findViewById(R.id.kor_tvNum4)).setText(cardInfo.sCardNum.subSequence(12, 16));

              playSound();
              ((Button)findViewById(R.id.kor_btnApply)).setEnabled(true);
              // After a read, a 7-byte packet filled by fillInitPacket is written back to the
              // reader. Write failures are ignored.
              byte[] arrayOfByte2 = new byte[7];
              try {
                if (btConnection.fillInitPacket(arrayOfByte2)) {
                  btConnection.write(arrayOfByte2);
                }
              } catch (Exception e2) {
              }
          }
          break;
        // Fired by the 25 s timer when no valid reply arrived. Yes reconnects, and No returns
        // result code 0 (RESULT_CANCELED) to the caller and closes.
        case 16:
          new AlertDialog.Builder(CardCancelActivity.this)
          .setTitle("연결 실패")
          .setMessage("블루투스 연결에 실패했습니다.\n재시도 하시겠습니까?")
          .setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              connectBluetooth();
            }
          })
          .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              Intent paramDialogInterface = getIntent();
              CardCancelActivity.this.setResult(0, paramDialogInterface);
              finish();
            }
          })
          .create()
          .show();

          break;
        // Sends the handshake (only when buildHandshake fills it), then the packet built with "0",
        // both from the same 256-byte buffer. The session moves to step 22, so the next data
        // message is checked as the reply.
        case 13:
          CardCancelActivity.this.step = 22;

          byte[] arrayOfByte = new byte[256];
          try {
            if (btConnection.buildHandshake(arrayOfByte)) {
              btConnection.write(arrayOfByte);
            }

            btConnection.buildPacket(arrayOfByte, "0");
            btConnection.write(arrayOfByte);
          } catch (Exception e1) {
          }

          break;
        // Clears the connect dialog and the timeout, then starts the red blink while asking the
        // user to connect the reader.
        case 12:
          removeDialog(0);
          handler.removeMessages(16);
          handler.sendEmptyMessage(100);
          statusText.setText("☞ 카드 단말기를 연결해주세요.");
          break;
        case 100:
          if (redBlinkOn)
            statusText.setBackgroundColor(Color.rgb(255, 0, 0));
          else {
            statusText.setBackgroundColor(Color.rgb(255, 255, 255));
          }
          redBlinkOn = (!redBlinkOn);
          handler.sendEmptyMessageDelayed(100, 500L);

          break;
        case 200:
          if (greenBlinkOn)
            statusText.setBackgroundColor(Color.rgb(0, 255, 0));
          else {
            statusText.setBackgroundColor(Color.rgb(255, 255, 255));
          }
          greenBlinkOn = (!greenBlinkOn);
          handler.sendEmptyMessageDelayed(200, 500L);
      }
    }
  };

  /**
   * Blink phases toggled by messages 100 and 200. When a flag is true, the next tick paints its
   * colour; when false, it paints white.
   */
  public boolean redBlinkOn = true; public boolean greenBlinkOn = true;

  /**
   * Plays the card sound once at full volume. Any exception is swallowed, so a sound problem does
   * not interrupt the cancel flow.
   */
  private void playSound() {
    try {
      soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }
    catch (Exception e)
    {
    }
  }

  @Override
  @SuppressLint("UnspecifiedRegisterReceiverFlag")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.kor_cardcancel);

    AppGlobals.currentActivity = this;

    getWindow().addFlags(128);

    this.statusText = ((TextView)findViewById(R.id.kor_tvTitle));

    Intent intent = getIntent();
    this.cardInfo.sSeqNo = intent.getStringExtra("SEQNO");
    this.type = intent.getStringExtra("TYPE");

    this.signatureView = ((CaptureSignatureView)findViewById(R.id.kor_tvSign));
    // Allows one stream on stream type 3 (music). soundId is used by playSound and stopped in
    // onDestroy.
    this.soundPool = new SoundPool(1, 3, 0);
    this.soundId = this.soundPool.load(this, R.raw.card2, 1);

    Button localButton = (Button)findViewById(R.id.kor_btnClear);
    localButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View paramView) {
        signatureView.clearSignature();
      }
    });
    localButton = (Button)findViewById(R.id.kor_btnApply);
    localButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // A signature pad that has not been started stops the request with an alert before any
        // network work begins.
        if (!signatureView.started) {
          DialogHelper.showAlert(CardCancelActivity.this, "알림", "사인 후 승인 요청 하세요.");
          return;
        }

        showDialog(1);

        // Command 403 carries "D", the first six card digits and the sequence number, while dialog
        // 1 waits. The reply arrives later as a CARDCANCEL broadcast to CancelReceiver. Send
        // failures are ignored and leave dialog 1 showing.
        String card6Num = (String)cardInfo.sCardNum.subSequence(0, 6);
        String sSeqNo = cardInfo.sSeqNo;

        try {
          RequestPacket reqPacket = new RequestPacket();
          reqPacket.type = 101;
          reqPacket.command = 403;
          reqPacket.addField("D");
          reqPacket.addField(card6Num);
          reqPacket.addField(sSeqNo);
          reqPacket.build();
          socketService.DataSend(reqPacket, "CARDCANCEL");
        }
        catch (Exception e)
        {
        }
      }
    });
    localButton = (Button)findViewById(R.id.kor_btnClose);
    localButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View paramView) {
        Intent paramViewIntent = getIntent();
        CardCancelActivity.this.setResult(0, paramViewIntent);

        finish();
      }
    });
    // Flag 1 (BIND_AUTO_CREATE) starts the service if needed, and serviceConnection later fills
    // socketService and bound.
    if (!this.bound) {
      bindService(new Intent(this, SocketService.class), this.serviceConnection, 1);
    }

    this.receiver = new CancelReceiver();
    // From API 31 the receiver is registered as not exported, so it only receives broadcasts sent
    // from within this app.
    if (Build.VERSION.SDK_INT >= 31)
      registerReceiver(this.receiver, new IntentFilter("CARDCANCEL"), Context.RECEIVER_NOT_EXPORTED);
    else {
      registerReceiver(this.receiver, new IntentFilter("CARDCANCEL"));
    }

    // Discovery is cancelled before connecting, since an ongoing scan slows Bluetooth connections.
    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (this.bluetoothAdapter != null) {
      this.bluetoothAdapter.cancelDiscovery();
    }
    connectBluetooth();
  }

  /**
   * Dialog 0 covers the reader connection and dialog 1 the wait for the cancel reply, both as
   * spinners. Any other id returns null.
   */
  @Override
  public Dialog onCreateDialog(int id) {
    ProgressDialog progressDialog;
    switch (id) {
      case 0:
        progressDialog = new BackBlockingProgressDialog(this);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage("카드 단말기 연결중...");
        return progressDialog;
      case 1:
        progressDialog = new BackBlockingProgressDialog(this);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage("취소 요청 응답 대기중...");
        return progressDialog;
    }
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Dropping every pending message stops the blink loops and the 25 s timeout from touching a
    // destroyed activity.
    this.handler.removeCallbacksAndMessages(null);

    this.soundPool.stop(this.soundId);
    this.soundPool.release();

    if (this.btConnection != null) {
      this.btConnection.stop();
      this.btConnection = null;
    }
    if (this.bound) {
      this.bound = false;
      unbindService(this.serviceConnection);
    }

    if (this.receiver != null)
      unregisterReceiver(this.receiver);
  }

  /**
   * Back is consumed on both key down and key up. The screen closes only through Close, the
   * connection-failure dialogs or a returned result.
   */
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);

    // Only request code 6, used for ResultActivity, is handled. Its result code is passed on with
    // this activity's own Intent, and the screen closes.
    switch (paramInt1)
    {
    case 6:
      Intent paramActivityResultIntent = getIntent();
      setResult(paramInt2, paramActivityResultIntent);

      finish();
    }
  }

  public final class CancelReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("CARDCANCEL")) {
        ResponsePacket resPacket = (ResponsePacket)intent.getExtras().getParcelable("DATA");
        if (resPacket.command == 403)
        {
          String[] arrayOfString = resPacket.data.split("\u0018");
          CardCancelActivity.this.cardInfo.sVanCode = arrayOfString[0];
          CardCancelActivity.this.cardInfo.sUCode = arrayOfString[3];

          CardCancelActivity.this.statusText.setText("☞ 결제 취소 요청 중입니다....");

          SocketClient _client = new SocketClient(CardCancelActivity.this, 0, CardCancelActivity.this.cardInfo.sVanCode);
          ResponsePacket _reqPacket = new ResponsePacket();
          CardInfoItem _cardInfo = CardCancelActivity.this.cardInfo;
          // The signature data is read here on the main thread, before the worker starts.
          String _signature = new String(signatureView.getSignatureData());

          // The VAN exchange runs off the main thread, and its result is handled back on it.
          new Thread(() -> {
            boolean _result = false;
            // send the cancel request to the VAN server and read its reply
            if (_client.connect()) {
              boolean _received;
              try {
                Packet packet = new Packet(610, 0);
                packet.appendText(_cardInfo.sVanCode);
                packet.appendText(_cardInfo.sUCode);
                packet.appendText(_cardInfo.sSeqNo);
                packet.appendText(_cardInfo.sTrack2);
                packet.appendText(_signature);
                ((DataOutputStream) _client.output).write(packet.toBytes(), 0, packet.getLength());
                ((DataOutputStream) _client.output).flush();
                _received = _client.readResponseWithInfo(_reqPacket);
              } catch (Exception e) {
                _received = false;
              }
              // The exchange counts as successful only if the reply was read and disconnect also
              // succeeded. A failed connect leaves it false.
              _result = _client.disconnect() && _received;
            }
            boolean cancelled = _result;
            // Back on the main thread, dialog 1 is removed in every case. A successful exchange
            // whose reply has command 610 opens ResultActivity with the result code, the message
            // and money "0", under request code 6.
            runOnUiThread(() -> {
              if (cancelled) {
                CardCancelActivity.this.removeDialog(1);

                String[] arrayOfString2 = _reqPacket.data.split("\u0018");
                if (_reqPacket.command == 610) {
                  Intent intent2 = new Intent(CardCancelActivity.this, ResultActivity.class);
                  intent2.putExtra("RESULT", arrayOfString2[0]);
                  intent2.putExtra("RESULTMSG", arrayOfString2[1]);
                  intent2.putExtra("MONEY", "0");
                  CardCancelActivity.this.startActivityForResult(intent2, 6);
                }
              }
              else CardCancelActivity.this.removeDialog(1);
            });
          }).start();
        }
      }
    }
  }
}
