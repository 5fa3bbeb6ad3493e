/*
 * Issues a cash sales receipt on CashSalesReceiptActivity for order 1001. It checks the item the
 * screen returns and the entry kept under the order number in the "CashSales" shared preferences.
 * SocketService is bound through the application shadow, though no server is started in this test.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pririmex.woori.model.CashSalesItem;
import pririmex.woori.service.SocketService;
import pririmex.split.quick.R;

/** C4: a start-position receipt number is formatted, kept in "CashSales" and returned. */
@RunWith(RobolectricTestRunner.class)
public class CashSalesReceiptActivityTest {

    @Test
    public void returnsAndKeepsTheReceiptNumber() {
        Application app = RuntimeEnvironment.getApplication();
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        // bindService on this component returns the created service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        Intent start = new Intent(app, CashSalesReceiptActivity.class).putExtra("orderNumber", "1001")
                .putExtra("total", 11000).putExtra("vat", 1000).putExtra("isStartPosition", true);
        CashSalesReceiptActivity screen = Robolectric.buildActivity(CashSalesReceiptActivity.class, start).setup().get();
        screen.binding.inputEdit.setText("01012345678");
        // The input field formats the eleven digits with dashes as soon as they are set.
        assertEquals("010-1234-5678", screen.binding.inputEdit.getText().toString());
        screen.findViewById(R.id.issue_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CashSalesItem item = (CashSalesItem) shadowOf(screen).getResultIntent().getSerializableExtra("cashSalesItem");
        // The returned item keeps the bare digits, not the dashed text shown in the field.
        assertEquals("01012345678", item.issueNumber);
        assertEquals("0", item.issueType);
        assertEquals("3", item.customerType);
        // Only the presence of the stored entry is checked, not its format.
        assertNotNull(app.getSharedPreferences("CashSales", Context.MODE_PRIVATE).getString("1001", null));
    }
}
