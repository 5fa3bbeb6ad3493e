package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.flags.AppGlobals;
import app.net2.ResponsePacket;
import pririmex.korea.app.DEFINE;
import pririmex.korea.service.SocketService;
import stubs.DispatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;

    @Before
    public void bindSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs what setup posted to the main looper before any test reads the pane's state.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void logsInAtTheStandInShowsItsOrdersAndOpensThem() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12200)) {
            MainActivity main = start();
            // Polls up to 200 times at 50 ms, about 10 s, idling the looper each round so posted
            // replies are handled, until four orders are in.
            for (int i = 0; i < 200 && main.orders.size() < 4; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(main.loggedIn);
            assertEquals("홍길동", AppGlobals.userInfo.sUserName);
            assertEquals("TEST", AppGlobals.userInfo.cGroupName);
            assertEquals(4, main.orders.size());
            assertEquals("1001", main.orders.get(0).sSeqNo);
            assertTrue(main.rows.get(0).contains("강남구 역삼동"));

            ShadowActivity shadow = shadowOf(main);
            // openOrder(0) starts the offer screen for a result.
            main.openOrder(0);
            ShadowActivity.IntentForResult view = shadow.getNextStartedActivityForResult();
            assertEquals(MainActivity.class.getPackage().getName() + ".OrderViewActivity", view.intent.getComponent().getClassName());
            main.orders.clear(); // a refresh while the offer is open must not change the order taken
            // Index 0 with CONFIRM true is an accepted offer.
            shadow.receiveResult(view.intent, MainActivity.RESULT_OK, new Intent().putExtra("OrderIndex", 0).putExtra("CONFIRM", true));
            Intent notice = shadow.getNextStartedActivityForResult().intent; // the stand-in's login asks for the work-start notice first
            shadow.receiveResult(notice, MainActivity.RESULT_OK, new Intent().putExtra("OrderIndex", 0).putExtra("CONFIRM", true));
            Intent checklist = shadow.getNextStartedActivityForResult().intent; // the pre-drive checklist, once
            assertEquals(MainActivity.class.getPackage().getName() + ".PrepareDrivingActivity", checklist.getComponent().getClassName());
            shadow.receiveResult(checklist, MainActivity.RESULT_OK, new Intent().putExtra("OrderIndex", 0).putExtra("CONFIRM", true));
            // After offer, notice and checklist, the allocation request must still name 1001 by
            // SEQNO even though orders was cleared.
            Intent alloc = shadow.getNextStartedActivityForResult().intent;
            assertEquals(MainActivity.class.getPackage().getName() + ".AllocRequestOrderActivity", alloc.getComponent().getClassName());
            assertEquals("1001", alloc.getStringExtra("SEQNO"));

            // The detail starts only after the reply arrives, so the loop below polls for it the
            // same way.
            main.requestDetail("1003", false);
            ShadowActivity.IntentForResult detail = null;
            for (int i = 0; i < 200 && detail == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                detail = shadow.getNextStartedActivityForResult();
            }
            assertNotNull(detail);
            ResponsePacket packet = detail.intent.getParcelableExtra("ElbisQKorORDERDETAIL");
            assertEquals(138, packet.command);
            assertEquals("1003", packet.data.split("\u0018")[0]);
        }
    }

    static String record(String dis, String start, String end, String money, String seq, String state, String wangbok) {
        String[] f = new String[34];
        java.util.Arrays.fill(f, "");
        f[1] = dis;
        f[2] = start;
        f[3] = end;
        f[4] = "오토";
        f[5] = money;
        f[6] = seq;
        f[7] = state;
        f[8] = wangbok;
        StringBuilder sb = new StringBuilder();
        for (String s : f) sb.append(s).append('\u0018');
        return sb.toString();
    }

    /**
     * Every packet fed by these tests has type 106; only command and data vary.
     */
    static ResponsePacket packet(int command, String data) {
        ResponsePacket p = new ResponsePacket();
        p.type = 106;
        p.command = command;
        p.data = data;
        return p;
    }

    MainActivity loggedIn() {
        MainActivity main = start();
        // A 187 reply passed straight to onPacket logs the pane in without a server.
        main.onPacket(packet(187, "0\u0018홍길동\u0018TEST\u00181\u0018CC01\u0018"));
        return main;
    }

    @Test
    public void aListReplyForAnotherListTypeIsDropped() {
        MainActivity main = loggedIn();
        // While the new list is shown, a 310 reply becomes one order.
        main.onPacket(packet(310, record("1.0", "A", "B", "9000", "1", "0", "0")));
        assertEquals(1, main.orders.size());

        // Switching to the completed list empties orders.
        main.SetListType(DEFINE.LIST_COMPLETE);
        assertEquals(0, main.orders.size());
        // A 310 reply now adds no row, being for the other list type.
        main.onPacket(packet(310, record("1.0", "A", "B", "9000", "1", "0", "0")));
        assertEquals(0, main.rows.size());
        // A 308 reply fills the completed list; its row for state 30 starts with the bracketed
        // tag.
        main.onPacket(packet(308, record("1.0", "A", "B", "9000", "2", "30", "0")));
        assertEquals("2", main.orders.get(0).sSeqNo);
        assertTrue(main.rows.get(0).startsWith("[완료]"));
    }

    @Test
    public void aTruckOrdersDetailOpensTheTruckScreen() {
        MainActivity main = loggedIn();
        // The regex keeps the first 13 fields with their separators and puts Y at the start of the
        // empty field 13; the assertion then expects the truck screen.
        main.onPacket(packet(310, record("1.0", "A", "B", "9000", "5", "11", "0").replaceFirst("^((?:[^\u0018]*\u0018){13})", "$1Y")));
        main.openOrder(0);
        // The reply's first field 5 matches the opened order's sequence number, so the truck
        // screen is chosen.
        main.onOrderDetail(packet(138, "5\u0018"));
        assertEquals(MainActivity.class.getPackage().getName() + ".OrderDetailTruckActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.onOrderDetail(packet(138, "6\u0018")); // any other detail is a quick order's
        assertEquals(MainActivity.class.getPackage().getName() + ".OrderDetailActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void autoDispatchTakesTheFirstOrderMainsSettingsAccept() throws Exception {
        MainActivity main = loggedIn();
        // Discards any activity the login started, so the next one read is the auto-dispatch
        // offer.
        shadowOf(main).getNextStartedActivityForResult();
        // Settings arrive as a local broadcast on the pririmex.split.quick action: text values
        // encrypted with AppUtils.encryptAes, flags as plain booleans, and BAUTOCHK true switching
        // auto-dispatch on.
        Intent settings = new Intent("pririmex.split.quick");
        settings.putExtra("EXCEPT", AppUtils.encryptAes("송파"));
        settings.putExtra("DISINDEX", AppUtils.encryptAes("3"));
        settings.putExtra("DEST", AppUtils.encryptAes("서초,용산"));
        settings.putExtra("STARTMONEY", AppUtils.encryptAes("5000"));
        settings.putExtra("ENDMONEY", AppUtils.encryptAes("20000"));
        settings.putExtra("VIA", false);
        settings.putExtra("WANG", true);
        settings.putExtra("BAUTOCHK", true);
        LocalBroadcastManager.getInstance(main).sendBroadcast(settings);
        // LocalBroadcastManager delivers through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.autoDispatch.enabled);

        // Seven records arrive in one 310 reply, and 17 is the only one the settings accept.
        main.onPacket(packet(310, record("4.0", "강남", "서초구 서초동", "9000", "11", "0", "0")   // too far
                + record("1.0", "강남", "서초구 서초동", "25000", "12", "0", "0")                  // fare too high
                + record("1.0", "강남", "송파 서초로", "9000", "13", "0", "0")                      // excluded place
                + record("1.0", "강남", "마포구 합정동", "9000", "14", "0", "0")                    // not a destination
                + record("1.0", "강남", "용산구 한남동", "9000", "15", "0", "50")                   // via, not taken
                + record("1.0", "강남", "용산구 한남동", "9000", "16", "12", "0")                   // already running
                + record("1.0", "강남", "용산구 한남동", "9000", "17", "0", "30")));                // round trip, taken
        Intent offer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getPackage().getName() + ".RequestOrderActivity", offer.getComponent().getClassName());
        assertEquals("17", offer.getStringExtra("SEQNO"));
        // The record's fare of 9000 arrives in ORDERMONEY as 9.0.
        assertEquals("9.0", offer.getStringExtra("ORDERMONEY"));
        assertEquals(3000, AppGlobals.pendingCount);

        // A later broadcast with AUTOCHK false turns auto-dispatch off.
        Intent stop = new Intent("pririmex.split.quick").putExtra("AUTOCHK", false);
        LocalBroadcastManager.getInstance(main).sendBroadcast(stop);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.autoDispatch.enabled);
        // autoRequesting is cleared by hand, so only the disabled flag can keep order 18 from
        // being offered.
        main.autoRequesting = false;
        main.onPacket(packet(310, record("1.0", "강남", "용산구 한남동", "9000", "18", "0", "0")));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
