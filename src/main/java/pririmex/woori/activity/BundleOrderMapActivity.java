/*
 * Shows a full-screen map of the bundle orders handed over in the "bundleOrders" extra. onCreate
 * binds the layout and click handler and requests the map, and all drawing waits for
 * OrderMapReadyCallback. That callback reads the extra and, for each order, adds start,
 * destination and current-position markers with two connecting lines. It then fits the camera to
 * every point and turns on zoom controls, plus the My Location layer when a location permission is
 * granted. Only the up indicator is handled, and it simply finishes.
 */
package pririmex.woori.activity;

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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import app.listeners.BaseActivity;
import app.databinding.MapHeaderBinding;
import app.global.AppState;

import pririmex.split.quick.R;
import pririmex.woori.model.OrderItem;

import java.util.ArrayList;

public class BundleOrderMapActivity extends BaseActivity {

    private MapHeaderBinding binding;
    /**
     * Set once the map is ready; nothing is drawn before that.
     */
    private GoogleMap map;
    /**
     * List received in the "bundleOrders" extra, read inside onMapReady instead of in onCreate.
     */
    private ArrayList<OrderItem> orders;

    private final OrderMapReadyCallback mapReadyCallback = new OrderMapReadyCallback();
    private final OrderMapClickListener clickListener = new OrderMapClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_bundle_order_map);
        binding.setClickHandler(clickListener);
        // If the fragment is not found in the layout, getMapAsync is never called and the screen
        // stays without markers.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    private final class OrderMapClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Any other clicked view does nothing.
            if (view.getId() == R.id.up_indicator_image) {
                finish();
            }
        }
    }

    private final class OrderMapReadyCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            map = googleMap;

            Intent intent = getIntent();
            if (intent != null) {
                orders = intent.getParcelableArrayListExtra("bundleOrders");
                // The title shows how many orders were received, using the same format string as
                // the list screen.
                binding.titleText.setText(String.format(getString(R.string.bundle_order_title), orders.size()));
                // 지도에 위치 marker add.
                if (orders != null) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    for (int j = 0; j < orders.size(); j++) {
                        OrderItem po = orders.get(j);
                        // 좌표를 읽을 수 없으면 0으로 둔다
                        float startLat = 0.0f;
                        try {
                            startLat = Float.parseFloat(po.sLat);
                        } catch (Exception ignored) {
                        }
                        float startLon = 0.0f;
                        try {
                            startLon = Float.parseFloat(po.sLon);
                        } catch (Exception ignored) {
                        }
                        // Uses the same scale as the list screen: stored values are divided by
                        // 360000. An unreadable string stays 0 before the division, which places
                        // the point at 0,0.
                        LatLng start = new LatLng(startLat / 360000.0f, startLon / 360000.0f);
                        MarkerOptions mo = new MarkerOptions();
                        mo.position(start);
                        mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)));
                        mo.anchor(0.5f, 0.8f);
                        map.addMarker(mo);

                        float endLat = 0.0f;
                        try {
                            endLat = Float.parseFloat(po.destinationLat);
                        } catch (Exception ignored) {
                        }
                        float endLon = 0.0f;
                        try {
                            endLon = Float.parseFloat(po.destinationLon);
                        } catch (Exception ignored) {
                        }
                        LatLng end = new LatLng(endLat / 360000.0f, endLon / 360000.0f);
                        mo = new MarkerOptions();
                        mo.position(end);
                        mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end_position)));
                        mo.anchor(0.5f, 0.8f);
                        map.addMarker(mo);

                        // The current position from AppState is the same for every order, so each
                        // pass adds a marker at the same point.
                        LatLng current = new LatLng(AppState.latitude / 360000.0, AppState.longitude / 360000.0);
                        mo = new MarkerOptions();
                        mo.position(current);
                        mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_current_position)));
                        mo.anchor(0.5f, 0.5f);
                        map.addMarker(mo);


                        // 폴리라인 설정
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.color(getResources().getColor(R.color.very_light_red));
                        polylineOptions.width(30.0f);
                        polylineOptions.startCap(new RoundCap()); // 선의 시작 부분의 스타일을 둥글게 설정
                        polylineOptions.endCap(new RoundCap());
                        polylineOptions.add(start);
                        polylineOptions.add(end);
                        map.addPolyline(polylineOptions);

                        polylineOptions = new PolylineOptions();
                        polylineOptions.color(getResources().getColor(R.color.soft_blue));
                        polylineOptions.width(30.0f);
                        polylineOptions.startCap(new RoundCap()); // 선의 시작 부분의 스타일을 둥글게 설정
                        polylineOptions.endCap(new RoundCap());
                        polylineOptions.add(current);
                        polylineOptions.add(start);
                        map.addPolyline(polylineOptions);


                        // The bounds take every start, every destination and the current position,
                        // so the fitted view covers the driver and all orders.
                        builder.include(start);
                        builder.include(end);
                        builder.include(current);
                    }

                    LatLngBounds bounds = builder.build();
                    // The 160-pixel padding keeps edge markers from sitting on the border of the
                    // fitted view.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 160));
                }

                // Set zoom controls visibility
                map.getUiSettings().setZoomControlsEnabled(true);
                // setMyLocationEnabled throws SecurityException without a location permission, so
                // the layer is turned on only when fine or coarse location is already granted; no
                // permission is requested here.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Enable "My Location" layer for the default location provider
                    map.setMyLocationEnabled(true);
                }
            }
        }
    }

}
