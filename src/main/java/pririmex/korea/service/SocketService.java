/*
 * Keeps one TCP connection to a server from a bound foreground service, reads framed response
 * packets on a background thread and forwards them as broadcasts, and writes request packets
 * through an RxJava pipeline on the io scheduler. StartService sets bServerConnect and runs run on
 * a new thread; run calls SocketConnect, which retries until a socket opens and a login packet
 * (type 101, command 199) is queued, then reads 28-byte headers and bodies. The socket streams,
 * bServerConnect and RECVINTENT are shared by the reader thread, the io send thread and the main
 * thread. A main-thread Handler restarts the reader, counts failed attempts and plays an alert.
 */
package pririmex.korea.service;

import app.dialog.AppUtils;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;


import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import pririmex.korea.util.DialogUtil;

import pririmex.split.quick.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;





import app.net2.ResponsePacket;
import app.net2.RequestPacket;



import app.flags.AppGlobals;

public class SocketService extends Service implements Runnable {
    /**
     * Replaced on every connect attempt and set to null by SocketDisConnect; sendPacket gives null
     * while out is null.
     */
    private Socket socket = null;
    private DataInputStream in = null;
    private DataOutputStream out = null;
    /**
     * Volatile because the main thread writes it (StartService, StopService, reconnect handler)
     * while the reader thread polls it in SocketConnect's retry loop.
     */
    private volatile boolean bServerConnect;
    public static int Index = 0;
    /**
     * Broadcast action for forwarded packets; DataSend overwrites it unless given "GPS", and an
     * empty value makes ActivityMessage drop every packet.
     */
    private String RECVINTENT = "pririmex.ElbisQKorGg.MAIN";

    private final int ACTIVITY_FOREGROUND_TIME = 12000;

    /**
     * Initial body buffer size; growBuffer enlarges it toward the declared packet length only as
     * bytes actually arrive.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Holds every send subscription so onDestroy can dispose them and no result is delivered after
     * the service is gone.
     */
    public CompositeDisposable schedulers = new CompositeDisposable();

    /**
     * Returned from onBind; in-process clients cast it to LocalBinder and call getService to reach
     * this instance directly.
     */
    private final IBinder binder = new LocalBinder() {
    };

