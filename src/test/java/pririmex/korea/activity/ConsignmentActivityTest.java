/*
 * Saves a consignment waybill for order 1001, then reopens the screen to find the waybill loaded
 * back from the server. The first screen waits for its branch list and takes an invoice number and
 * a phone. After the save it must finish once the neutral button of the completion dialog is
 * pressed. That screen is destroyed, and a fresh one built from a copy of the intent must show
 * both values.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B11: the consignment waybill is saved (154, "요청 완료" on 106) and loads again with the order (152). */
@RunWith(RobolectricTestRunner.class)
public class ConsignmentActivityTest {

    @Test
    public void savedWaybillLoadsAgain() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            // One SocketService serves both consignment screens.
            SocketService service = KoreaScreens.startService();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), ConsignmentActivity.class).putExtra("ORDERSQUENCE", "1001");
            ActivityController<ConsignmentActivity> first = Robolectric.buildActivity(ConsignmentActivity.class, start).setup();
            ConsignmentActivity screen = first.get();
            // Typing waits until the branch list has arrived with three entries, so the save runs
            // on a loaded screen.
            assertTrue("160 branches", KoreaScreens.await(() -> screen.sidoSpinner.getCount() == 3));
            ((EditText) screen.findViewById(R.id.kor_EditText01)).setText("INV-7001");
            ((EditText) screen.findViewById(R.id.kor_EditText02)).setText("01012345678");
            screen.findViewById(R.id.kor_Button03).performClick();
            // The dialog only appears after the save has been answered, so the test polls for it
            // and does not read it at once.
            assertTrue(KoreaScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("요청 완료 되었습니다.", String.valueOf(shadowOf(done).getMessage()));
            done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // Idling lets any work the button posted run before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            first.pause().stop().destroy();

            ConsignmentActivity again = Robolectric.buildActivity(ConsignmentActivity.class, new Intent(start)).setup().get();
            EditText invoice = again.findViewById(R.id.kor_EditText01);
            // The invoice field filling is the sign that the load reply has been applied; the
            // phone field is read after it.
            assertTrue(KoreaScreens.await(() -> invoice.getText().length() > 0));
            service.StopThread();
            assertEquals("INV-7001", invoice.getText().toString());
            assertEquals("01012345678", ((EditText) again.findViewById(R.id.kor_EditText02)).getText().toString());
        }
    }
}
