/*
 * Runs a cash receipt from keypad to result. The test opens DispatchStandIn and VanStandIn,
 * creates SocketService and binds it into the app, then starts the service thread and waits for
 * the handshake. It types a phone number and applies. The next screen started must be
 * ResultActivity, carrying OK, an approval-number message and the original amount.
 * Try-with-resources closes both servers even when an assert fails.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;
import stubs.VanStandIn;

/** C3: a cash receipt goes 404 to the dispatch stand-in, then 608 to the VAN stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashReceiptActivityTest {

    @Test
    public void issuesAReceiptThroughDispatchAndVan() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200); VanStandIn van = new VanStandIn(60000)) {
            Application app = RuntimeEnvironment.getApplication();
            AppGlobals.isCallActive = true;
            SocketService service = Robolectric.buildService(SocketService.class).create().get();
            // Robolectric hands this binder to any bindService for SocketService, so the screen
            // binds to this very instance instead of creating its own.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
            // The handshake flag is taken before StartThread, and await below blocks on it until
            // the connection is reported.
            AtomicBoolean connected = CardActivityTest.handshake("pririmex.ElbisQKorGg.MAIN");
            service.StartThread();
            CardActivityTest.await(connected);

            Intent start = new Intent(app, CashReceiptActivity.class).putExtra("MONEY", "12000").putExtra("SEQNO", "1001");
            CashReceiptActivity screen = Robolectric.buildActivity(CashReceiptActivity.class, start).setup().get();
            // Idling the main looper runs the work posted during setup before any key is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            int[] keys = {R.id.kor_btnNum0, R.id.kor_btnNum1, R.id.kor_btnNum2, R.id.kor_btnNum3, R.id.kor_btnNum4,
                    R.id.kor_btnNum5, R.id.kor_btnNum6, R.id.kor_btnNum7, R.id.kor_btnNum8, R.id.kor_btnNum9};
            // Each digit indexes keys by its offset from '0', so '0' presses kor_btnNum0 and '8'
            // presses kor_btnNum8.
            for (char c : "01012345678".toCharArray()) screen.findViewById(keys[c - '0']).performClick();
            screen.findViewById(R.id.kor_btnApply).performClick();

            // next waits until the receipt flow has started its following screen; the service
            // thread is stopped only after that.
            Intent result = CardActivityTest.next(screen);
            service.StopThread();

            assertNotNull(result);
            assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("OK", result.getStringExtra("RESULT"));
            // 승인번호 means approval number; only its presence in the message is checked.
            assertTrue(result.getStringExtra("RESULTMSG").contains("승인번호"));
            assertEquals("12000", result.getStringExtra("MONEY"));
        }
    }
}
