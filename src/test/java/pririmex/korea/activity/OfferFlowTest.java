package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** The pane hands offers, pushes and truck orders to their screens, logged in at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfferFlowTest {

    DispatchStandIn server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void startStandIn() throws Exception {
        server = new DispatchStandIn(12200);
    }

    // The pane as Main starts it (with a push's extras when Main was opened by one), logged in.
    void logIn(Intent launch) throws Exception {
        controller = KoreaScreens.pane(launch);
        main = controller.get();
    }

    @After
    public void close() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.close();
    }

    // The next screen the pane starts, run as the rider sees it.
    ShadowActivity.IntentForResult started;

    Intent nextIntent(Class<? extends Activity> screen) throws InterruptedException {
        started = null;
        assertTrue(KoreaScreens.await(() -> (started = shadowOf(main).getNextStartedActivityForResult()) != null));
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, nextIntent(screen)).setup().get();
    }

    // The screen's own result goes back to the pane.
    void answer(Activity screen) throws InterruptedException {
        assertTrue(KoreaScreens.finished(screen));
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static Intent push(String seq, String gbn, String[] item) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PUSHORDERSEQ", Integer.parseInt(seq))
                .putExtra("PUSHUCODE", "U77").putExtra("PUSHGBN", gbn).putExtra("PUSHMSG", String.join("\t", item));
    }

    static String[] pushedOrder(String seq, String truck) {
        String[] item = new String[34];
        Arrays.fill(item, "0");
        item[5] = seq;
        item[12] = "N";
        item[14] = truck;
        item[20] = "1";
        return item;
    }

    // Items 1, 4 and 5: Main's auto-dispatch settings pick the stand-in's order 1001; the offer, the
    // pre-drive checklist and the allocation screen (the order's 138 record) lead to 146 and the detail.
    @Test
    public void autoDispatchOfferIsAcceptedAndOpensTheDetail() throws Exception {
        logIn(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Intent settings = new Intent("pririmex.split.quick").putExtra("BAUTOCHK", true)
                .putExtra("DISINDEX", AppUtils.encryptAes("3")).putExtra("DEST", AppUtils.encryptAes("서초"))
                .putExtra("EXCEPT", AppUtils.encryptAes("")).putExtra("STARTMONEY", AppUtils.encryptAes("5000"))
                .putExtra("ENDMONEY", AppUtils.encryptAes("20000"));
        LocalBroadcastManager.getInstance(main).sendBroadcast(settings);

        RequestOrderActivity offer = next(RequestOrderActivity.class);
        assertEquals("(편)오, 12,000원", ((TextView) offer.findViewById(R.id.kor_tvCarKind)).getText().toString());
        offer.findViewById(R.id.kor_btnOk).performClick();
        answer(offer);

        nextIntent(AttendanceMessageActivity.class); // the stand-in's login asks for the work-start notice first
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("OrderIndex", 0).putExtra("CONFIRM", true));
        PrepareDrivingActivity checklist = next(PrepareDrivingActivity.class);
        checklist.findViewById(R.id.content_check_all).performClick();
        checklist.findViewById(R.id.driving_start_button).performClick();
        answer(checklist);

        AllocRequestOrderActivity alloc = next(AllocRequestOrderActivity.class);
        assertTrue(KoreaScreens.await(() -> alloc.orderInfo != null));
        assertTrue(alloc.baechaTitleView.getText().toString().contains("차량 : 오토바이"));
        assertEquals("선불 12,000", alloc.carKindView.getText().toString());
        alloc.findViewById(R.id.kor_btnOk).performClick();
        answer(alloc);

        ResponsePacket detail = nextIntent(OrderDetailActivity.class).getParcelableExtra("ElbisQKorORDERDETAIL");
        assertEquals("1001", detail.data.split("\u0018")[0]);
        assertEquals("12", detail.data.split("\u0018")[1]); // running after 146
    }

    // Issue 23 items 1 and 2: the order view opened from the list shows the fare and payment; a pre-drive
    // checklist left with BACK is asked again at the next accepted offer.
    @Test
    public void orderViewShowsTheFareAndABackedOutChecklistIsAskedAgain() throws Exception {
        logIn(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView list = main.findViewById(R.id.pane_list);
        list.performItemClick(null, 0, 0);
        OrderViewActivity view = next(OrderViewActivity.class);
        view.binding.executePendingBindings();
        assertEquals("12,000원", view.binding.memoText.getText().toString());
        assertEquals("선불", view.binding.dateText.getText().toString());
        view.findViewById(R.id.drive_button).performClick();
        answer(view);
        nextIntent(AttendanceMessageActivity.class);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("OrderIndex", 0).putExtra("CONFIRM", true));
        PrepareDrivingActivity checklist = next(PrepareDrivingActivity.class);
        checklist.onBackPressed();
        answer(checklist);

        list.performItemClick(null, 0, 0);
        view = next(OrderViewActivity.class);
        view.findViewById(R.id.drive_button).performClick();
        answer(view);
        nextIntent(PrepareDrivingActivity.class);
    }

    // Item 2: a pushed order, offered and taken, opens its detail with the push's number and user code.
    @Test
    public void pushedOrdersDetailGetsThePushNumber() throws Exception {
        logIn(push("1003", "1", pushedOrder("1003", "N")));
        OrderDetailAllocActivity offer = next(OrderDetailAllocActivity.class);
        offer.findViewById(R.id.kor_btnClose).performClick();
        answer(offer);

        Intent detail = nextIntent(OrderDetailActivity.class);
        assertEquals(1003, detail.getIntExtra("PUSHSEQ", 0));
        assertEquals("U77", detail.getStringExtra("PUSHUCODE"));
    }

    // Item 4: a pushed truck order is offered on the truck screen; taken, its detail opens the truck detail.
    @Test
    public void pushedTruckOfferOpensTheTruckScreens() throws Exception {
        logIn(push("1002", "1", pushedOrder("1002", "Y")));
        OrderDetailTruckAllocActivity offer = next(OrderDetailTruckAllocActivity.class);
        offer.findViewById(R.id.kor_btnAlloc).performClick();
        answer(offer);

        OrderDetailTruckActivity truck = next(OrderDetailTruckActivity.class);
        assertEquals("1002", ((TextView) truck.findViewById(R.id.kor_tvOrderNo)).getText().toString());
        assertEquals(1002, started.intent.getIntExtra("PUSHSEQ", 0));
    }
}
