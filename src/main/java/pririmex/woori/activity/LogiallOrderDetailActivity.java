/*
 * Shows one pickup order's detail, runs the accept-or-decline countdown for a newly allocated
 * order, and starts card payment, partial payment, cancel and receipt flows. onCreate binds
 * SocketService, registers OrderDetailReceiver for "LOGIALL_ORDER_DETAIL" broadcasts and reads the
 * launch extras to pick a confirmed, unassigned (map) or pending-allocation layout. It then calls
 * loadOrderDetail, which fetches the order through LogiallApiService, fills the binding and, for a
 * pending allocation, starts CountdownHandler ticking. Accept and cancel are sent as RequestPacket
 * commands 146 and 124 through the bound service; the receiver handles packets for commands 146,
 * 124, 190 and 110 by reloading, showing a dialog or finishing with a result. The handler, media
 * player, service binding and receiver are shared state that onDestroy releases.
 */
package pririmex.woori.activity;

import pririmex.korea.util.NoticeDialog;
import pririmex.korea.util.TextUtil;
import android.app.Activity;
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

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdate;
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
import app.databinding.OrderDetailBinding;
import app.dialog.AppUtils;
import app.dialog.MessageDialog;
import app.base.PaymentRequest;
import com.google.gson.Gson;
import pririmex.korea.util.AppPosUrl;
import app.global.AppState;
import app.listeners.AudioReleaseListener;
import app.listeners.AudioStartListener;
import app.listeners.CardDivideCallback;
import app.listeners.CardHistoryCallback;
import app.listeners.LogiallOrderCallback;
import app.listeners.LogiallPopupListener;
import app.listeners.LogiallRetryListener;
import app.listeners.NicevanInstallListener;
import app.listeners.TothinkInstallListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import pririmex.split.quick.R;
import pririmex.woori.app.DEFINE;
import pririmex.woori.model.AppPosItem;
import pririmex.woori.model.CardBeforeRequest;
import pririmex.woori.model.CardBeforeResponse;
import pririmex.woori.model.CardDivideBeforeRequest;
import pririmex.woori.model.CardDivideBeforeResponse;
import pririmex.woori.model.CardHistoryRequest;
import pririmex.woori.model.CardHistoryResponse;
import pririmex.woori.model.CardResponse;
import pririmex.woori.model.ChecurityItem;
import pririmex.woori.model.LogiallOrderDetail;
import pririmex.woori.model.LogiallOrderDetailRequest;
import pririmex.woori.model.LogiallOrderDetailResponse;
import pririmex.woori.model.LogiallStatusRequest;
import pririmex.woori.model.OrderItem;
import pririmex.woori.service.SocketService;
import pririmex.woori.service.retrofit.LogiallApiService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 픽업 주문 상세 화면
 */
public class LogiallOrderDetailActivity extends BaseActivity {

    /**
     * Written as "0" into the status request's location fields when AppState has no position,
     * meaning a latitude or longitude of exactly zero.
     */
    public static final int NO_VALUE = 0;

    // 배차확인 팝업 카운트다운 표시를 위한 핸들러
    public static final class CountdownHandler extends Handler {
        /**
         * The activity is held weakly, so a queued delayed message does not by itself keep a
         * finished activity reachable; onDestroy also removes pending 1001 messages.
         */
        public final WeakReference<LogiallOrderDetailActivity> activityRef;

        public CountdownHandler(LogiallOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Each 1001 message is one countdown tick: it lowers remainingCount, rewrites the cancel
         * button label, plays the card2 sound, then either queues the next tick one second later
         * or, at zero, disables the button and sends the allocation cancel packet. Example:
         * starting from 3, the ticks show 2, 1 and 0, and the third tick calls
         * requestAllocateCancel.
         */
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                LogiallOrderDetailActivity activity = activityRef.get();
                // The decrement comes before formatting, so the first tick shows one less than the
                // value onCreate put on the button.
                activity.remainingCount--;

                String msgTemplate = activity.getString(R.string.logiall_allocate_confirm);
                String msgFormat = String.format(msgTemplate, activity.remainingCount);
                activity.binding.cancelButton.setText(msgFormat);

                try {
                    // A new MediaPlayer is built on every tick and replaces the reference held in
                    // the field; onDestroy releases whichever instance the field holds at that
                    // point.
                    activity.mediaPlayer = new MediaPlayer();
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    activity.mediaPlayer.setOnPreparedListener(new AudioStartListener());
                    activity.mediaPlayer.setOnCompletionListener(new AudioReleaseListener());
                    // A raw resource sits inside the APK rather than in a file of its own, so the
                    // descriptor supplies the file descriptor, start offset and length; it is
                    // closed once prepare() has read from it.
                    AssetFileDescriptor afd = activity.getResources().openRawResourceFd(R.raw.card2);
                    activity.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    activity.mediaPlayer.prepare();
                    afd.close();
                    activity.mediaPlayer.setVolume(10.0f, 10.0f);
                } catch (Exception e) {
                    // Any failure while building or preparing the sound is logged, and the
                    // countdown carries on.
                    e.printStackTrace();
                }

                // The chain of messages ends by itself because it is rescheduled only while the
                // count is positive; the accept button also ends it early with
                // removeMessages(1001).
                if (activity.remainingCount > 0) {
                    sendEmptyMessageDelayed(1001, 1000);
                } else {
                    // The button is greyed out and disabled before the cancel packet goes out, so
                    // it cannot be tapped again while the cancel is in flight.
                    activity.binding.cancelButton.setEnabled(false);
                    activity.binding.cancelButton.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));

