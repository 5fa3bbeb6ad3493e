package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flags.AppGlobals;
import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;
import stubs.MapStandIn;

/** A6: the offered order is drawn on the map (start, end, rider; two lines) and driving confirms it. */
@RunWith(RobolectricTestRunner.class)
public class OrderViewActivityTest {

    @Test
    public void drawsTheOrderAndConfirms() throws Exception {
        // Coordinates are given as integer strings, and the screen converts them to degrees for
        // the map.
        OrderItem item = new OrderItem();
        item.sSeqNo = "1001";
        item.sLon = "45720000";
        item.sLat = "13505000";
        item.destinationLon = "45727200";
        item.destinationLat = "13500000";
        // The rider's last position is set through these statics before the screen starts.
        AppGlobals.lastX = 45710000;
        AppGlobals.lastY = 13510000;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderViewActivity.class)
                .putExtra("orderItem", item).putExtra("itemIndex", 5);
        OrderViewActivity screen = Robolectric.buildActivity(OrderViewActivity.class, start).setup().get();

        MapStandIn map = new MapStandIn();
        ((OnMapReadyCallback) OrderViewActivity.class.getField("mapReadyCallback").get(screen)).onMapReady(map.map());
        assertEquals(3, map.count("addMarker"));
        MarkerOptions start0 = (MarkerOptions) map.calls.stream().filter(c -> c.name.equals("addMarker")).findFirst().get().args[0];
        // The first addMarker call is the start point: 13505000 / 360000 ≈ 37.514 degrees, checked
        // within 1e-4.
        assertEquals(13505000 / 360000f, start0.getPosition().latitude, 1e-4);
        assertEquals(2, map.count("addPolyline"));

        screen.findViewById(R.id.drive_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // 5 is the itemIndex extra, returned here as OrderIndex. The default of -1 makes the check
        // fail if the extra is missing.
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("OrderIndex", -1));
        // Because the default is false, this passes only if CONFIRM is present and true.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", false));
    }
}
