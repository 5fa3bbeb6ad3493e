/*
 * Runs as a foreground Android service that holds one TCP connection, sends request packets on an
 * Rx IO thread and reads framed response packets on its own thread. StartService sets the connect
 * flag and starts run. run connects, sends a login packet, then loops: it reads a 28-byte header,
 * parses six ints, reads the body, may unmask it with an XOR key stream, and hands the packet to
 * ActivityMessage for broadcast. A main-thread Handler counts reconnect attempts, restarts the
 * connection after 5 seconds without data, and plays an alert sound. DataSend also records which
 * broadcast action later responses use.
 */
package pririmex.woori.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import app.dialog.AppUtils;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pririmex.split.quick.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;


public class SocketService extends Service implements Runnable {

    public static int Index = 0;
    /**
     * Reset to 0 by SocketConnect and incremented on the main thread by each message 2. Once it
     * reaches 10, the handler clears bServerConnect, which ends the connect retry loop.
     */
    public int nReConnectCount = 0;
    /**
     * Broadcast action for responses. DataSend replaces it with any caller-supplied name other
     * than GPS, and ActivityMessage broadcasts nothing while it is empty.
     */
    private String RECVINTENT = "pririmex.ElbisQGg.MAIN";
    private final int ACTIVITY_FOREGROUND_TIME = 12000;
    /**
     * Keeps SocketConnect retrying while true. StartService sets it, and StopService or too many
     * failed reconnect attempts clear it.
     */
    private boolean bServerConnect;
    public final IBinder binder = new LocalBinder();
    public CompositeDisposable schedulers = new CompositeDisposable();
    /**
     * Replaced by SocketConnect and nulled by SocketDisConnect together with the two stream
     * fields; writePacket checks out for null before writing.
     */
    private Socket socket = null;
    private DataInputStream in = null;
    private DataOutputStream out = null;
    /**
     * Handles messages on the thread that created the service: 1 restarts the connection, 2 counts
     * a failed connect attempt, and 8 plays the message sound and shows a reminder toast.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            final int what = msg.what;

            // run posts this message with a 5 second delay on every pass of its read loop. It
            // therefore fires only when a blocking read stalls that long, and StartService then
            // spawns a new connection thread.
            if (what == 1) {
                StartService();
            } else if (what == 2) {
                // At 10 or more, clearing bServerConnect lets the retry loop in SocketConnect exit
                // after its current attempt.
                if (SocketService.this.nReConnectCount >= 10) {
                    SocketService.this.nReConnectCount++;
                    SocketService.this.bServerConnect = false;
                    Toast.makeText(SocketService.this, "프로그램 종료 후 인터넷을 확인 후 연결해주세요.", Toast.LENGTH_LONG).show();
                } else {
                    SocketService.this.nReConnectCount++;
                    Toast.makeText(SocketService.this, "재접속 카운트" + SocketService.this.nReConnectCount + "회", Toast.LENGTH_SHORT).show();
                }
            } else if (what == 8) {
                MediaPlayer mPlayer;
                // Creation or playback failures are ignored, so the toast still shows. The
                // completion listener releases the player after one play.
                try {
                    mPlayer = MediaPlayer.create(SocketService.this, R.raw.message);
                    mPlayer.setOnCompletionListener(mp -> mp.release());
                    mPlayer.setVolume(10, 10);
                    mPlayer.start();
                } catch (Exception e) {
                }
                Toast.makeText(SocketService.this, "픽업된 오더 완료 처리 바랍니다.", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onDestroy() {
        StopService();
        this.schedulers.clear();
        this.handler.removeCallbacksAndMessages(null);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 on, the notification must name a channel; below that the channel id is null.
        // Both branches post the same low-priority notification as id 1, so the service runs in
        // the foreground.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.foreground_notification_channel_id));
            builder.setSmallIcon(R.drawable.icon);
            builder.setPriority(-2);
            builder.setCategory("service");
            builder.setContentTitle(getString(R.string.app_name) + " 실행 중");
            Notification notification = builder.build();
            startForeground(1, notification);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);
            builder.setSmallIcon(R.drawable.icon);
            builder.setPriority(-2);
            builder.setCategory("service");
            builder.setContentTitle(getString(R.string.app_name) + " 실행 중");
            Notification notification = builder.build();
            startForeground(1, notification);
        }

        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Broadcasts a parsed response. Command 102 is dropped. The action comes from RECVINTENT,
     * except that the login command and the order commands always go to the MAIN action. Command
     * 138 with any type other than 105 first brings the app's task forward.
     */
    private void ActivityMessage(ResponsePacket referenceUtils) {
        if (referenceUtils.command == 102) {
            return;
        }

        String actionName = this.RECVINTENT;

        if (actionName.length() <= 0) {
            return;
        }

        if (referenceUtils.command == 199
                || referenceUtils.command == 208 || referenceUtils.command == 292
                || referenceUtils.command == 308 || referenceUtils.command == 309 || referenceUtils.command == 310) {
            actionName = "pririmex.ElbisQGg.MAIN";
        }

        if (referenceUtils.type != 105 && referenceUtils.command == 138) {
            setPoregroundWindow();
        }

        // These order commands carry AES-encrypted data. If decryption fails, the stack trace is
        // printed and the packet is broadcast with its data unchanged.
        if (referenceUtils.command == 208 || referenceUtils.command == 292
                || referenceUtils.command == 308 || referenceUtils.command == 309
                || referenceUtils.command == 310) {
            try {
                String sDecode = androidx.activity.AppUtils.decryptAesWithKey(referenceUtils.data, "YOUR_DECRYPTION_KEY");
                referenceUtils.data = sDecode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(actionName);
        intent.putExtra("DATA", referenceUtils);

        // The MAIN action stays inside the app through LocalBroadcastManager; any other action
        // goes out as a system-wide broadcast.
        if (actionName.equals("pririmex.ElbisQGg.MAIN")) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            sendBroadcast(intent);
        }
    }

    /**
     * Reads the first four bytes as a little-endian int, so the buffer needs at least four bytes.
     * For example, bytes 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513.
     */
    public static int byte2Int(byte[] buffer) {
        return (buffer[0] & 0xFF)
                | ((buffer[1] & 0xFF) << 8)
                | ((buffer[2] & 0xFF) << 16)
                | ((buffer[3] & 0xFF) << 24);
    }

    /**
     * Writes length bytes of the packet buffer and flushes. It returns null rather than false when
     * there is no stream or the write throws, so callers get either true or null.
     */
    private Boolean writePacket(RequestPacket referenceUtils) {
        if (this.out == null)
            return null;
        try {
            this.out.write(referenceUtils.buffer, 0, referenceUtils.length);
            this.out.flush();
        } catch (Exception e) {
            return null;
        }
        return true;
    }

    // XORs the data with a key stream from a linear congruential generator seeded by key
    private byte[] midas(int key, byte[] data, int length) {
        // Each step keeps the low 32 bits of state*0x343fd + 0x269ec3 and XORs byte i with the new
        // state shifted right by 16. With key 0 the first state is 0x269ec3, so byte 0 is XORed
        // with 0x26. data must hold at least length bytes.
        byte[] result = new byte[length];
        long calcKey = key;
        int buff;
        for (int i = 0; i < length; i++) {
            buff = (int) (calcKey & 0xffffffffL);
            calcKey = ((buff * 0x343fd + 0x269ec3) & 0xffffffff);
            buff = ((int) calcKey);
            result[i] = (byte) (data[i] ^ ((buff >> 16) & 0x7fff));
        }
        return result;
    }

    /**
     * Scans up to 10 running tasks for the first whose top activity belongs to the app package. It
     * then relaunches that activity with a launcher intent and NEW_TASK, so the existing task is
     * brought forward.
     */
    private void setPoregroundWindow() {
        String packname = "pririmex.split.quick";
        boolean bEbisGro = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(10);
        ComponentName topAct = null;
        for (int i = 0; i < info.size(); i++) {
            topAct = info.get(i).topActivity;
            if (topAct.getPackageName().compareTo(packname) == 0) {
                bEbisGro = true;
                break;
            }
        }
        if (bEbisGro && topAct != null) {
            ComponentName core = new ComponentName(topAct.getPackageName(), topAct.getClassName());

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(core);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            );
            startActivity(intent);
        }
    }

