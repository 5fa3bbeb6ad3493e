/*
 * Shows one dispatched order for the driver to accept or decline. onCreate reads the OrderItem and
 * its list index from the launching intent, formats the fare and payment labels into the
 * data-bound layout, then requests the map fragment's map. When the map is ready, mapReadyCallback
 * plots origin, destination and the position held in AppState, joins them with two lines and fits
 * the camera around all three. Close, the up arrow, back and the drive button all go through
 * finishWithResult, so the caller always gets the same OrderIndex and CONFIRM extras. Map expand
 * opens OrderViewMapActivity with the same order.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import android.app.Activity;
import android.content.Intent;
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
import app.databinding.OrderItemBindingBase;
import app.dialog.AppUtils;
import app.global.AppState;

import pririmex.split.quick.R;
import pririmex.woori.model.OrderItem;

/**
 * 배차 오더 보기 Activity
 */
public class OrderViewActivity extends BaseActivity {

    // 지도 Fragment
    public SupportMapFragment mapFragment;
    // 지도
    public GoogleMap map;
    // 오더정보
    public OrderItem orderItem;
    // 오더 인덱스
    public int itemIndex = -1;

    // Component
    public OrderItemBindingBase binding;

    /**
     * 액티비티 종료
     *
     * @param orderIndex 오더 인덱스
     * @param confirm 운행 확인 여부
     *
     */
    public final void finishWithResult(int orderIndex, boolean confirm) {
        // Returns RESULT_OK on every path, decline included, so the caller tells accept from
        // decline only by CONFIRM. OrderIndex echoes the itemIndex it sent, or -1 if it sent none.
        Intent intent = new Intent();
        // 오더 인덱스
        intent.putExtra("OrderIndex", orderIndex);
        // 운행 확인 여부
        intent.putExtra("CONFIRM", confirm);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    // 버튼 클릭 이벤트
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        // Close and the up arrow decline and the drive button accepts. Map expand opens a second
        // screen without finishing this one, and any other id is ignored.
        @Override
        public void onClick(View view) {

            // 거절/취소
            if(view.getId() == R.id.up_indicator_image || view.getId() == R.id.close_button) {
                finishWithResult(itemIndex, false);
            }
            // 지도 상세보기
            else if(view.getId() == R.id.map_expand_layout) {
                Intent mapViewIntent = new Intent(OrderViewActivity.this, OrderViewMapActivity.class);
                // Forwards the same Parcelable order under the "orderItem" key that
                // OrderViewMapActivity reads.
                mapViewIntent.putExtra("orderItem", orderItem);
                startActivity(mapViewIntent);
            }
            // 운행
            else if (view.getId() == R.id.drive_button) {
                finishWithResult(itemIndex, true);
            }
        }
    };

