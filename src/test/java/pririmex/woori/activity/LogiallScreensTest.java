/*
 * These tests check the cook-time screen and the pickup order detail against StubHttp. @Before
 * starts StubHttp and calls PaneScreens.bindOnly, and @After stops StubHttp. The cook-time test
 * submits an out-of-range value and then a valid one, then reads the order back through
 * LogiallApiService to see that the stub stored the new time. The detail test waits for the stub's
 * reply and checks the loaded fields and the loading dialog.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.StubHttp;
import app.dialog.MessageDialog;
import pririmex.woori.model.LogiallOrderDetailRequest;
import pririmex.woori.service.retrofit.LogiallApiService;

@RunWith(RobolectricTestRunner.class)
public class LogiallScreensTest {

    StubHttp stub;

    @Before
    public void start() throws Exception {
        stub = StubHttp.start();
        PaneScreens.bindOnly();
    }

    @After
    public void stop() throws Exception {
        stub.stop();
    }

    // B4: a cook time outside 5-60 minutes is refused; a valid one reaches the order at the
    // stand-in and the success notice is shown.
    @Test
    public void cookTimeIsSetAtTheStandIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookTimeActivity.class)
                .putExtra("orderNumber", "1002").putExtra("ccCode", "C01").putExtra("shopName", "우리김밥")
                .putExtra("branch", "역삼점").putExtra("currentCookTime", "10");
        CookTimeActivity screen = Robolectric.buildActivity(CookTimeActivity.class, intent).setup().get();
        // The currentCookTime extra "10" appears in the header text.
        assertEquals("현재 조리시간 10 분", screen.binding.currentCookTimeText.getText().toString());

        screen.binding.cookTimeEdit.setText("61");
        screen.binding.sendButton.performClick();
        // 61 is one above the 60-minute limit, so the latest dialog must not be the success
        // MessageDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);

        screen.binding.cookTimeEdit.setText("20");
        screen.binding.sendButton.performClick();
        // A valid 20 is sent, and the reply is asynchronous, so the test idles until a
        // MessageDialog appears.
        StubHttp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(screen.getString(pririmex.split.quick.R.string.logiall_cook_time_message_success),
                ((MessageDialog) ShadowDialog.getLatestDialog()).message);

        // The order is read back by ccCode C01 and isSerial 1002. StubHttp.await blocks on the
        // call, and a cookTime of "20" shows the value was stored, not just that the notice was
        // shown.
        LogiallOrderDetailRequest request = new LogiallOrderDetailRequest();
        request.ccCode = "C01";
        request.isSerial = "1002";
        assertEquals("20", StubHttp.await(LogiallApiService.getInstance().orderDetail(request)).result.cookTime);
    }

    // B3: a confirmed pickup order loads its detail from the order API and closes the loading
    // dialog.
    @Test
    public void pickupOrderLoadsItsDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogiallOrderDetailActivity.class)
                .putExtra("orderNumber", "1001").putExtra("ccCode", "C01").putExtra("isConfirm", true);
        LogiallOrderDetailActivity screen = Robolectric.buildActivity(LogiallOrderDetailActivity.class, intent).setup().get();
        // Idles until the loaded serial matches the orderNumber extra 1001.
        StubHttp.idleUntil(() -> "1001".equals(screen.orderDetail.serial));

        assertEquals("한빛식당", screen.orderDetail.fromName);
        // Once the detail has loaded, the loading dialog must have been dismissed.
        assertFalse(screen.loadingDialog.isShowing());
    }
}
