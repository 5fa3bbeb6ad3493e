/*
 * Shows one dispatch order and returns the driver's choice to the screen that launched it.
 * onCreate reads the OrderItem and list index from the Intent, rewrites the fare text, fills the
 * labels, then asks the map fragment for its map asynchronously. MapReadyCallback later reads the
 * same orderItem field to place start, destination and current-position markers, joined by two
 * lines. Close, up and drive buttons all end in returnResult, with CONFIRM set true only for
 * drive. The map-expand view opens OrderViewMapActivity with the same item.
 */
package pririmex.korea.activity;

import pririmex.korea.util.TextUtil;
import android.content.Intent;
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

import app.callback.BaseActivity;
import app.databinding2.OrderItemBinding;
import app.flags.AppGlobals;

import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;

import pririmex.korea.util.DialogUtil;

public class OrderViewActivity extends BaseActivity {

    /**
     * Position of this order in the caller's list, sent back unchanged as OrderIndex; stays -1
     * when the Intent has no itemIndex.
     */
    public int itemIndex = -1;

    public OrderItem orderItem;

    public OrderItemBinding binding;

    public GoogleMap map;

    public SupportMapFragment mapFragment;

    public final MapReadyCallback mapReadyCallback = new MapReadyCallback();

    /* 콜백리스너 */
    public final ClickListener clickListener = new ClickListener();

    /**
     * Every exit reports RESULT_OK, so the caller must read CONFIRM to tell a cancel (false) from
     * a start (true); orderIndex lets it find the row again.
     */
    public final void returnResult(int orderIndex, boolean isConfirm) {
        Intent intent = new Intent();
        intent.putExtra("OrderIndex", orderIndex);
        intent.putExtra("CONFIRM", isConfirm);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // The system back key is reported as a cancel, the same as the close button.
        returnResult(itemIndex, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_order_view);
        // The layout's click bindings dispatch to ClickListener, which tells the buttons apart by
        // view id.
        binding.setClickHandler(clickListener);

        Intent intent = getIntent();
        if (intent != null) {

            /* 배차 정보 */
            orderItem = intent.getParcelableExtra("orderItem");
            itemIndex = intent.getIntExtra("itemIndex", -1);
            // 금액에 1000을 곱해 표시 형식으로 변환 (숫자가 아니면 0)
            float money = 0f;
            try {
                // The first run stores the unformatted fare in the Intent. A later onCreate with
                // the same Intent parses that stored string instead of orderItem.sMoney, which
                // this method overwrites with the formatted text.
                String rawMoney = intent.getStringExtra("orderItemRawMoney");
                if (rawMoney == null) {
                    rawMoney = orderItem.sMoney;
                    intent.putExtra("orderItemRawMoney", rawMoney);
                }
                // A null or non-numeric string makes parseFloat throw; the empty catch leaves
                // money at 0, so the fare shows as a formatted 0.
                money = Float.parseFloat(rawMoney);
            } catch (Exception e) {
            }
            // The fraction is truncated toward zero, so "12.5" gives 12500 and "1.2345" gives 1234
            // before formatting.
            int sMoneyValue = (int) (money * 1000);
            orderItem.sMoney = AppGlobals.formatPrice(String.valueOf(sMoneyValue));
            binding.setOrderItem(orderItem);
            // 결제 방식, 계산서 발행 여부
            if (orderItem.sTaxInvoiceGBN.equals("Y")) {
                // Only the exact value "Y" adds the tax-invoice title after the payment name; any
                // other value shows the payment name alone.
                String dateText = AppGlobals.getPayMethodName(orderItem.sPayment) + getString(R.string.tax_invoice_title);
                binding.dateText.setText(dateText);
            } else {
                binding.dateText.setText(AppGlobals.getPayMethodName(orderItem.sPayment));
            }
            binding.countText.setText(TextUtil.getDivisionName(orderItem.sWangBok));
            // An sFast of "1" shows nothing; every other value goes through getFormName.
            if (orderItem.sFast.equals("1")) {
                binding.totalText.setText("");
            } else {
                binding.totalText.setText(TextUtil.getFormName(orderItem.sFast));
            }
        }

        // get map fragment
        mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment != null) {
            // onMapReady runs later, after orderItem has been set above, so the markers always see
            // the parsed item.
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    private final class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // The up arrow and close button both return without confirming.
            if (view.getId() == R.id.up_indicator_image || view.getId() == R.id.close_button) {
                returnResult(itemIndex, false);
            }

            else if (view.getId() == R.id.map_expand_layout) {
                // The expanded map gets only the item; no result is expected from it.
                Intent intent = new Intent(OrderViewActivity.this, OrderViewMapActivity.class);
                intent.putExtra("orderItem", orderItem);
                startActivity(intent);
            }

            else if (view.getId() == R.id.drive_button) {
                // The drive button is the only path that returns CONFIRM true.
                returnResult(itemIndex, true);
            }
        }
    }

    private final class MapReadyCallback implements OnMapReadyCallback {

        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            // Kept in a field so the camera move posted at the end can reach it.
            map = googleMap;

            if (null != orderItem) {
                double startLat;
                try {
                    // Stored coordinates are divided by 360000, so "45000000" becomes 125.0
                    // degrees. The division is done in float precision before widening to double.
                    startLat = Float.parseFloat(orderItem.sLat) / 360000f;
                } catch (Exception e) {
                    // A null or unparseable value falls back to 0, which puts the marker at
                    // latitude or longitude zero.
                    startLat = 0.;
                }
                double startLon;
                try {
                    startLon = Float.parseFloat(orderItem.sLon) / 360000f;
                } catch (Exception e) {
                    startLon = 0.;
                }
                LatLng startPosition = new LatLng(startLat, startLon);
                // An anchor of (0.5, 0.8) puts the point 80% of the way down the icon,
                // horizontally centred, on the coordinate.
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
                // lastY is used as latitude and lastX as longitude, divided in double precision.
                // This icon is anchored at its centre.
                LatLng orderPosition = new LatLng(myLat, myLon);
                markerOptions = new MarkerOptions().position(orderPosition)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_current_position)))
                    .anchor(0.5f, 0.5f);
                map.addMarker(markerOptions);

                // draw connect lines
                PolylineOptions polylineOptions = new PolylineOptions();
                // The red line joins pickup to destination. Width 30 is in screen pixels.
                polylineOptions.color(getResources().getColor(R.color.very_light_red));
                polylineOptions.width(30);
                polylineOptions.startCap(new RoundCap());
                polylineOptions.endCap(new RoundCap());
                polylineOptions.add(startPosition);
                polylineOptions.add(endPosition);
                map.addPolyline(polylineOptions);

                // The blue line runs from the driver's current position to the pickup point.
                polylineOptions = new PolylineOptions();
                polylineOptions.color(getResources().getColor(R.color.soft_blue));
                polylineOptions.width(30);
                polylineOptions.startCap(new RoundCap());
                polylineOptions.endCap(new RoundCap());
                polylineOptions.add(orderPosition);
                polylineOptions.add(startPosition);
                map.addPolyline(polylineOptions);

                // The bounds enclose all three points, so the camera fits the whole trip together
                // with the driver.
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(startPosition);
                builder.include(endPosition);
                builder.include(orderPosition);
                LatLngBounds latLngBounds = builder.build();

                // 모든 위치가 보이도록 카메라 이동
                if (null != mapFragment.getView()) {
                    // The bounds-based camera update needs a map view that already has a size.
                    // Posting it to the fragment's view runs it after pending layout, with 100
                    // pixels of padding.
                    mapFragment.getView().post(() -> map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100)));
                }
            }
        }
    }
}