    // 지도 준비 완료 CallBack
    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        // Runs once the fragment's map exists, which is after onCreate has set orderItem. If
        // orderItem is null, nothing is drawn.
        @Override
        public void onMapReady(GoogleMap googleMap) {
            map = googleMap;

            if(orderItem != null) {
                // 출발지(답지)
                // 숫자가 아니면 0 으로 처리
                float originLat = 0f;
                try {
                    // A null or unparsable coordinate string leaves 0, so the marker lands at 0,0
                    // instead of the drawing stopping.
                    originLat = Float.parseFloat(orderItem.sLat);
                } catch (Exception e) {}
                float originLon = 0f;
                try {
                    originLon = Float.parseFloat(orderItem.sLon);
                } catch (Exception e) {}
                // Stored values are divided by 360000 to give degrees; for example "13680000"
                // becomes 38.0 and "45720000" becomes 127.0.
                LatLng originLatLng = new LatLng(originLat / 360000f, originLon / 360000f);
                MarkerOptions originMarkerOptions = new MarkerOptions().position(originLatLng);
                originMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)));
                // Anchor 0.5, 0.8 puts the map point at the horizontal centre, 80% down the icon.
                // The current-position icon below is centred at 0.5, 0.5 instead.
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
                // The red line is the order's own leg, a straight segment from origin to
                // destination.
                orderLineOption.color(getResources().getColor(R.color.very_light_red));
                orderLineOption.width(30f);
                orderLineOption.startCap(new RoundCap());
                orderLineOption.endCap(new RoundCap());
                orderLineOption.add(originLatLng);
                orderLineOption.add(destLatLng);

                map.addPolyline(orderLineOption);

                // 현재 위치
                PolylineOptions fromCurrentLocationOptions = new PolylineOptions();
                fromCurrentLocationOptions.color(getResources().getColor(R.color.soft_blue));
                fromCurrentLocationOptions.width(30f);
                fromCurrentLocationOptions.startCap(new RoundCap());
                fromCurrentLocationOptions.endCap(new RoundCap());
                fromCurrentLocationOptions.add(currentLatLng);
                // The blue line runs from the current position to the origin.
                fromCurrentLocationOptions.add(originLatLng);

                map.addPolyline(fromCurrentLocationOptions);

                // 모든 마커를 포함하는 Zoom 처리
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(originLatLng);
                builder.include(destLatLng);
                builder.include(currentLatLng);
                // The bounds span all three points, so the camera fits origin, destination and
                // current position together.
                LatLngBounds bounds = builder.build();
                if (mapFragment.getView() != null) {
                    // newLatLngBounds with padding throws if the map view has not been laid out
                    // yet, so the move is posted to run after layout. 100 is the padding in
                    // pixels.
                    mapFragment.getView().post(
                            () -> map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100)));
                }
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
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_order_view);

        // 버튼 이벤트 바인딩
        binding.setClickListener(clickListener);

        // 인텐트
        Intent receiverIntent = getIntent();
        if (receiverIntent != null) {
            // 오더정보
            orderItem = receiverIntent.getParcelableExtra("orderItem");
            // -1 marks a missing index and is passed back unchanged in the result.
            itemIndex = receiverIntent.getIntExtra("itemIndex", -1);
            // 금액
            float money = 0f;
            try {
                String rawMoney = receiverIntent.getStringExtra("orderItemRawMoney");
                // On first launch the raw fare is taken from sMoney and saved into the intent,
                // because sMoney is replaced with formatted text below. A later onCreate with the
                // same intent parses the saved raw value instead.
                if (rawMoney == null) {
                    rawMoney = orderItem.sMoney;
                    receiverIntent.putExtra("orderItemRawMoney", rawMoney);
                }
                // A missing or unparsable fare leaves money at 0.
                money = Float.parseFloat(rawMoney);
            } catch (Exception e) {}
            // Scales by 1000 and truncates; for example "12.5" gives 12500 and "3.0004" gives
            // 3000.
            int dMoney = (int) (money * 1000);
            orderItem.sMoney = AppState.formatNumber(String.valueOf(dMoney));

            // Bound after sMoney is formatted, so the layout shows the formatted fare.
            binding.setOrderItem(orderItem);
            // 결제타입 표시 및 세금계산서
            if (orderItem.sTaxInvoiceGBN.equals("Y")) {
                // When sTaxInvoiceGBN is "Y", the tax-invoice title is appended to the payment
                // name. Any other value shows the name alone.
                String strPay = AppState.getPaymentTypeName(orderItem.sPayment) + getString(R.string.tax_invoice_title);
                binding.payTypeText.setText(strPay);
            } else {
                binding.payTypeText.setText(AppState.getPaymentTypeName(orderItem.sPayment));
            }
            // 왕복 구분 표시
            binding.startSigunText.setText(TextUtil.getDivisionName(orderItem.sWangBok));

            // 급송 구분 표시
            if(orderItem.sFast.equals("1"))
                binding.startDistanceText.setText("");
            else
                binding.startDistanceText.setText(TextUtil.getFormName(orderItem.sFast));
        }

        // 지도
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // The fragment is looked up in the layout set above, so this must follow setContentView.
        // Without the fragment, no map callback is registered.
        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    /**
     * Back acts like close and sends a declined RESULT_OK result rather than the default cancelled
     * one.
     */
    @Override
    public final void onBackPressed() {
        // 닫기와 동일하게 처리
        finishWithResult(itemIndex, false);
    }
}
