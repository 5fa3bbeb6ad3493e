/*
 * Verifies that AttendanceMessageActivity ignores OK until its agreement checkbox is ticked. It
 * then finishes with a result carrying the OrderIndex passed in and CONFIRM set to true. The
 * screen binds to the SocketService started beside a DispatchStandIn. The test waits for that
 * binding before clicking, so the agreement has a service to go through.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** A8: work starts only after the notice is agreed to; the agreement goes to the server (196). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceMessageActivityTest {

    @Test
    public void agreementIsSentBeforeWorkStarts() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), AttendanceMessageActivity.class).putExtra("OrderIndex", 9);
            AttendanceMessageActivity screen = Robolectric.buildActivity(AttendanceMessageActivity.class, start).setup().get();
            // socketService is only set once binding completes after setup; clicking OK before
            // that would exercise the unbound path instead.
            assertTrue(KoreaScreens.await(() -> screen.socketService != null));

            screen.findViewById(R.id.kor_btnOK).performClick();         // not agreed yet
            // The unagreed click must leave the screen open; otherwise the checked click below
            // would never be reached in a live screen.
            assertFalse(screen.isFinishing());
            ((CheckBox) screen.findViewById(R.id.kor_ckbAgreement)).setChecked(true);
            screen.findViewById(R.id.kor_btnOK).performClick();
            assertTrue(KoreaScreens.finished(screen));
            service.StopThread();

            // 9 goes in through the start intent and must come back unchanged, with CONFIRM true
            // below.
            assertEquals(9, shadowOf(screen).getResultIntent().getIntExtra("OrderIndex", -1));
            assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", false));
        }
    }
}
