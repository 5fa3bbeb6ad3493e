package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.global.AppState;
import pririmex.split.quick.R;
import pririmex.woori.model.UserInfoItem;
import stubs.DispatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class OfferScreensTest {

    DispatchStandIn server;
    PaneScreens pane;

    @Before
    public void connect() throws Exception {
        AppState.userInfo = new UserInfoItem();
        server = new DispatchStandIn(12000);
        pane = new PaneScreens();
    }

    @After
    public void close() throws Exception {
        pane.close();
        server.close();
    }

    // A1: the allocation screen asks the stand-in about the offered order (145); an order it can't
    // have is refused and the refusal goes back to the pane.
    @Test
    public void allocationRequestReturnsTheStandInsRefusal() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllocRequestOrderActivity.class)
                .putExtra("SEQNO", "9999").putExtra("STATUS", "0").putExtra("OrderIndex", 2);
        AllocRequestOrderActivity screen = Robolectric.buildActivity(AllocRequestOrderActivity.class, intent).setup().get();
        PaneScreens.awaitFinish(screen);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(145, shadow.getResultIntent().getIntExtra("SUBTYPE", 0));
        assertEquals(107, shadow.getResultIntent().getIntExtra("ERRORCODE", -1));
        assertEquals(2, shadow.getResultIntent().getIntExtra("OrderIndex", -1));
    }

    // A2: the offer prompt shows the order and OK confirms it at once when auto-allocation is off.
    @Test
    public void orderPromptShowsTheOfferAndConfirms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestOrderActivity.class)
                .putExtra("OrderIndex", 1).putExtra("SEQNO", "1001")
                .putExtra("START", "강남구 역삼동").putExtra("STARTSIGUN", "서울 강남")
                .putExtra("END", "서초구 서초동").putExtra("ENDSIGUN", "서울 서초")
                .putExtra("CARKIND", "오").putExtra("ORDERMONEY", "12.0").putExtra("WANGBOK", "0")
                .putExtra("WEIGHT", "").putExtra("PAYMENT", "1").putExtra("KINDETCGBN", "N")
                .putExtra("ORDERSTATUS", "0").putExtra("ORDERTRUCKGBN", "N").putExtra("CCCODE", "CC01");
        RequestOrderActivity screen = Robolectric.buildActivity(RequestOrderActivity.class, intent).setup().get();

        // The start line is START followed by STARTSIGUN, joined by a comma.
        assertEquals("강남구 역삼동, 서울 강남", ((TextView) screen.findViewById(R.id.q_tvStart)).getText().toString());
        assertEquals("(편)오, 12,000원", ((TextView) screen.findViewById(R.id.q_tvCarKind)).getText().toString());
        // No wait follows the click, so with status 0 the screen must finish within the click
        // itself.
        screen.findViewById(R.id.q_btnOk).performClick();

        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", false));
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("OrderIndex", -1));
    }

    // A8: the work-start agreement is sent (196) only once the box is ticked.
    @Test
    public void attendanceAgreementIsSentOnceTicked() throws Exception {
        AppState.userInfo.sAttendanceMessageContent = "안전 운행\u0017하겠습니다";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceMessageActivity.class).putExtra("OrderIndex", 4);
        AttendanceMessageActivity screen = Robolectric.buildActivity(AttendanceMessageActivity.class, intent).setup().get();
        // Waits until the screen's socketService is bound, so the send after ticking has a service
        // to go through.
        PaneScreens.await(() -> screen.socketService != null);
        assertEquals("안전 운행\n하겠습니다", ((TextView) screen.findViewById(R.id.q_tvMessage)).getText().toString());

        // With the agreement box unticked, the click leaves the screen open.
        screen.findViewById(R.id.q_btnOK).performClick();
        assertTrue(!screen.isFinishing());

        ((CheckBox) screen.findViewById(R.id.q_ckbAgreement)).setChecked(true);
        screen.findViewById(R.id.q_btnOK).performClick();
        PaneScreens.awaitFinish(screen);
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", false));
        assertEquals(4, shadowOf(screen).getResultIntent().getIntExtra("OrderIndex", -1));
    }

    // A3: an offered order whose status is 11 is checked at the stand-in (273); since it is still
    // free the confirm sends 274 and the order number goes back to the pane.
    @Test
    public void offeredOrderIsCheckedAndConfirmedAtTheStandIn() throws Exception {
        // Set explicitly because AppState is static and an earlier test may have left a different
        // value.
        AppState.refreshIntervalSec = 30;
        // The 26-field order array is filled with "0". Index 5 holds the order number that comes
        // back as ORDERNUM, and index 6 holds status 11, which makes the screen check the order.
        // Index 14 is N and index 20 is 1.
        String[] item = new String[26];
        java.util.Arrays.fill(item, "0");
        item[20] = "1";
        item[5] = "1002";
        item[6] = "11";
        item[14] = "N";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAllocActivity.class).putExtra("ORDERITEM", item);
        OrderDetailAllocActivity screen = Robolectric.buildActivity(OrderDetailAllocActivity.class, intent).setup().get();
        PaneScreens.await(() -> screen.signRequired);
        assertTrue(screen.signRequired);

        screen.findViewById(R.id.q_btnClose).performClick();
        PaneScreens.awaitFinish(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1002", shadowOf(screen).getResultIntent().getStringExtra("ORDERNUM"));
    }

    // A4: an offered truck order still free at the stand-in (273 CHECK) is declined there (274).
    @Test
    public void offeredTruckOrderIsDeclinedAtTheStandIn() throws Exception {
        AppState.refreshIntervalSec = 30;
        // Same layout as the previous array, except that the order is 1001 and the N sits at index
        // 12 instead of 14.
        String[] item = new String[26];
        java.util.Arrays.fill(item, "0");
        item[5] = "1001";
        item[6] = "11";
        item[12] = "N";
        item[20] = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTruckAllocActivity.class).putExtra("ORDERITEM", item);
        OrderDetailTruckAllocActivity screen = Robolectric.buildActivity(OrderDetailTruckAllocActivity.class, intent).setup().get();
        // cancelNeeded is set after the check reply, so the cancel click waits for it.
        PaneScreens.await(() -> screen.cancelNeeded);
        assertTrue(screen.cancelNeeded);

        // Declining ends with RESULT_CANCELED, unlike the confirm path above.
        screen.findViewById(R.id.q_btnCancel).performClick();
        PaneScreens.awaitFinish(screen);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    // A5: a bundle offer lists the bundle's orders as the stand-in returns them (311).
    @Test
    public void bundleOfferListsTheBundlesOrders() throws Exception {
        pririmex.woori.model.OrderItem item = new pririmex.woori.model.OrderItem();
        item.sSeqNo = "1002";
        item.sCCode = "CC01";
        item.mCode = "M01";
        item.bundleNumber = "B7";
        item.sState = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BundleOrderActivity.class)
                .putExtra("orderItem", item).putExtra("itemIndex", 1);
        BundleOrderActivity screen = Robolectric.buildActivity(BundleOrderActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.title_text);
        // The wait ends once the title contains 2. The assertion then compares against the
        // formatted string resource, so it does not depend on the title's wording.
        PaneScreens.await(() -> title.getText().toString().contains("2"));

        assertEquals(screen.getString(R.string.bundle_order_title, 2), title.getText().toString());
    }

    // A2, status 11: the 273 check marks a still-free order, so cancel goes to the stand-in (124)
    // and the prompt closes with CONFIRM false on the 274 that follows.
    @Test
    public void checkedOrderPromptCancelsThroughTheStandIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestOrderActivity.class)
                .putExtra("OrderIndex", 1).putExtra("SEQNO", "1001")
                .putExtra("START", "강남구 역삼동").putExtra("STARTSIGUN", "서울 강남")
                .putExtra("END", "서초구 서초동").putExtra("ENDSIGUN", "서울 서초")
                .putExtra("CARKIND", "오").putExtra("ORDERMONEY", "12.0").putExtra("WANGBOK", "0")
                .putExtra("WEIGHT", "").putExtra("PAYMENT", "1").putExtra("KINDETCGBN", "N")
                .putExtra("ORDERSTATUS", "11").putExtra("ORDERTRUCKGBN", "N").putExtra("CCCODE", "CC01");
        RequestOrderActivity screen = Robolectric.buildActivity(RequestOrderActivity.class, intent).setup().get();
        PaneScreens.await(() -> screen.sendCancelPacket);
        assertTrue(screen.sendCancelPacket);

        screen.findViewById(R.id.q_btnCancel).performClick();
        assertTrue(!screen.isFinishing());
        PaneScreens.awaitFinish(screen);
        // The default of true makes a missing CONFIRM extra fail this check.
        assertTrue(!shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", true));
    }
}
