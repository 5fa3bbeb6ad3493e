/*
 * These tests log MainActivity in at a DispatchStandIn and follow the rider's login data into the
 * screens it opens. They cover the menu's settings and day report screens, the order detail's
 * payment, cancel and modify buttons, the work-start notice before the first allocation, a refused
 * login's reason, and a Bluetooth card reader's test connection. DispatchStandIn.withData rewrites
 * each line the server sends, which lets a test alter the login reply. Screens are started from
 * the intents the pane records on its shadow and are built with Robolectric. They are then torn
 * down so their receivers, bindings and sockets can be checked. controller keeps the pane so
 * @After can end it.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bluetooth2.BluetoothService;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;
import stubs.DispatchStandIn;

/** The woori pane logged in at the dispatch stand-in: the rider's login data opens its screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginDataTest {

    /**
     * Set by login() or directly by the refused-login test; it stays null if neither ran.
     */
    ActivityController<MainActivity> controller;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    MainActivity login() throws InterruptedException {
        // PaneScreens.pane(null) returns the logged-in pane's controller, which is kept for
        // close().
        controller = PaneScreens.pane(null);
        return controller.get();
    }

    /** Picks a screen of the pane's menu and runs the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T menu(MainActivity main, String screen) throws Exception {
        // The menu item id is the screen name's position in MainActivity.MENU_SCREENS, so a name
        // not in that array gives id -1.
        main.onOptionsItemSelected(new RoboMenuItem(Arrays.asList(MainActivity.MENU_SCREENS).indexOf(screen)));
        // The pane starts the chosen screen for result, and this takes that intent off the
        // shadow's queue.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The class is loaded from the intent's component name and cast to the caller's T, so a
        // wrong type fails at the caller's assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** E1: the settings screen opens on the work regions of the login. */
    @Test
    public void settingsScreenOpensFromTheMenu() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12000)) {
            SettingActivity settings = menu(login(), "SettingActivity");
            assertFalse(settings.isFinishing());
        }
    }

    /** B1, D1-D2: a rider with a card reader and requested settlement gets the payment and transfer buttons. */
    @Test
    public void readerAndSettlementTurnTheirButtonsOn() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12000)) {
            MainActivity main = login();
            // The detail screen starts only after the server answers for order 1001, so the
            // started intent is polled for.
            main.requestDetail("1001", false);
            ShadowActivity.IntentForResult[] detail = {null};
            // The lambda stores the intent it polled into the one-element array, so it is still
            // available after the wait.
            PaneScreens.await(() -> (detail[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
            assertNotNull(detail[0]);
            OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail[0].intent).setup().get();
            assertTrue(screen.findViewById(R.id.q_btnCash).isEnabled());
            assertTrue(screen.findViewById(R.id.q_btnCard).isEnabled()); // order 1001 is paid on site
            assertEquals(View.VISIBLE, screen.findViewById(R.id.q_btnRunCancel).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.q_btnModify).getVisibility());

            DayReportTabActivity tabs = menu(main, "DayReportTabActivity");
            // The day report's first tab, tagged TAB-0, holds an intent, and building that
            // activity runs the tab's content on its own.
            Intent tab = shadowOf(shadowOf((TabHost) tabs.findViewById(R.id.q_tabHost)).getSpecByTag("TAB-0")).getContentAsIntent();
            DayReportReserveHistoryActivity reserve = Robolectric.buildActivity(DayReportReserveHistoryActivity.class, tab).setup().get();
            View transfer = reserve.findViewById(R.id.q_btnRequest);
            assertTrue(transfer.isEnabled());
            transfer.performClick();
            Intent account = shadowOf(reserve).getNextStartedActivity();
            assertEquals(GetRiderAccountActivity.class.getName(), account.getComponent().getClassName());
            // closing the transfer screen lets go of its receiver and its service
            ActivityController<GetRiderAccountActivity> opened = Robolectric.buildActivity(GetRiderAccountActivity.class, account).setup();
            // The test waits until the transfer screen is bound, so the teardown below has a
            // binding to release.
            PaneScreens.await(() -> opened.get().bound);
            opened.pause().stop().destroy();
            // After destroy, no receiver remains for the GETRIDERACCOUNT action, and the screen's
            // serviceConnection is listed among the unbound connections.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("GETRIDERACCOUNT")).isEmpty());
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(opened.get().serviceConnection));
        }
    }

    /** A8: the login asks for the work-start notice; it comes before the first allocation and is agreed to with 196. */
    @Test
    public void workStartNoticeComesBeforeTheFirstAllocation() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12000)) {
            MainActivity main = login();
            ShadowActivity shadow = shadowOf(main);
            ((ListView) main.findViewById(R.id.pane_list)).performItemClick(null, 0, 0);
            Intent view = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(view, Activity.RESULT_OK, new Intent().putExtra("OrderIndex", 0).putExtra("CONFIRM", true));

            // Rather than allocating at once, the pane first starts the attendance notice.
            Intent notice = shadow.getNextStartedActivityForResult().intent;
            assertEquals(AttendanceMessageActivity.class.getName(), notice.getComponent().getClassName());
            AttendanceMessageActivity screen = Robolectric.buildActivity(AttendanceMessageActivity.class, notice).setup().get();
            assertEquals("오늘도 안전 운행 부탁드립니다.", ((TextView) screen.findViewById(R.id.q_tvMessage)).getText().toString());
            // The test waits until the notice screen's socketService is set before ticking the
            // agreement and pressing OK.
            PaneScreens.await(() -> screen.socketService != null);
            ((CheckBox) screen.findViewById(R.id.q_ckbAgreement)).setChecked(true);
            screen.findViewById(R.id.q_btnOK).performClick();
            PaneScreens.awaitFinish(screen);
            assertTrue(screen.isFinishing());

            // Handing the notice's own result intent back to the pane lets the allocation
            // continue.
            shadow.receiveResult(notice, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            Intent checklist = shadow.getNextStartedActivityForResult().intent; // then the pre-drive checklist
            assertEquals(PrepareDrivingActivity.class.getName(), checklist.getComponent().getClassName());
            // The checklist carries the same OrderIndex 0. The default -1 makes a missing extra
            // fail the check.
            assertEquals(0, checklist.getIntExtra("OrderIndex", -1));
        }
    }

    /** A refused login shows the reason the server gives in the reply's first field. */
    @Test
    public void aRefusedLoginShowsTheServersReason() throws Exception {
        // The "0" after "login|" in the reply is replaced with a reason text, which turns the
        // login into a refusal.
        try (DispatchStandIn server = DispatchStandIn.withData(12000, line -> line.replace("login|0|", "login|사용이 정지된 기사입니다.|"))) {
            SocketService service = Robolectric.buildService(SocketService.class).create().get();
            // SocketService is bound by hand as in ListSettingsTest.bind, and the pane is then
            // built directly instead of through PaneScreens.pane.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), SocketService.class), service.onBind(null));
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            TextView status = controller.get().findViewById(R.id.pane_status_text);
            // The wait holds until the status shows a substring of the reason, and then the full
            // text is compared.
            PaneScreens.await(() -> status.getText().toString().contains("기사"));
            assertEquals("사용이 정지된 기사입니다.", status.getText().toString());
        }
    }

    /** B1: a rider whose login names an "E" card reader connects it from the detail's menu; the test connection reports success and is closed with the detail. */
    @Test
    public void anEReadersTestConnectionClosesWithTheDetail() throws Exception {
        // The reader type field for that device address changes from "Y" to "E".
        try (DispatchStandIn server = DispatchStandIn.withData(12000, line -> line.replace("|1|Y|00:11:22:33:44:55|", "|1|E|00:11:22:33:44:55|"))) {
            MainActivity main = login();
            main.requestDetail("1001", false);
            ShadowActivity.IntentForResult[] detail = {null};
            PaneScreens.await(() -> (detail[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
            ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, detail[0].intent).setup();
            ShadowActivity shadow = shadowOf(screen.get());
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            // q_scan starts the device picker for result. Answering with the address acts as
            // choosing that device.
            screen.get().onOptionsItemSelected(new RoboMenuItem(R.id.q_scan));
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("device_address", "00:11:22:33:44:55"));
            // The test waits until uiHandler holds a message with what 11, then idles one second
            // for the posted reader state.
            PaneScreens.await(() -> screen.get().uiHandler.hasMessages(11));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the reader's state is posted a second later
            assertEquals("연결 성공", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            // The connect thread's socket is captured before destroy, so its state can still be
            // checked once the screen is gone.
            BluetoothService.ConnectThread reader = screen.get().printerConnection.connectThread;
            assertTrue(reader.socket.isConnected());
            screen.pause().stop().destroy();
            assertFalse(reader.socket.isConnected());
        }
    }
}
