/*
 * Shows an attendance notice that the user must agree to before starting work, and reports the
 * outcome to the calling activity through setResult. onCreate registers a receiver for the
 * ATTENDANCE action, shows the notice text from AppGlobals.userInfo, wires the two buttons and
 * binds SocketService. OK requires the agreement checkbox and then sends a request packet through
 * the bound service. AttendanceReceiver acts on ATTENDANCE broadcasts carrying command 196 and
 * finishes with the order index and a CONFIRM flag, unless the reply type carries a message to
 * show. Cancel finishes with an order index of -1, and the back key is swallowed.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.util.DialogUtil;

public class AttendanceMessageActivity extends Activity {

    /**
     * Order index from the launching intent, -1 when the extra is absent, echoed back in the
     * confirm result.
     */
    public int orderIndex = 0;
    /**
     * Set by serviceConnection once binding completes; null before that and after a disconnect.
     */
    public SocketService socketService;
    /**
     * True once bindService reports success or the connection is established; onDestroy unbinds
     * only when it is set, and clears it first.
     */
    public boolean isBound;
    //////수신부//////

    public AttendanceReceiver receiver;

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kor_attendancemessage);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ////Receiver등록///
        receiver = new AttendanceReceiver();
        // On SDK levels from S onward the receiver is registered with RECEIVER_NOT_EXPORTED,
        // keeping it from other apps' broadcasts; earlier levels use the call without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("ATTENDANCE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("ATTENDANCE"));
        }

        Intent intent = getIntent();
        orderIndex = intent.getIntExtra("OrderIndex", -1);

        TextView tvMessage = findViewById(R.id.kor_tvMessage);
        String sMessage = AppGlobals.userInfo.sAttendanceMessageContent;
        // Each separator character in the stored content becomes a newline for display.
        sMessage = sMessage.replace("\u0017", "\n");
        tvMessage.setText(sMessage);


        Button btnOK = findViewById(R.id.kor_btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the agreement box is checked; otherwise an alert asks for
                // agreement first.
                if (!((CheckBox) findViewById(R.id.kor_ckbAgreement)).isChecked()) {
                    DialogHelper.showAlert(AttendanceMessageActivity.this, "알림", "동의 후 업무시작 가능합니다.");
                    return;
                }

                // Type 101 and command 196 form the request, and endFields is called before build.
                // Any exception while building or sending is swallowed, leaving the screen open
                // with no message.
                try {
                    RequestPacket rp = new RequestPacket();
                    rp.type = 101;
                    rp.command = 196;
                    rp.endFields();
                    rp.build();
                    // The ATTENDANCE tag matches the action AttendanceReceiver listens for, where
                    // a reply with command 196 is handled.
                    socketService.DataSend(rp, "ATTENDANCE");
                } catch (Exception ex) {

                }
            }
        });

        Button btnCancel = findViewById(R.id.kor_btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel reuses the launching intent as result data, with OrderIndex overwritten
                // to -1.
                Intent intent = getIntent();
                intent.putExtra("OrderIndex", -1);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        // bindService returns whether binding started; serviceConnection later confirms or clears
        // the flag.
        if (!isBound) {
            isBound = bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            // The cast assumes the in-process SocketService bound in onCreate, whose binder is a
            // LocalBinder.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) rawBinder;
            socketService = binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            isBound = false;
        }
    };

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both key down and key up, so the screen closes only through the
        // buttons or a confirming reply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // These undo the bindService and registerReceiver calls made in onCreate; the flag
        // prevents unbinding when binding never succeeded.
        if (isBound) {
            isBound = false;
            unbindService(serviceConnection);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public final class AttendanceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply packet is read from the DATA extra; only command 196 is acted on, and
            // other commands are ignored.
            if (intent.getAction().equals("ATTENDANCE")) {
                ResponsePacket rp = intent.getExtras().getParcelable("DATA");
                if (rp.command == 196) {

                    // A reply of type 105 shows its message in an alert and keeps the screen open;
                    // any other type confirms.
                    if (rp.type == 105) {
                        DialogHelper.showAlert(AttendanceMessageActivity.this, "게시물 동의", rp.getMessage());
                        return;
                    }

                    // Confirmation returns the stored order index, with CONFIRM set to true, on
                    // the launching intent.
                    Intent intent2 = getIntent();
                    intent2.putExtra("OrderIndex", orderIndex);
                    intent2.putExtra("CONFIRM", true);
                    AttendanceMessageActivity.this.setResult(RESULT_OK, intent2);
                    finish();
                }
            }
        }
    }
}
