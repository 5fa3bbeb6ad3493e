/*
 * Builds OrderDetailTruckActivity from a hand-made 138 detail packet and checks that confirming
 * run cancel finishes it with the order number.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B2: the truck order detail cancels its run (212) on the server and returns the order number. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTruckActivityTest {

    @Test
    public void runCancelReleasesTheOrder() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            assertEquals(103, KoreaScreens.request(service, 146, "1002").type); // the order becomes this rider's

            String[] fields = new String[57];
            java.util.Arrays.fill(fields, "");
            fields[0] = "1002";
            fields[1] = "12";
            fields[8] = "25000";
            ResponsePacket detail = new ResponsePacket();
            detail.type = 106;
            detail.command = 138;
            detail.data = String.join("\u0018", fields);
            Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTruckActivity.class).putExtra("ElbisQKorORDERDETAIL", detail);
            OrderDetailTruckActivity screen = Robolectric.buildActivity(OrderDetailTruckActivity.class, start).setup().get();
            // The cancel is clicked only after socketService is bound, so the 212 request has a
            // service to go through.
            assertTrue(KoreaScreens.await(() -> screen.socketService != null));

            // Run cancel asks first. Its positive button sends 212, and the screen then finishes
            // with RESULT_OK and ORDERNUM 1002.
            screen.findViewById(R.id.kor_btnRunCancel).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(KoreaScreens.finished(screen));
            service.StopThread();

            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("1002", shadowOf(screen).getResultIntent().getStringExtra("ORDERNUM"));
        }
    }
}
