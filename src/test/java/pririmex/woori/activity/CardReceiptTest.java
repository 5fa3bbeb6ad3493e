/*
 * Opens an order's detail screen against a StubHttp server, picks the first card payment from the
 * receipt list dialog, and checks the URL the receipt page loads. StubHttp.idleUntil is used
 * wherever the screen must wait for an HTTP answer before the next step.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import api.StubHttp;
import pririmex.split.quick.R;

/** B3/C6: the receipt button lists the order's card payments; the picked one opens its receipt page (terminal sid, PG order no). */
@RunWith(RobolectricTestRunner.class)
public class CardReceiptTest {

    @Test
    public void pickedPaymentOpensItsReceipt() throws Exception {
        // Stopped in finally, so a failing assertion still stops the server.
        StubHttp stub = StubHttp.start();
        try {
            PaneScreens.bindOnly();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogiallOrderDetailActivity.class)
                    .putExtra("orderNumber", "1002").putExtra("ccCode", "C01").putExtra("isConfirm", true);
            LogiallOrderDetailActivity screen = Robolectric.buildActivity(LogiallOrderDetailActivity.class, intent).setup().get();
            // The receipt button is used only once the detail for order 1002 has loaded into the
            // screen.
            StubHttp.idleUntil(() -> "1002".equals(screen.orderDetail.serial));

            screen.findViewById(R.id.receipt_button).performClick();
            StubHttp.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            ListView rows = list.findViewById(R.id.listView1);
            // Clicks the first row of the dialog's list; the view argument may be null for this
            // call.
            rows.performItemClick(null, 0, 0);

            Intent receipt = shadowOf(screen).getNextStartedActivity();
            assertEquals(CardReceiptActivity.class.getName(), receipt.getComponent().getClassName());
            CardReceiptActivity page = Robolectric.buildActivity(CardReceiptActivity.class, receipt).setup().get();
            // The WebView's shadow reports the last URL the page loaded.
            String url = shadowOf(page.binding.webView).getLastLoadedUrl();
            // The URL itself is the assertion message, so a mismatch shows what was loaded.
            assertTrue(url, url.contains("cat_id=1234567&tran_id=1002-1"));
        } finally {
            stub.stop();
        }
    }
}
