/*
 * Runs several pane jobs against a DispatchStandIn and checks the fields this package's screens
 * read from its answers. Most tests get a logged-in MainActivity from PaneScreens.pane and keep
 * its controller in a field for teardown. Each started activity is then built from the intent
 * found by next. Where one screen's result drives the next, the test passes it back with
 * receiveResult, since separately built activities return nothing on their own. RecordingSocket
 * lets the card payment test inspect the packets the screens send while those packets still go
 * out.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.NiceAppPosQuickResultActivity;
import pririmex.split.quick.PaymentResultTest;
import pririmex.split.quick.R;
import pririmex.woori.model.MsgListData;
import pririmex.woori.service.SocketService;
import stubs.DispatchStandIn;

/** Jobs of the woori pane served by the dispatch stand-in, where its screens read other fields than the korea pane's. */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {

    /**
     * Set by pane() or by a test directly. It stays null when a test builds no main screen, which
     * teardown checks.
     */
    ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Takes the main screen down through pause, stop and destroy after each test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The pane logged in at the stand-in with its orders listed. */
    MainActivity pane() throws InterruptedException {
        // null passes no pushed order. The truck test passes a pushed order in this position
        // instead.
        controller = PaneScreens.pane(null);
        return controller.get();
    }

    static Intent next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda hand the found intent back. Each poll consumes a
        // started intent, so the first non-null one is kept.
        Intent[] next = new Intent[1];
        // Polls through PaneScreens.await until the activity has started something.
        PaneScreens.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** D3, D4: menu items 0 and 1 ask the server (178, 144) and open the rider info and status. */
    @Test
    public void menuOpensRiderInfoAndStatus() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            MainActivity main = pane();
            // The main screen asks the server, then starts RiderInfoActivity, which next waits
            // for.
            shadowOf(main).clickMenuItem(0);
            RiderInfoActivity info = Robolectric.buildActivity(RiderInfoActivity.class, next(main)).setup().get();
            // The centre name and the account line come from the server's answer.
            assertEquals("퀵센터", text(info, R.id.q_tvCallcenterName));
            assertEquals("신한 110-123-456789", text(info, R.id.q_tvAccount));

            shadowOf(main).clickMenuItem(1);
            RiderStatusActivity status = Robolectric.buildActivity(RiderStatusActivity.class, next(main)).setup().get();
            assertEquals("가입", text(status, R.id.q_tvInsurance));
            assertEquals("0", text(status, R.id.q_tvCommonOrder));
        }
    }

    /** M2: the messages tab lists the rider's messages (222) as message rows. */
    @Test
    public void messagesTabListsTheMessages() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            MainActivity main = pane();
            main.findViewById(R.id.pane_tab_msg).performClick();
            // Waits until two rows are listed; only the second is checked.
            PaneScreens.await(() -> main.rowItems.size() == 2);
            assertEquals("702", ((MsgListData) main.rowItems.get(1)).sMsgNo);
            // The row text joins the time, a bracketed kind and the message text.
            assertEquals("2026-12-16 11:00 [개인] 12월 정산이 완료되었습니다.", main.rows.get(1));
        }
    }

    /** B12: a complaint applied (316) is shown again with its text when the screen reopens (315). */
    @Test
    public void appliedComplaintIsShownAgain() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            // Kept open for the whole test and closed once the second screen has loaded its
            // complaint.
            PaneScreens screens = new PaneScreens();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class).putExtra("orderNumber", "1001");
            ActivityController<ComplaintActivity> first = Robolectric.buildActivity(ComplaintActivity.class, start).setup();
            ComplaintActivity apply = first.get();
            // The apply button works through the bound socketService, so the test waits for it.
            PaneScreens.await(() -> apply.socketService != null);
            apply.binding.typeSpinner.setSelection(2);                          // 주문 취소
            apply.findViewById(R.id.complaint_apply_button).performClick();
            // The first screen finishes once the apply has been answered.
            PaneScreens.awaitFinish(apply);
            assertTrue(apply.isFinishing());
            // Destroyed before the second screen opens, so only one ComplaintActivity is live at a
            // time.
            first.pause().stop().destroy();

            // A copy of the first intent opens the same order again, and the screen now loads the
            // stored complaint.
            ComplaintActivity view = Robolectric.buildActivity(ComplaintActivity.class, new Intent(start)).setup().get();
            PaneScreens.await(() -> view.complaintView != null);
            screens.close();
            // Spinner index 2 was the cancel type, so cancelType is "Y" and etcContent holds that
            // type's text.
            assertEquals("Y", view.complaintView.cancelType);
            assertEquals("주문 취소", view.complaintView.etcContent);
        }
    }

    /** B2: a pushed truck order, taken, opens its truck record (227) with its company: the header and the company screen. */
    @Test
    public void truckOrderShowsItsCompany() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            // The pane starts with pushed truck order 1004, which it opens on its own; next picks
            // that intent up.
            controller = PaneScreens.pane(OfferFlowTest.push("1004", "1", OfferFlowTest.pushedOrder("1004", "Y")));
            MainActivity main = controller.get();
            Intent open = next(main);
            OrderDetailTruckAllocActivity offer = Robolectric.buildActivity(OrderDetailTruckAllocActivity.class, open).setup().get();
            offer.findViewById(R.id.q_btnAlloc).performClick();
            PaneScreens.awaitFinish(offer);
            // Passes the allocation result back, so the main screen goes on to open the truck
            // record.
            shadowOf(main).receiveResult(open, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());

            OrderDetailTruckActivity truck = Robolectric.buildActivity(OrderDetailTruckActivity.class, next(main)).setup().get();
            // The header starts with the company name followed by "/".
            assertTrue(text(truck, R.id.q_tvCenter).startsWith("한국물류/"));
            // The company button starts CompInfoActivity, which is built from the truck screen's
            // next intent.
            truck.findViewById(R.id.q_btnCompInfo).performClick();
            CompInfoActivity company = Robolectric.buildActivity(CompInfoActivity.class, next(truck)).setup().get();
            assertEquals("한국물류", text(company, R.id.q_tvCompName));
            assertEquals("1588-0000", text(company, R.id.q_tvTelNo));
        }
    }

    /** A woori SocketService that keeps what the pane's screens send. */
    public static class RecordingSocket extends SocketService {
        /**
         * A CopyOnWriteArrayList lets the test stream over the list while screens keep adding to
         * it.
         */
        final List<RequestPacket> sent = new CopyOnWriteArrayList<>();

        @Override
        public void Send(RequestPacket packet) {
            // Each packet is recorded first, then passed to the real Send, so the server still
            // receives it.
            sent.add(packet);
            super.Send(packet);
        }
    }

    /** C5: the on-site order's card tap names the woori pane (Group2) to the payment app; its result, carrying that back,
     *  goes out as the woori rider's 296 on the woori socket, and the server's 298 has the order completed (110). */
    @Test
    public void onSiteCardPaymentComesBackToTheWooriPane() throws Exception {
        // withData rewrites the rider name in the login answer. The name later found in the 296
        // packet can therefore only have come from the login.
        try (DispatchStandIn dispatch = DispatchStandIn.withData(12000, line -> line.replace("login|0|홍길동|", "login|0|박기사|"))) {
            PaymentResultTest.installPaymentApp();
            RecordingSocket socket = Robolectric.buildService(RecordingSocket.class).create().get();
            // The recording service is used in place of the default one for this pane.
            controller = PaneScreens.pane(null, socket);
            MainActivity main = controller.get();
            // the rider takes order 1001 from the list: order view, work-start notice, checklist, allocation (146)
            ((ListView) main.findViewById(R.id.pane_list)).performItemClick(null, 0, 0);
            Intent open = next(main);
            OrderViewActivity view = Robolectric.buildActivity(OrderViewActivity.class, open).setup().get();
            view.findViewById(R.id.drive_button).performClick();
            PaneScreens.awaitFinish(view);
            // Each result is handed back to the main screen, which then starts the next screen in
            // the chain.
            shadowOf(main).receiveResult(open, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
            // The notice's result is given directly, without building that screen: RESULT_OK with
            // OrderIndex 0 and CONFIRM true.
            shadowOf(main).receiveResult(next(main), Activity.RESULT_OK, new Intent().putExtra("OrderIndex", 0).putExtra("CONFIRM", true));
            open = next(main);
            PrepareDrivingActivity checklist = Robolectric.buildActivity(PrepareDrivingActivity.class, open).setup().get();
            checklist.findViewById(R.id.content_check_all).performClick();
            checklist.findViewById(R.id.driving_start_button).performClick();
            PaneScreens.awaitFinish(checklist);
            shadowOf(main).receiveResult(open, shadowOf(checklist).getResultCode(), shadowOf(checklist).getResultIntent());
            open = next(main);
            AllocRequestOrderActivity alloc = Robolectric.buildActivity(AllocRequestOrderActivity.class, open).setup().get();
            // Waits for the allocation screen's order fields before confirming.
            PaneScreens.await(() -> alloc.orderFields != null);
            alloc.findViewById(R.id.q_btnOk).performClick();
            PaneScreens.awaitFinish(alloc);
            shadowOf(main).receiveResult(open, shadowOf(alloc).getResultCode(), shadowOf(alloc).getResultIntent());
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next(main)).setup().get();
            // The card button works through the bound socketService, so the test waits for it.
            PaneScreens.await(() -> detail.socketService != null);
            detail.findViewById(R.id.q_btnCard).performClick();
            Uri pay = next(detail).getData();
            // merchantReserved2 names the pane with the Group2_ prefix. It is carried back
            // unchanged in the result built below.
            String reserved = pay.getQueryParameter("merchantReserved2");
            assertTrue(reserved, reserved.startsWith("Group2_"));

            // Set by the receiver below once a 110 of type 103 is broadcast.
            AtomicBoolean completed = new AtomicBoolean();
            RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ResponsePacket p = intent.getParcelableExtra("DATA");
                    if (p.command == 110 && p.type == 103) completed.set(true);
                }
            }, new IntentFilter("NICE_QUICK_2"), Context.RECEIVER_NOT_EXPORTED);
            // The result echoes the request's price, oid and merchantReserved1.
            String price = pay.getQueryParameter("price");
            // The hash is computed over gubun, resultCode, appNo, price and appDt, concatenated in
            // that order. These are the same values placed in the URI.
            Uri result = Uri.parse("sample_quick_apppos://apppos_quick_result").buildUpon()
                    .appendQueryParameter("merchantReserved2", reserved)
                    .appendQueryParameter("merchantReserved1", pay.getQueryParameter("merchantReserved1"))
                    .appendQueryParameter("oid", pay.getQueryParameter("oid")).appendQueryParameter("gubun", "0101")
                    .appendQueryParameter("resultCode", "0000").appendQueryParameter("appNo", "77001234")
                    .appendQueryParameter("appPrice", price).appendQueryParameter("appDt", "261216083000")
                    .appendQueryParameter("hash", PaymentResultTest.sha256("0101" + "0000" + "77001234" + price + "261216083000")).build();
            // Launching the result activity with this VIEW intent hands the payment result to the
            // app.
            Robolectric.buildActivity(NiceAppPosQuickResultActivity.class, new Intent(Intent.ACTION_VIEW, result)).setup();
            PaneScreens.await(completed::get);
            assertTrue(completed.get());
            // Picks the 296 packet that carries the approval number. get() fails the test if no
            // such packet was sent.
            RequestPacket paid = socket.sent.stream().filter(p -> p.command == 296 && p.data.contains("77001234")).findFirst().get();
            // Field 11 of the separator-split data holds the rider name taken from the login
            // answer.
            assertEquals("박기사", paid.data.split("\u0018")[11]);
        }
    }
}
