/*
 * Shows the orders that belong to one bundle in a list and on a map, and lets the driver ask for
 * the whole bundle to be dispatched. onCreate binds SocketService and registers BundleReceiver for
 * "BUNDLE_ORDER" broadcasts. Once the service connects, SocketConnection sends command 311 for the
 * bundle of the order passed in the launching intent. Replies then arrive in BundleReceiver in a
 * fixed chain: 311 fills the list and draws the map, the drive button sends 312, a "0" reply to
 * 312 sends 313 with every sequence number, and a 313 reply whose fields are all empty or "0" ends
 * the screen with a confirmed result. The orders list is shared by the adapter, the map drawing,
 * the 313 request and the result intent.
 */
package pririmex.woori.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import adapter.OrderListAdapter;
import app.listeners.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import app.databinding.BatchOrderMapBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.global.AppState;
import app.listeners.BundleOrderRefreshListener;
import app.listeners.BundleOrderReloadListener;
import app.listeners.BundleOrderRetryListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.dialog.AppUtils;
import app.dialog.MessageDialog;

import pririmex.split.quick.R;
import pririmex.woori.model.OrderItem;
import pririmex.woori.service.SocketService;

import java.util.ArrayList;
import java.util.Objects;

public class BundleOrderActivity extends BaseActivity {

    /**
     * Binding for q_activity_bundle_order; the title text, order list and click handler are all
     * reached through it.
     */
    private BatchOrderMapBinding binding;

    public static final int DEFAULT_INDEX = 0;
    private OrderItem orderItem;
    /**
     * Position of the launching order in the caller's list, read from the "itemIndex" extra. It
     * stays -1 when the intent carries none, and it is sent back unchanged as "OrderIndex".
     */
    public int itemIndex = -1;
    /**
     * Orders of the bundle, appended to by each 311 reply and passed to the adapter, the map
     * activity and the result intent.
     */
    private ArrayList<OrderItem> orders = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * True while a bindService call has succeeded and has not yet been undone; it guards the
     * single unbind in onDestroy.
     */
    private boolean bound = false;
    /**
     * Set only in onServiceConnected and cleared on disconnect, so it is null until the binding
     * completes; every request in this class is sent through it.
     */
    private SocketService socketService;
    private BundleReceiver receiver;

    /**
     * Map handed over by either map callback. It is null until the fragment's map is ready, and
     * that decides whether a 311 reply draws at once or waits.
     */
    private GoogleMap map;
    private SupportMapFragment mapFragment;

    /**
     * Progress dialog shown while the 313 confirmation is pending; it is dismissed when the 313
     * reply arrives.
     */
    private AlertDialog loadingDialog;

