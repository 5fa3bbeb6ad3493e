package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;
import stubs.DispatchStandIn;

/** Groups D and E of the woori pane: day report, fare filter, auto-dispatch slots, settings list. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /** Sends one request and waits for the stand-in's answer to it (requests go out on io threads). */
    private static void send(SocketService service, int command, String... fields) throws InterruptedException {
        // A one-element array lets the anonymous receiver count answers, since captured locals
        // must be effectively final.
        int[] answers = {0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ResponsePacket reply = intent.getParcelableExtra("DATA");
                // Only replies to this command are counted; answers to other commands that arrive
                // on the same action are ignored.
                if (reply != null && reply.command == command) answers[0]++;
            }
        };
        // The receiver listens for "TEST", the same name passed to DataSend below, so this
        // request's replies reach it.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, new IntentFilter("TEST"));
        RequestPacket packet = new RequestPacket();
        packet.type = 101;
        packet.command = command;
        for (String f : fields) packet.addField(f);
        // build() runs after all fields are added, so the packet holds every field before it is
        // sent.
        packet.build();
        // a request sent before the socket is up is lost: send again until the answer comes
        for (int i = 0; i < 100 && answers[0] == 0; i++) {
            // Resends every 20 rounds of about 50 ms, that is roughly once a second: at most 5
            // sends (i = 0, 20, 40, 60, 80) within about 5 s.
            if (i % 20 == 0) service.DataSend(packet, "TEST");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if no answer arrived in all 100 rounds.
        assertTrue(answers[0] > 0);
        // Unregistering stops this receiver from counting answers meant for a later send.
        RuntimeEnvironment.getApplication().unregisterReceiver(receiver);
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 s. The looper is idled before each check so posted UI
     * updates have run. A timeout returns false and the caller's assertTrue fails.
     */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** D1: the settlement and performed-orders tabs show the stand-in's sums of completed orders. */
    @Test
    public void dayReportSumsCompletedOrders() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            Application app = RuntimeEnvironment.getApplication();
            // the socket read loop runs while the pane runs (MainActivity sets this)
            AppState.isRunning = true;
            SocketService service = Robolectric.buildService(SocketService.class).create().get();
            // Registering the binder means any screen that binds to SocketService gets this
            // instance.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
            service.StartThread();
            // send blocks until each command is answered, so both exchanges finish before the
            // report screens are built.
            send(service, 146, "1002");
            send(service, 110, "1002");

            DayReportReserveHistoryActivity reserve = Robolectric.buildActivity(DayReportReserveHistoryActivity.class).setup().get();
            TextView total = reserve.findViewById(R.id.total_amount_text);
            // The sum is shown with a thousands separator: 25000 reads "25,000".
            assertTrue(await(() -> "25,000".equals(total.getText().toString())));

            DayReportPerformHistoryActivity perform = Robolectric.buildActivity(DayReportPerformHistoryActivity.class).setup().get();
            TextView performTotal = perform.findViewById(R.id.q_tvPerformTotal);
            assertTrue(await(() -> "25,000".equals(performTotal.getText().toString())));
            assertEquals("1건", ((TextView) perform.findViewById(R.id.q_tvPerformCount)).getText().toString());
            service.StopThread();
        }
    }

    /**
     * The same start-up steps as in the day report test, shared by the later socket tests.
     */
    private static SocketService startService() {
        Application app = RuntimeEnvironment.getApplication();
        // the socket read loop runs while the pane runs (MainActivity sets this)
        AppState.isRunning = true;
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        service.StartThread();
        return service;
    }

    /** D11: the market board lists the stand-in's posts (172) and a tap opens one (173). */
    @Test
    public void marketBoardListsAndOpensPosts() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            SocketService service = startService();
            send(service, 172);

            MarketActivity screen = Robolectric.buildActivity(MarketActivity.class).setup().get();
            assertTrue(await(() -> screen.adapter.getCount() == 2));
            ((ListView) screen.findViewById(R.id.list)).performItemClick(null, 1, 1);
            // A holder array lets the polling lambda keep the started intent.
            android.content.Intent[] opened = {null};
            // Polls rather than checks once, because the screen may wait for a server reply before
            // it starts the post's screen.
            assertTrue(await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null));

            // The post screen is built from the exact intent the list started.
            BoardDetailActivity post = Robolectric.buildActivity(BoardDetailActivity.class, opened[0]).setup().get();
            assertEquals("오토바이 헬멧 구합니다", ((TextView) post.findViewById(R.id.q_tvSubject)).getText().toString());
            service.StopThread();
        }
    }

    /** E8: the near-order push flags are read (268) and saved (269) at the server. */
    @Test
    public void nearPushFlagsAreKeptAtTheServer() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            SocketService service = startService();
            send(service, 268);

            // the screen runs as a tab of SettingTabActivity and binds through its parent
            android.app.Activity tabs = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            // The controller is built without setup, so the parent can be set before onCreate
            // runs.
            org.robolectric.android.controller.ActivityController<NearPushSettingActivity> first = Robolectric.buildActivity(NearPushSettingActivity.class);
            // A plain activity stands in for the tab host the screen binds through.
            shadowOf(first.get()).setParent(tabs);
            NearPushSettingActivity screen = first.setup().get();
            // the 268 answer ("N" for every kind) arrives
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            CheckBox van = screen.findViewById(R.id.cb_van);
            assertFalse(van.isChecked());
            van.setChecked(true);
            screen.findViewById(R.id.linear_ok).performClick();
            // The dialog is taken as the sign that the save was answered.
            assertTrue(await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null));

            // A fresh screen reads the flags from the server again, so a checked box proves the
            // saved value came back.
            org.robolectric.android.controller.ActivityController<NearPushSettingActivity> second = Robolectric.buildActivity(NearPushSettingActivity.class);
            shadowOf(second.get()).setParent(tabs);
            NearPushSettingActivity again = second.setup().get();
            CheckBox vanAgain = again.findViewById(R.id.cb_van);
            assertTrue(await(vanAgain::isChecked));
            service.StopThread();
        }
    }

    /** E4: a range is stored only when min <= max and max stays under 1,000,000. */
    @Test
    public void fareFilterKeepsItsBounds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MoneyFilterActivity screen = Robolectric.buildActivity(MoneyFilterActivity.class).setup().get();
        // The ids are crossed: the minimum sits in q_editText2 and the maximum in q_editText1.
        EditText min = screen.findViewById(R.id.q_editText2);
        EditText max = screen.findViewById(R.id.q_editText1);

        min.setText("30000");
        max.setText("20000");
        // Minimum 30000 above maximum 20000 is rejected: nothing is stored and the screen stays
        // open.
        screen.findViewById(R.id.q_button2).performClick();
        assertFalse(prefs.contains("MONEYFILTERMAX"));
        assertFalse(screen.isFinishing());

        min.setText("5000");
        // The comma must be stripped before parsing. The values are stored in thousands: 5000
        // becomes 5f and 25,000 becomes 25f.
        max.setText("25,000");
        screen.findViewById(R.id.q_button2).performClick();
        assertEquals(5f, prefs.getFloat("MONEYFILTERMIN", -1), 0.001);
        assertEquals(25f, prefs.getFloat("MONEYFILTERMAX", -1), 0.001);
        assertTrue(screen.isFinishing());
    }

    /** E3: a destination slot is saved with spaces and dots turned into commas and shown again. */
    @Test
    public void autoDispatchSlotIsSavedAndReadBack() {
        AutoBaechaActivity screen = Robolectric.buildActivity(AutoBaechaActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSettingDest2)).setText("마포 용산.중구");
        screen.findViewById(R.id.btnSettingSave2).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("마포,용산,중구", prefs.getString("AUTODEST2", null));

        // A second instance must load the saved slot from the preferences into the field.
        AutoBaechaActivity again = Robolectric.buildActivity(AutoBaechaActivity.class).setup().get();
        assertEquals("마포,용산,중구", ((EditText) again.findViewById(R.id.etSettingDest2)).getText().toString());
    }

    /** E1: the settings list opens the fare screen. */
    @Test
    public void settingsListOpensTheFareScreen() {
        // the login reply fills the rider's four work regions
        AppState.userInfo.cRegSi = new String[]{"서울", "무", "무", "무"};
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.q_SettingList);
        // Position 1 is the row that opens MoneyFilterActivity.
        list.performItemClick(null, 1, 1);
        assertEquals(MoneyFilterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
