/*
 * Drives the account, report and settings screens of the korea pane under Robolectric. Tests that
 * need the server open a DispatchStandIn built with 12200 in try-with-resources, start
 * SocketService through KoreaScreens.startService and prime it with send so the socket is known to
 * answer. They then build the screen, wait on its views with KoreaScreens.await and end with
 * StopThread. The other tests check what a screen stores in the default SharedPreferences or which
 * activity it starts.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** Groups D and E of the korea pane: day report, fare filter, auto-dispatch slots, settings list. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /** Sends one request and waits for the stand-in's answer to it (requests go out on io threads). */
    private static void send(SocketService service, int command, String... fields) throws InterruptedException {
        // Counts replies for this command only, so answers to other requests on the same action do
        // not end the wait.
        int[] answers = {0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ResponsePacket reply = intent.getParcelableExtra("DATA");
                if (reply != null && reply.command == command) answers[0]++;
            }
        };
        // The reply broadcast uses the action passed to DataSend, here "TEST", so the receiver
        // must be registered before the first send.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, new IntentFilter("TEST"));
        RequestPacket packet = new RequestPacket();
        packet.type = 101;
        packet.command = command;
        for (String f : fields) packet.addField(f);
        packet.build();
        // a request sent before the socket is up is lost: send again until the answer comes
        for (int i = 0; i < 100 && answers[0] == 0; i++) {
            // The packet is resent on rounds 0, 20, 40, 60 and 80, about once a second at 50 ms a
            // round, for up to 100 rounds.
            if (i % 20 == 0) service.DataSend(packet, "TEST");
            // Idling the main looper delivers broadcasts queued by the service's threads; without
            // it the receiver would never run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(answers[0] > 0);
        RuntimeEnvironment.getApplication().unregisterReceiver(receiver);
    }

    /** D1: the report tabs show the stand-in's sums of the rider's completed orders (291, 279). */
    @Test
    public void dayReportSumsCompletedOrders() throws Exception {
        // try-with-resources calls close on the server even when an assertion fails inside the
        // block.
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            // The four requests go out one at a time, and each send waits for its own reply before
            // the next.
            send(service, 146, "1001");
            send(service, 110, "1001");
            send(service, 146, "1003");
            send(service, 110, "1003");

            DayReportReserveHistoryActivity reserve = Robolectric.buildActivity(DayReportReserveHistoryActivity.class).setup().get();
            TextView total = reserve.findViewById(R.id.total_amount_text);
            // The total fills in after the screen's own request answers, so the test waits for the
            // formatted text before asserting.
            KoreaScreens.await(() -> "21,000".equals(total.getText().toString()));
            assertEquals("21,000", total.getText().toString());
            assertEquals("1", ((TextView) reserve.findViewById(R.id.cash_count_text)).getText().toString());
            assertEquals("9,000", ((TextView) reserve.findViewById(R.id.credit_amount_text)).getText().toString());

            DayReportDepositHistoryActivity deposit = Robolectric.buildActivity(DayReportDepositHistoryActivity.class).setup().get();
            TextView input = deposit.findViewById(R.id.kor_tvInputTotal);
            KoreaScreens.await(() -> "21,000".equals(input.getText().toString()));
            assertEquals("21,000", input.getText().toString());
            // The deposit screen keeps its rows in items, and the reply gives two of them.
            assertEquals(2, deposit.items.size());
            service.StopThread();
        }
    }

    /** D2: a withdrawal that is not a number is refused at once; one above the balance less the fee and 200 by the server (216 "5"). */
    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            // Sending 215 first makes sure the socket answers before the screen asks for the
            // balance itself.
            send(service, 215);

            ActivityController<GetRiderAccountActivity> opened = Robolectric.buildActivity(GetRiderAccountActivity.class).setup();
            GetRiderAccountActivity screen = opened.get();
            // an amount that is not a number is refused on the spot
            ((EditText) screen.findViewById(R.id.kor_etAccTransReq)).setText("abc");
            // The request button opens a confirm dialog; only its positive button runs the check
            // of the amount.
            screen.findViewById(R.id.kor_btnRequest).performClick();
            ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs the posted work, so the error dialog is up before its message is read.
            ShadowLooper.idleMainLooper();
            assertEquals("출금 금액을 확인해 주세요", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            ((EditText) screen.findViewById(R.id.kor_etAccTransReq)).setText("5000");
            screen.findViewById(R.id.kor_btnRequest).performClick();
            android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // A numeric amount passes the local check and goes to the server, whose refusal
            // arrives later as a dialog.
            confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            // the refusal is shown, then the screen asks 215 again
            assertTrue(KoreaScreens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog
                    && "적립금이 부족합니다".equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage())))));
            // closing the screen lets go of its receiver and its service
            opened.pause().stop().destroy();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("GETRIDERACCOUNT")).isEmpty());
            // getUnboundServiceConnections lists the connections passed to unbindService, so the
            // screen's own connection must appear there.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(screen.connection));
            service.StopThread();
        }
    }

    /** D3: the rider info hub shows the rider's data (also with its last fields empty), asks 265 for cancellations and opens its screens. */
    @Test
    public void riderInfoShowsTheRiderAndOpensItsScreens() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            send(service, 265);

            // Fourteen fields joined with 0x18 and ended by one more, the same layout as a reply's
            // data.
            String data = String.join("\u0018", "0", "퀵센터", "0212345678", "R100", "A", "2", "가입", "미가입",
                    "신한 110-123-456789", "Y", "가입", "", "", "0") + "\u0018";
            RiderInfoActivity screen = Robolectric.buildActivity(RiderInfoActivity.class, new Intent().putExtra("DATA", data)).setup().get();
            assertEquals("퀵센터", ((TextView) screen.findViewById(R.id.kor_tvCallcenterName)).getText().toString());
            assertEquals("신한 110-123-456789", ((TextView) screen.findViewById(R.id.kor_tvAccount)).getText().toString());
            // 인증완료 is not among the fields passed in, so the screen derives this label rather than
            // copying a field.
            assertEquals("인증완료", ((TextView) screen.findViewById(R.id.kor_tvSMSConf)).getText().toString());
            // a rider whose last fields are empty is shown as well
            String bare = String.join("\u0018", "0", "퀵센터", "0212345678", "R100", "A", "2", "가입", "미가입",
                    "신한 110-123-456789", "Y", "", "", "", "") + "\u0018";
            // The bare variant keeps the first ten fields and empties the last four, so the screen
            // must not need them to show the account.
            RiderInfoActivity bareScreen = Robolectric.buildActivity(RiderInfoActivity.class, new Intent().putExtra("DATA", bare)).setup().get();
            assertEquals("신한 110-123-456789", ((TextView) bareScreen.findViewById(R.id.kor_tvAccount)).getText().toString());

            screen.findViewById(R.id.kor_button3).performClick();
            // kor_button3 starts its screen for a result, so it is read with
            // getNextStartedActivityForResult, not getNextStartedActivity.
            assertEquals(SupInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
            screen.findViewById(R.id.control_history).performClick();
            assertEquals(ControlHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            // no cancellations at the stand-in: the screen says so
            screen.findViewById(R.id.kor_btnCancelReport).performClick();
            // The cancel-report button asks 265; with no cancellations at the server, the reply
            // leads to this message.
            assertTrue(KoreaScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "배차취소내역이 존재하지 않습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
            service.StopThread();
        }
    }

    @Test
    public void dayReportTabHostsItsThreeTabs() {
        DayReportTabActivity tabs = Robolectric.buildActivity(DayReportTabActivity.class).setup().get();
        TabHost host = tabs.findViewById(R.id.kor_tabHost);
        // Each tab's content is an intent, so the tags TAB-0, TAB-1 and TAB-2 are checked against
        // the activity each one starts.
        assertEquals(DayReportReserveHistoryActivity.class.getName(), shadowOf(shadowOf(host).getSpecByTag("TAB-0")).getContentAsIntent().getComponent().getClassName());
        assertEquals(DayReportDepositHistoryActivity.class.getName(), shadowOf(shadowOf(host).getSpecByTag("TAB-1")).getContentAsIntent().getComponent().getClassName());
        assertEquals(DayReportPerformHistoryActivity.class.getName(), shadowOf(shadowOf(host).getSpecByTag("TAB-2")).getContentAsIntent().getComponent().getClassName());
    }

    /** E3: a range is stored only when min <= max and max stays under 1,000,000. */
    @Test
    public void fareFilterKeepsItsBounds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MoneyFilterActivity screen = Robolectric.buildActivity(MoneyFilterActivity.class).setup().get();
        EditText min = screen.findViewById(R.id.kor_editText2);
        EditText max = screen.findViewById(R.id.kor_editText1);

        min.setText("20000");
        max.setText("10000");
        screen.findViewById(R.id.kor_button2).performClick();
        // A min of 20000 above a max of 10000 stores nothing.
        assertFalse(prefs.contains("MONEYFILTERMAX"));

        min.setText("0");
        max.setText("1000000");
        screen.findViewById(R.id.kor_button2).performClick();
        // A max of 1,000,000 is not under the limit, so nothing is stored and the screen stays
        // open.
        assertFalse(prefs.contains("MONEYFILTERMAX"));
        assertFalse(screen.isFinishing());

        min.setText("10,000");
        max.setText("15000");
        screen.findViewById(R.id.kor_button2).performClick();
        // "10,000" is accepted with its comma, and the bounds are stored in thousands: 10000
        // becomes 10 and 15000 becomes 15.
        assertEquals(10f, prefs.getFloat("MONEYFILTERMIN", -1), 0.001);
        assertEquals(15f, prefs.getFloat("MONEYFILTERMAX", -1), 0.001);
        assertTrue(screen.isFinishing());
    }

    /** E2: a destination slot is saved with spaces and dots turned into commas and shown again. */
    @Test
    public void autoDispatchSlotIsSavedAndReadBack() {
        AutoBaechaActivity screen = Robolectric.buildActivity(AutoBaechaActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSettingDest1)).setText("강남 서초.송파");
        screen.findViewById(R.id.btnSettingSave1).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("강남,서초,송파", prefs.getString("AUTODEST1", null));

        // A fresh screen reads AUTODEST1 back into the same field when it is created.
        AutoBaechaActivity again = Robolectric.buildActivity(AutoBaechaActivity.class).setup().get();
        assertEquals("강남,서초,송파", ((EditText) again.findViewById(R.id.etSettingDest1)).getText().toString());
    }

    /** E7: the near-order push flags are read (268) and saved (269) at the server. */
    @Test
    public void nearPushFlagsAreKeptAtTheServer() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            send(service, 268);

            // the screen runs as a tab of SettingTabActivity and binds through its parent
            Activity tabs = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityController<NearPushSettingActivity> first = Robolectric.buildActivity(NearPushSettingActivity.class);
            // The parent must be set before setup, since the screen binds the service through it
            // while it is created.
            shadowOf(first.get()).setParent(tabs);
            NearPushSettingActivity screen = first.setup().get();
            CheckBox damas = screen.findViewById(R.id.cb_damas);
            // the 268 answer ("N" for every kind) arrives
            for (int i = 0; i < 20; i++) {
                // About a second of idling gives the 268 reply time to set the boxes.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertFalse(damas.isChecked());
            damas.setChecked(true);
            ((CheckBox) screen.findViewById(R.id.cb_push)).setChecked(true);
            // The OK button sends 269 with the new flags, and the dialog that follows marks the
            // server's answer.
            screen.findViewById(R.id.linear_ok).performClick();
            assertTrue(KoreaScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

            ActivityController<NearPushSettingActivity> second = Robolectric.buildActivity(NearPushSettingActivity.class);
            shadowOf(second.get()).setParent(tabs);
            // A second screen starts with nothing and asks 268 again, so the boxes it checks show
            // what the server kept.
            NearPushSettingActivity again = second.setup().get();
            CheckBox damasAgain = again.findViewById(R.id.cb_damas);
            assertTrue(KoreaScreens.await(damasAgain::isChecked));
            assertTrue(((CheckBox) again.findViewById(R.id.cb_push)).isChecked());
            // The truck box was never ticked, so it stays unchecked.
            assertFalse(((CheckBox) again.findViewById(R.id.cb_truck)).isChecked());
            service.StopThread();
        }
    }

    /** D10: the market board lists the stand-in's posts (172) and a tap opens one (173). */
    @Test
    public void marketBoardListsAndOpensPosts() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            send(service, 172);

            MarketActivity screen = Robolectric.buildActivity(MarketActivity.class).setup().get();
            // The list fills from the 172 reply, so the test waits for both posts.
            assertTrue(KoreaScreens.await(() -> screen.adapter.getCount() == 2));
            ListView list = screen.findViewById(R.id.list);
            list.performItemClick(null, 0, 0);
            // A one-slot array lets the waiting lambda keep the intent it took, since
            // getNextStartedActivity removes the intent it returns.
            Intent[] opened = {null};
            assertTrue(KoreaScreens.await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null));

            // The detail screen is built from the captured intent, and its fields are read at once
            // without waiting.
            BoardDetailActivity post = Robolectric.buildActivity(BoardDetailActivity.class, opened[0]).setup().get();
            assertEquals("다마스 매물 팝니다", ((TextView) post.findViewById(R.id.kor_tvSubject)).getText().toString());
            assertEquals("홍길동", ((TextView) post.findViewById(R.id.kor_tvWriter)).getText().toString());
            service.StopThread();
        }
    }

    /** E6: a tapped tone is previewed from its raw sound and stored as the order sound. */
    @Test
    public void orderToneIsChosenAndStored() {
        SelectOrderSoundActivity screen = Robolectric.buildActivity(SelectOrderSoundActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.kor_CarWeightList);
        // Taking row 3's view from the adapter and clicking it runs that row's own click handler,
        // which creates soundPool for the preview.
        list.getAdapter().getView(3, null, list).performClick();
        assertTrue(screen.soundPool != null);
        screen.findViewById(R.id.kor_btnOk).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The stored value is the fourth entry of R.array.NewOrderSound, matching the tapped row
        // 3.
        assertEquals(screen.getResources().getStringArray(R.array.NewOrderSound)[3], prefs.getString("ORDERSOUND", null));
        assertTrue(screen.isFinishing());
    }

    /** E4: the car types to show are stored under CarType*. */
    @Test
    public void carTypesAreStored() {
        CarTypeActivity screen = Robolectric.buildActivity(CarTypeActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.kor_ckauto)).setChecked(false);
        ((CheckBox) screen.findViewById(R.id.kor_ckdamas)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.kor_cktruck)).setChecked(true);
        screen.findViewById(R.id.kor_button2).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getBoolean("CarTypeDamas", false));
        assertTrue(prefs.getBoolean("CarTypeTruck", false));
        // CarTypeAuto is read with a default of true, so false proves a false value was written,
        // not that the key is missing.
        assertFalse(prefs.getBoolean("CarTypeAuto", true));
        assertTrue(screen.isFinishing());
    }

    /** E5: the display options are stored when confirmed. */
    @Test
    public void optionsAreStored() {
        // the screen binds the pane's SocketService
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        // Registering the service's binder lets OptionActivity's bindService connect to this
        // SocketService instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SocketService.class), service.onBind(null));
        OptionActivity screen = Robolectric.buildActivity(OptionActivity.class).setup().get();
        ((Spinner) screen.findViewById(R.id.kor_spFontSize)).setSelection(2);
        ((CheckBox) screen.findViewById(R.id.kor_chkShowMoney)).setChecked(false);
        screen.findViewById(R.id.kor_btnOk).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(2, prefs.getInt("FontSize", -1));
        // ViewMoney is read with a default of true, so false shows the unticked box was stored.
        assertFalse(prefs.getBoolean("ViewMoney", true));
    }

    /** E1: the settings list opens the auto-dispatch and fare screens. */
    @Test
    public void settingsListOpensItsScreens() {
        // the login reply fills the rider's four work regions
        AppGlobals.userInfo.cRegSi = new String[]{"서울", "무", "무", "무"};
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.kor_SettingList);
        // Row 1 opens the fare filter and row 0 auto-dispatch; each getNextStartedActivity call
        // removes the intent it returns, so the two checks do not see each other's intent.
        list.performItemClick(null, 1, 1);
        assertEquals(MoneyFilterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 0, 0);
        assertEquals(AutoBaechaActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
