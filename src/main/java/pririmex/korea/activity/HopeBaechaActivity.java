/*
 * Screen that registers, lists and cancels a HopeBaecha entry through the socket service. onCreate
 * turns the global last position into degrees and posts an address lookup, then loads the saved
 * setting. It fills the time spinner, puts both location spinners in a disabled placeholder state
 * and attaches a listener object to each button. It also registers the inherited broadcast
 * receiver for actionName, binds SocketService and starts a one-minute refresh loop. Every server
 * request is a RequestPacket of type 101 with command 273, 274 or 275, sent with actionName as its
 * tag. The listener and callback objects all receive this activity and work through its public
 * fields.
 */
package pririmex.korea.activity;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import app.callback.ActivityFinishListener;
import app.callback.BaseActivity;
import app.callback.HopeBaechaIntentHandler;
import app.callback.HopeBaechaRegisterListener;
import app.callback.HopeBaechaServiceCallback;
import app.callback.HopeGuideOpenListener;
import app.callback.LocationLookupCallback;
import app.callback.ShowCancelDialogListener;
import app.callback.TimeSelectClickListener;
import app.databinding2.AddressRegisterBaseBinding;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import pririmex.korea.model.HopeBaechaSelectedItem;
import pririmex.korea.model.HopeRecvItem;
import pririmex.korea.model.HopeSendItem;
import pririmex.korea.model.LocationItem;
import pririmex.korea.model.LocationSelectItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.service.retrofit.NetworkManager;
import pririmex.korea.service.retrofit.dawul.request.Body;
import pririmex.korea.service.retrofit.dawul.request.LocationRequest;
import pririmex.split.quick.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import android.content.Context;

public class HopeBaechaActivity extends BaseActivity {

    /**
     * Index chosen on both location spinners once each holds its single blank placeholder.
     */
    public static final int DEFAULT_SEQ = 0;

    /**
     * Class name of this activity, used both as the one action the receiver filter accepts and as
     * the tag every request here passes to service.sendData.
     */
    public final String actionName = getClass().getName();

