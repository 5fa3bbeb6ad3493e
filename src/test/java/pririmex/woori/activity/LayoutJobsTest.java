/*
 * Robolectric tests drive three screens through their layouts against StubHttp, and for the first
 * test also against a DispatchStandIn. The first test goes from the pane's menu into rider info
 * and then the waiting-car screen. There it picks the first entry in each of two region lists and
 * a wait time, then confirms the save dialog. The second test loads promotions and switches to the
 * change tab. The third opens a pickup order detail and taps its cook-time row. Each test starts
 * StubHttp and stops it in finally, so a failed assertion does not leave it running.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import api.StubHttp;
import app.dialog.MessageDialog;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** Issue 19: woori screens whose layouts lacked the ids and entries their code looks up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsTest {

    /** D9: the stand-by report, reached from the rider info, saves the wait time chosen in its spinner (248). */
    @Test
    public void standByReportSavesTheWaitTime() throws Exception {
        StubHttp http = StubHttp.start();
        // Only this instance's pane() helper and close() are used; it is closed in finally before
        // the HTTP stub is stopped.
        DispatchJobsTest jobs = new DispatchJobsTest();
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            MainActivity main = jobs.pane();
            // Clicking menu item 0 on the shadow makes the pane start the rider info screen, and
            // DispatchJobsTest.next(main) then hands over the intent it started.
            shadowOf(main).clickMenuItem(0);
            RiderInfoActivity info = Robolectric.buildActivity(RiderInfoActivity.class, DispatchJobsTest.next(main)).setup().get();
            info.findViewById(R.id.btn_dokhon).performClick();
            WaitingCarActivity screen = Robolectric.buildActivity(WaitingCarActivity.class, DispatchJobsTest.next(info)).setup().get();
            ListView sido = screen.findViewById(R.id.lv_sido);
            // The region list fills asynchronously, so the wait holds until the adapter exists and
            // has at least one row; clicking earlier would read a null adapter.
            PaneScreens.await(() -> sido.getAdapter() != null && sido.getAdapter().getCount() > 0);
            sido.performItemClick(sido.getAdapter().getView(0, null, sido), 0, 0);
            // The second list is filled only after a first-level entry is picked, so it needs its
            // own wait before row 0 can be clicked.
            ListView gungu = screen.findViewById(R.id.lv_gungu);
            PaneScreens.await(() -> gungu.getAdapter() != null && gungu.getAdapter().getCount() > 0);
            gungu.performItemClick(gungu.getAdapter().getView(0, null, gungu), 0, 0);
            ((Spinner) screen.findViewById(R.id.sp_waitTime)).setSelection(2);
            screen.findViewById(R.id.btn_save).performClick();
            // Save first asks for confirmation, and the positive button of the latest alert sends
            // it. The server's answer later replaces that alert with a new one.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The reply arrives asynchronously, so this waits until the newest alert carries the
            // expected confirmation text.
            PaneScreens.await(() -> "하차지가 등록되었습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            assertEquals("하차지가 등록되었습니다.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        } finally {
            jobs.close();
            http.stop();
        }
    }

    /** The promotions: once loaded, the renewal tab shows its promotions. */
    @Test
    public void promotionTabShowsItsRows() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            PromotionActivity screen = Robolectric.buildActivity(PromotionActivity.class).setup().get();
            // Idling continues until changeItems holds exactly the one promotion the stub serves,
            // so the tab click below has data to show.
            StubHttp.idleUntil(() -> screen.changeItems.size() == 1);
            // The change tab switches the adapter to its list, so the adapter's count must match
            // the single loaded promotion.
            screen.findViewById(R.id.change_button).performClick();
            assertEquals(1, screen.adapter.getItemCount());
        } finally {
            stub.stop();
        }
    }

    /** A pickup order: its cook-time row answers (the stand-in's order isn't cooking, so it says so). */
    @Test
    public void cookTimeRowAnswers() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            // PaneScreens.bindOnly runs before the activity is built, so what it prepares is in
            // place when setup() runs the screen's creation.
            PaneScreens.bindOnly();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogiallOrderDetailActivity.class)
                    .putExtra("orderNumber", "1001").putExtra("ccCode", "C01").putExtra("isConfirm", true);
            LogiallOrderDetailActivity screen = Robolectric.buildActivity(LogiallOrderDetailActivity.class, intent).setup().get();
            StubHttp.idleUntil(() -> "1001".equals(screen.orderDetail.serial));

            // Tapping the cook-time row is expected to show a MessageDialog whose text is the
            // no-cook-time string resource.
            screen.findViewById(R.id.cook_time_layout).performClick();
            assertEquals(screen.getString(R.string.logiall_order_detail_cook_time_no_message), ((MessageDialog) ShadowDialog.getLatestDialog()).message);
        } finally {
            stub.stop();
        }
    }
}
