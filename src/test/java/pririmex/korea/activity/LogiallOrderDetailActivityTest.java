/*
 * Loads order 1001 into LogiallOrderDetailActivity while StubHttp serves HTTP and DispatchStandIn
 * listens on port 12200. Request 146 first makes the order this rider's, and the service must
 * acknowledge it with reply type 103. The test then takes the pickup through its confirm dialog
 * and waits for the reloaded detail to show state 88.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.StubHttp;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B3: the pickup order is loaded over HTTP; pickup sets state 88 there, reports 190 to dispatch and reloads. */
@RunWith(RobolectricTestRunner.class)
public class LogiallOrderDetailActivityTest {

    @Test
    public void pickupIsReportedAndReloaded() throws Exception {
        StubHttp http = StubHttp.start();
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            assertEquals(103, KoreaScreens.request(service, 146, "1001").type); // the order becomes this rider's

            Intent start = new Intent(RuntimeEnvironment.getApplication(), LogiallOrderDetailActivity.class)
                    .putExtra("isConfirm", true).putExtra("ccCode", "C01").putExtra("orderNumber", "1001");
            LogiallOrderDetailActivity screen = Robolectric.buildActivity(LogiallOrderDetailActivity.class, start).setup().get();
            // Pickup is clicked only once both the loaded detail and the bound socketService are
            // present.
            assertTrue(KoreaScreens.await(() -> screen.detail.serial != null && screen.socketService != null));
            // The state before pickup is kept to prove 88 was newly set and was not already there.
            String before = screen.detail.orderState;

            screen.findViewById(R.id.pickup_button).performClick();
            // Pickup asks for confirmation; ok_button in the latest dialog confirms it.
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
            assertTrue(KoreaScreens.await(() -> "88".equals(screen.detail.orderState)));
            // Stops the service's thread once the awaited state has arrived; the remaining asserts
            // read only the screen's fields.
            service.StopThread();
            assertTrue(!"88".equals(before));
            assertEquals("1001", screen.detail.serial);
        } finally {
            http.stop();
        }
    }
}
