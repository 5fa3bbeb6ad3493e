/*
 * Checks that BundleOrderActivity fetches the two orders of bundle B7 from the DispatchStandIn,
 * lists them in order and titles the screen with their count. It also checks that both are drawn
 * on a MapStandIn map. The lifecycle is split so the map callback fires between create and start,
 * so a map exists before the screen asks for the bundle.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pririmex.korea.model.OrderItem;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;
import stubs.MapStandIn;

/** A5: the bundle screen asks 311 for the orders of the bundle, lists them and draws them on the map. */
@RunWith(RobolectricTestRunner.class)
public class BundleOrderActivityTest {

    @Test
    public void listsTheOrdersOfTheBundle() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            // These fields describe the order whose bundle is requested; the item travels to the
            // screen whole as the orderItem extra, together with itemIndex.
            OrderItem item = new OrderItem();
            item.mCode = "M01";
            item.sCCode = "CC01";
            item.bundleNumber = "B7";
            item.sState = "0";
            item.sSeqNo = "1002";
            Intent start = new Intent(RuntimeEnvironment.getApplication(), BundleOrderActivity.class)
                    .putExtra("orderItem", item).putExtra("itemIndex", 2);
            MapStandIn map = new MapStandIn();
            ActivityController<BundleOrderActivity> controller = Robolectric.buildActivity(BundleOrderActivity.class, start).create();
            BundleOrderActivity screen = controller.get();
            // onMapReady is called directly with the MapStandIn map, so no real map view is
            // needed; mapReadyCallback exists only after create, and this happens before start.
            screen.mapReadyCallback.onMapReady(map.map());
            controller.start().postCreate(null).resume().visible();

            // The list fills in after the screen is visible, so the test waits for exactly two
            // entries before stopping the service.
            assertTrue(KoreaScreens.await(() -> screen.bundleOrders.size() == 2));
            service.StopThread();
            assertEquals("1002", screen.bundleOrders.get(0).sSeqNo);
            assertEquals("1003", screen.bundleOrders.get(1).sSeqNo);
            assertEquals("묶음 주문 (2건)", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
            // Two orders give six markers, three each as the inline note says, and four polylines,
            // two per order.
            assertEquals(6, map.count("addMarker"));   // start, end and rider for each order
            assertEquals(4, map.count("addPolyline"));
        }
    }
}
