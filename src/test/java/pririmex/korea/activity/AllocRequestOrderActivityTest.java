/*
 * Drives AllocRequestOrderActivity twice against a running SocketService and DispatchStandIn. The
 * first run uses a sequence number whose order details arrive and are shown while the screen stays
 * open. The second run uses a number that makes the screen close by itself with a result intent.
 * The extras come from start, and check captures the closing screen's result before tearing it
 * down.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pririmex.korea.service.SocketService;
import stubs.DispatchStandIn;

/** A1: the 145 allocation check shows an order the rider gets (its 138 record) and returns 107 when it is gone. */
@RunWith(RobolectricTestRunner.class)
public class AllocRequestOrderActivityTest {

    @Test
    public void allocationCheckShowsTheOrderOrReturnsTheServersCode() throws Exception {
        // try-with-resources closes DispatchStandIn after the body, also when an assertion throws.
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            ActivityController<AllocRequestOrderActivity> free = Robolectric.buildActivity(AllocRequestOrderActivity.class, start("1002", 4)).setup();
            // orderInfo is filled in after setup returns, so the test waits for it; the result of
            // await is asserted, so a timeout fails here instead of as a null later.
            assertTrue(KoreaScreens.await(() -> free.get().orderInfo != null));
            assertFalse(free.get().isFinishing());
            assertEquals("착불 25,000", free.get().carKindView.getText().toString());
            // The first screen is ended before the second check starts, so the two screens never
            // run side by side.
            free.pause().stop().destroy();
            Intent gone = check("9999", 5);
            // The service thread is stopped once both screens are done, before the captured result
            // is examined.
            service.StopThread();

            assertEquals(145, gone.getIntExtra("SUBTYPE", 0));
            assertEquals(107, gone.getIntExtra("ERRORCODE", -1));
            // The OrderIndex given to start comes back unchanged, so the caller can match the code
            // to its order.
            assertEquals(5, gone.getIntExtra("OrderIndex", -1));
        }
    }

    private static Intent start(String seqNo, int index) {
        return new Intent(RuntimeEnvironment.getApplication(), AllocRequestOrderActivity.class)
                .putExtra("SEQNO", seqNo).putExtra("STATUS", "0").putExtra("OrderIndex", index)
                .putExtra("START", "마포구 합정동").putExtra("STARTSIGUN", "서울 마포")
                .putExtra("END", "용산구 한남동").putExtra("ENDSIGUN", "서울 용산");
    }

    private static Intent check(String seqNo, int index) throws Exception {
        // setup runs create through resume, so by the time it returns the screen has already acted
        // on its intent.
        ActivityController<AllocRequestOrderActivity> controller = Robolectric.buildActivity(AllocRequestOrderActivity.class, start(seqNo, index)).setup();
        AllocRequestOrderActivity screen = controller.get();
        assertTrue(KoreaScreens.finished(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent is copied before destroy, so the extras read later are held by the
        // test's own Intent.
        Intent result = new Intent(shadowOf(screen).getResultIntent());
        controller.pause().stop().destroy();
        return result;
    }
}
