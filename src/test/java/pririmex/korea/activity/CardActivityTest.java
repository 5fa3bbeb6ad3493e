/*
 * Runs the card payment of CardActivity from end to end. A CardReaderStandIn on the screen's
 * Bluetooth socket receives the amount frame and swipes TRACK, and the screen works through
 * SocketService against DispatchStandIn. It then hands off to CardSignActivity,
 * CardPhoneInputActivity and finally ResultActivity with VanStandIn open. A second test uses
 * reader mode E, where the screen accepts an incoming link and frames are laid out differently.
 * Background threads run alongside a manually driven main looper, so every wait sleeps and then
 * idles it. CardCancelActivityTest reuses the static helpers and constants.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.sign.CaptureSignatureView;
import pririmex.split.quick.R;
import stubs.CardReaderStandIn;
import stubs.DispatchStandIn;
import stubs.VanStandIn;

/** C1: reader -> 403 at the dispatch stand-in -> signature -> phone -> VAN 602 -> result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardActivityTest {

    /**
     * Set as the user's cBTRandomNum and also given to the reader, so both ends of the link hold
     * the same value.
     */
    public static final String KEY = "0123456789abcdef0123456789abcdef0123456789";
    /**
     * Swiped by the reader; the test expects the digits before the = sign, 9410123412345678, as
     * the card number.
     */
    public static final String TRACK = "9410123412345678=2512101000000";

    /**
     * Polls for the next activity the screen starts. Each round sleeps 50 ms so background threads
     * can run, then advances the main looper by 100 ms so delayed work fires. After 400 rounds,
     * about 20 s of sleep, it returns null, and the callers assert on that.
     */
    public static Intent next(Activity a) throws InterruptedException {
        Intent i = null;
        for (int n = 0; n < 400 && i == null; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /** Registers for the dispatch stand-in's answer to the service's 199 handshake (sent to MAIN). */
    public static AtomicBoolean handshake(String mainAction) {
        AtomicBoolean got = new AtomicBoolean();
        // LocalBroadcastManager delivers on the main looper, so the flag only flips while a caller
        // idles it, as await does; callers register before StartThread, so the first answer is not
        // missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.set(true);
            }
        }, new IntentFilter(mainAction));
        return got;
    }

    /**
     * Polls up to 400 times 50 ms apart, idling the main looper each round; on timeout it returns
     * silently, and the steps after it fail instead.
     */
    public static void await(AtomicBoolean flag) throws InterruptedException {
        for (int n = 0; n < 400 && !flag.get(); n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sends one stroke from (10,10) to (60,40) as down, move and up events 10 ms apart, so the pad
     * holds a drawn signature.
     */
    public static void sign(CaptureSignatureView pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void paysByCardThroughReaderDispatchAndVan() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200); VanStandIn van = new VanStandIn(60000)) {
            Application app = RuntimeEnvironment.getApplication();
            // The reader mode N, the reader address and the shared key are set before the service
            // and screen are built.
            AppGlobals.isCallActive = true;
            AppGlobals.userInfo.bIsBluetoothPda = "N";
            AppGlobals.userInfo.cBTMacAddr = "00:11:22:33:44:55";
            AppGlobals.userInfo.cBTRandomNum = KEY;
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            SocketService service = Robolectric.buildService(SocketService.class).create().get();
            // Makes bindService for SocketService return this instance's binder, so the screen
            // uses the same service the test starts and stops.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
            AtomicBoolean connected = handshake("pririmex.ElbisQKorGg.MAIN");
            service.StartThread();
            await(connected);

            Intent start = new Intent(app, CardActivity.class).putExtra("SEQNO", "1001").putExtra("TYPE", "N").putExtra("DATA", "12000");
            CardActivity screen = Robolectric.buildActivity(CardActivity.class, start).setup().get();
            // The screen opens its reader link on another thread; the reader needs that socket, so
            // the test waits up to about 5 s for connectedThread.
            for (int n = 0; n < 100 && screen.cardReader.connectedThread == null; n++) Thread.sleep(50);
            CardReaderStandIn reader = new CardReaderStandIn(screen.cardReader.connectedThread.socket, false, KEY);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // connected: amount frame
            // The swipe is only sent once step reaches 23.
            for (int n = 0; n < 100 && screen.step != 23; n++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Example: the first frame carries the DATA amount "12000" in bytes 6 to 10.
            assertEquals("12000", new String(reader.frames.get(0), 6, 5));
            reader.swipe(TRACK);
            // The loop ends as soon as the button is enabled, or after 100 rounds, in which case
            // the card-number assertion below reports the failure.
            for (int n = 0; n < 100 && !screen.findViewById(R.id.kor_btnApply).isEnabled(); n++) { // enabled by the card read
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("9410123412345678", screen.cardInfo.sCardNum);
            screen.findViewById(R.id.kor_btnApply).performClick();

            // Robolectric only records started activities, so the test runs the signature screen
            // itself and feeds its result back with receiveResult.
            Intent signIntent = next(screen);
            assertEquals(CardSignActivity.class.getName(), signIntent.getComponent().getClassName());
            CardSignActivity signScreen = Robolectric.buildActivity(CardSignActivity.class, signIntent).setup().get();
            sign(signScreen.signView);
            signScreen.findViewById(R.id.kor_btnApply).performClick();
            shadowOf(screen).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(signScreen).getResultIntent());

            Intent phoneIntent = next(screen);
            assertEquals(CardPhoneInputActivity.class.getName(), phoneIntent.getComponent().getClassName());
            CardPhoneInputActivity phoneScreen = Robolectric.buildActivity(CardPhoneInputActivity.class, phoneIntent).setup().get();
            int[] keys = {R.id.kor_btnNum0, R.id.kor_btnNum1, R.id.kor_btnNum2, R.id.kor_btnNum3, R.id.kor_btnNum4,
                    R.id.kor_btnNum5, R.id.kor_btnNum6, R.id.kor_btnNum7, R.id.kor_btnNum8, R.id.kor_btnNum9};
            // Each digit c selects keys[c - '0']; for example, '5' clicks kor_btnNum5.
            for (char c : "01012345678".toCharArray()) phoneScreen.findViewById(keys[c - '0']).performClick();
            phoneScreen.findViewById(R.id.kor_btnApply).performClick();
            shadowOf(screen).receiveResult(phoneIntent, Activity.RESULT_OK, shadowOf(phoneScreen).getResultIntent());

            Intent result = next(screen);
            // The service is stopped before the assertions, so a failing one does not leave its
            // thread running.
            service.StopThread();
            assertNotNull(result);
            assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("OK", result.getStringExtra("RESULT"));
            assertTrue(result.getStringExtra("RESULTMSG").contains("승인번호"));
            // MONEY must echo the DATA extra given to CardActivity.
            assertEquals("12000", result.getStringExtra("MONEY"));
        }
    }

    @Test
    public void framedReaderConnectsToTheAppAndItsCardReadIsDecoded() throws Exception {
        // No DispatchStandIn or VanStandIn is opened here, because this test ends at the card
        // read.
        Application app = RuntimeEnvironment.getApplication();
        AppGlobals.userInfo.bIsBluetoothPda = "E";
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        Intent start = new Intent(app, CardActivity.class).putExtra("SEQNO", "1001").putExtra("TYPE", "E").putExtra("DATA", "12000");
        CardActivity screen = Robolectric.buildActivity(CardActivity.class, start).setup().get();
        // In mode E the screen listens instead of connecting, so the test waits for its server
        // socket before simulating a device on it.
        for (int n = 0; n < 100 && screen.cardReader.acceptThread.serverSocket == null; n++) Thread.sleep(50);
        // The Robolectric shadow hands the screen an incoming link from this address and returns
        // the socket of that link for the reader to use.
        BluetoothSocket link = shadowOf(screen.cardReader.acceptThread.serverSocket)
                .deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        // Unlike the first test, the reader gets the flag set to true and no KEY.
        CardReaderStandIn reader = new CardReaderStandIn(link, true, "");
        for (int n = 0; n < 100 && screen.step != 23; n++) { // handshake, pending query, amount, ack
            Thread.sleep(50);
            // Longer 200 ms idles per round let this mode's timed exchanges run before the swipe.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Example: the third frame carries the amount padded to six digits in bytes 18 to 23, so
        // 12000 appears as "012000".
        assertEquals("012000", new String(reader.frames.get(2), 18, 6)); // M, T, then the amount frame
        reader.swipe(TRACK);
        for (int n = 0; n < 100 && !screen.findViewById(R.id.kor_btnApply).isEnabled(); n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("9410123412345678", screen.cardInfo.sCardNum);
        // The first field shows the first four digits of the card number read from TRACK.
        assertEquals("9410", ((TextView) screen.findViewById(R.id.kor_tvNum1)).getText().toString());
    }
}
