/*
 * Shows the orders of one bundle and lets the driver start them all together. onCreate binds
 * SocketService and registers OrderDataReceiver. Once the service connects, a 311 request goes
 * out, and its reply is parsed into bundleOrders, shown in the list and drawn on the map. The
 * drive button sends 312; a "0" reply opens a progress dialog and sends 313 with each order's
 * sSeqNo, and a 313 reply whose fields are all empty or "0" returns to the caller with CONFIRM
 * true. Requests use "BUNDLE_ORDER" as the send tag, the same string the receiver filters on.
 */
package pririmex.korea.activity;

import pririmex.korea.util.DialogUtil;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.adapter.BundleOrderAdapter;
import app.callback.BundleOrderRefreshListener;
import app.callback.BundleOrderReloadListener;
import app.callback.BundleOrderUpdateListener;
import app.databinding2.BatchOrderBindingBase;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import pririmex.korea.model.OrderItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.NoticeDialog;
import pririmex.korea.util.TextUtil;
import pririmex.split.quick.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * bundleOrders is the same list the adapter shows and the list handed back in the result, so every
 * appended order reaches both.
 */
public class BundleOrderActivity extends BaseActivity {
    public static final int NO_VALUE = 0;

    public BatchOrderBindingBase binding;
    /**
     * Holds the "itemIndex" extra, or -1 when that extra is missing, and is sent back unchanged as
     * "OrderIndex".
     */
    public int itemIndex = -1;
    /**
     * Read from the "orderItem" extra. Its mCode, sCCode, bundleNumber and sState feed the 311
     * request, and its bundleNumber and sSeqNo feed the 312 request.
     */
    public OrderItem orderItem;
    public OrderDataReceiver receiver;

    public SupportMapFragment mapFragment;
    /**
     * Stays null until a map-ready callback sets it, and that decides whether drawOrders runs at
     * once or waits for getMapAsync.
     */
    public GoogleMap googleMap;

    /**
     * Grows only by appending parsed 311 records and is never cleared here, so a second 311 reply
     * adds its orders after the first.
     */
    public ArrayList<OrderItem> bundleOrders = new ArrayList<>();
    public BundleOrderAdapter bundleAdapter;
    /**
     * Set from bindService's return and cleared in onServiceDisconnected and onDestroy; onDestroy
     * unbinds only while it is still set.
     */
    public boolean serviceBound = false;
    /**
     * Stays null until onServiceConnected, and every DataSend goes through it.
     */
    public SocketService socketService;
    /**
     * Kept so the 313 reply can dismiss the dialog opened when the 312 reply was "0".
     */
    public AlertDialog progressDialog;

