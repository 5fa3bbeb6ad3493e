/*
 * Applies a cancel complaint for order 1001. It then opens ComplaintActivity again from a copy of
 * the same intent, sees the saved complaint and follows its text to ComplaintViewActivity. The
 * first screen goes through pause, stop and destroy before the second is built. The service thread
 * is stopped once the last server reply has been used.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pririmex.korea.model.ComplaintView;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B12: a complaint is applied (316); reopened, the screen shows it (315) and ComplaintViewActivity reads it. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Test
    public void appliedComplaintCanBeViewed() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            // startService gives the one SocketService that both complaint screens bind to.
            SocketService service = KoreaScreens.startService();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class).putExtra("orderNumber", "1001");
            ActivityController<ComplaintActivity> first = Robolectric.buildActivity(ComplaintActivity.class, start).setup();
            ComplaintActivity apply = first.get();
            // await polls until the bind has set socketService, so the apply below has a service
            // to send through.
            assertTrue(KoreaScreens.await(() -> apply.socketService != null));
            apply.binding.typeSpinner.setSelection(2);                  // 취소 (cancel)
            apply.findViewById(R.id.complaint_apply_button).performClick();
            // finished waits for the screen to close once the apply has been answered.
            assertTrue(KoreaScreens.finished(apply));
            first.pause().stop().destroy();

            // A copy of the first intent opens the same order afresh, so what it shows must come
            // from the server and not from the destroyed screen.
            ComplaintActivity view = Robolectric.buildActivity(ComplaintActivity.class, new Intent(start)).setup().get();
            assertTrue(KoreaScreens.await(() -> view.complaintView != null));
            // cancelType Y reflects the cancel type chosen at spinner index 2.
            assertEquals("Y", view.complaintView.cancelType);
            view.findViewById(R.id.view_complaint_text).performClick();
            // No further server traffic is needed after this, so the thread is stopped; the
            // started-activity check below is local.
            service.StopThread();
            Intent next = shadowOf(view).getNextStartedActivity();
            assertEquals(ComplaintViewActivity.class.getName(), next.getComponent().getClassName());

            ComplaintViewActivity shown = Robolectric.buildActivity(ComplaintViewActivity.class, next).setup().get();
            // The expected label is read from the string resources, so the test does not hard-code
            // the text.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.complaint_cancel_type),
                    ((TextView) shown.binding.nameText).getText().toString());
        }
    }
}