    /**
     * Any intent name other than GPS becomes the broadcast action for later responses before the
     * packet is queued for sending.
     */
    public void DataSend(RequestPacket referenceUtils, String intentName) {
        if (intentName.compareTo("GPS") != 0) {
            this.RECVINTENT = intentName;
        }
        Send(referenceUtils);
    }

    /**
     * Requires the first four bytes to read SISD; otherwise it returns false and leaves the packet
     * untouched. Bytes 4 to 27 hold six 4-byte fields. Each is assembled low byte first, then
     * passed through AppUtils.swapEndian, and the results fill length, type, command and three
     * params in that order. The buffer must hold 28 bytes.
     */
    public boolean HeaderParsing(byte[] buffer, ResponsePacket referenceUtils) {
        int count = 0;

        byte[] temp = new byte[4];

        // 캐릭타입 sign
        for (int i = 0; i < 4; i++) {
            temp[i] = buffer[i];
        }

        String sTemp = new String(temp);

        if (sTemp.equals("SISD") == false) {
            return false;
        } else {
            referenceUtils.header = sTemp;
        }

        int[] data = new int[6];

        for (int i = 4; i < 28; i += 4) {

            // Little-endian value; the bytes are added as signed values
            data[count] = (buffer[i] & 0xFF) + ((buffer[i + 1] & 0xFF) << 8) + ((buffer[i + 2] & 0xFF) << 16) + ((buffer[i + 3] & 0xFF) << 24);

            data[count] = AppUtils.swapEndian(data[count]);

            count++;

        }

        referenceUtils.length = data[0];
        referenceUtils.type = data[1];
        referenceUtils.command = data[2];
        referenceUtils.param1 = data[3];
        referenceUtils.param2 = data[4];
        referenceUtils.param3 = data[5];

        return true;
    }

