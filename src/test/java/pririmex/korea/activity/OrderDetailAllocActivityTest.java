/*
 * Drives OrderDetailAllocActivity with an offer intent from offer() and checks both exits. The
 * confirm path runs against a DispatchStandIn, and the countdown timeout runs offline on the main
 * looper's virtual clock.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** A3: a pushed order is confirmed with 273 CHECK then 274 "U"; left alone, the countdown cancels it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailAllocActivityTest {

    /**
     * Builds a 34-field ORDERITEM with every field 0 except the two addresses, field 4, the order
     * number at 5, the state at 6, and the N and 1 flags at 12 and 20. The tests vary only the
     * number and the state.
     */
    private static Intent offer(String seqNo, String state) {
        String[] item = new String[34];
        Arrays.fill(item, "0");
        item[2] = "강남구 역삼동";
        item[3] = "서초구 서초동";
        item[4] = "12";
        item[5] = seqNo;
        item[6] = state;
        item[12] = "N";
        item[20] = "1";
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailAllocActivity.class).putExtra("ORDERITEM", item);
    }

    @Test
    public void confirmSendsTheAmountAndReturnsTheOrder() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            OrderDetailAllocActivity screen = Robolectric.buildActivity(OrderDetailAllocActivity.class, offer("1001", "11")).setup().get();
            assertTrue("273 CHECK answered Y", KoreaScreens.await(() -> screen.needsSend));
            // kor_btnClose is the confirm here: once 273 has set needsSend, its click finishes
            // with RESULT_OK and returns field 5 as ORDERNUM.
            screen.findViewById(R.id.kor_btnClose).performClick();
            assertTrue(KoreaScreens.finished(screen));
            service.StopThread();

            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("1001", shadowOf(screen).getResultIntent().getStringExtra("ORDERNUM"));
        }
    }

    @Test
    public void countdownExpiryCancelsTheOffer() {
        // With retryCount 1 the countdown runs out between 2.5 and 3.5 seconds of idled looper
        // time. The screen is still open at 2500 ms and has finished with RESULT_CANCELED after
        // 1000 ms more.
        AppGlobals.retryCount = 1;
        OrderDetailAllocActivity screen = Robolectric.buildActivity(OrderDetailAllocActivity.class, offer("1003", "0")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(false, screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
