/*
 * Full-screen map for one order, opened from OrderViewActivity. onCreate binds the OrderItem from
 * the intent to the layout and requests the fragment's map. The ready callback draws the same
 * origin, destination and current-position markers and connecting lines as the order screen, then
 * fits the camera to them. It then enables zoom controls and, only when a fine or coarse location
 * permission is held, the map's own location layer. No result is returned, and the up arrow just
 * finishes.
 */
package pririmex.woori.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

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
import com.google.android.gms.maps.CameraUpdateFactory;
import app.databinding.OrderItemRowBindingBase;
import app.global.AppState;

import pririmex.split.quick.R;
import pririmex.woori.model.OrderItem;

/**
 * 오더 상세 지도보기 Activity
 */
public class OrderViewMapActivity extends BaseActivity {

    // 지도 Fragment
    public SupportMapFragment mapFragment;
    // 지도
    public GoogleMap map;
    // 오더정보
    public OrderItem orderItem;

    // Component
    public OrderItemRowBindingBase binding;

    // 버튼 클릭 이벤트
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        // Only the up arrow is handled. Back uses the default finish, and neither path sets a
        // result.
        @Override
        public void onClick(View view) {

            if(view.getId() == R.id.up_indicator_image) {
                finish();
            }
        }
    };

    // 지도 준비 완료 CallBack
    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        // Zoom controls and the location layer are set even when orderItem is null, so the map
        // stays usable without markers. The permission check guards setMyLocationEnabled, which
        // throws a SecurityException when no location permission is granted.
        @Override
        public void onMapReady(GoogleMap googleMap) {
            map = googleMap;

            if(orderItem != null) {
                // 출발지(답지)
                // 숫자가 아니면 0 으로 처리
                float originLat = 0f;
                try {
                    // A null or unparsable coordinate string falls back to 0 rather than aborting
                    // the drawing.
                    originLat = Float.parseFloat(orderItem.sLat);
                } catch (Exception e) {}
                float originLon = 0f;
                try {
                    originLon = Float.parseFloat(orderItem.sLon);
                } catch (Exception e) {}
                // Divided by 360000 into degrees; for example "12600000" gives 35.0.
                LatLng originLatLng = new LatLng(originLat / 360000f, originLon / 360000f);
                MarkerOptions originMarkerOptions = new MarkerOptions().position(originLatLng);
                originMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)));
                // Pins anchor 80% down the icon, while the current-position icon below is centred.
                originMarkerOptions.anchor(0.5f, 0.8f);
                map.addMarker(originMarkerOptions);
                // 도착지(착지)
                float destLat = 0f;
                try {
                    destLat = Float.parseFloat(orderItem.destinationLat);
                } catch (Exception e) {}
                float destLon = 0f;
                try {
                    destLon = Float.parseFloat(orderItem.destinationLon);
                } catch (Exception e) {}
                LatLng destLatLng = new LatLng(destLat / 360000f, destLon / 360000f);
                MarkerOptions destMarkerOptions = new MarkerOptions().position(destLatLng);
                destMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end_position)));
                destMarkerOptions.anchor(0.5f, 0.8f);
                map.addMarker(destMarkerOptions);
                // 현재 위치
                double currentLat = (double) AppState.latitude / 360000f;
                double currentLng = (double) AppState.longitude / 360000f;
                LatLng currentLatLng = new LatLng(currentLat, currentLng);
                MarkerOptions currentLocationOptions = new MarkerOptions().position(currentLatLng);
                currentLocationOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_current_position)));
                currentLocationOptions.anchor(0.5f, 0.5f);
                map.addMarker(currentLocationOptions);

                // 오더 라인
                PolylineOptions orderLineOption = new PolylineOptions();
                orderLineOption.color(getResources().getColor(R.color.very_light_red));
                orderLineOption.width(30f);
                orderLineOption.startCap(new RoundCap());
                orderLineOption.endCap(new RoundCap());
                orderLineOption.add(originLatLng);
                orderLineOption.add(destLatLng);

                // Red runs from origin to destination. The blue line added next runs from the
                // current position to the origin.
                map.addPolyline(orderLineOption);

                // 현재 위치
                PolylineOptions fromCurrentLocationOptions = new PolylineOptions();
                fromCurrentLocationOptions.color(getResources().getColor(R.color.soft_blue));
                fromCurrentLocationOptions.width(30f);
                fromCurrentLocationOptions.startCap(new RoundCap());
                fromCurrentLocationOptions.endCap(new RoundCap());
                fromCurrentLocationOptions.add(currentLatLng);
                fromCurrentLocationOptions.add(originLatLng);

                map.addPolyline(fromCurrentLocationOptions);

                // 모든 마커를 포함하는 Zoom 처리
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(originLatLng);
                builder.include(destLatLng);
                builder.include(currentLatLng);
                // build needs at least one included point, and three are always added here.
                LatLngBounds bounds = builder.build();
                if (mapFragment.getView() != null) {
                    // Posted so the bounds update runs after the view's layout, since
                    // newLatLngBounds with padding throws before layout. 100 is the padding in
                    // pixels.
                    mapFragment.getView().post(
                            () -> map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100)));
                }
            }

            // Zoom control 설정
            map.getUiSettings().setZoomControlsEnabled(true);

            // 위치 권한 확인
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 지도에 위치 표시
                map.setMyLocationEnabled(true);
            }

        }
    };

    /**
     * @see BaseActivity#onCreate(Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 컨텐츠 레이아웃 설정
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_order_view_map);

        // 버튼 이벤트 바인딩
        binding.setClickListener(clickListener);

        // 인텐트
        Intent receiverIntent = getIntent();
        // The order arrives under the "orderItem" key that OrderViewActivity uses when it starts
        // this screen.
        if (receiverIntent != null) {
            // 오더정보
            orderItem = receiverIntent.getParcelableExtra("orderItem");
            binding.setOrderItem(orderItem);
        }

        // 지도
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // Without the fragment in the layout, no callback is registered and nothing is drawn.
        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }

    }
}
