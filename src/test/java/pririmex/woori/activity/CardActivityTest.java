/*
 * Runs one card payment end to end under Robolectric against a DispatchStandIn and a VanStandIn,
 * with a CardReaderStandIn attached to the screen's Bluetooth socket. The SocketService is created
 * by hand and registered as the binder bindService returns. It is started only after the handshake
 * helper is watching the MAIN action. CardActivity then moves through the reader, the signature
 * screen and the phone input screen. Each sub-screen is built from the intent CardActivity
 * started, and its result is handed back with receiveResult, because separately built activities
 * return nothing on their own. The last started intent opens CardResultActivity with the outcome.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pririmex.korea.activity.CardActivityTest.KEY;
import static pririmex.korea.activity.CardActivityTest.TRACK;
import static pririmex.korea.activity.CardActivityTest.await;
import static pririmex.korea.activity.CardActivityTest.handshake;
import static pririmex.korea.activity.CardActivityTest.next;
import static pririmex.korea.activity.CardActivityTest.sign;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.global.AppState;
import pririmex.woori.service.SocketService;
import pririmex.split.quick.R;
import stubs.CardReaderStandIn;
import stubs.DispatchStandIn;
import stubs.VanStandIn;

/** C1: reader -> 403 at the dispatch stand-in -> signature -> phone -> VAN 602 -> result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardActivityTest {

    @Test
    public void paysByCardThroughReaderDispatchAndVan() throws Exception {
        // try-with-resources closes both servers even when an assertion fails partway.
        try (DispatchStandIn dispatch = new DispatchStandIn(12000); VanStandIn van = new VanStandIn(50000)) {
            Application app = RuntimeEnvironment.getApplication();
            AppState.isRunning = true;
            // These AppState.userInfo values set up the reader path. KEY is the same value
            // CardReaderStandIn is given below.
            AppState.userInfo.bIsBluetoothPda = "N";
            AppState.userInfo.cBTMacAddr = "00:11:22:33:44:55";
            AppState.userInfo.cBTRandomNum = KEY;
            // The screen's reader code works through the default adapter, which has to report
            // itself enabled.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            SocketService service = Robolectric.buildService(SocketService.class).create().get();
            // Makes bindService hand back this service's binder directly, with no real bound
            // service behind it.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
            // The watcher is set up before StartThread. await then blocks until it reports the
            // connection.
            AtomicBoolean connected = handshake("pririmex.ElbisQGg.MAIN");
            service.StartThread();
            await(connected);

            Intent start = new Intent(app, CardActivity.class).putExtra("SEQNO", "1001").putExtra("TYPE", "N").putExtra("DATA", "12000");
            CardActivity screen = Robolectric.buildActivity(CardActivity.class, start).setup().get();
            // Polls up to 100 times at 50 ms, about 5 s, until the reader thread has opened its
            // socket. The reader is attached to that socket next.
            for (int n = 0; n < 100 && screen.cardReader.connectedThread == null; n++) Thread.sleep(50);
            CardReaderStandIn reader = new CardReaderStandIn(screen.cardReader.connectedThread.socket, false, KEY);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // connected: amount frame
            // Each pass sleeps so the reader thread can work, then idles the looper so its posted
            // updates reach the screen. The loop ends when step is 23 or after about 5 s.
            for (int n = 0; n < 100 && screen.step != 23; n++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Reads five bytes from offset 6 of the first frame the reader received. They must be
            // the amount 12000 from the DATA extra.
            assertEquals("12000", new String(reader.frames.get(0), 6, 5));
            // The card number checked below is the one carried in TRACK.
            reader.swipe(TRACK);
            for (int n = 0; n < 100 && !screen.findViewById(R.id.q_btnApply).isEnabled(); n++) { // enabled by the card read
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("9410123412345678", screen.cardInfo.sCardNum);
            screen.findViewById(R.id.q_btnApply).performClick();

            Intent signIntent = next(screen);
            assertEquals(CardSignActivity.class.getName(), signIntent.getComponent().getClassName());
            CardSignActivity signScreen = Robolectric.buildActivity(CardSignActivity.class, signIntent).setup().get();
            sign(signScreen.signatureView);
            signScreen.findViewById(R.id.q_btnApply).performClick();
            // Hands the signature screen's result back to CardActivity, which then starts the
            // phone input screen.
            shadowOf(screen).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(signScreen).getResultIntent());

            Intent phoneIntent = next(screen);
            assertEquals(CardPhoneInputActivity.class.getName(), phoneIntent.getComponent().getClassName());
            CardPhoneInputActivity phoneScreen = Robolectric.buildActivity(CardPhoneInputActivity.class, phoneIntent).setup().get();
            int[] keys = {R.id.q_btnNum0, R.id.q_btnNum1, R.id.q_btnNum2, R.id.q_btnNum3, R.id.q_btnNum4,
                    R.id.q_btnNum5, R.id.q_btnNum6, R.id.q_btnNum7, R.id.q_btnNum8, R.id.q_btnNum9};
            // c - '0' turns each digit into its key index; for example, '5' presses q_btnNum5.
            for (char c : "01012345678".toCharArray()) phoneScreen.findViewById(keys[c - '0']).performClick();
            phoneScreen.findViewById(R.id.q_btnApply).performClick();
            shadowOf(screen).receiveResult(phoneIntent, Activity.RESULT_OK, shadowOf(phoneScreen).getResultIntent());

            // next waits for the intent started after the VAN reply. The service is stopped only
            // once that intent has come.
            Intent result = next(screen);
            service.StopThread();
            assertNotNull(result);
            assertEquals(CardResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("OK", result.getStringExtra("RESULT"));
            assertTrue(result.getStringExtra("RESULTMSG").contains("승인번호"));
            // The amount in the result comes through unchanged from the DATA extra.
            assertEquals("12000", result.getStringExtra("MONEY"));
        }
    }
}
