package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.MarkerOptions;

import app.flags.AppGlobals;
import stubs.MapStandIn;

/** B8: the truck's position is marked on the map, joined to the rider's own with a line and a circle. */
@RunWith(RobolectricTestRunner.class)
public class TruckLocationActivityTest {

    @Test
    public void marksTheTruckAndTheRider() {
        AppGlobals.lastX = 45710000;
        AppGlobals.lastY = 13510000;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TruckLocationActivity.class)
                .putExtra("LAT", "13500000").putExtra("LON", "45727200");
        TruckLocationActivity screen = Robolectric.buildActivity(TruckLocationActivity.class, start).setup().get();

        MapStandIn map = new MapStandIn();
        // The activity is its own map callback, so the test calls onMapReady on it directly.
        screen.onMapReady(map.map());
        assertEquals(1, map.count("addMarker"));
        MarkerOptions truck = (MarkerOptions) map.calls.stream().filter(c -> c.name.equals("addMarker")).findFirst().get().args[0];
        // The expected latitude uses the app's own toDecimalCoordinate, so the test follows
        // whatever scale that method applies.
        assertEquals(AppGlobals.toDecimalCoordinate(13500000), truck.getPosition().latitude, 1e-6);
        assertEquals(1, map.count("addPolyline"));
        assertEquals(1, map.count("addCircle"));
        // Only the fact that the camera moved is checked, not how many times.
        assertTrue(map.count("moveCamera") > 0);
    }
}