    /**
     * Kept in a final field because unbindService must receive the same ServiceConnection instance
     * that bindService was given.
     */
    private final SocketConnection connection = new SocketConnection();
    private final MapReadyCallback mapReadyCallback = new MapReadyCallback();
    private final ButtonClickListener clickListener = new ButtonClickListener();
    private final EmptyOrderListener emptyOrderListener = new EmptyOrderListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_bundle_order);

        // bound is false on a fresh instance, so this binds once. BIND_AUTO_CREATE starts the
        // service if needed, and the 311 query is sent only from onServiceConnected.
        if (!bound) {
            Intent socketService = new Intent(this, SocketService.class);
            bound = bindService(socketService, connection, Context.BIND_AUTO_CREATE);
        }

        receiver = new BundleReceiver();

        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; the
        // "BUNDLE_ORDER" action matches the tag passed to every DataSend call here.
        registerReceiver(receiver, new IntentFilter("BUNDLE_ORDER"), Context.RECEIVER_NOT_EXPORTED);

        adapter = new OrderListAdapter(this, orders, emptyOrderListener);
        binding.batchOrderList.setAdapter(adapter);
        binding.batchOrderList.setLayoutManager(new LinearLayoutManager(this));

        // 리스너
        binding.setClickHandler(clickListener);

        // 데이터 가져오기.
        Intent intent = getIntent();
        if (intent != null) {
            // orderItem is read after bindService, and that order still works because
            // onServiceConnected runs on the main thread only after onCreate returns. Its mCode,
            // sCCode, bundleNumber, sState and sSeqNo feed the 311 and 312 requests.
            orderItem = intent.getParcelableExtra("orderItem");
            itemIndex = intent.getIntExtra("itemIndex", -1);
        }

        // Requesting the map here lets MapReadyCallback store it early, so a later 311 reply can
        // draw without waiting.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    /**
     * Returns RESULT_OK in every case. The caller tells confirmation from cancellation by the
     * "CONFIRM" flag, and it also gets the index it passed in and the current orders list under
     * "confirmBundles".
     */
    public void finishWithResult(int itemIndex, boolean result) {
        Intent data = new Intent();
        data.putExtra("OrderIndex", itemIndex);
        data.putExtra("CONFIRM", result);
        data.putParcelableArrayListExtra("confirmBundles", orders);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation counts as a cancel, giving the same result as the close button with
        // CONFIRM false.
        finishWithResult(itemIndex, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bound is cleared before unbinding so the connection is released only once. receiver is
        // set in onCreate, so it is unregistered here.
        if (bound) {
            bound = false;
            unbindService(connection);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Handles every reply of the bundle flow. Commands other than 311, 312 and 313, and intents
     * without a "DATA" packet, are ignored.
     */
    private final class BundleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (Objects.equals(strAction, "BUNDLE_ORDER")) {
                if (intent.getExtras() != null) {
                    ResponsePacket packet = intent.getExtras().getParcelable("DATA");
                    if (packet != null) {
                        // Reply to the 311 query: data is a flat run of fields with 34 per order,
                        // and the field at offset 0 of each record is not read. With 34 fields the
                        // loop runs once: at i = 0 the test is 22 < 32, and at i = 34 the test 56
                        // < 32 fails.
                        if (packet.command == 311) {
                            // The limit of -1 keeps trailing empty fields, so field positions stay
                            // aligned even when the last fields of the last record are empty.
                            String[] Data = packet.data.split("\u0018", -1);
                            // Items are appended after the ones already shown, so repeated 311
                            // replies grow the list; this start index bounds the range reported to
                            // the adapter.
                            int insertStart = orders.size();
                            for (int i = 0; i + 22 < Data.length - 2; i += 34) {
                                OrderItem item = new OrderItem();
                                // 거리
                                if (Data[i + 1].compareTo("--") == 0) {
                                    item.sDis = "99.9";
                                } else {
                                    item.sDis = Data[i + 1];
                                }

                                // 출발 / 도착
                                item.sStart = Data[i + 2];
                                item.sEnd = Data[i + 3];

                                // 차량 종류
                                item.sCarKind = Data[i + 4];
                                // 콜 금액
                                item.sMoney = Data[i + 5];
                                // SEQNO
                                item.sSeqNo = Data[i + 6];
                                // 상태
                                item.sState = Data[i + 7];
                                // 왕복 여부
                                int nGum_Ok = Integer.parseInt(Data[i + 8]);
                                // The combined field carries two digits: the tens go to sWangBok
                                // and the remainder to sFast. For example, 21 gives "2" and "1".
                                item.sWangBok = "" + nGum_Ok / 10;
                                item.sFast = "" + (nGum_Ok - (Integer.parseInt(item.sWangBok)) * 10);
                                // 출발지 시군
                                item.sStartSigun = Data[i + 9];
                                // 도착지 시군
                                item.sEndSigun = Data[i + 10];
                                // 자동배차 여부
                                item.sOrderAutoBaecha = Data[i + 11];
                                // 세금계산서 구분
                                item.sTaxInvoiceGBN = Data[i + 12];
                                // sMoney is reformatted with AppState.formatNumber only when fees
                                // are shown; when they are hidden it keeps the raw field text.
                                if (!AppUtils.isFeeHidden()) {
                                    item.sMoney = AppState.formatNumber(item.sMoney);
                                }

                                item.sTruckGBN = Data[i + 13];

                                // 물품명
                                item.GOODS_NAME = Data[i + 14];

                                // 오더 시간
                                item.ORDER_TIME = Data[i + 15];

                                item.CAR_FEE_AMT = Data[i + 16];

                                item.WEIGHT = Data[i + 17];

                                item.CAR_TYPE_NAME = Data[i + 18];

                                // 결재
                                item.sPayment = Data[i + 19];

                                item.sCCode = Data[i + 20];
                                // When the record's sCCode differs from AppState.appVersion,
                                // sStartSigun gets a leading "@".
                                if (item.sCCode.compareTo(AppState.appVersion) != 0) {
                                    item.sStartSigun = "@" + item.sStartSigun;
                                }
                                item.nPayGbn = 0;
                                // A missing or non-numeric pay field falls back to 0 instead of
                                // dropping the order.
                                try {
                                    item.nPayGbn = Integer.parseInt(Data[i + 21]);
                                } catch (Exception e) {
                                    item.nPayGbn = 0;
                                }

                                // 콜 종류
                                item.sKindEtcGbn = Data[i + 22];
                                // 콜 상세
                                item.sDetailTopText = Data[i + 23];

                                item.logiallShareOrder = Data[i + 24];
                                item.orderGbn = Data[i + 25];
                                item.distanceStartEnd = Data[i + 26];
                                item.destinationLon = Data[i + 27];
                                item.destinationLat = Data[i + 28];
                                item.sLon = Data[i + 29];
                                item.sLat = Data[i + 30];
                                item.foodShare = Data[i + 31];
                                item.bundleNumber = Data[i + 32];
                                item.mCode = Data[i + 33];

                                orders.add(item);
                            }

                            // Only the newly appended range is announced to the adapter, and the
                            // title is then formatted with the total count.
                            adapter.notifyItemRangeInserted(insertStart, orders.size() - insertStart);
                            binding.titleText.setText(String.format(getString(R.string.bundle_order_title), orders.size()));
                            // 지도에 위치 marker add.
                            OnMapReadyCallback drawOrders = googleMap -> {
                            map = googleMap;
                            try {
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
                                        // Stored coordinates are divided by 360000 to give the
                                        // degrees LatLng expects. For example, a latitude of
                                        // 13000000 becomes about 36.11. The same scale applies to
                                        // the destination and to AppState.latitude and longitude.
                                        LatLng start = new LatLng(startLat / 360000.0f, startLon / 360000.0f);
                                        MarkerOptions mo = new MarkerOptions();
                                        mo.position(start);
                                        mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)));
                                        // An anchor 0.8 down the icon puts the lower part of the
                                        // pin on the coordinate; the current-position icon below
                                        // uses 0.5 to center it.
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

                                        // The current position comes from AppState and is the same
                                        // for every order, so each pass adds a marker at the same
                                        // spot.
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


                                        // All three points go into the bounds, so the camera frame
                                        // covers the driver as well as both ends of every order.
                                        builder.include(start);
                                        builder.include(end);
                                        builder.include(current);
                                    }

                                    // build() throws IllegalStateException when no point was
                                    // included, so an empty list lands in the catch below and
                                    // shows the retry dialog.
                                    LatLngBounds bounds = builder.build();

                                    if (mapFragment.getView() != null) {
                                        // Posted to the fragment view because newLatLngBounds with
                                        // only padding needs the map view to be laid out; 160 is
                                        // the padding in pixels around the fitted bounds.
                                        mapFragment.getView().post(() -> map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 160)));

                                    }

                                }
                            } catch (Exception e) {
                                // Any failure while drawing shows a non-cancelable dialog with the
                                // negative button disabled, handled by BundleOrderRetryListener.
                                e.printStackTrace();
                                MessageDialog dialog = new MessageDialog(BundleOrderActivity.this);
                                dialog.message = getString(R.string.bundle_order_data_error_message);
                                dialog.negativeEnabled = false;
                                dialog.cancelable = false;
                                dialog.listener = new BundleOrderRetryListener(BundleOrderActivity.this);
                                dialog.show();
                            }
                            };
                            // The map may not be ready yet when the 311 reply arrives.
                            if (map != null) drawOrders.onMapReady(map);
                            else if (mapFragment != null) mapFragment.getMapAsync(drawOrders);

                        } else if (packet.command == 312) {
                            // Reply to the 312 dispatch request. A first field of "0" means
                            // accepted and starts confirmation with 313; any other first field is
                            // itself shown as the message.
                            String[] Data = packet.data.split("\u0018", -1);
                            if (Data.length > 0) {
                                if (Data[0].equals("0")) {
                                    // Progress dialog built in code: an indeterminate spinner
                                    // above centered text, inside 60-pixel padding. Its reference
                                    // is kept so the 313 reply can dismiss it.
                                    ProgressBar progressBar = new ProgressBar(BundleOrderActivity.this);
                                    progressBar.setIndeterminate(true);
                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    param.setMargins(0, 0, 0, 60);
                                    progressBar.setLayoutParams(param);

                                    TextView textView = new TextView(BundleOrderActivity.this);
                                    textView.setText(getString(R.string.bundle_order_prgress_message));
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextSize(20);
                                    textView.setPadding(16, 20, 16, 0);

                                    LinearLayout outerLayout = new LinearLayout(BundleOrderActivity.this);
                                    outerLayout.setOrientation(LinearLayout.VERTICAL);
                                    outerLayout.setGravity(Gravity.CENTER);
                                    outerLayout.setPadding(60, 60, 60, 60);
                                    outerLayout.addView(progressBar);
                                    outerLayout.addView(textView);

                                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(BundleOrderActivity.this);
                                    builder2.setTitle(getString(R.string.bundle_order_title_1));
                                    builder2.setView(outerLayout);
                                    loadingDialog = builder2.show();

                                    try {
                                        RequestPacket requestPacket = new RequestPacket();
                                        requestPacket.type = 101;
                                        requestPacket.command = 313; // 묶음 오더 배차 확정
                                        // Sequence numbers are joined with a trailing "|" and sent
                                        // as a single field. For example, orders "A" and "B" give
                                        // "A|B|".
                                        StringBuilder bn = new StringBuilder();
                                        for (int j = 0; j < orders.size(); j++) {
                                            bn.append(orders.get(j).sSeqNo).append("|");
                                            Log.i("BundleOrder", "Confirmed bundle number - " + orders.get(j).sSeqNo);
                                        }
                                        requestPacket.addField(bn.toString());
                                        requestPacket.endFields();
                                        requestPacket.build();
                                        // socketService is the instance set in onServiceConnected;
                                        // if it is null, the call ends in the catch below, which
                                        // only logs.
                                        socketService.DataSend(requestPacket, "BUNDLE_ORDER");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Rejection path: the server text is shown as-is, and the
                                    // dialog's listener is BundleOrderRefreshListener.
                                    MessageDialog dialog = new MessageDialog(BundleOrderActivity.this);
                                    dialog.message = Data[0];
                                    dialog.negativeEnabled = false;
                                    dialog.cancelable = false;
                                    dialog.listener = new BundleOrderRefreshListener(BundleOrderActivity.this);
                                    dialog.show();
                                }
                            }
                        } else if (packet.command == 313) {
                            // The progress dialog from the 312 path is closed first, whatever the
                            // outcome.
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                            String[] Data = packet.data.split("\u0018", -1);

                            boolean found = true;
                            for (String field : Data) {
                                if (!field.isEmpty() && !field.equals("0")) {
                                    found = false;
                                    break;
                                }
                            }
                            if (found) {
                                // Confirmed result: CONFIRM is true and the caller receives the
                                // full orders list.
                                finishWithResult(itemIndex, true);
                            } else {
                                // Any other 313 reply shows a fixed message in a non-cancelable
                                // dialog handled by BundleOrderReloadListener.
                                MessageDialog dialog = new MessageDialog(BundleOrderActivity.this);
                                dialog.message = "묶음오더 중 운행이 실패한 오더가 있습니다.\n관리자에게 문의하세요.";
                                dialog.negativeEnabled = false;
                                dialog.cancelable = false;
                                dialog.listener = new BundleOrderReloadListener(BundleOrderActivity.this);
                                dialog.show();

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener serves all clickable views bound through setClickHandler and tells them apart
     * by view id.
     */
    private final class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The up indicator and the close button both cancel, returning CONFIRM false.
            if (view.getId() == R.id.up_indicator_image || view.getId() == R.id.close_button) {
                finishWithResult(itemIndex, false);
            } else if (view.getId() == R.id.map_expand_layout) {
                // Opens BundleOrderMapActivity with the orders held at the moment of the click.
                Intent intent = new Intent(BundleOrderActivity.this, BundleOrderMapActivity.class);
                intent.putParcelableArrayListExtra("bundleOrders", orders);
                startActivity(intent);
            } else if (view.getId() == R.id.bundle_drive_button) {
                // Dispatch request 312 carries the bundle number and sequence number of the
                // launching order; the reply is handled in BundleReceiver.
                try {
                    RequestPacket requestPacket = new RequestPacket();
                    requestPacket.type = 101; // Data Type
                    requestPacket.command = 312; // 묶음 오더 배차 요청
                    // 묶음 번호
                    requestPacket.addField(orderItem.bundleNumber);
                    requestPacket.addField(orderItem.sSeqNo);
                    requestPacket.endFields();
                    requestPacket.build();
                    socketService.DataSend(requestPacket, "BUNDLE_ORDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only stores the map, so a 311 reply that arrives later can draw at once; no markers are
     * drawn here.
     */
    private final class MapReadyCallback implements OnMapReadyCallback {

        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            map = googleMap;
        }
    }

    private final class SocketConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to SocketService.LocalBinder to reach the service object
            // directly; the 311 query for the launching order's bundle is then sent straight away.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            bound = true;

            try {
                RequestPacket requestPacket = new RequestPacket();
                requestPacket.type = 101; // Data Type
                requestPacket.command = 311; // 묶음 오더 조회

                // Fields are added in this order, and then endFields and build complete the packet
                // before sending. The 312 and 313 requests use the same addField, endFields, build
                // sequence.
                requestPacket.addField(orderItem.mCode);
                requestPacket.addField(orderItem.sCCode);
                requestPacket.addField(orderItem.bundleNumber);
                requestPacket.addField(orderItem.sState);
                requestPacket.endFields();
                requestPacket.build();
                socketService.DataSend(requestPacket, "BUNDLE_ORDER");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // socketService stays null until onServiceConnected runs again on reconnect, and that
            // call also resends the 311 query.
            socketService = null;
            bound = false;
        }
    }

    /**
     * Event hook required by the adapter; this screen does nothing on it.
     */
    private final static class EmptyOrderListener implements OrderListAdapter.OrderListListener {

        @Override
        public void onEvent() {

        }
    }
}
