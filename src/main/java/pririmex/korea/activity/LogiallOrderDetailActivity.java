/*
 * Shows one delivery order and lets the rider act on it: accept or refuse the allocation, mark
 * pickup or completion, call or text the parties, open maps or navigation, and start card payment
 * in an external payment app. onCreate reads the launch extras, binds SocketService, registers
 * OrderStatusReceiver for the "LOGIALL_ORDER_DETAIL" action, shows a loading dialog and calls
 * loadOrderDetail, whose result fills the shared `detail` field that the click handlers and
 * payment code read. For an allocation that is still waiting, ActivityHandler counts down once per
 * second and sends a refusal packet when the count reaches zero. Socket replies come back as
 * broadcasts to OrderStatusReceiver, which switches on the reply command to reload the order or
 * finish with a result. Card payment runs from requestCardPayment through a REST pre-registration
 * call into appPosItem or checurityItem, then a VIEW intent.
 */
package pririmex.korea.activity;

import pririmex.korea.util.TextUtil;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
import app.base.PaymentRequest;
import app.callback.CardDivideDialogObserver;
import app.callback.CardHistoryObserver;
import app.callback.CheckurityInstallListener;
import app.callback.LogiallOrderNavCallback;
import app.callback.LogiallOrderRetryCallback;
import app.callback.LogiallOrderSendObserver;
import app.callback.MediaStartOnPreparedListener;
import app.callback.NiceVanInstallListener;
import app.callback.ReleasePlayerOnCompletionListener;
import app.databinding2.ActivityLogiallOrderDetailBinding;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.util.AppPosUrl;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;

import pririmex.korea.model.AppPosItem;
import pririmex.korea.model.CardBeforeRequest;
import pririmex.korea.model.CardBeforeResponse;
import pririmex.korea.model.CardDivideBeforeRequest;
import pririmex.korea.model.CardDivideBeforeResponse;
import pririmex.korea.model.CardHistoryRequest;
import pririmex.korea.model.CardHistoryResponse;
import pririmex.korea.model.CardResponse;
import pririmex.korea.model.ChecurityItem;
import pririmex.korea.model.LogiallOrderDetail;
import pririmex.korea.model.LogiallOrderDetailRequest;
import pririmex.korea.model.LogiallOrderDetailResponse;
import pririmex.korea.model.LogiallStatusRequest;
import pririmex.korea.model.OrderItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.service.retrofit.LogiallApiService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 로지올 오더 상세 액티비티
 */

public class LogiallOrderDetailActivity extends BaseActivity {
    
    /**
     * Message 1001 on this handler drives the allocation countdown; it is first posted by
     * loadOrderDetail's onNext, re-posted by the handler itself each second, and removed in
     * onDestroy and when the rider accepts.
     */
    public final ActivityHandler handler = new ActivityHandler(this); // 1001 (배차 대기 카운트)
    /**
     * Created and shown in onCreate before loadOrderDetail runs; loadOrderDetail's onComplete or
     * onError dismisses it.
     */
    public Dialog loadingDialog;
    public static final int DEFAULT_INDEX = 0;

    public ActivityLogiallOrderDetailBinding dataBinding;
    /**
     * When true the screen shows the status layout instead of the ETA layout and loadOrderDetail
     * does not start the countdown; it comes from the "isConfirm" extra and is set to true after a
     * successful command 146 reply.
     */
    public boolean isConfirm = false;
    /**
     * orderNumber is the field sent in the 146 and 124 packets and returned as "ORDERNUM"; share
     * comes from the "isShare" extra and is returned as "ORDERGONG" by finishWithResult(1); ccCode
     * feeds the detail and split-payment requests.
     */
    public String orderNumber, share = "", ccCode;
    public SocketService socketService;
    /**
     * Seeded from AppGlobals.retryCount and lowered by one per handler tick; with retryCount 10
     * the button reads 9 after the first second and the refusal is sent on the tenth tick, when it
     * reaches 0.
     */
    public int countdown = 0;
    /**
     * A new player is assigned on every countdown tick; onDestroy releases whatever instance the
     * field holds last.
     */
    public MediaPlayer player = null;
    /**
     * Starts as an empty object so click handlers that run before the detail response arrives
     * still have a non-null target; loadOrderDetail replaces it with the server's result.
     */
    public LogiallOrderDetail detail = new LogiallOrderDetail();
    /**
     * Parameter holders for the two payment apps, reused across payments: each payment path
     * overwrites only the fields it sets, so any other field keeps the value from an earlier
     * payment.
     */
    public AppPosItem appPosItem = new AppPosItem();
    public ChecurityItem checurityItem = new ChecurityItem();

    /**
     * jobGbn is set to "Y" before a new payment; the "N" branch in requestCardPayment builds a
     * receipt reissue from selectedCardHistory. divideMoney is the installment amount returned
     * from the split-payment screen.
     */
    public String jobGbn = "", divideMoney = "";
    /**
     * 1 asks requestCardHistory for a history filtered by payment status; 2, set by the receipt
     * button, sends an empty cardGbn instead.
     */
    public int cardRequestType = 1;
    /**
     * From the "isNoAlloc" extra; when true onCreate shows the driving map view, no countdown
     * runs, and the accept and refuse buttons finish the screen with a result instead of sending
     * socket packets.
     */
    public boolean noAlloc = false;

    public OrderStatusReceiver orderStatusReceiver;
    /**
     * Holds the return value of bindService and guards onDestroy so unbindService runs only for a
     * binding that was made.
     */
    public boolean serviceBound = false;
    /**
     * Read by requestCardPayment for split payments: its cardAprvList decides whether the next
     * installment is number 1 or one past the last approval.
     */
    public CardDivideBeforeResponse cardDivideResponse;
    /**
     * The history entry a receipt reissue works from; requestCardPayment reads its amount, divSeq,
     * approval number, approval date and order number.
     */
    public CardHistoryResponse selectedCardHistory;
    public ArrayList<CardHistoryResponse> cardHistoryList;

    // 오더 데이터 전달용 (카드 결제 )
    public OrderItem orderItem;

    /**
     * Assigned once the map fragment reports ready; stays null on screens that never request the
     * map.
     */
    public GoogleMap googleMap;


