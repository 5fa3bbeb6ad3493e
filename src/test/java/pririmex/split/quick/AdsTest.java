/*
 * Drives Main through its advertising flow against the local HTTP stub. Once both ad lists have
 * loaded, the banner card shows one page. Starting a pane fetches the sheet's ads, and a broadcast
 * naming an ad group opens the bottom sheet. Clicking the sheet's first ad posts an order, which
 * the stub records. The test reads the recorded orders by reflection, so it depends on the stub's
 * private server field and on a public adOrders list.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.StubHttp;
import bottomsheet.AdBottomSheetView;
import widget.AdRollingViewPager;

/** S6: Main's rolling banner and, on a pane's request, the ad sheet whose ad sends the order to the ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class AdsTest {
    @Test
    public void bannerAndPaneRequestedSheetWhoseAdSendsTheOrder() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            Main main = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get();
            // Both ad lists load asynchronously, and the banner assertions need both of them
            // present.
            StubHttp.idleUntil(() -> main.mainAds != null && main.exitAds != null);
            AdRollingViewPager banner = (AdRollingViewPager) main.findViewById(R.id.ad_rolling_view);
            assertEquals(View.VISIBLE, main.findViewById(R.id.ad_card_view).getVisibility());
            assertEquals(1, banner.getAdapter().getCount());

            main.findViewById(R.id.btnFCompany).performClick(); // a pane starts: the sheet's ads are fetched
            StubHttp.idleUntil(() -> main.adItems != null);
            // The sheet opens for this action name, with the ad group given in the adGroupName
            // extra.
            main.sendBroadcast(new Intent("pririmex.main.show_ad_bottom_sheet").putExtra("adGroupName", "A그룹"));
            // Broadcast delivery is queued on the main looper, so the looper is idled before the
            // sheet is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AdBottomSheetView.isShowingFor(main));

            main.adBottomSheet.adView.getChildAt(0).performClick();
            // The same live list is polled until the stub appends the order.
            List<?> orders = adOrders(stub);
            StubHttp.idleUntil(() -> !orders.isEmpty());
            // The cast goes through Number, so whatever numeric type the stub parsed for seq
            // compares as 2.
            assertEquals(2, ((Number) ((Map<?, ?>) orders.get(0)).get("seq")).intValue());
            assertFalse(AdBottomSheetView.isShowingFor(main));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the stub running for later
            // tests.
            stub.stop();
        }
    }

    /** The orders the stand-in ad server took (HttpStubServer.adOrders). */
    static List<?> adOrders(StubHttp stub) throws Exception {
        // Renaming the private server field in StubHttp makes this lookup throw
        // NoSuchFieldException.
        Field server = StubHttp.class.getDeclaredField("server");
        server.setAccessible(true);
        Object s = server.get(stub);
        // getField finds only a public field, looked up on the server object's runtime class.
        return (List<?>) s.getClass().getField("adOrders").get(s);
    }
}
