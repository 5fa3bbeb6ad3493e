/*
 * Full-screen map of an order, opened from OrderViewActivity with the OrderItem in the Intent.
 * onCreate binds the item and requests the map; MapReadyCallback draws the pickup, destination and
 * current-position markers with the connecting lines, then fits the camera to them. It also turns
 * on zoom controls and, when a location permission is held, the device's own location layer. The
 * up arrow only finishes, so no result goes back to the caller.
 */
package pririmex.korea.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import app.callback.BaseActivity;
import app.databinding2.OrderMapBaseBinding;
import app.flags.AppGlobals;

import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;

public class OrderViewMapActivity extends BaseActivity {

    public OrderItem orderItem;

    public OrderMapBaseBinding binding;

    public GoogleMap map;

    public SupportMapFragment mapFragment;

    public final MapReadyCallback mapReadyCallback = new MapReadyCallback();

    /* 콜백리스너 */
    public final ClickListener clickListener = new ClickListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_order_view_map);
        binding.setClickListener(clickListener);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves orderItem null; the layout is then bound to null and the map
            // shows no markers.
            orderItem = intent.getParcelableExtra("orderItem");
            binding.setOrderItem(orderItem);
        }

        // get map fragment
        mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment != null) {
            // Drawing waits for this callback because the map object exists only after the
            // fragment has loaded it.
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    private final class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Closing this screen returns to the order details, which keep their own state.
            if (view.getId() == R.id.up_indicator_image) {
                finish();
            }
        }
    }

    private final class MapReadyCallback implements OnMapReadyCallback {

        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {

            map = googleMap;

            // The drawing below uses the same coordinate parsing, icons, anchors, colours and
            // camera fit as the order details screen, so both maps look the same.
            if (null != orderItem) {
                double startLat;
                try {
                    // Dividing by 360000 turns "45000000" into 125.0. A null or unparseable string
                    // makes parseFloat throw and leaves the coordinate at 0.
                    startLat = Float.parseFloat(orderItem.sLat) / 360000f;
                } catch (Exception e) {
                    startLat = 0.;
                }
                double startLon;
                try {
                    startLon = Float.parseFloat(orderItem.sLon) / 360000f;
                } catch (Exception e) {
                    startLon = 0.;
                }
                LatLng startPosition = new LatLng(startLat, startLon);
                MarkerOptions markerOptions = new MarkerOptions().position(startPosition)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)))
                    .anchor(0.5f, 0.8f);
                map.addMarker(markerOptions);

                double endLat;
                try {
                    endLat = Float.parseFloat(orderItem.destinationLat) / 360000f;
                } catch (Exception e) {
                    endLat = 0.;
                }
                double endLon;
                try {
                    endLon = Float.parseFloat(orderItem.destinationLon) / 360000f;
                } catch (Exception e) {
                    endLon = 0.;
                }
                LatLng endPosition = new LatLng(endLat, endLon);
                markerOptions = new MarkerOptions().position(endPosition)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end_position)))
                    .anchor(0.5f, 0.8f);
                map.addMarker(markerOptions);

                // current position marker
                double myLat = AppGlobals.lastY / 360000.;
                double myLon = AppGlobals.lastX / 360000.;
                // AppGlobals.lastY and lastX are used as latitude and longitude; this marker is
                // centred on the point.
                LatLng orderPosition = new LatLng(myLat, myLon);
                markerOptions = new MarkerOptions().position(orderPosition)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_current_position)))
                    .anchor(0.5f, 0.5f);
                map.addMarker(markerOptions);

                // draw connect lines
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.color(getResources().getColor(R.color.very_light_red));
                polylineOptions.width(30);
                polylineOptions.startCap(new RoundCap());
                polylineOptions.endCap(new RoundCap());
                polylineOptions.add(startPosition);
                polylineOptions.add(endPosition);
                map.addPolyline(polylineOptions);

                polylineOptions = new PolylineOptions();
                polylineOptions.color(getResources().getColor(R.color.soft_blue));
                polylineOptions.width(30);
                polylineOptions.startCap(new RoundCap());
                polylineOptions.endCap(new RoundCap());
                polylineOptions.add(orderPosition);
                polylineOptions.add(startPosition);
                map.addPolyline(polylineOptions);

                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(startPosition);
                builder.include(endPosition);
                builder.include(orderPosition);
                LatLngBounds latLngBounds = builder.build();

                // 모든 위치가 보이도록 카메라 이동
                if (null != mapFragment.getView()) {
                    // Deferred through post so the bounds update runs after the map view has been
                    // laid out; 100 pixels of padding keep the icons off the edges.
                    mapFragment.getView().post(() -> map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100)));
                }
            }

            // These settings are applied even when orderItem is null, so an empty map can still be
            // zoomed.
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);

            // Either fine or coarse location is enough. The my-location layer throws a
            // SecurityException without one, so it is enabled only after this check.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                map.setMyLocationEnabled(true);
            }
        }
    }
}
