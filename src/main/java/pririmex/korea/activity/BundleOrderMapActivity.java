/*
 * Shows a full-screen map of the orders passed in the "bundleOrders" extra. For each order it
 * draws a start marker, an end marker, the current position and two lines, then fits the camera to
 * all the points. onCreate only binds the layout and requests the map, and all drawing happens
 * once mapReadyCallback runs. The up arrow closes the screen.
 */
package pririmex.korea.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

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

import app.callback.BaseActivity;
import app.databinding2.ItemBindingBase;
import app.flags.AppGlobals;

import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;

import java.util.ArrayList;

public class BundleOrderMapActivity extends BaseActivity{
    public GoogleMap googleMap;
    public ItemBindingBase binding;
    /**
     * Filled from the intent only inside the map callback, so it stays null until the map is
     * ready.
     */
    public ArrayList<OrderItem> orderItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_bundle_order_map);

        binding.setClickListener(clickListener);

        // Drawing waits for getMapAsync, and if the fragment is absent nothing is drawn at all.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    /**
     * Reads the list and draws inside the callback so the map exists before any marker is added;
     * the title shows the list size.
     */
    public final OnMapReadyCallback mapReadyCallback = googleMap -> {
        this.googleMap = googleMap;
        Intent intent = getIntent();
        if (intent != null) {
            orderItems = intent.getParcelableArrayListExtra("bundleOrders");
            binding.titleText.setText(String.format(getString(R.string.bundle_order_title), orderItems.size()));
            if (orderItems != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < orderItems.size(); i++) {
                    OrderItem tmpItem = orderItems.get(i);

                    float startLatDegree = 0;
                    try
                    {
                        // A parse failure leaves the coordinate at 0, so such an order is placed
                        // at 0 rather than dropped.
                        startLatDegree = Float.parseFloat(tmpItem.sLat);
                    }
                    catch (Exception e)
                    {
                    }

                    float startLongDegree = 0;
                    try
                    {
                        startLongDegree = Float.parseFloat(tmpItem.sLon);
                    }
                    catch (Exception e)
                    {

                    }

                    // Uses the same divisor of 360000 as the list screen, so 13500000 gives 37.5
                    // and both screens place an order at the same point.
                    LatLng startPosition = new LatLng((startLatDegree / (float)360000), (startLongDegree / (float)360000));
                    MarkerOptions startOptions = new MarkerOptions().position(startPosition);
                    startOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)));
                    startOptions.anchor(0.5f, 0.8f);
                    googleMap.addMarker(startOptions);

                    // 목적지 좌표
                    float endLatDegree = 0;
                    try
                    {
                        endLatDegree = Float.parseFloat(tmpItem.destinationLat);
                    }
                    catch (Exception e)
                    {
                    }
                    float endLongDegree = 0;
                    try
                    {
                        endLongDegree = Float.parseFloat(tmpItem.destinationLon);
                    }
                    catch (Exception e)
                    {

                    }

                    LatLng endPosition = new LatLng((endLatDegree / (float)360000), (endLongDegree / (float)360000));
                    MarkerOptions endOptions = new MarkerOptions().position(endPosition);
                    endOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end_position)));
                    endOptions.anchor(0.5f, 0.8f);
                    googleMap.addMarker(endOptions);

                    // 현재 위치 좌표
                    double currentLatDegree = AppGlobals.lastY / (double)360000;
                    // lastY and lastX give one current point shared by all orders, yet each pass
                    // adds another marker there.
                    double currentLongDegree = AppGlobals.lastX / (double)360000;
                    LatLng currentPosition = new LatLng(currentLatDegree, currentLongDegree);

                    MarkerOptions currentOptions = new MarkerOptions().position(currentPosition);
                    currentOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_current_position)));
                    currentOptions.anchor(0.5f, 0.5f);
                    googleMap.addMarker(currentOptions);

                    /// 출발지 목적지 폴리라인
                    PolylineOptions polyOptions0 = new PolylineOptions();
                    polyOptions0.color(getResources().getColor(R.color.very_light_red));
                    polyOptions0.width(30);
                    polyOptions0.startCap(new RoundCap());
                    polyOptions0.endCap(new RoundCap());
                    polyOptions0.add(startPosition);
                    polyOptions0.add(endPosition);

                    googleMap.addPolyline(polyOptions0);

                    /// 출발지 현재위치 폴리라인
                    PolylineOptions polyOptions1 = new PolylineOptions();
                    polyOptions1.color(getResources().getColor(R.color.soft_blue));
                    polyOptions1.width(30);
                    polyOptions1.startCap(new RoundCap());
                    polyOptions1.endCap(new RoundCap());
                    polyOptions1.add(currentPosition);
                    polyOptions1.add(startPosition);

                    googleMap.addPolyline(polyOptions1);

                    builder.include(startPosition);
                    builder.include(endPosition);
                    builder.include(currentPosition);
                }
                // build() needs at least one included point, so this succeeds only when the list
                // holds an order; the camera then fits every point with a padding of 160.
                LatLngBounds bounds = builder.build();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 160));
            }
            // Zoom controls are enabled even when the list is null.
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            // The my-location layer is turned on only with fine or coarse location permission,
            // because setMyLocationEnabled throws SecurityException without one.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                googleMap.setMyLocationEnabled(true);
        }
    };

    public final View.OnClickListener clickListener = view -> {
        // Only the up arrow is handled, and it finishes without setting a result.
        if (view.getId() == R.id.up_indicator_image) {
            finish();
        }
    };
}