    public class LocalBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // StopService runs first so the flag is cleared and the socket closed, then pending
        // handler messages are removed so a delayed restart (what 1) cannot open a new connection
        // after destruction.
        StopService();
        handler.removeCallbacksAndMessages(null);
        schedulers.dispose();
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Promotes the service to the foreground with a minimum-priority notification: no channel
     * below Android O, a resource-named channel from O on; START_NOT_STICKY stops the system from
     * recreating the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent , int flags , int startId) {
        //* 7.1 이하
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this , (String) null);
            builder.setSmallIcon(R.drawable.icon);
            builder.setPriority(-2);
            builder.setCategory("service");
            builder.setContentTitle(getString(R.string.app_name) + " 실행 중");
            startForeground(1, builder.build());
        }
        //* 8.0 이상
        else {
            NotificationCompat.Builder builder = new
                    NotificationCompat.Builder(this , getString(R.string.foreground_notification_channel_id));
            builder.setSmallIcon(R.drawable.icon);
            builder.setPriority(-2);
            builder.setCategory("service");
            builder.setContentTitle(getString(R.string.app_name) + " 실행 중");
            startForeground(1, builder.build());
        }
        return START_NOT_STICKY;

    }

    /**
     * Reset to 0 by each SocketConnect call and raised by handler message 2.
     */
    public int nReConnectCount = 0;

    /**
     * Created on the main thread with the no-argument constructor, so messages run on the main
     * looper: 1 restarts the reader, 2 records a failed connect, 8 plays a sound and shows a
     * reminder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                StartService();
            } else if (msg.what == 2) {
                // Counts 1 through 10 with a toast each; the message arriving when the count is
                // already 10 raises it to 11 and clears bServerConnect, so the reader's next loop
                // check makes SocketConnect return false.
                if (nReConnectCount >= 10) {
                    nReConnectCount++;
                    bServerConnect = false;
                    Toast.makeText(SocketService.this, "프로그램 종료 후 인터넷을 확인 후 연결해주세요.", Toast.LENGTH_LONG).show();
                } else {
                    nReConnectCount++;
                    Toast.makeText(SocketService.this, "재접속 카운트" + nReConnectCount + "회", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 8) {
                try {
                    // create may return null, in which case setVolume throws and the catch skips
                    // the sound; the completion listener releases the player after one playback.
                    MediaPlayer alert_snd = MediaPlayer.create(SocketService.this, R.raw.message);
                    alert_snd.setVolume(10, 10);
                    alert_snd.setOnCompletionListener(mp -> mp.release());
                    alert_snd.start();
                } catch (Exception e) {
                }

                Toast.makeText(SocketService.this, "픽업된 오더 완료 처리 바랍니다.", Toast.LENGTH_LONG).show();
            }
        }
    };

    // 백그라운드 동작 (5초 마다 접속 시도)
    @Override
    public void run() {
        // If SocketConnect gives up because bServerConnect went false, no reading happens and this
        // thread ends.
        if (!SocketConnect()) {
            return;
        }
        try {
            while (true) {
                // Reschedules restart message 1 five seconds ahead on every pass; if no packet
                // arrives in time, or this thread returns, StartService runs and the new thread's
                // SocketConnect closes this socket, making any blocked read here throw.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5000);
                byte[] headerByte = new byte[28];
                // read may return fewer than 28 bytes, so readFully completes the header; it
                // throws EOFException if the stream ends midway, which the outer catch handles.
                int len = in.read(headerByte, 0, 28);
                if (len == -1) {
                    return;
                } else {
                    if (len < 28) in.readFully(headerByte, len, 28 - len);
                    ResponsePacket dpData = new ResponsePacket();
                    // A header without the expected magic is dropped and the loop reads the next
                    // 28 bytes.
                    if (HeaderParsing(headerByte, dpData)) {
                        // length counts the 28-byte header too, so only longer packets carry a
                        // body; header-only packets are forwarded with data left unset.
                        if (dpData.length > 28) {
                            int length = dpData.length;
                            // For length 20000 the buffer starts at 8192, then growBuffer makes it
                            // 16384 and finally 20000.
                            byte[] siData = new byte[Math.min(length, READ_CHUNK_SIZE)];
                            int nread = 0;
                            int addition = 0;
                            // For these order commands with encryptedOrderList "Y", the body
                            // starts with two 4-byte little-endian ints: a seed and the data
                            // length XOR-masked with that seed.
                            if ((dpData.command == 208 || dpData.command == 292 || dpData.command == 308 || dpData.command == 309 || dpData.command == 310)
                                    && AppGlobals.encryptedOrderList.compareTo("Y") == 0) {
                                byte[] arr_tmp = new byte[4];
                                byte[] arr_enc = new byte[4];
                                int midas;

                                if (in.read(arr_tmp, 0, 4) == -1) {
                                    return;
                                }
                                if (in.read(arr_enc, 0, 4) == -1) {
                                    return;
                                }
                                int nEnc = byte2Int(arr_enc);

                                // When lastQuery is "Y" the seed is reduced by 2 before it is used
                                // for both unmasking and decoding.
                                if ("Y".equals(AppGlobals.lastQuery.trim())) {
                                    midas = byte2Int(arr_tmp) - 2;
                                } else {
                                    midas = byte2Int(arr_tmp);
                                }
                                // Reads until nread reaches length − 44, each read capped at
                                // length − nread; for length 1000 the loop stops once at least 956
                                // bytes are in.
                                while (nread < dpData.length - 44) {
                                    int remain = length - nread;
                                    siData = growBuffer(siData, nread, length);
                                    addition = in.read(siData, nread, Math.min(remain, siData.length - nread));
                                    if (addition == -1) {
                                        break;
                                    }
                                    nread += addition;
                                }
                                if (addition == -1) {
                                    return;
                                }
                                // The unmasked length must lie between the bytes read and the
                                // declared length, otherwise this reader returns and the pending
                                // restart message reconnects.
                                int nDecLength = nEnc ^ midas;
                                if (nDecLength < nread || nDecLength > length) {
                                    return;
                                }
                                // The seed regenerates the keystream that midas XORs over nread
                                // bytes; the result is decoded as KS C 5601 Korean text.
                                byte[] arr_dec = midas(midas, siData, nread);
                                dpData.data = new String(arr_dec, 0, nread, "ksc5601");
                            } else {
                                // Reads at least once and stops at length − 28 bytes; each read is
                                // capped at the remaining body, so no byte of the next packet is
                                // consumed. For length 100, 72 bytes are read.
                                do {
                                    int remain = length - 28 - nread;
                                    siData = growBuffer(siData, nread, length);
                                    addition = in.read(siData, nread, Math.min(remain, siData.length - nread));
                                    if (addition == -1) {
                                        break;
                                    }
                                    nread += addition;
                                } while (nread < dpData.length - 28);
                                // A stream end mid-body ends the reader without forwarding a
                                // partial packet.
                                if (addition == -1) {
                                    return;
                                }
                                dpData.data = new String(siData, 0, nread, "ksc5601");
                            }
                        }
                        ActivityMessage(dpData);
                    }

                }
                // When no call is active the loop stops after one packet; the restart message
                // scheduled above then reconnects within five seconds.
                if (!AppGlobals.isCallActive) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any I/O failure, including the socket being closed by SocketDisConnect, ends this
            // thread here.
            e.printStackTrace();
        }
    }

    // 동작시작
    public void StartThread() {
        StartService();
    }

    // 동작 종료
    public void StopThread() {
        StopService();
    }

    public void DataSend(RequestPacket packet, String _Intent) {
        // "GPS" sends leave RECVINTENT unchanged, so their responses go to whichever receiver was
        // set last.
        if(_Intent.compareTo("GPS") != 0){
            RECVINTENT = _Intent;
        }
        Send(packet);
    }

    public void Send(final RequestPacket packet) {
        // sendPacket runs on an io thread and the result is observed on the main thread; a null
        // from sendPacket reaches onError as a NullPointerException, because RxJava 2 does not
        // allow null values.
        Single<RequestPacket> source = Single.just(packet);
        Single<Boolean> mapped = source.map(item -> sendPacket(SocketService.this, item));
        Single<Boolean> single = mapped.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        schedulers.add(single.subscribeWith(new SendResultCallback()));
    }

    private void ActivityMessage(ResponsePacket dPData) {
        // Command 102 is never forwarded.
        if (dPData.command == 102)
            return;

        if ((RECVINTENT.length()) <= 0) {
            return;
        }

        String recIntent = RECVINTENT;
        int activityNo = dPData.command;
        // Login and order commands always go to the main action, whatever RECVINTENT holds.
        if (activityNo == 199 ||  activityNo == 208 ||
                activityNo == 292 || activityNo == 308 ||
                activityNo == 309 || activityNo == 310) {
            recIntent = "pririmex.ElbisQKorGg.MAIN";
        }

        // Command 138 brings the app's task forward unless its type is 105.
        if (dPData.type != 105 && activityNo == 138) {
            setPoregroundWindow();
        }

        if(activityNo == 208 ||  activityNo == 292 || activityNo == 308  || activityNo == 309  || activityNo == 310){

            try {
                // Order payloads are AES-decrypted before delivery; if decryption throws, data
                // stays as received.
                dPData.data =  androidx.activity.AppUtils.decryptAesWithKey(dPData.data, "YOUR_DECRYPTION_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent activityIntent = new Intent(recIntent);
        activityIntent.putExtra("DATA", dPData);

        // The main action is delivered in-process through LocalBroadcastManager; any other action
        // goes out as a system broadcast.
        if (recIntent.equals("pririmex.ElbisQKorGg.MAIN")) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(activityIntent);
        } else {
            sendBroadcast(activityIntent);
        }

    }

    /**
     * Static and given the service explicitly so the send lambda can call it; writes the first
     * packet.length bytes of packet.buffer and flushes, returning true, or null when no stream
     * exists or the write throws.
     */
    public static Boolean sendPacket(SocketService socketService, RequestPacket packet) {
        try {
            if (socketService.out == null) {
                return null;
            } else {
                socketService.out.write(packet.buffer, 0, packet.length);
                socketService.out.flush();
            }
        } catch (Exception e) {
            return null;
        }

        return true;
    }

    // 소켓 연결
    public boolean SocketConnect() {
        // Each call starts a fresh attempt count; every attempt first closes any previous socket,
        // then connects with a 10-second timeout.
        nReConnectCount = 0;

        while (bServerConnect) {
            // 소켓 해제
            SocketDisConnect();

            try {
                 // The host comes from the server_host system property, falling back to loopback.
                 String ip = System.getProperty("server_host", "127.0.0.1");
                 int port = 12200;

                InetSocketAddress ipep = new InetSocketAddress(ip, port);
                socket = new Socket();
                socket.connect(ipep, 10000);
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());

                RequestPacket packet = new RequestPacket();
                packet.type = 101;
                packet.command = 199;
                packet.addField(DialogUtil.getLoginId(this));
                String deviceId = "";
                try {
                    // getDeviceId can throw, for example without phone-state permission; the
                    // device field is then sent as an empty string.
                    deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                } catch (Exception e) {
                }
                packet.addField(deviceId);
                packet.addField("BB");
                packet.addField("지지기이제그만");

                // Fields must be closed with endFields and the packet built before Send writes its
                // buffer.
                packet.endFields();
                packet.build();

                Send(packet);

                // Returns as soon as the login packet is queued; the write itself finishes later
                // on an io thread.
                return true;
            } catch (Exception e) {
                try {
                    // Waits three seconds between failed attempts; while the count is at most 10,
                    // each failure is reported to the handler, which may end the loop.
                    Thread.sleep(3000);
                } catch (Exception e1) {

                }

                if (nReConnectCount <= 10) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
        return false;
    }

    // 소켓 해제
    public void SocketDisConnect() {
        try {
            // Closes output, input, then socket, setting each to null; an exception from one close
            // skips the remaining steps.
            if (out != null) {
                out.close();
                out = null;
            }

            if (in != null) {
                in.close();
                in = null;
            }

            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {

        }
    }

    // 서비스 시작
    public void StartService() {
        // Drops a pending restart so the watchdog does not start another thread immediately; a
        // call while a reader runs starts a second one whose SocketConnect closes the first one's
        // socket.
        handler.removeMessages(1);
        bServerConnect = true;
        new Thread(this).start();
    }

    // 서비스 종료
    public void StopService() {
        handler.removeMessages(1);
        // The flag is cleared before closing so the reader's retry loop stops instead of
        // reconnecting.
        bServerConnect = false;
        SocketDisConnect();
    }

    //헤더 체크
    public boolean HeaderParsing(byte[] headerByte, ResponsePacket dpData) {
        // The header is 4 magic bytes followed by six 4-byte ints, each assembled little-endian
        // and then passed through AppUtils.swapEndian; on a magic mismatch dpData is left
        // untouched.
        byte[] chk = new byte[4];
        chk[0] = headerByte[0];
        chk[1] = headerByte[1];
        chk[2] = headerByte[2];
        chk[3] = headerByte[3];

        int buff[] = new int[6];
        String str = new String(chk);
        if (!str.equals("SISD")) // SISD가 아니면, Return
            return false;
        dpData.header = str;
        int index = 0;
        for (int i = 4; i < 28; ) {
            buff[index] = headerByte[i++] & 0xFF;
            buff[index] += (headerByte[i++] & 0xFF) << 8;
            buff[index] += (headerByte[i++] & 0xFF) << 16;
            buff[index] += (headerByte[i++] & 0xFF) << 24;

            buff[index] = AppUtils.swapEndian(buff[index]);
            index++;
        }
        dpData.length = buff[0];
        dpData.type = buff[1];
        dpData.command = buff[2];
        dpData.param1 = buff[3];
        dpData.param2 = buff[4];
        dpData.param3 = buff[5];
        return true;
    }

    private static byte[] growBuffer(byte[] buf, int nread, int length) {
        // Returns the same array while free space remains; once full, it doubles capacity, capped
        // at length, using long arithmetic so doubling cannot overflow int. A full 8192-byte
        // buffer with length 20000 becomes 16384.
        if (nread < buf.length) {
            return buf;
        }
        return Arrays.copyOf(buf, (int) Math.min((long) length, buf.length * 2L));
    }

    //암복호를 위한 Int 연산
    public static int byte2Int(byte[] encInt) {
        // Little-endian: bytes {0x01, 0x02, 0x00, 0x00} give 0x0201, which is 513.
        int result = (encInt[0] & 0xFF) |
                ((encInt[1] & 0xFF) << 8) |
                ((encInt[2] & 0xFF) << 16) |
                ((encInt[3] & 0xFF) << 24);
        return result;
    }

    // 앞 8바이트의 키와 길이 정보로 뒤따르는 데이터를 복호화한다
    public String decode(byte[] readByte) {
        // nLength must not exceed readByte.length − 8, or the arraycopy below throws; the result
        // uses the platform default charset.
        byte[] by = new byte[4];
        byte[] by_enc = new byte[4];
        byte[] byData = new byte[readByte.length - 8];
        byte[] byRtn = new byte[readByte.length - 8];
        System.arraycopy(readByte, 0, by, 0, 4);
        int nMidas = byte2Int(by);
        System.arraycopy(readByte, 4, by_enc, 0, 4);
        int nLength = byte2Int(by_enc) ^ nMidas;
        System.arraycopy(readByte, 8, byData, 0, nLength);
        byRtn = midas(nMidas, byData, nLength);
        String strRtn = new String(byRtn);
        return strRtn;

    }

    //Midas 함수
    private byte[] midas(int nRand, byte[] byData, int nLenght) {
        // Each step multiplies the state by 214013 modulo 2^32, adds 2531011, and XORs bits 16–30
        // into one data byte; XOR makes the same call encode and decode. With seed 0 the first
        // state is 2531011, giving key byte 38 (0x26).
        byte[] byRtn = new byte[nLenght];
        int nTemp = nRand;
        for (int i = 0; i < nLenght; i++) {
            nTemp = (int) (((long) nTemp * 214013 & 0xFFFFFFFFL) + 2531011);
            byRtn[i] = (byte) (((nTemp >> 16) & 0x7fff) ^ byData[i]);
        }
        return byRtn;
    }

    private void setPoregroundWindow() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Scans up to 10 running tasks for one whose top activity belongs to the app's package,
        // then relaunches that component so its task comes to the front.
        int nMaxNum = 10;
        int runningComponentInfoIndex = 0;
        List<ActivityManager.RunningTaskInfo> AppList;
        AppList = activityManager.getRunningTasks(nMaxNum);
        ComponentName topActivity = null;

        for (runningComponentInfoIndex = 0; runningComponentInfoIndex < AppList.size(); ++runningComponentInfoIndex) {
            ActivityManager.RunningTaskInfo runningComponentInfo = (ActivityManager.RunningTaskInfo) AppList.get(runningComponentInfoIndex);
            topActivity = runningComponentInfo.topActivity;
            if (topActivity.getPackageName().compareTo("pririmex.split.quick") == 0)
                break;
        }
        // If the loop ended without a match, topActivity still holds the last task's activity, so
        // it is cleared here.
        if (runningComponentInfoIndex >= AppList.size()) {
            topActivity = null;
        }

        if (topActivity != null) {
            Intent componentItent = new Intent();
            componentItent.setAction(Intent.ACTION_MAIN);
            componentItent.addCategory(Intent.CATEGORY_LAUNCHER);
            componentItent.setComponent(topActivity);
            // FLAG_ACTIVITY_NEW_TASK is required for startActivity from a Service context.
            componentItent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(componentItent);
        }
    }

}
