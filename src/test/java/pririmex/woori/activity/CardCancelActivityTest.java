/*
 * Checks cancellation of a card payment under Robolectric. The test first writes a 602 approval
 * for sequence number 1001 straight to a VanStandIn through a SocketClient, so that a payment
 * exists to cancel. It then brings up SocketService and the handshake the same way the payment
 * test does. CardCancelActivity is started for that sequence number. A CardReaderStandIn on its
 * reader socket swipes the card, the signature is drawn on the screen's own view, and the apply
 * button leads to CardResultActivity.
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

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.io.DataOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.global.AppState;
import app.net2.Packet;
import app.net2.ResponsePacket;
import app.net2.SocketClient;
import pririmex.woori.service.SocketService;
import pririmex.split.quick.R;
import stubs.CardReaderStandIn;
import stubs.DispatchStandIn;
import stubs.VanStandIn;

/** C2: a payment approved at the VAN is cancelled: reader, signature, 403, VAN 610, result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardCancelActivityTest {

    @Test
    public void cancelsAnApprovedPayment() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000); VanStandIn van = new VanStandIn(50000)) {
            Application app = RuntimeEnvironment.getApplication();
            SocketClient pay = new SocketClient(app, 1, "01");
            assertTrue(pay.connect());
            Packet approval = new Packet(602, 1);
            // Nine text fields are appended in order. "1001" matches the SEQNO the cancel screen
            // is started with, and the card number is the one TRACK carries. Only getLength()
            // bytes of the packet's buffer are then written.
            for (String f : new String[] {"01", "CC01", "1001", "", "S", "01012345678", "9410123412345678", TRACK, "sign"}) approval.appendText(f);
            ((DataOutputStream) pay.output).write(approval.toBytes(), 0, approval.getLength());
            // Both the reply read and the disconnect must succeed. Because of &&, the disconnect
            // is tried only after a reply was read.
            assertTrue(pay.readResponse(new ResponsePacket()) && pay.disconnect());

            AppState.isRunning = true;
            AppState.userInfo.bIsBluetoothPda = "N";
            AppState.userInfo.cBTMacAddr = "00:11:22:33:44:55";
            AppState.userInfo.cBTRandomNum = KEY;
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            SocketService service = Robolectric.buildService(SocketService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
            AtomicBoolean connected = handshake("pririmex.ElbisQGg.MAIN");
            service.StartThread();
            await(connected);

            // Unlike the payment, no DATA amount extra is given.
            Intent start = new Intent(app, CardCancelActivity.class).putExtra("SEQNO", "1001").putExtra("TYPE", "N");
            CardCancelActivity screen = Robolectric.buildActivity(CardCancelActivity.class, start).setup().get();
            // Up to 100 polls of 50 ms for the reader thread's socket, which the reader is then
            // attached to.
            for (int n = 0; n < 100 && screen.cardReader.connectedThread == null; n++) Thread.sleep(50);
            CardReaderStandIn reader = new CardReaderStandIn(screen.cardReader.connectedThread.socket, false, KEY);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // Sleeping lets the reader thread run, and idling delivers its posted updates. The
            // loop ends at step 23 or after about 5 s.
            for (int n = 0; n < 100 && screen.step != 23; n++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            reader.swipe(TRACK);
            for (int n = 0; n < 100 && !screen.findViewById(R.id.q_btnApply).isEnabled(); n++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The signature goes on the cancel screen's own signView; no separate signature screen
            // is started in this flow.
            sign(screen.signView);
            screen.findViewById(R.id.q_btnApply).performClick();

            Intent result = next(screen);
            // Stopped only after next has returned the result intent, so the service runs for the
            // whole exchange.
            service.StopThread();
            assertNotNull(result);
            assertEquals(CardResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("OK", result.getStringExtra("RESULT"));
            assertTrue(result.getStringExtra("RESULTMSG").startsWith("취소 완료"));
        }
    }
}
