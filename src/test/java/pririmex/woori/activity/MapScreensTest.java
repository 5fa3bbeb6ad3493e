package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.global.AppState;
import pririmex.woori.model.OrderItem;
import pririmex.woori.model.UserInfoItem;
import stubs.MapStandIn;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    // A6: the offered order's map marks start, destination and the rider, draws both legs and
    // fits the camera to them.
    @Test
    public void orderMapMarksTheRoute() {
        // AppState is static and shared across tests, so each test sets a fresh user and rider
        // position before the activity is built.
        AppState.userInfo = new UserInfoItem();
        // With the 360000 divisor used below, 13500000 is 37.5 degrees and 45720000 is 127.0. The
        // start lies a little north-east of the rider and the destination a little south-west, so
        // neither leg has zero length.
        AppState.latitude = 13500000;
        AppState.longitude = 45720000;
        OrderItem item = new OrderItem();
        item.sLat = "13505000";
        item.sLon = "45727200";
        item.destinationLat = "13495000";
        item.destinationLon = "45700000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderViewMapActivity.class).putExtra("orderItem", item);
        OrderViewMapActivity screen = Robolectric.buildActivity(OrderViewMapActivity.class, intent).setup().get();

        MapStandIn map = new MapStandIn();
        screen.mapReadyCallback.onMapReady(map.map());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, map.count("addMarker"));
        assertEquals(2, map.count("addPolyline"));
        // The first recorded addMarker is taken as the start marker, so this assertion relies on
        // the start being added before the other two markers. 13505000 / 360000 is about 37.5139
        // degrees, checked to within 1e-4.
        MarkerOptions start = (MarkerOptions) map.calls.stream().filter(c -> c.name.equals("addMarker")).findFirst().get().args[0];
        assertEquals(13505000 / 360000.0, start.getPosition().latitude, 1e-4);
        assertEquals(1, map.count("moveCamera"));
    }

    // B8: the truck location map marks the start, draws the rider's line to it and circles the
    // rider's position.
    @Test
    public void truckLocationMarksTheStartAndTheRider() {
        AppState.userInfo = new UserInfoItem();
        AppState.latitude = 13500000;
        AppState.longitude = 45720000;
        // This screen takes its target as the string extras LAT and LON rather than as an
        // OrderItem, in the same raw units.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TruckLocationActivity.class)
                .putExtra("LAT", "13505000").putExtra("LON", "45727200");
        TruckLocationActivity screen = Robolectric.buildActivity(TruckLocationActivity.class, intent).setup().get();

        MapStandIn map = new MapStandIn();
        // The counts are read without idling the looper, so the assertions expect every drawing
        // call to happen inside this onMapReady call.
        screen.onMapReady(map.map());

        assertEquals(1, map.count("addMarker"));
        assertEquals(1, map.count("addPolyline"));
        assertEquals(1, map.count("addCircle"));
        assertEquals(1, map.count("moveCamera"));
    }
}