    public AddressRegisterBaseBinding binding; // 레이아웃 바인딩 객체
    public ArrayList<LocationItem> dongItems, gunguItems, sidoItems; // 동, 구, 시도 항목 리스트
    public HopeBaechaSelectedItem selectedItem; // 현재 선택된 항목 정보
    public HopeRecvItem recvItem; // 수신된 정보
    public LocationSelectItem locationSelectItem; // 위치 선택 정보
    public HopeSendItem pendingSendItem, hopeSendItem; // 예약 전송 및 전송 항목
    public boolean isSelecting; // 항목 선택 상태 여부
    /**
     * Only the latest pending one-minute delay is kept here; each tick replaces it, so onDestroy
     * disposes whichever delay is still waiting.
     */
    private Disposable refreshTimer; // 새로고침 타이머 구독

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.kor_hope_baecha_activity);

        // The global position is divided by 360000.0, so lastX 45000000 gives 125.0; note that
        // lastX feeds latitude and lastY feeds longitude.
        double latitude = AppGlobals.lastX / 360000.0;
        double longitude = AppGlobals.lastY / 360000.0;

        // 위치 정보를 기반으로 주소 조회 API 요청 생성
        Body body = new Body();
        // Longitude comes first and each value is rounded to two decimals, so longitude 127.456
        // and latitude 37.5 give "127.46,37.50".
        body.setPoint(String.format("%.2f", longitude) + "," + String.format("%.2f", latitude));
        LocationRequest requestData = new LocationRequest();
        requestData.setBody(body);
        // LocationLookupCallback receives this activity and the unrounded coordinates, not the
        // two-decimal values sent in the request.
        NetworkManager.getInstance().getResultLcation(new Gson().toJson(requestData)).subscribe(new LocationLookupCallback(this, latitude, longitude));

        // 초기화 및 데이터 불러오기
        selectedItem = new HopeBaechaSelectedItem();
        selectedItem = preferences.loadHopeBaechaSetting();
        pendingSendItem = new HopeSendItem();
        hopeSendItem = new HopeSendItem();
        locationSelectItem = new LocationSelectItem();
        // These lists must exist before initGunguSpinner and initSidoSpinner run, since both add a
        // placeholder to a list and attach it.
        dongItems = new ArrayList<>();
        gunguItems = new ArrayList<>();
        sidoItems = new ArrayList<>();
        recvItem = new HopeRecvItem();

        // Spinner에 시간 항목 표시
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.HopeTime));
        binding.timeSpinner.setAdapter(timeAdapter);

        // 시/군/구, 시/도 드롭다운 초기화
        initGunguSpinner();
        // Both location spinners start grey and disabled with one blank entry; enableGunguSpinner
        // is what turns the gungu spinner back on.
        initSidoSpinner();

        // 클릭 리스너 등록
        binding.insertButton.setOnClickListener(new HopeBaechaRegisterListener(this));
        binding.deleteButton.setOnClickListener(new ShowCancelDialogListener(this));
        binding.cancelButton.setOnClickListener(new ActivityFinishListener(this));
        binding.hopeHistoryText.setOnClickListener(new TimeSelectClickListener(this));
        binding.helpText.setOnClickListener(new HopeGuideOpenListener(this));

        // BroadcastReceiver 등록 (액션명에 따라 수신 처리)
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionName);
        receiver.filter = filter;
        // From SDK 31 up the receiver is registered with the not-exported flag; older versions use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= 31) {
            receiver.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            receiver.context.registerReceiver(receiver, filter);
        }
        receiver.registered = true;
        receiver.callback = new HopeBaechaIntentHandler(this);

        // 서비스 바인딩 및 콜백 설정
        service.listener = new HopeBaechaServiceCallback(this);
        // The service listener is set before bindToService, so it is already in place when binding
        // proceeds.
        service.bindToService(SocketService.class);

        // 주기적으로 데이터 새로고침을 위한 Timer 시작
        startRefreshTimer();
    }

    // 희망 배차 목록을 서버에 요청
    public final void requestHopeList() {
        // Asks for the list with command 273 and the fields "ALL", "" and ""; any exception is
        // printed and swallowed, so callers get no failure signal.
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 273;
            packet.addField("ALL");
            packet.addField("");
            packet.addField("");
            packet.build();
            service.sendData(packet, actionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 1분 후 목록을 새로고침하고 타이머를 다시 시작
    public final void startRefreshTimer() {
        // Emits once after one minute on the io scheduler and then runs on the main thread,
        // sending the list request and scheduling the next delay; a request goes out about every
        // minute, and none is sent at the moment this is called.
        refreshTimer = Flowable.just(1).delay(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                        requestHopeList(); // 목록 새로고침 요청
                        startRefreshTimer(); // 타이머 재시작 (무한 반복)
                });
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy cancels the waiting delay, so no further request or
        // rescheduling happens after the screen ends.
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
        super.onDestroy();
    }

    // 시/도 Spinner 초기화
    public final void initSidoSpinner() {
        // sidoItems is attached to dongSpinner; the blank LocationItem gives index DEFAULT_SEQ an
        // entry to select.
        sidoItems.add(new LocationItem()); // 빈 항목 추가
        binding.dongSpinner.attachDataSource(sidoItems);
        binding.dongSpinner.setSelectedIndex(DEFAULT_SEQ);
        binding.dongSpinner.setTextColor(getResources().getColor(R.color.app_gray));
        binding.dongSpinner.setArrowTintColor(getResources().getColor(R.color.app_gray));
        binding.dongSpinner.setEnabled(false);
    }

    // 시/군/구 Spinner 초기화
    public final void initGunguSpinner() {
        gunguItems.add(new LocationItem()); // 빈 항목 추가
        binding.gunguSpinner.attachDataSource(gunguItems);
        binding.gunguSpinner.setSelectedIndex(DEFAULT_SEQ);
        binding.gunguSpinner.setTextColor(getResources().getColor(R.color.app_gray));
        binding.gunguSpinner.setArrowTintColor(getResources().getColor(R.color.app_gray));
        binding.gunguSpinner.setEnabled(false);
    }

    // 시/군/구 Spinner 활성화
    public final void enableGunguSpinner() {
        binding.gunguSpinner.setTextColor(getResources().getColor(R.color.black));
        binding.gunguSpinner.setArrowTintColor(getResources().getColor(R.color.kor_colorPrimary));
        binding.gunguSpinner.setEnabled(true);
    }

    /**
     * Sends command 274 with the marker "D" and then nine fields of recvItem in a fixed order, lon
     * before lat; a null recvItem or a send error is only printed.
     */
    public static void sendHopeRequest(HopeBaechaActivity activity, HopeRecvItem recvItem) {
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 274;
            packet.addField("D"); // 요청 구분
            packet.addField(recvItem.hopeSeq); // 희망 시퀀스
            packet.addField(recvItem.sidoName); // 시도명
            packet.addField(recvItem.gunguName); // 구군명
            packet.addField(recvItem.dongName); // 동 이름
            packet.addField(recvItem.lon); // 경도
            packet.addField(recvItem.lat); // 위도
            packet.addField(recvItem.standByTime); // 대기 시간
            packet.addField(recvItem.hopeAmt); // 희망 금액
            packet.addField(recvItem.seqNo); // 시퀀스 번호
            packet.build();
            activity.service.sendData(packet, activity.actionName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 희망 배차 취소 요청
     *
     * @param activity 현재 액티비티 인스턴스
     *                 <p>
     *                 서버에 희망 배차 취소를 요청하는 메서드
     */
    public static void sendHopeCancel(HopeBaechaActivity activity) {
        try {
            // 요청을 보내기 위한 패킷 생성
            RequestPacket packet = new RequestPacket();
            // No fields are added; the cancel request carries just type 101 and command 275.
            packet.type = 101;                                      // 데이터 타입 설정
            packet.command = 275;                                   // 명령 코드 설정
            packet.build();                                         // 요청 패킷 생성
            activity.service.sendData(packet, activity.actionName); // 요청 전송
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