    /**
     * Always returns RESULT_OK. The CONFIRM flag tells the caller whether the run was confirmed,
     * and the current bundleOrders goes along under "confirmBundles".
     */
    public final void setResultAndFinish(int index, boolean confirm) {
        Intent intent = new Intent();
        intent.putExtra("OrderIndex", index);
        intent.putExtra("CONFIRM", confirm);
        intent.putParcelableArrayListExtra("confirmBundles", bundleOrders);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back delivers a result with CONFIRM false rather than a plain cancel, like the close
        // buttons.
        setResultAndFinish(itemIndex, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_bundle_order);

        if (!serviceBound) {
            Intent startIntent = new Intent(this, SocketService.class);
            // A failed bind leaves the flag false, so onDestroy has nothing to unbind.
            serviceBound = bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        receiver = new OrderDataReceiver();
        // On API S and later the receiver is registered with RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            registerReceiver(receiver, new IntentFilter("BUNDLE_ORDER"), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter("BUNDLE_ORDER"));

        // The adapter gets the bundleOrders list itself, so the receiver only appends to it and
        // then announces the inserted range.
        bundleAdapter = new BundleOrderAdapter(this, bundleOrders, adapterCallback);
        binding.batchOrderList.setAdapter(bundleAdapter);
        binding.batchOrderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        binding.setClickListener(clickListener);

        // Connection callbacks come on the main thread after onCreate returns, so orderItem is
        // read before sendingBundleOrder uses it, even though binding starts earlier.
        Intent intent = getIntent();
        if (intent != null) {
            orderItem =  intent.getParcelableExtra("orderItem");
            itemIndex = intent.getIntExtra("itemIndex", -1);
        }

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment != null) {
            // This callback only stores the map; markers are drawn after the 311 reply.
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Only keeps the map; drawOrders checks googleMap to decide whether it can draw right away.
     */
    public final OnMapReadyCallback mapReadyCallback = map -> {
        googleMap = map;
    };

    public final View.OnClickListener clickListener = view -> {
        // Both the up arrow and the close button hand back itemIndex with CONFIRM false.
        if (view.getId() == R.id.up_indicator_image || view.getId() == R.id.close_button) {
            setResultAndFinish(itemIndex, false);
        } else if (view.getId() == R.id.map_expand_layout) {
            // Starts the full map screen with the current list and expects no result back.
            Intent bundleMapIntent = new Intent(this,BundleOrderMapActivity.class);
            bundleMapIntent.putParcelableArrayListExtra("bundleOrders",bundleOrders);
            startActivity(bundleMapIntent);
        } else if (view.getId() == R.id.bundle_drive_button) {
            try {
                // The drive request is command 312, carrying the bundle number and this order's
                // sSeqNo; its reply is handled in the receiver's 312 branch.
                RequestPacket p = new RequestPacket();

                p.type = 101;
                p.command = 312;
                p.addField(orderItem.bundleNumber);
                p.addField(orderItem.sSeqNo);
                p.endFields();
                p.build();

                socketService.DataSend(p, "BUNDLE_ORDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to SocketService.LocalBinder to reach the service instance.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            serviceBound = true;
            // The 311 request goes out as soon as the service is available, so the list loads
            // without any user action.
            sendingBundleOrder();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With socketService nulled, later sends fail inside their catch blocks and nothing is
            // sent.
            socketService = null;
            serviceBound = false;
        }
    };

    /**
     * Builds the 311 request from orderItem in the order mCode, sCCode, bundleNumber, sState; its
     * reply fills bundleOrders.
     */
    private void sendingBundleOrder() {
        try {
            RequestPacket p = new RequestPacket();

            p.type = 101;
            p.command = 311;
            p.addField(orderItem.mCode);
            p.addField(orderItem.sCCode);
            p.addField(orderItem.bundleNumber);
            p.addField(orderItem.sState);
            p.endFields();
            p.build();

            socketService.DataSend(p, "BUNDLE_ORDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handed to the adapter; onAction is empty, so adapter actions change nothing on this screen.
     */
    public final EmptyAdapterCallback adapterCallback = new EmptyAdapterCallback();

    public static final class EmptyAdapterCallback implements BundleOrderAdapter.AdapterCallback {
        @Override
        public void onAction() {
        }
    }

    /**
     * Handles the 311, 312 and 313 replies, each a ResponsePacket under the "DATA" extra. It is
     * registered without a handler, so it runs on the main thread and can touch views and dialogs
     * directly.
     */
    public final class OrderDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, a broadcast without extras, or one without a "DATA" packet is
            // dropped.
            if (!Objects.equals(intent.getAction(), "BUNDLE_ORDER")) {
                return;
            }

            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            ResponsePacket packets = bundle.getParcelable("DATA");
            if (packets == null) return;

            if (packets.command == 311) {
                // The -1 limit keeps trailing empty fields, so field positions stay fixed even
                // when the last values are empty.
                String[] data = packets.data.split("\u0018", -1);
                int nIdx = 0;
                // Records start at nIdx 0, 34, 68 and so on, and field nIdx+0 of each record is
                // not read. With 70 fields, nIdx 0 (22 < 68) and nIdx 34 (56 < 68) are parsed, and
                // nIdx 68 (90 < 68) ends the loop, giving two orders.
                int startSize = bundleOrders.size();
                // 오더 한 건당 34개 필드
                while ((nIdx + 22) < (data.length - 2)) {
                    OrderItem item = new OrderItem();
                    // A "--" distance is stored as "99.9"; any other value is kept as sent.
                    if (data[nIdx + 1].compareTo("--") == 0) {
                        item.sDis = "99.9";
                    } else {
                        item.sDis = data[nIdx + 1];
                    }

                    item.sStart = data[nIdx + 2];
                    item.sEnd = data[nIdx + 3];
                    item.sCarKind = data[nIdx + 4];
                    item.sMoney = data[nIdx + 5];
                    item.sSeqNo = data[nIdx + 6];
                    item.sState = data[nIdx + 7];
                    // The field packs two digits: the tens go to sWangBok and the ones to sFast,
                    // so 21 gives "2" and "1".
                    int wangbok = Integer.parseInt(data[nIdx + 8]);
                    item.sWangBok = "" + (wangbok / 10);
                    item.sFast = "" + (wangbok - (Integer.parseInt(item.sWangBok) * 10));
                    item.sStartSigun = data[nIdx + 9];
                    item.sEndSigun = data[nIdx + 10];
                    item.sOrderAutoBaecha = data[nIdx + 11];
                    item.sTaxInvoiceGBN = data[nIdx + 12];
                    // sMoney is reformatted with formatPrice only when fees are not hidden;
                    // otherwise the raw string stays.
                    if (!DialogUtil.isFeeHidden()) {
                        item.sMoney = AppGlobals.formatPrice(item.sMoney);
                    }
                    item.sTruckGBN = data[nIdx + 13];
                    item.GOODS_NAME = data[nIdx + 14];
                    item.ORDER_TIME = data[nIdx + 15];
                    item.CAR_FEE_AMT = data[nIdx + 16];
                    item.WEIGHT = data[nIdx + 17];
                    item.CAR_TYPE_NAME = data[nIdx + 18];
                    item.sPayment = data[nIdx + 19];
                    item.sCCode = data[nIdx + 20];
                    // When sCCode differs from AppGlobals.statusMessage, sStartSigun gets an "@"
                    // prefix.
                    if (item.sCCode.compareTo(AppGlobals.statusMessage) != 0) {
                        item.sStartSigun = "@" + item.sStartSigun;
                    }
                    int payGbn = 0;
                    try
                    {
                        // A missing or non-numeric pay field leaves nPayGbn at 0 instead of
                        // failing the record.
                        payGbn = Integer.parseInt(data[nIdx + 21]);
                    } catch (Exception e)
                    {
                    }

                    item.nPayGbn = payGbn;
                    item.sKindEtcGbn = data[nIdx + 22];
                    item.sDetailTopText = data[nIdx + 23];
                    item.logiallShareOrder = data[nIdx + 24];
                    item.orderGbn = data[nIdx + 25];
                    item.distanceStartEnd = data[nIdx + 26];
                    item.destinationLon = data[nIdx + 27];
                    item.destinationLat = data[nIdx + 28];
                    item.sLon = data[nIdx + 29];
                    item.sLat = data[nIdx + 30];
                    item.foodShare = data[nIdx + 31];
                    item.bundleNumber = data[nIdx + 32];
                    item.mCode = data[nIdx + 33];

                    bundleOrders.add(item);
                    nIdx += 34;
                }
                // Only the new rows are announced; with 3 rows already and 2 parsed, the call is
                // (3, 2). The title then shows the total count.
                bundleAdapter.notifyItemRangeInserted(startSize, bundleOrders.size() - startSize);
                binding.titleText.setText(String.format(getString(R.string.bundle_order_title), bundleOrders.size()));

                // Redraws every order in bundleOrders, not only the new ones. Each order adds a
                // start marker, an end marker, a current-position marker, a start-to-end line and
                // a current-to-start line, and all their points go into the camera bounds.
                OnMapReadyCallback drawOrders = readyMap -> {
                googleMap = readyMap;
                try {
                    if (bundleOrders != null) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int i = 0; i < bundleOrders.size(); i++) {
                            OrderItem tmpItem = bundleOrders.get(i);
                            float startLatDegree = 0;
                            try
                            {
                                // A coordinate that won't parse falls back to 0 instead of
                                // skipping the order.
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
                            // Each parsed value is divided by 360000, so 13500000 gives 37.5.
                            LatLng startPosition = new LatLng((startLatDegree / (float)360000), (startLongDegree / (float)360000));
                            MarkerOptions startOptions = new MarkerOptions();
                            startOptions.position(startPosition);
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

                            MarkerOptions endOptions = new MarkerOptions();
                            endOptions.position(endPosition);
                            endOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end_position)));
                            endOptions.anchor(0.5f, 0.8f);
                            googleMap.addMarker(endOptions);

                            // 현재 위치 좌표
                            double currentLatDegree = AppGlobals.lastY / (double)360000;
                            // The current position comes from AppGlobals.lastY and lastX with the
                            // same divisor. It is the same point for every order, so each blue
                            // line ends there.
                            double currentLongDegree = AppGlobals.lastX / (double)360000;

                            LatLng currentPosition = new LatLng(currentLatDegree, currentLongDegree);

                            MarkerOptions currentOptions = new MarkerOptions();
                            currentOptions.position(currentPosition);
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

                        // With no orders nothing is included, and build() throws
                        // IllegalStateException; the catch below turns that into the reload
                        // dialog.
                        LatLngBounds bounds = builder.build();
                        if (mapFragment.getView() != null) {
                            // The move is posted to the map view's queue because newLatLngBounds
                            // with a padding of 160 needs the view laid out with a size.
                            mapFragment.getView().post(() -> googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 160)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A drawing failure shows a non-cancelable notice with no negative button, and
                    // BundleOrderReloadListener handles the answer.
                    NoticeDialog noticeDialog = new NoticeDialog(BundleOrderActivity.this);
                    noticeDialog.message = getString(R.string.bundle_order_data_error_message);
                    noticeDialog.cancelable = false;
                    noticeDialog.negativeEnabled = false;
                    noticeDialog.listener = new BundleOrderReloadListener(BundleOrderActivity.this);
                    noticeDialog.show();
                }
                };
                // The map may not be ready yet when the 311 reply arrives.
                if (googleMap != null) drawOrders.onMapReady(googleMap);
                else if (mapFragment != null) mapFragment.getMapAsync(drawOrders);

            } else if (packets.command == 312) {
                String[] data = packets.data.split("\u0018", -1);
                if (data.length > 0) {
                    // data[0] is the status: "0" starts the confirm step, and any other value is
                    // shown to the driver as the message.
                    if (data[0].equals("0")) {
                        // Builds a spinner-and-text dialog with no buttons and keeps it in
                        // progressDialog so the 313 reply can close it.
                        ProgressBar progressBar = new ProgressBar(BundleOrderActivity.this);
                        progressBar.setIndeterminate(true);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 60);
                        progressBar.setLayoutParams(params);

                        TextView progressTextView = new TextView(BundleOrderActivity.this);
                        progressTextView.setText(getString(R.string.bundle_order_prgress_message));
                        progressTextView.setGravity(Gravity.CENTER);
                        progressTextView.setTextSize(20);
                        progressTextView.setPadding(16, 20, 16, 0);

                        LinearLayout layout = new LinearLayout(BundleOrderActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setGravity(Gravity.CENTER);
                        layout.setPadding(60, 60, 60, 60);
                        layout.addView(progressBar);
                        layout.addView(progressTextView);
                        AlertDialog.Builder mBuilder = new MaterialAlertDialogBuilder(BundleOrderActivity.this);
                        mBuilder.setTitle(getString(R.string.bundle_order_title_1));
                        mBuilder.setView(layout);
                        progressDialog = mBuilder.show();
                        try {
                            RequestPacket p = new RequestPacket();

                            p.type = 101;
                            p.command = 313;
                            // Each sSeqNo is followed by "|", so orders A and B give "A|B|", and
                            // an empty list sends an empty field.
                            StringBuilder bundleNumbers = new StringBuilder();
                            for (int i = 0 ; i < bundleOrders.size() ; i++) {
                                bundleNumbers.append(bundleOrders.get(i).sSeqNo);
                                bundleNumbers.append("|");
                                Log.i("BundleOrder","Confirmed bundle number - " + bundleOrders.get(i).sSeqNo);
                            }
                            p.addField(bundleNumbers.toString());
                            p.endFields();
                            p.build();

                            socketService.DataSend(p, "BUNDLE_ORDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        NoticeDialog dialog = new NoticeDialog(BundleOrderActivity.this);
                        dialog.message = data[0];
                        dialog.cancelable = false;
                        dialog.negativeEnabled = false;
                        // The message is the raw status text, and BundleOrderRefreshListener
                        // handles the user's answer.
                        dialog.listener = new BundleOrderRefreshListener(BundleOrderActivity.this);
                        dialog.show();
                    }
                }
            } else if (packets.command == 313) {
                // The progress dialog is closed first, whatever the result.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String[] data = packets.data.split("\u0018", -1);
                // 모든 결과가 비어 있거나 "0"이면 성공
                boolean allZero = true;
                // Success needs every field to be empty or "0". A reply of "0", "0", "" passes,
                // while a single "E" fails it.
                for (int i = 0; i < data.length; i++) {
                    if (!(data[i].isEmpty() || data[i].equals("0"))) {
                        allZero = false;
                        break;
                    }
                }

                if (allZero) {
                    // Returns to the caller with CONFIRM true and the full bundle list.
                    setResultAndFinish(itemIndex, true);
                } else {
                    // Any other field means the run failed for at least one order; the notice has
                    // no negative button, and BundleOrderUpdateListener handles the answer.
                    NoticeDialog noticeDialog = new NoticeDialog(BundleOrderActivity.this);
                    noticeDialog.message = "묶음오더 중 운행이 실패한 오더가 있습니다.\n관리자에게 문의하세요.";
                    noticeDialog.cancelable = false;
                    noticeDialog.negativeEnabled = false;
                    noticeDialog.listener = new BundleOrderUpdateListener(BundleOrderActivity.this);
                    noticeDialog.show();
                }
            }
        }
    }
}