    /**
     * 다른 액티비티에서 결제 모달 결과값 수신 처리
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 belongs to startActivityForResult and is a separate namespace from the
        // handler's message 1001.
        super.onActivityResult(requestCode, resultCode, data);
        // A returned split amount starts a "Y" payment in divided mode, so requestCardPayment
        // computes the installment number from cardDivideResponse.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            divideMoney = data.getStringExtra("divideMoney");
            jobGbn = "Y";
            requestCardPayment(true);
        }
    }

    /**
     * socketService stays null until onServiceConnected runs, so every socket send in this file
     * relies on the binding having completed first.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the binding targets SocketService, whose onBind is expected
            // to return its LocalBinder.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            serviceBound = true;
        }
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // serviceBound is left true here, so onDestroy still calls unbindService for a binding
            // that was requested.
            socketService = null;
        }
    };

    /**
     * Draws the pickup, destination and current-position markers, a red line from pickup to
     * destination and a blue line from the rider to the pickup, then fits the camera around all
     * three points.
     */
    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            LogiallOrderDetailActivity.this.googleMap = googleMap;
            if (orderItem != null) {
                // 좌표 파싱 실패 시 0 으로 처리
                float startLat = 0.0f;
                // Each coordinate that is null or not numeric falls back to 0, so that marker
                // lands at latitude or longitude 0 and the bounds widen to include it.
                try {
                    startLat = Float.parseFloat(orderItem.sLat);
                } catch (Exception ignored) {
                }
                float startLon = 0.0f;
                try {
                    startLon = Float.parseFloat(orderItem.sLon);
                } catch (Exception ignored) {
                }
                // orderItem coordinates are stored scaled; dividing by 360000 gives the degrees
                // LatLng expects, e.g. "13500000" becomes 37.5. The arithmetic is done in float,
                // so large values keep only about seven significant digits.
                LatLng startLatLng = new LatLng(
                        startLat / 360000.0f, startLon / 360000.0f);
                MarkerOptions startMarkerOptions = new MarkerOptions().position(startLatLng);
                startMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)));
                // An anchor of (0.5, 0.8) puts the map point near the bottom centre of the icon
                // instead of its middle; the current-position marker below uses the exact centre.
                startMarkerOptions.anchor(0.5f, 0.8f);
                googleMap.addMarker(startMarkerOptions);

                // 종료 위치 마커 처리
                float endLat = 0.0f;
                try {
                    endLat = Float.parseFloat(orderItem.destinationLat);
                } catch (Exception ignored) {
                }
                float endLon = 0.0f;
                try {
                    endLon = Float.parseFloat(orderItem.destinationLon);
                } catch (Exception ignored) {
                }
                LatLng endLatLng = new LatLng(
                        endLat / 360000.0f, endLon / 360000.0f);
                MarkerOptions endMarkerOptions = new MarkerOptions().position(endLatLng);
                endMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end_position)));
                endMarkerOptions.anchor(0.5f, 0.8f);
                googleMap.addMarker(endMarkerOptions);

                // 현재 위치 마커 처리
                LatLng lastLatLng = new LatLng(
                        AppGlobals.lastY / 360000.0, AppGlobals.lastX / 360000.0
                );
                // lastY is used as latitude and lastX as longitude, with the same 360000 scale but
                // in double arithmetic.
                MarkerOptions lastMarkerOptions = new MarkerOptions().position(lastLatLng);
                lastMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_current_position)));
                lastMarkerOptions.anchor(0.5f, 0.5f);
                googleMap.addMarker(lastMarkerOptions);

                PolylineOptions locations = new PolylineOptions();
                // getColor(int) on Resources is the older theme-less lookup; it returns the colour
                // value directly.
                locations.color(getResources().getColor(R.color.very_light_red));
                locations.width(30);
                locations.startCap(new RoundCap());
                locations.endCap(new RoundCap());
                // Red line: pickup to destination.
                locations.add(startLatLng);
                locations.add(endLatLng);
                googleMap.addPolyline(locations);

                PolylineOptions locations2 = new PolylineOptions();
                locations2.color(getResources().getColor(R.color.soft_blue));
                locations2.width(30);
                locations2.startCap(new RoundCap());
                locations2.endCap(new RoundCap());
                // Blue line: current position to pickup, so the two lines together trace the
                // rider's whole route.
                locations2.add(lastLatLng);
                locations2.add(startLatLng);
                googleMap.addPolyline(locations2);

                LatLngBounds.Builder b = new LatLngBounds.Builder();
                b.include(startLatLng);
                b.include(endLatLng);
                b.include(lastLatLng);

                LatLngBounds bounds = b.build();

                // Padding of 160 pixels keeps the edge markers and the 30-pixel-wide lines from
                // touching the map border.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 160));
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this screen is in front, so the countdown and route stay
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.dataBinding = DataBindingUtil.setContentView(this, R.layout.kor_activity_logiall_order_detail);
        // Guarded by serviceBound, which starts false on a new instance, so a bind is attempted on
        // each creation.
        if(!serviceBound) {
            Intent serviceIntent = new Intent(this, SocketService.class);
            serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        orderStatusReceiver = new OrderStatusReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the action string
        // matches the tag passed to socketService.DataSend for the 146 and 124 packets.
        registerReceiver(orderStatusReceiver, new IntentFilter("LOGIALL_ORDER_DETAIL"), Context.RECEIVER_NOT_EXPORTED);

        this.dataBinding.setClickListener(clickListener);

        Intent intent = getIntent();
        if (intent != null) {
            isConfirm = intent.getBooleanExtra("isConfirm", false);
            ccCode = intent.getStringExtra("ccCode");
            orderNumber = intent.getStringExtra("orderNumber");
            share = intent.getStringExtra("isShare");
            noAlloc = intent.getBooleanExtra("isNoAlloc", false);
            orderItem =  intent.getParcelableExtra("orderItem");
            // Three layouts are chosen here: confirmed orders show status only; unconfirmed
            // noAlloc orders show the map with the driving label; the rest show the ETA layout
            // with the countdown text.
            if (isConfirm) {
                this.dataBinding.etaLayout.setVisibility(View.GONE);
                this.dataBinding.statusValueLayout.setVisibility(View.VISIBLE);
                this.dataBinding.phoneFrame.setVisibility(View.GONE);
            } else {
                this.dataBinding.etaLayout.setVisibility(View.VISIBLE);
                this.dataBinding.statusValueLayout.setVisibility(View.GONE);

                if (noAlloc) {
                    // 이동 중 화면 (지도)
                    this.dataBinding.phoneFrame.setVisibility(View.VISIBLE);
                    this.dataBinding.reorderButton.setText(getString(R.string.drive_title));
                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
                    if (fragment != null) {
                        // getMapAsync calls mapReadyCallback later on the main thread; the markers
                        // are drawn only then.
                        fragment.getMapAsync(mapReadyCallback);
                    }
                } else {
                    this.dataBinding.phoneFrame.setVisibility(View.GONE);
                    // The confirm label is formatted with the starting count, e.g. a retryCount of
                    // 10 shows 10 until the first tick.
                    countdown = AppGlobals.retryCount;
                    this.dataBinding.reorderButton.setText(String.format(getString(R.string.logiall_allocate_confirm), countdown));
                }
            }


            // The loading dialog cannot be dismissed by touch or back key; only the callbacks of
            // loadOrderDetail close it.
            loadingDialog = new Dialog(this);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            loadOrderDetail();

        }

    }

    /**
     * back 버튼 이벤트 오버라이드
     */
    @Override
    public final void onBackPressed() {
        // 뒤로 가기 동작 막음
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removing pending 1001 messages stops the handler from ticking, playing sounds or sending
        // a refusal after the screen is gone.
        handler.removeMessages(1001);
        if (player != null) {
            player.release();
            player = null;
        }

        if (serviceBound) {
            serviceBound = false;
            // serviceBound is cleared before unbinding so a second pass here does not unbind
            // twice.
            unbindService(serviceConnection);
        }

        if (orderStatusReceiver != null) {
            unregisterReceiver(orderStatusReceiver);
        }

    }

    /**
     * One listener handles all buttons bound through setClickListener, branching on the clicked
     * view's id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)  {
            // Cook time can be edited only while detail.orderState is "12"; any other state shows
            // a one-button notice instead.
            if (v.getId() == R.id.cook_time_layout) {
                // 조리 시간 변경 버튼
                if (!"12".equals(detail.orderState)) {
                    // 조리 등록 상태의 오더만 조리 시간 변경 가능
                    NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                    alertDialog.message = getString(R.string.logiall_order_detail_cook_time_no_message);
                    alertDialog.cancelable = false;
                    alertDialog.negativeEnabled = false;
                    alertDialog.show();
                } else {
                    Intent intent = new Intent(LogiallOrderDetailActivity.this, CookTimeActivity.class);
                    // The cook-time screen gets the order serial, centre code, owner name, shop
                    // name and current cook time from the loaded detail.
                    intent.putExtra("orderNumber", detail.serial);
                    intent.putExtra("ccCode", detail.ccCode);
                    intent.putExtra("branch", detail.ownerName);
                    intent.putExtra("shopName", detail.fromName);
                    intent.putExtra("currentCookTime", detail.cookTime);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.arrival_time_layout) {
                // 도착 시간 변경 버튼
                Intent intent = new Intent(LogiallOrderDetailActivity.this, ArrivalTimeActivity.class);
                // The arrival-time screen receives the same serial, owner name and shop name,
                // without a state check.
                intent.putExtra("orderNumber", detail.serial);
                intent.putExtra("branch", detail.ownerName);
                intent.putExtra("shopName", detail.fromName);
                startActivity(intent);

            } else if (v.getId() == R.id.center_call_button) {
                // 센터 전화
                TextUtil.makeCall(LogiallOrderDetailActivity.this, detail.ownerTel);
            } else if (v.getId() == R.id.start_layout) {
                // 상차지 위치 보기
                float fromLat = 0.0f;
                // detail coordinates are used as plain degrees here, not divided by 360000 as
                // orderItem's are; a value that fails to parse becomes 0.
                try {
                    fromLat = Float.parseFloat(detail.fromLat);
                } catch (Exception ignored) {
                }
                double lat = fromLat;
                float fromLon = 0.0f;
                try {
                    fromLon = Float.parseFloat(detail.fromLon);
                } catch (Exception ignored) {
                }
                double lng = fromLon;

                // A coordinate of exactly 0 on either axis is treated as missing and shows a toast
                // instead of opening the map.
                if (lat != 0 && lng != 0) {
                    showLocationOnMap(lat, lng);
                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_start_position), Toast.LENGTH_SHORT).show();
                }

            } else if (v.getId() == R.id.navigation_start_layout) {
                // 상차지까지 네비 호출
                float fromLat = 0.0f;
                try {
                    fromLat = Float.parseFloat(detail.fromLat);
                } catch (Exception ignored) {
                }
                double lat = fromLat;
                float fromLon = 0.0f;
                try {
                    fromLon = Float.parseFloat(detail.fromLon);
                } catch (Exception ignored) {
                }
                double lng = fromLon;

                if (lat != 0 && lng != 0) {
                    // Opens route guidance from the rider's current position to the pickup
                    // coordinates.
                    startKakaoRoute(lat,lng);

                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_start_position), Toast.LENGTH_SHORT).show();
                }

            } else if (v.getId() == R.id.shop_call_button) {
                // 상점 전화
                TextUtil.makeCall(LogiallOrderDetailActivity.this, detail.fromTel);
            } else if (v.getId() == R.id.end_layout) {
                // 도착 위치 보기
                float toLat = 0.0f;
                try {
                    // Same parsing and zero check as the pickup branch, but on the destination
                    // coordinates with the destination error text.
                    toLat = Float.parseFloat(detail.toLat);
                } catch (Exception ignored) {
                }
                double lat = toLat;
                float toLon = 0.0f;
                try {
                    toLon = Float.parseFloat(detail.toLon);
                } catch (Exception ignored) {
                }
                double lng = toLon;
                if (lat != 0 && lng != 0) {
                    showLocationOnMap(lat, lng);
                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_end_position), Toast.LENGTH_SHORT).show();
                }

            } else if (v.getId() == R.id.navigation_end_layout) {
                // 도착 네비 호출
                float toLat = 0.0f;
                try {
                    toLat = Float.parseFloat(detail.toLat);
                } catch (Exception ignored) {
                }
                double lat = toLat;
                float toLon = 0.0f;
                try {
                    toLon = Float.parseFloat(detail.toLon);
                } catch (Exception ignored) {
                }
                double lng = toLon;

                if (lat != 0 && lng != 0) {
                    // Route guidance from the current position to the destination.
                    startKakaoRoute(lat,lng);

                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_end_position), Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.customer_message_layout) {
                // 고객 문자
                Uri uri = Uri.parse("smsto:" + detail.toTel);
                // ACTION_SENDTO with an "smsto:" URI opens an SMS composer addressed to
                // detail.toTel.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            } else if (v.getId() == R.id.customer_call_button) {
                // 고객 전화
                TextUtil.makeCall(LogiallOrderDetailActivity.this, detail.toTel);
            } else if (v.getId() == R.id.pickup_button) {
                // 픽업 처리
                NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                // Pickup is confirmed in a dialog first; only the positive button sends state
                // "88".
                alertDialog.title = LogiallOrderDetailActivity.this.getString(R.string.logiall_order_detail_status_change_title);
                alertDialog.message = LogiallOrderDetailActivity.this.getString(R.string.logiall_order_detail_pickup_confirm_message);
                alertDialog.listener = new NoticeDialog.ButtonListener() {
                    @Override
                    public void onPositive() {
                        changeOrderState(LogiallOrderDetailActivity.this, "88");
                    }

                    @Override
                    public void onNegative() {

                    }
                };
                alertDialog.show();
            } else if (v.getId() == R.id.complete_button) {
                // 배송 완료 처리 (로지올 완료는 [30: 처리완료] 로 처리됨
                NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                // Completion is confirmed the same way; the positive button sends state "30".
                alertDialog.title = LogiallOrderDetailActivity.this.getString(R.string.logiall_order_detail_status_change_title);
                alertDialog.message = LogiallOrderDetailActivity.this.getString(R.string.logiall_order_detail_complete_confirm_message);
                alertDialog.listener = new NoticeDialog.ButtonListener() {
                    @Override
                    public void onPositive() {
                        changeOrderState(LogiallOrderDetailActivity.this, "30");
                    }

                    @Override
                    public void onNegative() {

                    }
                };
                alertDialog.show();
            } else if (v.getId() == R.id.close_button) {
                // Returns the launching intent unchanged with RESULT_OK.
                Intent resultIntent = getIntent();
                setResult(RESULT_OK, resultIntent);
                finish();
            } else if (v.getId() == R.id.allocate_cancel_button) {
                // 배차 거절 처리
                if (noAlloc) {
                    // With noAlloc the refusal only finishes with RESULT_CANCELED; otherwise
                    // packet 124 is sent and the screen closes when OrderStatusReceiver gets the
                    // 124 reply.
                    finishAllocate(LogiallOrderDetailActivity.this, false);
                } else {
                    sendCancelAllocation(LogiallOrderDetailActivity.this);
                }

            } else if (v.getId() == R.id.allocate_confirm_button) {
                // 배차 승낙 처리
                if (noAlloc) {
                    finishAllocate(LogiallOrderDetailActivity.this, true);
                } else {
                    // The countdown is stopped before the accept packet goes out, so a tick cannot
                    // send an automatic refusal while the acceptance is pending.
                    handler.removeMessages(1001);

                    try {
                        // Packet type 101, command 146, with the order number as its only field;
                        // endFields and build must run before sending.
                        RequestPacket rp = new RequestPacket();
                        rp.type = 101;
                        rp.command = 146;
                        rp.addField(orderNumber);
                        rp.endFields();
                        rp.build();

                        // The reply arrives as a "LOGIALL_ORDER_DETAIL" broadcast and is handled
                        // under command 146 in OrderStatusReceiver.
                        socketService.DataSend(rp, "LOGIALL_ORDER_DETAIL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else if (v.getId() == R.id.card_button) {
                // 카드 결제 처리
                if ("결제성공".equals(detail.cardResultGbn)) {
                    // An order already marked "결제성공" fetches its card history with type 1 instead
                    // of charging again.
                    cardRequestType = 1;
                    requestCardHistory(LogiallOrderDetailActivity.this);
                } else {
                    // An unpaid order starts a full-amount new payment.
                    jobGbn = "Y";
                    requestCardPayment(false);
                }

            } else if (v.getId() == R.id.division_button) {
                // 분할 결제 처리
                CardDivideBeforeRequest cardDivideBeforeRequest = new CardDivideBeforeRequest();
                // The pre-split request is keyed by centre code and serial;
                // CardDivideDialogObserver receives the response.
                cardDivideBeforeRequest.ccCode = ccCode;
                cardDivideBeforeRequest.isSerial = detail.serial;

                LogiallApiService.getInstance().cardDivideBefore(cardDivideBeforeRequest).subscribe(new CardDivideDialogObserver(LogiallOrderDetailActivity.this));
            } else if (v.getId() == R.id.receipt_button) {
                // 영수증 재발행 처리
                cardRequestType = 2;
                // Type 2 makes requestCardHistory drop the payment-status filter.
                requestCardHistory(LogiallOrderDetailActivity.this);
            }  else if (v.getId() == R.id.map_expand_layout) {
                // Opens the larger map with the same orderItem extra the embedded map uses.
                Intent intent = new Intent(LogiallOrderDetailActivity.this, OrderViewMapActivity.class);
                intent.putExtra("orderItem", orderItem);
                startActivity(intent);
            }
        }
    };

    /**
     * Sends a status change over REST with the rider's name, phone and last position;
     * LogiallOrderSendObserver receives the response along with the requested state.
     */
    public static void changeOrderState(LogiallOrderDetailActivity activity, String orderState) {
        LogiallStatusRequest rp = new LogiallStatusRequest();
        rp.mCode = "";
        rp.ccCode = activity.detail.ccCode; // 센터 코드
        rp.isSerial = activity.detail.serial; // 오더번호
        rp.riderCode = "";
        rp.riderName = AppGlobals.userInfo.sUserName; // 기사 이름
        rp.riderTelNo = TextUtil.getPhoneNumber(activity);  // 기사 전화번호
        // A zero position is sent as "0"; otherwise the scaled value is divided, e.g. lastY
        // 13500000 becomes "37.5".
        rp.locationLat = AppGlobals.lastY == 0 ? String.valueOf(0) :  String.valueOf(AppGlobals.lastY / 360000.0); // 기사 위치 Y
        rp.locationLon = AppGlobals.lastX == 0 ? String.valueOf(0) : String.valueOf(AppGlobals.lastX / 360000.0); // 기사 위치 X
        rp.orderState = orderState;
        rp.path = "RIDER";
        rp.groupType = "1";

        LogiallApiService.getInstance().setStatus(rp).subscribe(new LogiallOrderSendObserver(activity, orderState));
    }


    /**
     * Builds the pre-registration request that every card payment goes through. Non-divided: the
     * whole foodPay with commas removed and an empty divSeq. Divided "N": amount and divSeq from
     * selectedCardHistory. Divided "Y": divideMoney, with divSeq "1" for the first installment,
     * which must be at least the cup deposit, or the last approval's divSeq plus one. On a "1000"
     * reply it fills the item for the app type named in the response and launches that app.
     */
    public final void requestCardPayment(boolean isDivide) {
        CardBeforeRequest cardBeforeRequest = new CardBeforeRequest();
        cardBeforeRequest.ccCode = detail.ccCode;
        cardBeforeRequest.isSerial = detail.serial;
        cardBeforeRequest.jobGbn = jobGbn;
        // cashGbn "00" marks a card payment, per the inline note.
        cardBeforeRequest.cashGbn = "00"; // 카드 결제 고정값
        if (isDivide) {
            if (jobGbn.equals("N")) {
                // 영수증 재발행
                cardBeforeRequest.payAmt = selectedCardHistory.amt;
                cardBeforeRequest.divSeq = selectedCardHistory.divSeq;
            } else {
                // 일반 결제 [사전등록]
                cardBeforeRequest.payAmt = divideMoney;
                // A null or empty approval list means no installment has been approved yet, so
                // this one is number 1.
                if (cardDivideResponse.cardAprvList == null || cardDivideResponse.cardAprvList.size() == 0) {
                    cardBeforeRequest.divSeq = "1";
                    int curPrice = 0;
                    try {
                        curPrice = Integer.parseInt(divideMoney);
                    } catch (Exception ignored) {
                    }
                    int basicPrice = 0;
                    try {
                        basicPrice = Integer.parseInt(detail.cupAmount);
                    } catch (Exception ignored) {
                    }
                    // Either value that fails to parse counts as 0. With a deposit of 3000, an
                    // installment of 5000 continues and one of 2000 stops here with a dialog
                    // before any request is sent.
                    if (curPrice < basicPrice) {
                        // 1회차 결제 금액이 보증금 이상인지 체크하여 결제 중단
                        NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                        alertDialog.message = getString(R.string.logiall_order_detail_cup_amount_error);
                        alertDialog.cancelable = false;
                        alertDialog.negativeEnabled = false;
                        alertDialog.show();

                        return;
                    }
                } else {
                    // Uses the divSeq of the last approval in the list; e.g. a last entry of "2"
                    // gives "3", and a divSeq that fails to parse gives "1".
                    int lastSeq = cardDivideResponse.cardAprvList.size() - 1;
                    int seq = 0;
                    try {
                        seq = Integer.parseInt(cardDivideResponse.cardAprvList.get(lastSeq).divSeq);
                    } catch (Exception ignored) {
                    }
                    cardBeforeRequest.divSeq = String.valueOf(seq + 1);
                }

            }
        } else {
            // Commas are removed so the server receives digits only, e.g. "12,000" becomes
            // "12000".
            cardBeforeRequest.payAmt = detail.foodPay.replace(",", "");
            cardBeforeRequest.divSeq = "";
        }

        LogiallApiService.getInstance().cardBefore(cardBeforeRequest).subscribe(new FlowableSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                // A transport failure shows the exception message in a one-button dialog; no
                // payment app is launched.
                NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                alertDialog.message = e.getMessage() + "\n";
                alertDialog.cancelable = false;
                alertDialog.negativeEnabled = false;
                alertDialog.show();
            }

            @Override
            public void onNext(Object o) {
                CardResponse cardResponse = (CardResponse) o;
                // Only code "1000" proceeds; any other code shows the code and message below.
                if ("1000".equals(cardResponse.code)) {
                    // The first element of resultList is taken as the pre-registration result.
                    CardBeforeResponse response = (CardBeforeResponse) cardResponse.resultList.get(0);
                    if ("APPPOS".equals(response.appType)) {
                        boolean isInit = true;
                        // When the launcher lookup for the payment app's package returns null, a
                        // dialog with an install listener is shown and isInit stops the launch.
                        if (getPackageManager().getLaunchIntentForPackage("kr.co.nicevan.apppos") == null) {
                            NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                            alertDialog.message = getString(R.string.payment_module_confirm_message);
                            alertDialog.cancelable = false;
                            alertDialog.negativeEnabled = false;
                            alertDialog.listener = new NiceVanInstallListener(LogiallOrderDetailActivity.this);
                            alertDialog.show();
                            isInit = false;
                        }

                        if (isInit) {
                            if (jobGbn.equals("Y")) {
                                // New payment: the order id comes from the pre-registration reqNo
                                // and the terminal id from catId.
                                appPosItem.method = "0100";
                                appPosItem.orderNumber = orderNumber;
                                appPosItem.oid = response.reqNo;
                                appPosItem.vanId = response.catId;
                                // Commas are removed before parsing; a deposit that fails to parse
                                // becomes 0.
                                String cupAmount = detail.cupAmount.replace(",", "");
                                int cupDeposit = 0;
                                try {
                                    cupDeposit = Integer.parseInt(cupAmount);
                                } catch (Exception ignored) {
                                }
                                appPosItem.cupDeposit = cupDeposit;
                                appPosItem.vanCode = detail.vanCd;
                                appPosItem.ccCode = detail.ccCode;

                                if (isDivide) {
                                    appPosItem.isDivision = true;
                                    appPosItem.divisionNumber = cardBeforeRequest.divSeq;
                                    String divideAmount = divideMoney.replace(",", "");
                                    int money = 0;
                                    try {
                                        money = Integer.parseInt(divideAmount);
                                    } catch (Exception ignored) {
                                    }
                                    appPosItem.money = money;
                                    int divisionNumber = 0;
                                    try {
                                        divisionNumber = Integer.parseInt(appPosItem.divisionNumber);
                                    } catch (Exception ignored) {
                                    }
                                    // Only installment 1 carries the cup deposit; e.g. installment
                                    // "2" sends cupDeposit 0.
                                    if (divisionNumber > 1) {
                                        appPosItem.cupDeposit = 0;
                                    }
                                } else {
                                    // Full payment uses foodPay as the amount, with isDivision
                                    // false and the empty divSeq set above.
                                    String totalPrice = detail.foodPay.replace(",", "");
                                    int money = 0;
                                    try {
                                        money = Integer.parseInt(totalPrice);
                                    } catch (Exception ignored) {
                                    }
                                    appPosItem.money = money;
                                    appPosItem.isDivision = false;
                                    appPosItem.divisionNumber = cardBeforeRequest.divSeq;
                                }
                            } else if (jobGbn.equals("N")) {
                                // Reissue: approval number, approval date, original order id and
                                // amount come from selectedCardHistory, while the terminal id
                                // still comes from this response.
                                appPosItem.method = "0400";
                                appPosItem.approvalNumber = selectedCardHistory.appNo;
                                appPosItem.approvalDate = selectedCardHistory.orgAppYmd;
                                appPosItem.orderNumber = orderNumber;
                                appPosItem.vanCode = detail.vanCd;
                                appPosItem.ccCode = detail.ccCode;
                                appPosItem.oid = selectedCardHistory.preCardOrderNo;
                                appPosItem.vanId = response.catId;
                                String amount = selectedCardHistory.amt.replace(",", "");
                                int money = 0;
                                try {
                                    money = Integer.parseInt(amount);
                                } catch (Exception ignored) {
                                }
                                appPosItem.money = money;
                                int divSeq = 0;
                                try {
                                    divSeq = Integer.parseInt(selectedCardHistory.divSeq);
                                } catch (Exception ignored) {
                                }
                                // The deposit is included only when the reissued entry was
                                // installment 1.
                                if (divSeq == 1) {
                                    String cupAmount = detail.cupAmount.replace(",", "");
                                    int cupDeposit = 0;
                                    try {
                                        cupDeposit = Integer.parseInt(cupAmount);
                                    } catch (Exception ignored) {
                                    }
                                    appPosItem.cupDeposit = cupDeposit;
                                } else {
                                    appPosItem.cupDeposit = 0;
                                }
                            }

                            // AppPosUrl turns the filled item into a URI, which an ACTION_VIEW
                            // intent with the BROWSABLE category hands to the payment app.
                            String scheme = new AppPosUrl(appPosItem, 0).buildPayUri();

                            Intent payIntent = new Intent(Intent.ACTION_VIEW);
                            payIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            payIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            payIntent.setData(Uri.parse(scheme));
                            LogiallOrderDetailActivity.this.startActivity(payIntent);

                        }

                    } else if ("KSNET".equals(response.appType)) {
                        // Mirrors the branch above for the other app type, with its own method
                        // codes, the business number from regNo, and on reissue the history's
                        // tuid.
                        boolean isInit = true;
                        if (getPackageManager().getLaunchIntentForPackage("kr.co.checurity.tothinkksnet") == null) {
                            NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                            alertDialog.message = getString(R.string.payment_module_confirm_message);
                            alertDialog.cancelable = false;
                            alertDialog.negativeEnabled = false;
                            alertDialog.listener = new CheckurityInstallListener(LogiallOrderDetailActivity.this);
                            alertDialog.show();
                            isInit = false;
                        }

                        if (isInit) {
                            if (jobGbn.equals("Y")) {
                                checurityItem.method = "0200";
                                checurityItem.vanId = response.catId;
                                checurityItem.oid = response.reqNo;
                                String cupAmount = detail.cupAmount.replace(",", "");
                                int cupDeposit = 0;
                                try {
                                    cupDeposit = Integer.parseInt(cupAmount);
                                } catch (Exception ignored) {
                                }
                                checurityItem.cupDeposit = cupDeposit;
                                checurityItem.businessNumber = response.regNo;
                                checurityItem.orderNumber = orderNumber;
                                checurityItem.vanCode = detail.vanCd;
                                checurityItem.ccCode = detail.ccCode;

                                if (isDivide) {
                                    checurityItem.isDivision = true;
                                    checurityItem.divisionNumber = cardBeforeRequest.divSeq;
                                    String divideAmount = divideMoney.replace(",", "");
                                    int money = 0;
                                    try {
                                        money = Integer.parseInt(divideAmount);
                                    } catch (Exception ignored) {
                                    }
                                    checurityItem.money = money;
                                    int divisionNumber = 0;
                                    try {
                                        divisionNumber = Integer.parseInt(checurityItem.divisionNumber);
                                    } catch (Exception ignored) {
                                    }
                                    // As above, the deposit goes only with installment 1.
                                    if (divisionNumber > 1) {
                                        checurityItem.cupDeposit = 0;
                                    }

                                } else {
                                    String totalPrice = detail.foodPay.replace(",", "");
                                    int money = 0;
                                    try {
                                        money = Integer.parseInt(totalPrice);
                                    } catch (Exception ignored) {
                                    }
                                    checurityItem.money = money;
                                    checurityItem.isDivision = false;
                                    checurityItem.divisionNumber = cardBeforeRequest.divSeq;
                                }
                            } else if (jobGbn.equals("N")) {
                                checurityItem.method = "0420";
                                checurityItem.vanId = response.catId;
                                checurityItem.oid = selectedCardHistory.preCardOrderNo;
                                checurityItem.businessNumber = response.regNo;
                                checurityItem.approvalNumber = selectedCardHistory.appNo;
                                checurityItem.approvalDate = selectedCardHistory.orgAppYmd;
                                checurityItem.orderNumber = orderNumber;
                                String amount = selectedCardHistory.amt.replace(",", "");
                                int money = 0;
                                try {
                                    money = Integer.parseInt(amount);
                                } catch (Exception ignored) {
                                }
                                checurityItem.money = money;
                                checurityItem.vanCode = detail.vanCd;
                                checurityItem.ccCode = detail.ccCode;
                                checurityItem.tuId = selectedCardHistory.tuid;
                                int divSeq = 0;
                                try {
                                    divSeq = Integer.parseInt(selectedCardHistory.divSeq);
                                } catch (Exception ignored) {
                                }
                                // Deposit again only for a reissue of installment 1.
                                if (divSeq == 1) {
                                    String cupAmount = detail.cupAmount.replace(",", "");
                                    int cupDeposit = 0;
                                    try {
                                        cupDeposit = Integer.parseInt(cupAmount);
                                    } catch (Exception ignored) {
                                    }
                                    checurityItem.cupDeposit = cupDeposit;
                                } else {
                                    checurityItem.cupDeposit = 0;
                                }

                            }
                            // PaymentRequest builds this app's URI from checurityItem; the intent
                            // is launched the same way as above.
                            String scheme = new PaymentRequest(checurityItem, 8).buildRequestUri();
                            Intent payIntent = new Intent(Intent.ACTION_VIEW);
                            payIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            payIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            payIntent.setData(Uri.parse(scheme));
                            LogiallOrderDetailActivity.this.startActivity(payIntent);

                        }
                    }
                } else {
                    // Server-side refusals show the response code and message on separate lines.
                    NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                    alertDialog.message = cardResponse.code + "\n" + cardResponse.message;
                    alertDialog.cancelable = false;
                    alertDialog.negativeEnabled = false;
                    alertDialog.show();
                }
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests every item at once, since the call is expected to deliver a single
                // response.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Chooses the history filter: "Y" for a paid order, "N" otherwise, and "" whenever
     * cardRequestType is 2, which overrides the first choice. CardHistoryObserver receives the
     * result.
     */
    public static void requestCardHistory(LogiallOrderDetailActivity activity) {
        CardHistoryRequest cardHistoryRequest = new CardHistoryRequest();
        cardHistoryRequest.isSerial = activity.detail.serial;
        if ("결제성공".equals(activity.detail.cardResultGbn)) {
            // 결제 완료 후
            cardHistoryRequest.cardGbn = "Y";
        } else {
            cardHistoryRequest.cardGbn = "N";
        }

        if (activity.cardRequestType == 2) {
            cardHistoryRequest.cardGbn = "";
        }

        LogiallApiService.getInstance().cardHistory(cardHistoryRequest).subscribe(new CardHistoryObserver(activity));

    }

    /**
     * Fetches the order by centre code and serial and binds it to the layout. It runs from
     * onCreate, after a successful 146 reply and after a successful 190 reply.
     */
    public final void loadOrderDetail() {

        LogiallOrderDetailRequest rp = new LogiallOrderDetailRequest();
        rp.mCode = "";
        rp.ccCode = ccCode;
        rp.isSerial = orderNumber;
        rp.groupType = "1";

        LogiallApiService.getInstance().orderDetail(rp).subscribe(new FlowableSubscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object o) {
                LogiallOrderDetailResponse logiallOrderDetailResponse = (LogiallOrderDetailResponse) o;
                // Replaces detail entirely, so every later click reads the new response.
                detail = logiallOrderDetailResponse.result;
                dataBinding.setOrderDetail(detail);

                String orderState = detail.orderState;

                // "88" disables only the time button; "30" also disables the top button and
                // relabels the card button; any other state re-enables both with their normal
                // colours.
                if ("88".equals(orderState)) {
                    // 픽업 완료 상태인 오더인 경우
                    dataBinding.timeButton.setEnabled(false);
                    dataBinding.timeButton.setBackgroundColor(getResources().getColor(R.color.very_dark_gray));

                } else if ("30".equals(orderState)) {
                    // 완료 상태인 오더인 경우
                    dataBinding.timeButton.setEnabled(false);
                    dataBinding.timeButton.setBackgroundColor(getResources().getColor(R.color.very_dark_gray));

                    dataBinding.topButton.setEnabled(false);
                    dataBinding.topButton.setBackgroundColor(getResources().getColor(R.color.very_dark_gray));
                    // A paid, completed order offers the card-cancel label, an unpaid one the card
                    // label.
                    if ("결제성공".equals(detail.cardResultGbn)) {
                        dataBinding.reviewButton.setText(getString(R.string.logiall_card_cancel_title));
                    } else {
                        dataBinding.reviewButton.setText(getString(R.string.logiall_card_title));
                    }
                } else {
                    dataBinding.timeButton.setEnabled(true);
                    dataBinding.timeButton.setBackgroundColor(getResources().getColor(R.color.strong_cyan));

                    dataBinding.topButton.setEnabled(true);
                    dataBinding.topButton.setBackgroundColor(getResources().getColor(R.color.moderate_blue));
                }

                // The cup-deposit texts are hidden when cupAmount is null, empty or exactly "0"; a
                // value such as "0,000" still shows them.
                if (detail.cupAmount == null || detail.cupAmount.isEmpty() || detail.cupAmount.equals("0")) {
                    dataBinding.titleText.setVisibility(View.GONE);
                    dataBinding.cancelText.setVisibility(View.GONE);
                } else {
                    dataBinding.titleText.setVisibility(View.VISIBLE);
                    dataBinding.cancelText.setVisibility(View.VISIBLE);
                }

                // The countdown starts only after the detail has loaded and only for an
                // unconfirmed allocation that is not in noAlloc mode.
                if (!isConfirm && !noAlloc) {
                    handler.sendEmptyMessageDelayed(1001, 1000);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog's button refuses the allocation, by finishing in noAlloc
                // mode or by sending packet 124.
                loadingDialog.dismiss();
                NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                alertDialog.message = e.getMessage() + "\n";
                alertDialog.cancelable = false;
                alertDialog.negativeEnabled = false;
                alertDialog.listener = new NoticeDialog.ButtonListener() {
                    @Override
                    public void onPositive() {
                        // 오류 시 배차 거절 처리
                        if (noAlloc) {
                            finishAllocate(LogiallOrderDetailActivity.this, false);
                        } else {
                            sendCancelAllocation(LogiallOrderDetailActivity.this);
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                };
                alertDialog.show();
            }

            @Override
            public void onComplete() {
                // onComplete dismisses the dialog on success; onError dismisses it on failure.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * In type-one mode the point opens through the map app's "look" URL; otherwise
     * TruckLocationActivity gets the coordinates rescaled by 360000 and truncated to int, e.g.
     * 37.5 becomes "13500000".
     */
    public final void showLocationOnMap(double lat, double lng) {
        if (AppGlobals.isTypeOne()) {
            String url = "kakaomap://look?p=" + lat + "," + lng;
            Intent naviIntent = new Intent(Intent.ACTION_VIEW);

            naviIntent.addCategory(Intent.CATEGORY_DEFAULT);
            naviIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            naviIntent.setData(Uri.parse(url));
            startActivity(naviIntent);
        } else {
            Intent locationIntent = new Intent(LogiallOrderDetailActivity.this, TruckLocationActivity.class);
            locationIntent.putExtra("LAT", String.valueOf((int) (lat * 360000)));
            locationIntent.putExtra("LON", String.valueOf((int) (lng * 360000)));
            startActivity(locationIntent);
        }
    }

    /**
     * Packet type 101, command 124, with the order number as its only field; it is static so the
     * handler can send it too. A send exception is only printed, so the screen stays open without
     * the 124 reply that would close it.
     */
    public static void sendCancelAllocation(LogiallOrderDetailActivity activity) {
        try {
            RequestPacket rp = new RequestPacket();
            rp.type = 101;
            rp.command = 124;
            rp.addField(activity.orderNumber);

            rp.endFields();
            rp.build();

            activity.socketService.DataSend(rp, "LOGIALL_ORDER_DETAIL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh intent holding only the order number, with RESULT_OK for acceptance and
     * RESULT_CANCELED for refusal.
     */
    public static void finishAllocate(LogiallOrderDetailActivity activity, boolean isConfirm) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ORDERNUM", activity.orderNumber);
        activity.setResult(isConfirm ? RESULT_OK : RESULT_CANCELED, resultIntent);
        activity.finish();

    }

    /**
     * Called with 1 after a 124 reply and with 0 after a successful 110 reply; only code 1 adds
     * the order number and share flag, and both return RESULT_OK on the launching intent.
     */
    public final void finishWithResult(int code) {
        Intent resultIntent = getIntent();

        if (code == 1) {
            resultIntent.putExtra("ORDERNUM", orderNumber);
            resultIntent.putExtra("ORDERGONG", share);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * The start point is the rider's last position; e.g. a lastY of 13500000 and a destination of
     * 37.6,127.0 give "sp=37.5,...&ep=37.6,127.0&by=CAR".
     */
    public final void startKakaoRoute(double destLat, double destLng) {
        // 출발지: 현재 위치, 목적지: 전달된 위치
        double startLat = AppGlobals.lastY / 360000.0;
        double startLng = AppGlobals.lastX / 360000.0;

        String url = "kakaomap://route" +
                "?sp=" + startLat + "," + startLng +
                "&ep=" + destLat + "," + destLng +
                "&by=CAR";

        Intent naviIntent = new Intent(Intent.ACTION_VIEW);

        naviIntent.addCategory(Intent.CATEGORY_DEFAULT);
        naviIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        naviIntent.setData(Uri.parse(url));
        startActivity(naviIntent);
    }

    /**
     * 주기적 작업을 위해 핸들러 활용
     * [1001] 지정 시간 지나면 취소 처리
     */
    public static final class ActivityHandler extends Handler {
        /**
         * A weak reference lets a destroyed activity be collected even while messages are still
         * queued.
         */
        public final WeakReference<LogiallOrderDetailActivity> activityRef;

        public ActivityHandler(LogiallOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 1001 is handled; other codes fall through without action.
            switch (msg.what) {
                case 1001 :
                    LogiallOrderDetailActivity activity = activityRef.get();
                    // Each tick lowers the count and reformats the confirm label with the new
                    // value.
                    activity.countdown--;
                    activity.dataBinding.reorderButton.setText(String.format(activity.getString(R.string.logiall_allocate_confirm), activity.countdown));
                    // 알림음 연동
                    try {
                        // A fresh player loads the raw sound for every tick; its listeners are set
                        // before prepare(), which loads synchronously, and the descriptor is
                        // closed after preparing.
                        activity.player = new MediaPlayer();
                        activity.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        activity.player.setOnPreparedListener(new MediaStartOnPreparedListener());
                        activity.player.setOnCompletionListener(new ReleasePlayerOnCompletionListener());
                        AssetFileDescriptor afd = activity.getResources().openRawResourceFd(R.raw.card2);
                        activity.player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
                        activity.player.prepare();
                        afd.close();
                        activity.player.setVolume((float) 10, (float) 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Below 1 the countdown stops rescheduling, the button is disabled and greyed,
                    // and the refusal packet is sent; e.g. a count of 1 becomes 0 on this tick and
                    // triggers it.
                    if (activity.countdown > 0) {
                        sendEmptyMessageDelayed(1001, 1000);
                    } else {
                        // 카운트 종료 처리 (자동 배차 거절 처리)
                        activity.dataBinding.reorderButton.setEnabled(false);
                        activity.dataBinding.reorderButton.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
                        LogiallOrderDetailActivity.sendCancelAllocation(activity);

                    }
            }
        }

    }

    /**
     * 서버와 소켓 통신된 결과 데이터 수신 처리
     */
    public final class OrderStatusReceiver extends BroadcastReceiver {
        /**
         * Receives socket replies that SocketService broadcasts under "LOGIALL_ORDER_DETAIL" and
         * dispatches them by command.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LOGIALL_ORDER_DETAIL")) {
                // The reply packet travels in the "DATA" extra; a missing one is ignored.
                ResponsePacket rsp = (ResponsePacket) intent.getExtras().getParcelable("DATA");
                if (rsp != null) {
                    // 데이터 수신
                    switch (rsp.command) {
                        // For 146, param1 107 shows an error dialog whose listener is
                        // LogiallOrderNavCallback; any other value switches to the confirmed
                        // layout and reloads, and isConfirm keeps that reload from restarting the
                        // countdown.
                        case 146 :
                            if (rsp.param1 == 107) {
                                // 배차 예정 예외 처리
                                NoticeDialog alertDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                                alertDialog.title = getString(R.string.logiall_order_detail_drive_error_title);
                                alertDialog.message = getString(R.string.logiall_order_detail_drive_error_message);
                                alertDialog.cancelable = false;
                                alertDialog.negativeEnabled = false;
                                alertDialog.listener = new LogiallOrderNavCallback(LogiallOrderDetailActivity.this);
                                alertDialog.show();
                            } else {
                                // 배차 대기 화면 -> 배차 대기 중 화면으로 전환
                                dataBinding.etaLayout.setVisibility(View.GONE);
                                dataBinding.statusValueLayout.setVisibility(View.VISIBLE);
                                isConfirm = true;
                                loadOrderDetail();
                            }


                            break;
                        // The refusal was processed, so the screen closes with the order number
                        // and share flag.
                        case 124 :
                            finishWithResult(1);
                            break;
                        case 110 :
                            if (rsp.type == 105) {
                                // 105: 실패
                                String[] messages = rsp.data.split("\u0018");
                                NoticeDialog completeErrorDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                                completeErrorDialog.message = messages[0];
                                completeErrorDialog.cancelable = false;
                                completeErrorDialog.negativeEnabled = false;
                                completeErrorDialog.show();
                            } else {
                                finishWithResult(0);
                            }
                            break;
                        // For 190, type 105 shows a pickup error whose listener is
                        // LogiallOrderRetryCallback; otherwise the order is reloaded and a pickup
                        // toast appears.
                        case 190 :
                            if (rsp.type == 105) {
                                // 105: 실패
                                NoticeDialog pickupErrorDialog = new NoticeDialog(LogiallOrderDetailActivity.this);
                                pickupErrorDialog.message = getString(R.string.logiall_order_detail_pickup_error_message);
                                pickupErrorDialog.cancelable = false;
                                pickupErrorDialog.negativeEnabled = false;
                                pickupErrorDialog.listener = new LogiallOrderRetryCallback(LogiallOrderDetailActivity.this);
                                pickupErrorDialog.show();
                            } else {
                                loadOrderDetail();
                                Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_pickup_message), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            }
        }
    }

}
