/*
 * Screen that builds a form, looks up the current location and exchanges request packets with
 * SocketService. onCreate converts AppState's stored coordinates to degrees, posts a location
 * query through NetworkManager, prepares the spinners, wires click listeners, registers the
 * inherited receiver under the class name and binds the socket service. requestHopeList,
 * sendHopeUpdate and sendHopeCancel each build a type-101 RequestPacket and pass it to
 * service.sendData with logTag, the same string the receiver filters on. scheduleRefresh repeats
 * requestHopeList every minute until onDestroy disposes the pending timer.
 */
package pririmex.woori.activity;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.global.AppState;
import app.databinding.FormBindingBase;

import pririmex.split.quick.R;
import pririmex.woori.model.HopeBaechaSelectedItem;
import pririmex.woori.model.HopeRecvItem;
import pririmex.woori.model.HopeSendItem;
import pririmex.woori.model.LocationItem;
import pririmex.woori.model.LocationSelectItem;
import pririmex.woori.service.SocketService;
import pririmex.korea.service.retrofit.NetworkManager;
import pririmex.korea.service.retrofit.dawul.request.Body;
import pririmex.korea.service.retrofit.dawul.request.LocationRequest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import android.content.Context;

import app.net2.RequestPacket;

import app.listeners.BaseActivity;
import app.listeners.HopeSaveClickListener;
import app.listeners.LocationFetchCallback;
import app.listeners.CancelRegistrationClickListener;
import app.listeners.FinishActivityClickListener;
import app.listeners.HopeBaechaRestoreClickListener;
import app.listeners.HopeGuideOpenListener;
import app.listeners.HopeBaechaMessageReceiver;
import app.listeners.HopeBaechaServiceListener;

public class HopeBaechaActivity extends BaseActivity
{
    /**
     * Index passed to setSelectedIndex, so each reset spinner shows its first entry.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Holds the runtime class name. It serves as the broadcast action in onCreate and as the tag
     * for every sendData call.
     */
    public final String logTag = this.getClass().getName();
    public FormBindingBase binding;

