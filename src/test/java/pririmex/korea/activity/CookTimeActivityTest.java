/*
 * Sets an order's cook time through CookTimeActivity against the HTTP server that StubHttp starts.
 * A value of 3 minutes must be refused with the invalid-input toast. A value of 20 must bring up a
 * dialog whose OK button finishes the screen. The stored value is then read back through the same
 * API's order detail. The HTTP server is stopped in finally whatever the outcome.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.StubHttp;
import pririmex.korea.model.LogiallOrderDetailRequest;
import pririmex.korea.service.retrofit.LogiallApiService;
import pririmex.split.quick.R;

import static org.robolectric.Shadows.shadowOf;

/** B4: a cook time outside 5-60 minutes is refused; a valid one is set on the order over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class CookTimeActivityTest {

    @Test
    public void setsAValidCookTime() throws Exception {
        StubHttp http = StubHttp.start();
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), CookTimeActivity.class)
                    .putExtra("orderNumber", "1001").putExtra("ccCode", "C01").putExtra("currentCookTime", "10")
                    .putExtra("branch", "역삼점").putExtra("shopName", "한식당");
            CookTimeActivity screen = Robolectric.buildActivity(CookTimeActivity.class, start).setup().get();

            // 3 is below the 5-minute floor, so the send must show the invalid-input toast and go
            // no further.
            screen.binding.cookTimeEdit.setText("3");
            screen.findViewById(R.id.send_button).performClick();
            assertEquals(screen.getString(R.string.logiall_cook_time_invalid_input), ShadowToast.getTextOfLatestToast());

            screen.binding.cookTimeEdit.setText("20");
            screen.findViewById(R.id.send_button).performClick();
            // The dialog comes after the HTTP reply, so the test polls for it; the screen must
            // still be open until OK is pressed.
            assertTrue(KoreaScreens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            assertFalse(screen.isFinishing());
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
            // Idling runs what the OK click posted before the finish check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());

            // The request names the order by isSerial 1001 and ccCode C01, the same values the
            // screen was started with.
            LogiallOrderDetailRequest detail = new LogiallOrderDetailRequest();
            detail.mCode = "";
            detail.ccCode = "C01";
            detail.isSerial = "1001";
            detail.groupType = "1";
            // StubHttp.await blocks on the call; a cookTime of 20 in its result shows the screen's
            // send reached the server.
            assertEquals("20", StubHttp.await(LogiallApiService.getInstance().orderDetail(detail)).result.cookTime);
        } finally {
            http.stop();
        }
    }
}