    /**
     * Wraps the packet in a Single so the socket write runs on an Rx IO thread and the result
     * arrives on the main thread. The subscription is kept in schedulers so onDestroy can dispose
     * it.
     */
    public void Send(RequestPacket referenceUtils) {

        Single<RequestPacket> source = Single.just(referenceUtils);
        Single<Boolean> mapped = source.map(packet -> sendPacket(this, (RequestPacket) packet));

        Single<Boolean> single = mapped
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        this.schedulers.add(single.subscribeWith(new SendCallback()));

    }

    public boolean SocketConnect() {
        this.nReConnectCount = 0;

        while (this.bServerConnect) {
            SocketDisConnect();
            String ipAdd = System.getProperty("server_host", "127.0.0.1");
            int portNum = 12000;

            try {
                InetSocketAddress socketAddr = new InetSocketAddress(ipAdd, portNum);

                this.socket = new Socket();
                this.socket.connect(socketAddr, 10000);

                this.in = new DataInputStream(this.socket.getInputStream());
                this.out = new DataOutputStream(this.socket.getOutputStream());

                // 최초 통신신호
                RequestPacket referenceUtils = new RequestPacket();

                String sName = "지지기이제그만";

                referenceUtils.type = 101;
                referenceUtils.command = 199;
                // Fields go in the order login id, device id, version string, name.
                referenceUtils.addField(AppUtils.getLoginId(this));
                String sPhonenum = "";
                try {
                    TelephonyManager tManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                    // getDeviceId can throw, for example without phone-state permission; the field
                    // is then sent empty.
                    sPhonenum = tManager.getDeviceId();
                } catch (Exception er) {
                }
                referenceUtils.addField(sPhonenum);
                String sVer = "BB";
                referenceUtils.addField(sVer);
                referenceUtils.addField(sName);
                referenceUtils.endFields();
                referenceUtils.build();

                Send(referenceUtils);
                return true;
            } catch (Exception e) {
                try {
                    // Waits 3 seconds before the next attempt. Message 2 is posted while the count
                    // is at most 10, and the handler increments the count on the main thread.
                    Thread.sleep(3000);
                } catch (Exception e1) {
                }

                if (this.nReConnectCount <= 10) {
                    this.handler.sendEmptyMessage(2);
                }
            }
        }
        return false;
    }