    public HopeBaechaSelectedItem selectedItem;
    /**
     * Backing lists for the location spinners. The reset methods append a blank LocationItem on
     * each call, so each list starts with one entry.
     */
    public LocationSelectItem locationSelect;
    public ArrayList<LocationItem> dongList;
    public ArrayList<LocationItem> gunguList;
    public ArrayList<LocationItem> sidoList;
    public HopeSendItem sendData, sendItem;
    public HopeRecvItem recvItem;
    public boolean pending;
    /**
     * Holds only the most recent one-minute timer, which is the one onDestroy must dispose to stop
     * the refresh chain.
     */
    private Disposable refreshDisposable;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflate the layout before touching binding. Every later step reads views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.q_hope_baecha_activity);

        // 저장된 좌표값을 도 단위로 변환
        double dLon = (double) AppState.longitude / 360000.0;
        // Example: a stored latitude of 13500000 gives 13500000 / 360000.0 = 37.5 degrees.
        double dLat = (double) AppState.latitude  / 360000.0;

        Body body = new Body();
        // Latitude comes first, then longitude, each rounded to two decimals. For example, 37.5
        // and 127.0 give "37.50,127.00".
        body.setPoint(String.format("%.2f", dLat) + "," + String.format("%.2f", dLon));

        LocationRequest request = new LocationRequest();
        request.setBody(body);

        Gson gson = new Gson();
        String jsonString = gson.toJson(request);

        // The JSON request goes out through NetworkManager. LocationFetchCallback receives the
        // reply together with this activity and the unrounded degree values.
        NetworkManager.getInstance().getResultLcation(jsonString).subscribe(new LocationFetchCallback(this, dLon, dLat));

        selectedItem = new HopeBaechaSelectedItem();
        // The field ends up holding whatever the inherited controller returns, replacing the
        // object created on the previous line.
        selectedItem = controller.getHopeBaechaSelection();
        sendData = new HopeSendItem();
        sendItem = new HopeSendItem();
        locationSelect = new LocationSelectItem();
        dongList = new ArrayList<>();
        gunguList = new ArrayList<>();
        sidoList = new ArrayList<>();
        recvItem = new HopeRecvItem();

        // The wait-time spinner is filled from the HopeTime string array resource through the
        // shared spinner_item layout.
        ArrayAdapter<String> waitTimeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.HopeTime));
        binding.typeSpinner.setAdapter(waitTimeAdapter);
        // Both location spinners start gray and disabled with one blank entry. enableDongSpinner
        // later re-enables monthSpinner.
        resetGunguSpinner();
        resetSidoSpinner();

        binding.resetButton.setOnClickListener(new HopeSaveClickListener(this));
        binding.searchButton.setOnClickListener(new CancelRegistrationClickListener(this));
        binding.saveButton.setOnClickListener(new FinishActivityClickListener(this));
        binding.labelText3.setOnClickListener(new HopeBaechaRestoreClickListener(this));
        binding.labelText2.setOnClickListener(new HopeGuideOpenListener(this));

        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(logTag);
            // The filter and the registered flag are stored on the inherited receiver object, so
            // its own code can see how it was registered.
            receiver.filter = filter;
            // Android 12 이상은 별도 등록 경로 사용
            if(Build.VERSION.SDK_INT >= 31)
            {
                // With this flag, broadcasts from other apps cannot reach the receiver.
                receiver.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
            else
            {
                receiver.context.registerReceiver(receiver, filter);
            }
            receiver.registered = true;
            // Messages arriving under the logTag action are handed to HopeBaechaMessageReceiver,
            // which gets this activity.
            receiver.listener = new HopeBaechaMessageReceiver(this);
        }

        {
            service.listener = new HopeBaechaServiceListener(this);
            // Binds SocketService. The listener set just before it is given this activity to
            // handle the service callbacks.
            service.bindToService(SocketService.class);
        }

        // Starts the refresh loop. Its first list request goes out one minute after creation, not
        // immediately.
        scheduleRefresh();
    }

    /**
     * Sends a list request with the fields "ALL", "", "". Any exception while building or sending
     * is printed and swallowed, so a failed request only leaves the list unchanged.
     */
    public final void requestHopeList()
    {
        try
        {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 273;
            requestPacket.addField("ALL");
            requestPacket.addField("");
            requestPacket.addField("");
            requestPacket.build();
            // Tagging the packet with logTag matches the action this activity's receiver
            // registered for.
            service.sendData(requestPacket, logTag);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // 1분 뒤 목록을 다시 요청하고 다음 갱신을 예약한다
    public final void scheduleRefresh()
    {
        // A single item delayed by one minute acts as a timer. The value 1 itself is ignored.
        Flowable<Integer> mask = Flowable.just(1);
        TimeUnit units = TimeUnit.MINUTES;

        mask = mask.delay(1, units);
        // The delayed item is observed on the main thread, so requestHopeList and the next
        // scheduleRefresh run there. Each run replaces refreshDisposable with the new timer.
        refreshDisposable = mask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored ->
        {
                requestHopeList();
                // Rescheduling from inside the callback makes the loop run every minute until the
                // current disposable is disposed.
                scheduleRefresh();
        });
    }

    @Override
    protected void onDestroy()
    {
        // The check guards against onDestroy running before scheduleRefresh has stored a timer.
        // Disposing the pending timer stops the recursive chain.
        if(refreshDisposable != null)
        {
            refreshDisposable.dispose();
        }
        super.onDestroy();
    }

    public final void resetSidoSpinner()
    {
        // Each call appends one more blank item, so a second call would leave two blank entries in
        // sidoList.
        sidoList.add(new LocationItem());
        binding.yearSpinner.attachDataSource(sidoList);
        binding.yearSpinner.setSelectedIndex(DEFAULT_CODE);
        binding.yearSpinner.setTextColor(getResources().getColor(R.color.app_gray));
        binding.yearSpinner.setArrowTintColor(getResources().getColor(R.color.app_gray));
        // The spinner is grayed and disabled together, so the user cannot pick from the
        // placeholder list.
        binding.yearSpinner.setEnabled(false);
    }

    public final void resetGunguSpinner()
    {
        gunguList.add(new LocationItem());
        binding.monthSpinner.attachDataSource(gunguList);
        binding.monthSpinner.setSelectedIndex(DEFAULT_CODE);
        binding.monthSpinner.setTextColor(getResources().getColor(R.color.app_gray));
        binding.monthSpinner.setArrowTintColor(getResources().getColor(R.color.app_gray));
        binding.monthSpinner.setEnabled(false);
    }

    /**
     * Undoes resetGunguSpinner's look on monthSpinner: black text, primary-colored arrow, and
     * enabled.
     */
    public final void enableDongSpinner()
    {
        binding.monthSpinner.setTextColor(getResources().getColor(R.color.black));
        binding.monthSpinner.setArrowTintColor(getResources().getColor(R.color.colorPrimary));
        binding.monthSpinner.setEnabled(true);
    }

    /**
     * Static helper that sends through the given activity's service and logTag. Field order after
     * the leading "D" marker follows the HopeRecvItem values in the order written here.
     */
    public static void sendHopeUpdate(HopeBaechaActivity instance, HopeRecvItem item)
    {
        try
        {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 274;
            requestPacket.addField("D");
            requestPacket.addField(item.hopeSeq);       // 희망배차 번호
            requestPacket.addField(item.sidoName);      // 시도명
            requestPacket.addField(item.gunguName);     // 구군명
            requestPacket.addField(item.dongName);      // 동명칭
            requestPacket.addField(item.lon);           // 경도
            requestPacket.addField(item.lat);           // 위도
            requestPacket.addField(item.standByTime);   // 대기시간
            requestPacket.addField(item.hopeAmt);       // 희망운임
            requestPacket.addField(item.seqNo);         // 시퀀스번호
            // build() runs after all fields are added, so the packet carries the complete field
            // list.
            requestPacket.build();
            instance.service.sendData(requestPacket, instance.logTag);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends a command-275 packet with no fields through the given activity's service. Exceptions
     * are printed and swallowed.
     */
    public static void sendHopeCancel(HopeBaechaActivity instance)
    {
        try
        {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 275;
            requestPacket.build();
            instance.service.sendData(requestPacket, instance.logTag);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