                    // Running out of time is handled the same way as tapping allocate cancel:
                    // command 124 is sent, and the receiver finishes the screen when a command 124
                    // packet arrives.
                    requestAllocateCancel(activity);
                }
            }
        }
    }

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread that builds the activity, which is the main thread.
     */
    public final CountdownHandler handler = new CountdownHandler(this);

    /**
     * Seconds left in the allocation countdown; onCreate sets it from AppState.refreshIntervalSec
     * and each handler tick lowers it by one.
     */
    public int remainingCount = 0;

    // 알림음을 위한 미디어 플레이어
    public MediaPlayer mediaPlayer = null;

    /**
     * Data-binding object for q_activity_logiall_order_detail, set in onCreate; the handler, the
     * receiver and the API callbacks all use it and assume it is already set.
     */
    public OrderDetailBinding binding;

    /**
     * Starts as an empty object, so click handlers can read its fields before the detail arrives;
     * loadOrderDetail replaces it with the server's result on each load.
     */
    public LogiallOrderDetail orderDetail = new LogiallOrderDetail();

    // 지도 표시를 위한 주문 정보
    public OrderItem appPosItemSource;

    // 구글 맵 객체
    public GoogleMap googleMap;

    // 결제 정보
    public AppPosItem appPosItem = new AppPosItem();

    // 결제요청 구분 (Y:결제, N:취소)
    public String jobGbn = "";
    /**
     * Amount for a partial payment, taken from the "divideMoney" extra returned for request code
     * 1001 and sent by requestCardBefore(true) when jobGbn is "Y".
     */
    public String divideMoney = "";

    // 결제 내역 및 분할 상세 내역 정보
    public ArrayList<CardHistoryResponse> cardHistoryList;
    /**
     * Result of the divide-before call. requestCardBefore reads its cardAprvList to choose the
     * next divSeq, so it must be set before a partial payment with jobGbn "Y" is requested.
     */
    public CardDivideBeforeResponse cardDivideResponse;
    /**
     * History entry chosen for a cancel; when jobGbn is "N" its amt, divSeq, appNo, orgAppYmd,
     * preCardOrderNo and tuid fill the cancel request and the payment-app parameters.
     */
    public CardHistoryResponse selectedCardHistory;
    /**
     * The card button sets 1 and the receipt button sets 2 just before calling requestCardHistory,
     * which reads this value to decide cardGbn.
     */
    public int cardRequestMode = 1;  // 카드 결제요청 유형: 1 = 결제 취소, 2 = 영수증조회

    public String ccCode;
    /**
     * Both come from the launch intent; orderNumber is the field added to every socket packet and
     * is returned in the ORDERNUM extra.
     */
    public String orderNumber;

    /**
     * True once the allocation is accepted, either from the intent or after a command 146 reply;
     * it selects the footer layout and keeps loadOrderDetail from starting the countdown.
     */
    public boolean isConfirm = false;
    /**
     * Returned unchanged in the ORDERGONG extra when a command 124 reply finishes the screen; it
     * stays null if the launch intent has no "isShare" extra.
     */
    public String isShare = "";

    /**
     * Parameters for the second payment-app branch of requestCardBefore. The same instance is
     * reused for each request, so a field not reassigned in the current branch keeps the value
     * from an earlier request.
     */
    public ChecurityItem checurityItem = new ChecurityItem();

    /**
     * Shown once in onCreate and dismissed by loadOrderDetail's onError or onComplete; later
     * reloads dismiss it again without showing it first.
     */
    public Dialog loadingDialog;

    /**
     * Set from the intent for an unassigned order: the map is shown, no countdown runs, and the
     * allocate buttons report the choice through finishWithResult instead of sending packets.
     */
    public boolean isNoAlloc = false;

    /**
     * Set from bindService's return value in onCreate and again when the connection arrives;
     * onDestroy unbinds only while it is true. socketService stays null until onServiceConnected,
     * so a packet sent before then fails inside its try block and is only logged.
     */
    public boolean serviceBound = false;
    public SocketService socketService;
    /**
     * The binder is cast to SocketService.LocalBinder, which ties this connection to the
     * SocketService bound in onCreate.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) iBinder;
            socketService = localBinder.getService();
            serviceBound = true;
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            socketService = null;
            serviceBound = false;
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy when it is not null.
     */
    public OrderDetailReceiver receiver;

    /**
     * Used only for unassigned orders. It draws markers for start, destination and current
     * position, a red line from start to destination and a blue line from current position to
     * start, then fits the camera around all three points.
     */
    public final OnMapReadyCallback mapReadyListener = new OnMapReadyCallback() {
        @Override
        public final void onMapReady(final GoogleMap map) {
            googleMap = map;

            // Without an "orderItem" extra, googleMap is still stored but nothing is drawn.
            if (appPosItemSource != null) {
                double sLat = 0, sLon = 0;
                double dLat = 0, dLon = 0;

                // 좌표는 1/360000도 단위
                try {
                    // Example: a sLat of "13500000" becomes 37.5 degrees. A missing or non-numeric
                    // string falls back to 0, which puts that point on the equator or the prime
                    // meridian.
                    sLat = Float.parseFloat(appPosItemSource.sLat) / 360000.0f;
                } catch (Exception e) {
                    sLat = 0;
                }
                try {
                    sLon = Float.parseFloat(appPosItemSource.sLon) / 360000.0f;
                } catch (Exception e) {
                    sLon = 0;
                }
                LatLng sLatLng = new LatLng(sLat, sLon);
                MarkerOptions markerOptions = new MarkerOptions().position(sLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start_position)));
                // An anchor of (0.5, 0.8) places the coordinate 80% of the way down the icon, near
                // its tip, where the current-position marker below is anchored at its centre.
                markerOptions.anchor(0.5f, 0.8f);
                googleMap.addMarker(markerOptions);

                // 도착지 위치 정보
                try {
                    dLat = Float.parseFloat(appPosItemSource.destinationLat) / 360000.0f;
                } catch (Exception e) {
                    dLat = 0;
                }
                try {
                    dLon = Float.parseFloat(appPosItemSource.destinationLon) / 360000.0f;
                } catch (Exception e) {
                    dLon = 0;
                }
                LatLng dLatLng = new LatLng(dLat, dLon);
                markerOptions = new MarkerOptions().position(dLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end_position)));
                markerOptions.anchor(0.5f, 0.8f);
                googleMap.addMarker(markerOptions);

                // 현재 위치 마커 추가
                double rLat = 0, rLon = 0;
                // AppState holds the current position in the same 1/360000-degree units as numeric
                // fields, so the coordinates are divided directly and no parse or fallback is
                // needed.
                rLat = AppState.latitude / 360000.0;
                rLon = AppState.longitude / 360000.0;
                LatLng rLatLng = new LatLng(rLat, rLon);
                markerOptions = new MarkerOptions().position(rLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_current_position)));
                markerOptions.anchor(0.5f, 0.5f);
                googleMap.addMarker(markerOptions);

                // Both lines are 30 px wide with round caps at each end and differ only in colour
                // and endpoints.
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.color(getResources().getColor(R.color.very_light_red));
                polylineOptions.width(30);
                polylineOptions.startCap(new RoundCap());
                polylineOptions.endCap(new RoundCap());
                polylineOptions.add(sLatLng);
                polylineOptions.add(dLatLng);
                googleMap.addPolyline(polylineOptions);

                polylineOptions = new PolylineOptions();
                polylineOptions.color(getResources().getColor(R.color.soft_blue));
                polylineOptions.width(30);
                polylineOptions.startCap(new RoundCap());
                polylineOptions.endCap(new RoundCap());
                polylineOptions.add(rLatLng);
                polylineOptions.add(sLatLng);
                googleMap.addPolyline(polylineOptions);

                // The camera jumps, without animation, to the smallest bounds holding start,
                // destination and current position, keeping 160 pixels of padding on each side.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(sLatLng);
                builder.include(dLatLng);
                builder.include(rLatLng);
                LatLngBounds bounds = builder.build();
                int padding = 160;
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);

                googleMap.moveCamera(cameraUpdate);
            }
        }
    };

    /**
     * A single listener serves every clickable view in the layout; it is attached through
     * binding.setClickListener and branches on the view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.cook_time_layout) {
                // 조리시간 수정 화면으로 이동
                if ("12".equals(orderDetail.orderState)) {
                    // Cook time can be edited only while orderState is "12"; in any other state a
                    // one-button notice is shown instead.
                    Intent intent = new Intent(LogiallOrderDetailActivity.this, CookTimeActivity.class);
                    intent.putExtra("orderNumber", orderDetail.serial);
                    intent.putExtra("ccCode", orderDetail.ccCode);
                    intent.putExtra("branch", orderDetail.ownerName);
                    intent.putExtra("shopName", orderDetail.fromName);
                    intent.putExtra("currentCookTime", orderDetail.cookTime);
                    startActivity(intent);
                } else {
                    MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                    dialog.message = getString(R.string.logiall_order_detail_cook_time_no_message);
                    dialog.cancelable = false;
                    dialog.negativeEnabled = false;
                    dialog.show();
                }
            } else if (view.getId() == R.id.arrival_time_layout) {
                // 도착예정시간 수정 화면으로 이동
                Intent intent = new Intent(LogiallOrderDetailActivity.this, ArrivalTimeActivity.class);
                intent.putExtra("orderNumber", orderDetail.serial);
                intent.putExtra("branch", orderDetail.ownerName);
                intent.putExtra("shopName", orderDetail.fromName);
                startActivity(intent);
            } else if (view.getId() == R.id.center_call_button) {
                TextUtil.makeCall(LogiallOrderDetailActivity.this, orderDetail.ownerTel);
            } else if (view.getId() == R.id.start_layout) {
                // fromLat and fromLon are parsed as given, without the 360000 divisor used for the
                // map markers. A failed parse leaves 0, and a zero in either coordinate shows a
                // toast instead of opening a map.
                double lat = 0, lng = 0;
                try {
                    lat = Float.parseFloat(orderDetail.fromLat);
                } catch (Exception e) {
                }
                try {
                    lng = Float.parseFloat(orderDetail.fromLon);
                } catch (Exception e) {
                }

                if (lat != 0 && lng != 0) {
                    openLocationMap(lat, lng);
                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_start_position), Toast.LENGTH_SHORT).show();
                }
            } else if (view.getId() == R.id.navigation_start_layout) {
                // 카카오 내비 호출
                double lat = 0, lng = 0;
                // Uses the same parsing and zero check as the start row, but opens a driving route
                // from the current position instead of a location view.
                try {
                    lat = Float.parseFloat(orderDetail.fromLat);
                } catch (Exception e) {
                }
                try {
                    lng = Float.parseFloat(orderDetail.fromLon);
                } catch (Exception e) {
                }

                if (lat != 0 && lng != 0) {
                    openKakaoRoute(lat, lng);
                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_start_position), Toast.LENGTH_SHORT).show();
                }
            } else if (view.getId() == R.id.shop_call_button) {
                TextUtil.makeCall(LogiallOrderDetailActivity.this, orderDetail.fromTel);
            } else if (view.getId() == R.id.end_layout) {
                // Destination counterpart of the start row, using toLat and toLon and the
                // end-position error message.
                double lat = 0, lng = 0;
                try {
                    lat = Float.parseFloat(orderDetail.toLat);
                } catch (Exception e) {
                }
                try {
                    lng = Float.parseFloat(orderDetail.toLon);
                } catch (Exception e) {
                }

                if (lat != 0 && lng != 0) {
                    openLocationMap(lat, lng);
                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_end_position), Toast.LENGTH_SHORT).show();
                }
            } else if (view.getId() == R.id.navigation_end_layout) {
                // 카카오 내비 호출
                double lat = 0, lng = 0;
                try {
                    lat = Float.parseFloat(orderDetail.toLat);
                } catch (Exception e) {
                }
                try {
                    lng = Float.parseFloat(orderDetail.toLon);
                } catch (Exception e) {
                }

                if (lat != 0 && lng != 0) {
                    openKakaoRoute(lat, lng);
                } else {
                    Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_error_end_position), Toast.LENGTH_SHORT).show();
                }
            } else if (view.getId() == R.id.customer_message_layout) {
                // 문자 메시지 보내기
                Uri smsUri = Uri.parse("smsto:" + orderDetail.toTel);
                // ACTION_SENDTO with an smsto: URI opens a compose screen addressed to the
                // customer; the app sends nothing itself.
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                startActivity(intent);
            } else if (view.getId() == R.id.customer_call_button) {
                // 고객 전화 걸기
                TextUtil.makeCall(LogiallOrderDetailActivity.this, orderDetail.toTel);
            } else if (view.getId() == R.id.pickup_button) {
                // Status changes are confirmed in a dialog first, and only the positive button
                // calls setOrderStatus, here with "88" and in the complete branch with "30".
                MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                dialog.title = getString(R.string.logiall_order_detail_status_change_title);
                dialog.message = getString(R.string.logiall_order_detail_pickup_confirm_message);
                dialog.listener = new NoticeDialog.ButtonListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        setOrderStatus(LogiallOrderDetailActivity.this, "88");
                    }
                };
                dialog.show();
            } else if (view.getId() == R.id.complete_button) {
                MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                dialog.title = getString(R.string.logiall_order_detail_status_change_title);
                dialog.message = getString(R.string.logiall_order_detail_complete_confirm_message);
                dialog.listener = new NoticeDialog.ButtonListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        setOrderStatus(LogiallOrderDetailActivity.this, "30");
                    }
                };
                dialog.show();
            } else if (view.getId() == R.id.close_button) {
                // 닫기
                Intent intent = getIntent();
                // Close returns RESULT_OK with the activity's launch intent as the result data,
                // without adding any extras.
                setResult(RESULT_OK, intent);
                finish();
            } else if (view.getId() == R.id.allocate_cancel_button) {
                // In unassigned mode the allocate buttons only report the choice to the caller;
                // otherwise cancel sends command 124 right away.
                if (isNoAlloc) {
                    finishWithResult(LogiallOrderDetailActivity.this, false);
                } else {
                    requestAllocateCancel(LogiallOrderDetailActivity.this);
                }
            } else if (view.getId() == R.id.allocate_confirm_button) {
                if (isNoAlloc) {
                    finishWithResult(LogiallOrderDetailActivity.this, true);
                } else {
                    // 카운트다운 중단
                    handler.removeMessages(1001);

                    // Accept sends command 146 with the order number. The countdown is stopped
                    // first so that a tick cannot send a cancel after acceptance; the layout
                    // changes only when the receiver gets the command 146 reply.
                    try {
                        RequestPacket requestPacket = new RequestPacket();
                        requestPacket.type = 101;
                        requestPacket.command = 146;
                        requestPacket.addField(orderNumber);
                        requestPacket.endFields();
                        requestPacket.build();
                        socketService.DataSend(requestPacket, "LOGIALL_ORDER_DETAIL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (view.getId() == R.id.card_button) {
                // When cardResultGbn is "결제성공" the button opens the card history for a cancel;
                // otherwise it starts a full payment with jobGbn "Y" and no division.
                if ("결제성공".equals(orderDetail.cardResultGbn)) {
                    cardRequestMode = 1;
                    requestCardHistory(LogiallOrderDetailActivity.this);
                } else {
                    jobGbn = "Y";
                    requestCardBefore(false);
                }
            } else if (view.getId() == R.id.division_button) {
                // A partial payment first asks the server for the current division state, and the
                // response is passed to CardDivideCallback.
                CardDivideBeforeRequest request = new CardDivideBeforeRequest();
                request.ccCode = ccCode;
                request.isSerial = orderDetail.serial;

                LogiallApiService.getInstance().cardDivideBefore(request)
                        .subscribe(new CardDivideCallback(LogiallOrderDetailActivity.this));
            } else if (view.getId() == R.id.receipt_button) {
                // Receipt lookup reuses the history request with mode 2, which makes
                // requestCardHistory send an empty cardGbn.
                cardRequestMode = 2;
                requestCardHistory(LogiallOrderDetailActivity.this);
            } else if (view.getId() == R.id.map_expand_layout) {
                // 확대도 표시
                Intent intent = new Intent(LogiallOrderDetailActivity.this, OrderViewMapActivity.class);
                intent.putExtra("orderItem", appPosItemSource);
                startActivity(intent);
            }
        }
    };

    /**
     * Only request code 1001 with RESULT_OK and non-null data continues a partial payment: the
     * returned amount becomes divideMoney and requestCardBefore(true) runs as a payment. This 1001
     * is an activity request code, separate from the handler's message code with the same value.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1001 && resultCode == RESULT_OK && intent != null) {
            divideMoney = intent.getStringExtra("divideMoney");
            jobGbn = "Y";
            requestCardBefore(true);
        }
    }

    /**
     * The service binding and the receiver are set up before loadOrderDetail runs. The extras then
     * choose one of three layouts: confirmed (footer only), unassigned (content and map), or
     * pending allocation (content and a countdown label).
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(LogiallOrderDetailActivity.this, R.layout.q_activity_logiall_order_detail);

        if (!serviceBound) {
            Intent intent = new Intent(LogiallOrderDetailActivity.this, SocketService.class);
            // bindService's return value is stored at once; socketService itself is filled in
            // later, in the connection callback.
            serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        receiver = new OrderDetailReceiver();
        // On SDK S and above the three-argument form passes RECEIVER_NOT_EXPORTED; older versions
        // use the two-argument form. Both listen for the same "LOGIALL_ORDER_DETAIL" action that
        // the socket packets are sent with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("LOGIALL_ORDER_DETAIL"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("LOGIALL_ORDER_DETAIL"));
        }

        binding.setClickListener(clickListener);

        Intent intent = getIntent();
        if (intent != null) {
            isConfirm = intent.getBooleanExtra("isConfirm", false);
            ccCode = intent.getStringExtra("ccCode");
            orderNumber = intent.getStringExtra("orderNumber");
            isShare = intent.getStringExtra("isShare");
            isNoAlloc = intent.getBooleanExtra("isNoAlloc", false);

            // 지도에 표시할 주문 정보
            appPosItemSource = intent.getParcelableExtra("orderItem");

            // An already accepted order shows only the footer and hides the progress frame; no
            // countdown or map is set up.
            if (isConfirm) {
                binding.contentLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);

                binding.progressFrame.setVisibility(View.GONE);
            } else {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.GONE);

                if (isNoAlloc) {
                    // 미배차 주문인 경우 지도 표시
                    binding.progressFrame.setVisibility(View.VISIBLE);
                    binding.cancelButton.setText(getString(R.string.drive_title));

                    // If the fragment is not found in the inflated layout, no map callback is
                    // requested and the map stays empty.
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
                    if (mapFragment != null) {
                        mapFragment.getMapAsync(mapReadyListener);
                    }
                } else {
                    binding.progressFrame.setVisibility(View.GONE);

                    // The countdown length in seconds comes from AppState.refreshIntervalSec. Ticking
                    // starts only after the order detail loads.
                    remainingCount = AppState.refreshIntervalSec;
                    // Shows the full count before the first tick. Example: with refreshIntervalSec
                    // at 30 the label shows 30 now and 29 one second after the detail arrives.
                    String msgTemplate = getString(R.string.logiall_allocate_confirm);
                    String msgFormat = String.format(msgTemplate, remainingCount);
                    binding.cancelButton.setText(msgFormat);
                }
            }

            // 로딩 창 표시
            loadingDialog = new Dialog(LogiallOrderDetailActivity.this);
            // A transparent window holding a bare ProgressBar that cannot be cancelled by touch or
            // back, so the screen is blocked until the first load completes or fails.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(new ProgressBar(LogiallOrderDetailActivity.this));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // 주문 상세 조회
            loadOrderDetail();
        }
    }

    /**
     * Back does nothing; the screen is left through the paths that call finish().
     */
    @Override
    public final void onBackPressed() {
        // 백키 기능 비활성화
    }

    /**
     * Pending countdown ticks are removed first so none of them runs against a destroyed activity;
     * then the player, the service binding and the receiver are released.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        handler.removeMessages(1001);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Fetches the order by ccCode and orderNumber and refreshes the binding. It runs from onCreate
     * and again from the receiver after an accept or a command 190 reply, so each run must leave
     * the buttons matching the current orderState.
     */
    public final void loadOrderDetail() {
        LogiallOrderDetailRequest request = new LogiallOrderDetailRequest();
        request.mCode = "";
        request.ccCode = ccCode;
        request.isSerial = orderNumber;

        LogiallApiService.getInstance().orderDetail(request)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public final void onSubscribe(Subscription subscription) {
                        // Asks for an unbounded number of items, so the service can emit without
                        // waiting for further requests.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public final void onNext(Object responseData) {
                        // The emitted object is cast without a check, so orderDetail must emit a
                        // LogiallOrderDetailResponse.
                        LogiallOrderDetailResponse response = (LogiallOrderDetailResponse) responseData;
                        orderDetail = response.result;
                        // setOrder pushes the new detail to the bound views; the branches below
                        // then set the enabled state and colour of each button for the current
                        // orderState.
                        binding.setOrder(orderDetail);

                        // 주문 상태에 따른 버튼 상태 처리
                        String orderState = orderDetail.orderState;
                        // 88:픽업
                        if ("88".equals(orderState)) {
                            // After pickup only the register button is disabled; the call button
                            // keeps whatever state an earlier load gave it.
                            binding.registerButton.setEnabled(false);
                            binding.registerButton.setBackgroundColor(getResources().getColor(R.color.very_dark_gray));
                        } else if ("30".equals(orderState)) {
                            // 30:완료
                            binding.registerButton.setEnabled(false);
                            binding.registerButton.setBackgroundColor(getResources().getColor(R.color.very_dark_gray));

                            binding.callButton.setEnabled(false);
                            binding.callButton.setBackgroundColor(getResources().getColor(R.color.very_dark_gray));

                            // In state 30 the order button label switches between the card-cancel
                            // and card-payment titles, depending on whether the payment already
                            // succeeded.
                            if ("결제성공".equals(orderDetail.cardResultGbn)) {
                                binding.orderButton.setText(getString(R.string.logiall_card_cancel_title));
                            } else {
                                binding.orderButton.setText(getString(R.string.logiall_card_title));
                            }
                        } else {
                            // Any other state enables both buttons with their active colours,
                            // which also undoes a disabled state left by an earlier load.
                            binding.registerButton.setEnabled(true);
                            binding.registerButton.setBackgroundColor(getResources().getColor(R.color.strong_cyan));

                            binding.callButton.setEnabled(true);
                            binding.callButton.setBackgroundColor(getResources().getColor(R.color.moderate_blue));
                        }

                        // 컵보증금이 있는 경우만 표시
                        if (orderDetail.cupAmount != null && !orderDetail.cupAmount.isEmpty() && !orderDetail.cupAmount.equals("0")) {
                            binding.quantityText.setVisibility(View.VISIBLE);
                            binding.memoText.setVisibility(View.VISIBLE);
                        } else {
                            binding.quantityText.setVisibility(View.GONE);
                            binding.memoText.setVisibility(View.GONE);
                        }

                        // The countdown starts after the first successful load and only for a
                        // pending allocation; a command 146 reply sets isConfirm before reloading,
                        // so that reload does not start it again.
                        if (!isConfirm && !isNoAlloc) {
                            handler.sendEmptyMessageDelayed(1001, 1000);
                        }
                    }

                    // On failure the loader is dismissed and the error text is shown; the dialog's
                    // button backs out the same way the allocate cancel button does, through
                    // finishWithResult or command 124.
                    @Override
                    public final void onError(Throwable t) {
                        loadingDialog.dismiss();

                        MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                        dialog.message = t.getMessage() + "\n";
                        dialog.cancelable = false;
                        dialog.negativeEnabled = false;
                        dialog.listener = new NoticeDialog.ButtonListener() {
                            @Override
                            public void onNegative() {

                            }

                            @Override
                            public void onPositive() {
                                if (isNoAlloc) {
                                    finishWithResult(LogiallOrderDetailActivity.this, false);
                                } else {
                                    requestAllocateCancel(LogiallOrderDetailActivity.this);
                                }
                            }
                        };
                        dialog.show();
                    }

                    @Override
                    public final void onComplete() {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends a status change with the rider's name, the device phone number and the current
     * position in degrees, and passes the requested status to LogiallOrderCallback along with the
     * reply. ccCode and serial come from the loaded orderDetail. Example: an AppState.latitude of
     * 13500000 is sent as "37.5", while 0 is sent as "0" through NO_VALUE.
     */
    public static void setOrderStatus(LogiallOrderDetailActivity activity, final String status) {
        LogiallStatusRequest request = new LogiallStatusRequest();
        request.mCode = "";
        request.ccCode = activity.orderDetail.ccCode;
        request.isSerial = activity.orderDetail.serial;
        request.riderCode = "";
        request.riderName = AppState.userInfo.sUserName;
        request.riderTelNo = TextUtil.getPhoneNumber(activity);
        request.locationLat = AppState.latitude == 0 ? String.valueOf(NO_VALUE) : String.valueOf(AppState.latitude / 360000.0);
        request.locationLon = AppState.longitude == 0 ? String.valueOf(NO_VALUE) : String.valueOf(AppState.longitude / 360000.0);
        request.orderState = status;
        request.path = "RIDER";

        LogiallApiService.getInstance().setStatus(request)
                .subscribe(new LogiallOrderCallback(activity, status));
    }

    /**
     * Returns a new intent carrying only ORDERNUM, with RESULT_OK when the flag is true and
     * RESULT_CANCELED otherwise. Called by the unassigned-mode allocate buttons and by the load
     * error dialog.
     */
    public static void finishWithResult(LogiallOrderDetailActivity activity, boolean isConfirm) {
        Intent intent = new Intent();
        intent.putExtra("ORDERNUM", activity.orderNumber);

        int resultCode = isConfirm ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    /**
     * Takes the activity explicitly, so the static CountdownHandler can call it as well as the
     * click and error paths. It sends command 124 with the order number through the bound service;
     * any exception, including one from a service that is not yet bound, is only logged.
     */
    public static void requestAllocateCancel(LogiallOrderDetailActivity activity) {
        try {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 124;
            requestPacket.addField(activity.orderNumber);
            requestPacket.endFields();
            requestPacket.build();
            activity.socketService.DataSend(requestPacket, "LOGIALL_ORDER_DETAIL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The route starts at the current AppState position in degrees and ends at the given point.
     * Example: an AppState position of 13500000 and 45000000 with an end point of 37.6 and 127.0
     * gives sp=37.5,125.0&ep=37.6,127.0&by=CAR.
     */
    public final void openKakaoRoute(double lat, double lng) {
        String kakaoUrl = "kakaomap://route?sp=" + (AppState.latitude / 360000.0) + "," + (AppState.longitude / 360000.0) + "&ep=" + lat + "," + lng + "&by=CAR";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(kakaoUrl));
        startActivity(intent);
    }

    /**
     * When AppState.isServiceTypeOne() is true, a map app opens at the point through a look URI;
     * otherwise TruckLocationActivity gets the point converted back to 1/360000-degree integers.
     * Example: 37.5 becomes "13500000", and the int cast drops any fraction.
     */
    public final void openLocationMap(double lat, double lng) {
        if (AppState.isServiceTypeOne()) {
            String kakaoUrl = "kakaomap://look?p=" + lat + "," + lng;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(kakaoUrl));
            startActivity(intent);
        } else {
            Intent intent = new Intent(LogiallOrderDetailActivity.this, TruckLocationActivity.class);
            intent.putExtra("LAT", String.valueOf((int) (lat * 360000)));
            intent.putExtra("LON", String.valueOf((int) (lng * 360000)));
            startActivity(intent);
        }
    }

    /**
     * cardGbn is "Y" when the order's payment succeeded and "N" otherwise, but receipt mode 2
     * replaces it with an empty string; CardHistoryCallback receives the response.
     */
    public static void requestCardHistory(LogiallOrderDetailActivity activity) {
        CardHistoryRequest request = new CardHistoryRequest();
        request.isSerial = activity.orderDetail.serial;

        if ("결제성공".equals(activity.orderDetail.cardResultGbn)) {
            request.cardGbn = "Y";
        } else {
            request.cardGbn = "N";
        }

        if (activity.cardRequestMode == 2) {
            request.cardGbn = "";
        }

        LogiallApiService.getInstance().cardHistory(request)
                .subscribe(new CardHistoryCallback(activity));
    }

    /**
     * Builds the pre-payment request for three cases. A full payment (isDivide false) charges
     * foodPay with no divSeq; a partial payment with jobGbn "Y" charges divideMoney with the next
     * division number; a call with jobGbn "N" cancels the selected history entry using its own
     * amount and divSeq. On a "1000" reply, the payment app named by appType is opened through a
     * URI.
     */
    public final void requestCardBefore(boolean isDivide) {
        CardBeforeRequest request = new CardBeforeRequest();
        request.ccCode = orderDetail.ccCode;
        request.isSerial = orderDetail.serial;
        request.jobGbn = jobGbn;
        request.cashGbn = "00";

        if (isDivide) {
            if (jobGbn.equals("N")) {
                request.payAmt = selectedCardHistory.amt;
                request.divSeq = selectedCardHistory.divSeq;
            } else {
                request.payAmt = divideMoney;

                // The next divSeq is 1 when no approvals exist yet; otherwise it is one more than
                // the last approval's divSeq. Example: approvals with divSeq 1 and 2 give "3".
                if (cardDivideResponse.cardAprvList == null || cardDivideResponse.cardAprvList.size() == 0) {
                    request.divSeq = "1";

                    // On the first division the amount must cover the cup deposit. Example: a
                    // divideMoney of 300 against a cupAmount of 500 shows a notice and returns
                    // before any request is sent.
                    if (TextUtil.parseInt(divideMoney) < TextUtil.parseInt(orderDetail.cupAmount)) {
                        MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                        dialog.message = getString(R.string.logiall_order_detail_cup_amount_error);
                        dialog.cancelable = false;
                        dialog.negativeEnabled = false;
                        dialog.show();

                        return;
                    }
                } else {
                    CardDivideBeforeResponse.Approval lastItem =
                            cardDivideResponse.cardAprvList
                                    .get(cardDivideResponse.cardAprvList.size() - 1);
                    request.divSeq = String.valueOf(TextUtil.parseInt(lastItem.divSeq) + 1);
                }
            }
        } else {
            // foodPay is sent without thousands separators, so "12,500" becomes "12500".
            request.payAmt = orderDetail.foodPay.replace(",", "");
            request.divSeq = "";
        }

        LogiallApiService.getInstance().cardBefore(request)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public final void onSubscribe(Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public final void onNext(Object responseData) {
                        CardResponse cardResponse = (CardResponse) responseData;

                        // Only code "1000" goes on to a payment app; any other code is shown
                        // together with its message, and nothing is launched.
                        if ("1000".equals(cardResponse.code)) {
                            boolean executable = false;
                            // The first resultList entry is cast to CardBeforeResponse; its
                            // appType selects the branch, and an appType that matches neither
                            // branch launches nothing.
                            CardBeforeResponse cardBeforeResponse =
                                    (CardBeforeResponse) cardResponse.resultList.get(0);

                            if ("APPPOS".equals(cardBeforeResponse.appType)) {
                                // 결제 앱 설치 여부 확인
                                if (getPackageManager().getLaunchIntentForPackage("kr.co.nicevan.apppos") != null) {
                                    executable = true;
                                } else {
                                    MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                                    dialog.message = getString(R.string.payment_module_confirm_message);
                                    dialog.cancelable = false;
                                    dialog.negativeEnabled = false;
                                    dialog.listener = new NicevanInstallListener(LogiallOrderDetailActivity.this);
                                    dialog.show();
                                    executable = false;
                                }

                                if (executable) {
                                    if (jobGbn.equals("Y")) {
                                        // The payment takes oid from reqNo and vanId from catId in
                                        // the pre-payment reply, and the rest from the order; the
                                        // cup deposit is parsed after removing commas.
                                        appPosItem.method = "0100";
                                        appPosItem.orderNumber = orderNumber;
                                        appPosItem.oid = cardBeforeResponse.reqNo;
                                        appPosItem.vanId = cardBeforeResponse.catId;
                                        appPosItem.cupDeposit = TextUtil.parseInt(orderDetail.cupAmount.replace(",", ""));
                                        appPosItem.vanCode = orderDetail.vanCd;
                                        appPosItem.ccCode = orderDetail.ccCode;

                                        if (isDivide) {
                                            appPosItem.isDivision = true;
                                            appPosItem.divisionNumber = request.divSeq;
                                            appPosItem.money = TextUtil.parseInt(divideMoney.replace(",", ""));

                                            // Example: divSeq "2" clears the deposit, so the cup
                                            // deposit is charged only on division 1.
                                            if (TextUtil.parseInt(appPosItem.divisionNumber) > 1) {
                                                // 컵보증금 청구금액은 1회차에만 추가됨
                                                appPosItem.cupDeposit = 0;
                                            }
                                        } else {
                                            appPosItem.money = TextUtil.parseInt(orderDetail.foodPay.replace(",", ""));
                                            appPosItem.isDivision = false;
                                            appPosItem.divisionNumber = request.divSeq;
                                        }
                                    } else if (jobGbn.equals("N")) {
                                        // The cancel takes its amount, approval number and
                                        // approval date from the selected history entry, and
                                        // includes the cup deposit only when that entry's divSeq
                                        // is 1.
                                        appPosItem.method = "0400";
                                        appPosItem.approvalNumber = selectedCardHistory.appNo;
                                        appPosItem.approvalDate = selectedCardHistory.orgAppYmd;
                                        appPosItem.orderNumber = orderNumber;
                                        appPosItem.vanCode = orderDetail.vanCd;
                                        appPosItem.ccCode = orderDetail.ccCode;
                                        appPosItem.oid = selectedCardHistory.preCardOrderNo;
                                        appPosItem.vanId = cardBeforeResponse.catId;
                                        appPosItem.money = TextUtil.parseInt(selectedCardHistory.amt.replace(",", ""));

                                        if (TextUtil.parseInt(selectedCardHistory.divSeq) == 1) {
                                            appPosItem.cupDeposit = TextUtil.parseInt(orderDetail.cupAmount.replace(",", ""));
                                        } else {
                                            appPosItem.cupDeposit = 0;
                                        }
                                    }

                                    // The app's AppPosItem is turned into the library model of the
                                    // same name by a Gson round trip through JSON, which carries
                                    // over fields whose names match; AppPosUrl then builds the
                                    // payment URI that is opened below.
                                    AppPosUrl paymentRequest = new AppPosUrl(new Gson().fromJson(new Gson().toJson(appPosItem), pririmex.korea.model.AppPosItem.class), 0, DEFINE.LOGIALL_CARD_GROUP_2);
                                    String requestUrl = paymentRequest.buildPayUri();

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setData(Uri.parse(requestUrl));
                                    startActivity(intent);
                                }
                            } else if ("KSNET".equals(cardBeforeResponse.appType)) {
                                // 결제 앱 설치 여부 확인
                                if (getPackageManager().getLaunchIntentForPackage("kr.co.checurity.tothinkksnet") != null) {
                                    // Same installation check as the first branch, with a
                                    // different package and install listener.
                                    executable = true;
                                } else {
                                    MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                                    dialog.message = getString(R.string.payment_module_confirm_message);
                                    dialog.cancelable = false;
                                    dialog.negativeEnabled = false;
                                    dialog.listener = new TothinkInstallListener(LogiallOrderDetailActivity.this);
                                    dialog.show();
                                    executable = false;
                                }

                                if (executable) {
                                    if (jobGbn.equals("Y")) {
                                        // Fills the same fields as the first branch, plus
                                        // businessNumber from regNo in the pre-payment reply.
                                        checurityItem.method = "0200";
                                        checurityItem.vanId = cardBeforeResponse.catId;
                                        checurityItem.oid = cardBeforeResponse.reqNo;
                                        checurityItem.cupDeposit = TextUtil.parseInt(orderDetail.cupAmount.replace(",", ""));
                                        checurityItem.businessNumber = cardBeforeResponse.regNo;
                                        checurityItem.orderNumber = orderNumber;
                                        checurityItem.vanCode = orderDetail.vanCd;
                                        checurityItem.ccCode = orderDetail.ccCode;

                                        if (isDivide) {
                                            checurityItem.isDivision = true;
                                            checurityItem.divisionNumber = request.divSeq;
                                            checurityItem.money = TextUtil.parseInt(divideMoney.replace(",", ""));

                                            if (TextUtil.parseInt(checurityItem.divisionNumber) > 1) {
                                                // 컵보증금 청구금액은 1회차에만 추가됨
                                                checurityItem.cupDeposit = 0;
                                            }
                                        } else {
                                            checurityItem.money = TextUtil.parseInt(orderDetail.foodPay.replace(",", ""));
                                            checurityItem.isDivision = false;
                                            checurityItem.divisionNumber = request.divSeq;
                                        }
                                    } else if (jobGbn.equals("N")) {
                                        // The cancel also carries tuId from the history entry; the
                                        // cup-deposit rule is the same as in the first branch.
                                        checurityItem.method = "0420";
                                        checurityItem.vanId = cardBeforeResponse.catId;
                                        checurityItem.oid = selectedCardHistory.preCardOrderNo;
                                        checurityItem.businessNumber = cardBeforeResponse.regNo;
                                        checurityItem.approvalNumber = selectedCardHistory.appNo;
                                        checurityItem.approvalDate = selectedCardHistory.orgAppYmd;
                                        checurityItem.orderNumber = orderNumber;
                                        checurityItem.money = TextUtil.parseInt(selectedCardHistory.amt.replace(",", ""));
                                        checurityItem.vanCode = orderDetail.vanCd;
                                        checurityItem.ccCode = orderDetail.ccCode;
                                        checurityItem.tuId = selectedCardHistory.tuid;

                                        if (TextUtil.parseInt(selectedCardHistory.divSeq) == 1) {
                                            checurityItem.cupDeposit = TextUtil.parseInt(orderDetail.cupAmount.replace(",", ""));
                                        } else {
                                            checurityItem.cupDeposit = 0;
                                        }
                                    }

                                    // Unlike the first branch, the item is passed to
                                    // PaymentRequest directly, with no model conversion, and its
                                    // URI is opened the same way.
                                    PaymentRequest checurityRequest = new PaymentRequest(checurityItem, 9);
                                    String requestUrl = checurityRequest.buildRequestUri();

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setData(Uri.parse(requestUrl));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                            dialog.message = cardResponse.code + "\n" + cardResponse.message;
                            dialog.cancelable = false;
                            dialog.negativeEnabled = false;
                            dialog.show();
                        }
                    }

                    // Network or parse failures show the throwable's message; jobGbn and the
                    // stored payment items keep their current values.
                    @Override
                    public final void onError(Throwable t) {
                        MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                        dialog.message = t.getMessage() + "\n";
                        dialog.cancelable = false;
                        dialog.negativeEnabled = false;
                        dialog.show();
                    }

                    @Override
                    public final void onComplete() {

                    }
                });
    }

    // 소켓 응답(배차 확인/취소 등) 브로드캐스트 수신
    public final class OrderDetailReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each handled packet arrives in the "DATA" extra as a ResponsePacket. Handling
            // branches first on its command and then, for the error cases, on param1; other
            // commands are ignored.
            if (intent.getAction().equals("LOGIALL_ORDER_DETAIL")) {
                Bundle bundle = intent.getExtras();
                ResponsePacket responsePacket = bundle.getParcelable("DATA");

                if (responsePacket != null) {
                    int command = responsePacket.command;
                    if (command == 146) {
                        // A command 146 packet with param1 107 opens a retry dialog; any other
                        // param1 switches to the confirmed layout and sets isConfirm before
                        // reloading, so the countdown does not start again.
                        if (responsePacket.param1 == 107) {
                            MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                            dialog.title = getString(R.string.logiall_order_detail_drive_error_title);
                            dialog.message = getString(R.string.logiall_order_detail_drive_error_message);
                            dialog.cancelable = false;
                            dialog.negativeEnabled = false;
                            dialog.listener = new LogiallRetryListener(LogiallOrderDetailActivity.this);
                            dialog.show();
                        } else {
                            binding.contentLayout.setVisibility(View.GONE);
                            binding.footerLayout.setVisibility(View.VISIBLE);

                            isConfirm = true;
                            loadOrderDetail();
                        }
                    } else if (command == 124) {
                        // A command 124 packet finishes with result 1, which adds the order number
                        // and the share flag.
                        finishWithOrderNumber(1);
                    } else if (command == 190) {
                        // For command 190, param1 105 shows a notice whose button goes to
                        // LogiallPopupListener; any other value reloads the detail and shows the
                        // pickup toast.
                        if (responsePacket.param1 == 105) {
                            MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                            dialog.message = getString(R.string.logiall_order_detail_pickup_error_message);
                            dialog.cancelable = false;
                            dialog.negativeEnabled = false;
                            dialog.listener = new LogiallPopupListener(LogiallOrderDetailActivity.this);
                            dialog.show();
                        } else {
                            loadOrderDetail();
                            Toast.makeText(LogiallOrderDetailActivity.this, getString(R.string.logiall_order_detail_pickup_message), Toast.LENGTH_SHORT).show();
                        }
                    } else if (command == 110) {
                        if (responsePacket.param1 == 105) {
                            String msgValue = responsePacket.data;
                            String msgSplit[] = msgValue.split("\u0018");

                            MessageDialog dialog = new MessageDialog(LogiallOrderDetailActivity.this);
                            dialog.message = msgSplit[0];
                            dialog.cancelable = false;
                            dialog.negativeEnabled = false;
                            dialog.show();
                        } else {
                            // Any other command 110 packet finishes with RESULT_OK but without
                            // ORDERNUM.
                            finishWithOrderNumber(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Always returns RESULT_OK using the launch intent; result 1 adds ORDERNUM and ORDERGONG, and
     * any other value adds nothing. Because getIntent() is reused, the extras the screen was
     * launched with go back to the caller as well, unlike finishWithResult, which builds a new
     * intent.
     */
    public final void finishWithOrderNumber(int result) {
        Intent intent = getIntent();

        if (result == 1) {
            intent.putExtra("ORDERNUM", orderNumber);
            intent.putExtra("ORDERGONG", isShare);
        }

        setResult(Activity.RESULT_OK, intent);

        finish();
    }
}
