/*
 * Drives five korea screens under Robolectric and checks what each one does when a view is
 * clicked. Each screen is built from the intent or extras its caller would send. The tests then
 * check the activity that gets started, the toast or dialog shown, or whether the screen finishes.
 * Tests that load data start StubHttp first and stop it in a finally block. Before clicking, they
 * poll with StubHttp.idleUntil or KoreaScreens.await until a field shows the data has arrived.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiConfig;
import api.StubHttp;
import pririmex.korea.model.OrderItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** Issue 19: korea screens whose layouts lacked the ids and entries their code looks up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsTest {

    /** The rider info of the login reply (the car type last). */
    private static final String RIDER = String.join("\u0018", "0", "퀵센터", "0212345678", "R100", "A", "2", "가입", "미가입",
            "신한 110-123-456789", "Y", "가입", "", "", "다마스") + "\u0018";

    /** The terms setting from the rider info: the row ticks location consent, its link opens the terms, close leaves. */
    @Test
    public void termsSettingRowLinkAndClose() {
        // Points the application's bindService for the SocketService component at a freshly
        // created service's binder, so a screen that binds the service during setup receives this
        // instance.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
                Robolectric.buildService(SocketService.class).create().get().onBind(null));
        RiderInfoActivity info = Robolectric.buildActivity(RiderInfoActivity.class, new Intent().putExtra("DATA", RIDER)).setup().get();
        info.findViewById(R.id.kor_btnAgreeMent).performClick();
        // Item 0 of the latest alert dialog leads to the terms setting screen, which is rebuilt
        // below from the intent the info screen started for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TermsAgreeSettingActivity screen = Robolectric.buildActivity(TermsAgreeSettingActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();

        // The click goes to the whole row, not the checkbox itself, and must still tick the first
        // checkbox.
        screen.findViewById(R.id.gps_layout).performClick();
        assertTrue(screen.binding.firstCheckBox.isChecked());
        screen.findViewById(R.id.gps_view_text).performClick();
        // The link passes its page in the loadUrl extra, built from the configured base URL plus
        // the agreement page path.
        assertEquals(ApiConfig.baseUrl() + "agreement/agreement2.htm", shadowOf(screen).getNextStartedActivity().getStringExtra("loadUrl"));
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The promotions: once loaded, the renewal tab shows its promotions. */
    @Test
    public void promotionTabShowsItsRows() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            PromotionActivity screen = Robolectric.buildActivity(PromotionActivity.class).setup().get();
            // Waits until exactly one renewal item has loaded; clicking the tab earlier would
            // check an empty adapter.
            StubHttp.idleUntil(() -> screen.changeItems.size() == 1);
            screen.findViewById(R.id.change_button).performClick();
            assertEquals(1, screen.promotionAdapter.getItemCount());
        } finally {
            stub.stop();
        }
    }

    /** A promotion's detail from its banner: apply needs the agreement, then opens the promotion's page; cancel closes. */
    @Test
    public void promotionDetailAppliesAndCloses() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            PromotionActivity list = Robolectric.buildActivity(PromotionActivity.class).setup().get();
            StubHttp.idleUntil(() -> list.changeItems.size() == 1);
            list.findViewById(R.id.change_button).performClick();
            RecyclerView rows = list.findViewById(R.id.promotion_list);
            // The RecyclerView only has its row after a layout pass, so the test waits for one
            // child before clicking that row's image.
            StubHttp.idleUntil(() -> rows.getChildCount() == 1);
            rows.getChildAt(0).findViewById(R.id.promotion_image).performClick();
            // Built from the intent the list started, so the detail gets the same extras a real
            // tap on the banner passes.
            PromotionDetailActivity screen = Robolectric.buildActivity(PromotionDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

            // First click is without the agreement ticked: it must only show the warning toast and
            // start nothing.
            screen.findViewById(R.id.apply_button).performClick();
            assertEquals(screen.getString(R.string.rider_promotion_apply_warning), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            screen.binding.checkBox.setChecked(true);
            screen.findViewById(R.id.apply_button).performClick();
            // With the agreement ticked, apply starts an activity whose data URI is the loaded
            // detail's gateUrl.
            assertEquals(screen.detailItem.gateUrl, shadowOf(screen).getNextStartedActivity().getDataString());
            screen.findViewById(R.id.cancel_button).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            stub.stop();
        }
    }

    /** An offered order: a tap on its map opens the map large. */
    @Test
    public void orderViewMapTapOpensTheMap() {
        // Only the sequence number and fare are set; the other OrderItem fields keep their
        // defaults when the item travels in the orderItem extra.
        OrderItem item = new OrderItem();
        item.sSeqNo = "1001";
        item.sMoney = "12.5";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderViewActivity.class)
                .putExtra("orderItem", item).putExtra("itemIndex", 5);
        OrderViewActivity screen = Robolectric.buildActivity(OrderViewActivity.class, start).setup().get();
        screen.findViewById(R.id.map_expand_layout).performClick();
        assertEquals(OrderViewMapActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Opening the large map must leave the order view open underneath it.
        assertFalse(screen.isFinishing());
    }

    /** A pickup order: its cook-time row answers (the stand-in's order isn't cooking, so it says so). */
    @Test
    public void cookTimeRowAnswers() throws Exception {
        StubHttp http = StubHttp.start();
        // DispatchStandIn on port 12200 is closed by try-with-resources before the finally block
        // stops the HTTP stub.
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), LogiallOrderDetailActivity.class)
                    .putExtra("isConfirm", true).putExtra("ccCode", "C01").putExtra("orderNumber", "1001");
            LogiallOrderDetailActivity screen = Robolectric.buildActivity(LogiallOrderDetailActivity.class, start).setup().get();
            // A non-null serial shows the order's detail has loaded; clicking earlier would act on
            // an empty detail.
            assertTrue(KoreaScreens.await(() -> screen.detail.serial != null));

            screen.findViewById(R.id.cook_time_layout).performClick();
            // The latest dialog is cast to NoticeDialog to read its message field, which must hold
            // the not-cooking text.
            assertEquals(screen.getString(R.string.logiall_order_detail_cook_time_no_message), ((NoticeDialog) ShadowDialog.getLatestDialog()).message);
            // Ends the service's thread while DispatchStandIn is still open, before the try block
            // closes it.
            service.StopThread();
        } finally {
            http.stop();
        }
    }
}