    /**
     * Closes output, then input, then the socket, nulling each one. An exception from any close
     * skips the remaining closes and is ignored.
     */
    public void SocketDisConnect() {
        try {

            if (this.out != null) {
                this.out.close();
                this.out = null;
            }
            if (this.in != null) {
                this.in.close();
                this.in = null;
            }
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Cancels any pending restart message, enables retrying and starts a new thread running run.
     * It does not stop an earlier thread.
     */
    public void StartService() {
        this.handler.removeMessages(1);
        this.bServerConnect = true;
        new Thread(this).start();
    }

    public void StartThread() {
        StartService();
    }

    /**
     * Clearing the flag ends the retry loop, and closing the socket makes a read blocked in run
     * throw, which ends the receive loop.
     */
    public void StopService() {

        this.handler.removeMessages(1);

        this.bServerConnect = false;

        SocketDisConnect();
    }

    public void StopThread() {
        StopService();
    }

    /**
     * Reads a little-endian key from bytes 0 to 3 and a value from bytes 4 to 7. Their XOR gives
     * the payload length, which is copied from byte 8 on, unmasked with midas seeded by the key,
     * and decoded with the default charset. For key 5 and stored value 7, 5^7 = 2 payload bytes
     * are used.
     */
    public String decode(byte[] data) {

        byte[] kb = new byte[4];
        byte[] lb = new byte[4];
        byte[] b = new byte[data.length - 8];
        byte[] nouse = new byte[data.length - 8];

        System.arraycopy(data, 0, kb, 0, 4);
        int key = byte2Int(kb);
        System.arraycopy(data, 4, lb, 0, 4);
        int length = byte2Int(lb);
        int ret = key ^ length;
        System.arraycopy(data, 8, b, 0, ret);

        nouse = midas(key, b, ret);
        String result = new String(nouse);
        return result;

    }

    /**
     * Runs on the thread StartService creates. It exits on end of stream, when AppState.isRunning
     * is false after a packet, or on any exception, which is printed.
     */
    public void run() {

        if (SocketConnect()) {
            try {
                while (true) {
                    this.handler.removeMessages(1);
                    this.handler.sendEmptyMessageDelayed(1, 5000);

                    byte[] header = new byte[28];

                    int nTotalReadSize = 0;
                    int nReadSize = 0;

                    // A short read is topped up with readFully, so the header always holds 28
                    // bytes before parsing. A -1 at the start ends the loop.
                    nReadSize = this.in.read(header, 0, 28);

                    if (nReadSize == -1)
                        break;
                    else
                        nTotalReadSize += nReadSize;
                    if (nReadSize < 28) this.in.readFully(header, nReadSize, 28 - nReadSize);

                    ResponsePacket referenceUtils = new ResponsePacket();
                    if (HeaderParsing(header, referenceUtils)) {

                        // length counts the whole packet including the 28-byte header, and a body
                        // is read only when length exceeds 28.
                        if (referenceUtils.length > 28) {
                            byte[] recvBody = new byte[referenceUtils.length];

                            // 데이터 처리
                            nTotalReadSize = 0;
                            nReadSize = 0;
                            // When AppState enables encrypted order lists, these order commands
                            // carry two extra 4-byte fields after the header: a data length and a
                            // key.
                            if ((referenceUtils.command == 208 || referenceUtils.command == 292
                                    || referenceUtils.command == 308 || referenceUtils.command == 309
                                    || referenceUtils.command == 310) &&
                                    AppState.encryptedOrderList.compareTo("Y") == 0) {
                                byte[] dataLen = new byte[4];
                                byte[] userKey = new byte[4];
                                int ret = 0;

                                nReadSize = this.in.read(dataLen, 0, 4);
                                if (nReadSize == -1) {
                                    break;
                                }

                                nReadSize = this.in.read(userKey, 0, 4);
                                if (nReadSize == -1) {
                                    break;
                                }

                                int key = byte2Int(userKey);

                                // When the device token flag is Y, the stated data length is
                                // reduced by 2.
                                if ("Y".equals(AppState.deviceToken.trim())) {
                                    ret = byte2Int(dataLen) - 2;
                                } else {
                                    ret = byte2Int(dataLen);
                                }

                                while (true) {

                                    // Stops once length minus 44 bytes have been read; for length
                                    // 100 that is 56 bytes.
                                    if ((referenceUtils.length - 44) <= nTotalReadSize) {
                                        break;
                                    }

                                    nReadSize = this.in.read(recvBody, nTotalReadSize, referenceUtils.length - nTotalReadSize);
                                    if (nReadSize == -1) break;
                                    else nTotalReadSize += nReadSize;
                                }

                                if (nReadSize == -1) {
                                    break;
                                } else {
                                    // midas is seeded with the adjusted length and unmasks key XOR
                                    // ret bytes. The string uses only the bytes actually read,
                                    // decoded as KS C 5601.
                                    byte[] nouse = midas(ret, recvBody, key ^ ret);
                                    referenceUtils.data = new String(nouse, 0, nTotalReadSize, "ksc5601");
                                }
                            } else {
                                while (true) {
                                    // Reads exactly length minus 28 body bytes; for length 128
                                    // that is 100 bytes.
                                    if ((referenceUtils.length - 28) <= nTotalReadSize) {
                                        break;
                                    }

                                    nReadSize = this.in.read(recvBody, nTotalReadSize, referenceUtils.length - 28 - nTotalReadSize);
                                    if (nReadSize == -1) break;
                                    else nTotalReadSize += nReadSize;
                                }

                                if (nReadSize == -1) {
                                    break;
                                }

                                referenceUtils.data = new String(recvBody, 0, nTotalReadSize, "ksc5601");
                            }

                        }

                        // Packets with a valid header are broadcast even without a body, while a
                        // failed header check drops those 28 bytes and reading continues.
                        ActivityMessage(referenceUtils);
                    }

                    if (!AppState.isRunning)
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returned by onBind so that clients in the same process, such as ServiceBinder, get the
     * service instance directly.
     */
    public class LocalBinder extends Binder {

        public SocketService getService() {
            return SocketService.this;
        }
    }

    /**
     * Static hop used by the map step in Send. When writePacket returns null, RxJava signals an
     * error instead, which SendCallback ignores.
     */
    public static Boolean sendPacket(SocketService socketService, RequestPacket referenceUtils) {
        return socketService.writePacket(referenceUtils);
    }
}
