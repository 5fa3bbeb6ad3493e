/*
 * Screen for a drop-off report: it shows province (sido) and district (gungu) lists, a
 * waiting-time spinner and the chosen address. It talks to a bound SocketService through numbered
 * command packets and reads the replies from broadcasts with action "WAITINGCAR".
 * LocalBroadcastReceiver dispatches each reply on its command number, and several replies send the
 * next request. Loading runs 255, then 191, then 192 to fill the lists; saving runs 249, then 248
 * (register) or 250 (modify); deleting runs 254. The region names, coordinates and car-type tables
 * are activity fields shared by the receiver, the adapters and the click listeners, and reply
 * fields are split on the character with code 24.
 */
package pririmex.korea.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.CloseActivityOnClickListener;
import app.callback.FinishActivityOnClickListener;
import app.callback.GeocodeCallback;
import app.callback.WaitTimeResetListener;
import app.callback.WaitTimeSaveListener;
import app.callback.WaitingTimeSaveListener;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.service.retrofit.Retrofit2Geocode;
import pririmex.korea.util.TextUtil;
import pririmex.split.quick.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class WaitingCarActivity extends Activity {

    /**
     * Spinner position used when no waiting time is stored under "kor_waitTimeSelect". It is also
     * written back to preferences when a 255 reply has no region.
     */
    public static final int DEFAULT_INDEX = 0;

    public LocalBroadcastReceiver receiver;
    public SharedPreferences preferences;

    /**
     * Replaced in onCreate by the "userCarType" extra, so it is null when that extra is absent.
     * The 249 handler compares it with carTypeKeys to find the car-type code to send; a null or
     * unmatched value leaves that code empty.
     */
    public String carType = "";

    /**
     * Holds the spinner position last read from preferences by the 255 handler.
     */
    public int waitTimeIndex = DEFAULT_INDEX;

    /**
     * Shows "sido gungu" after a 255 or 253 reply; both handlers look the view up again before
     * setting the text.
     */
    public TextView addressText;

    /**
     * Rebuilt from scratch on every 192 reply, in the same order as the gungu list. A list
     * position therefore indexes the matching entry and its coordinates.
     */
    public ArrayList<RegionEntry> gunguEntries = new ArrayList<>();

    /**
     * Replaced on each 191 (sido) or 192 (gungu) reply. The adapters read sidoIndex and gunguIndex
     * to decide which row to highlight.
     */
    public RegionAdapter sidoAdapter;
    public RegionAdapter gunguAdapter;

    // ViewHolder에서 사용될 View List Object
    public final class ViewHolder {
        /**
         * Row label; getView resets its text, size and background on every bind.
         */
        public TextView itemText;
        /**
         * Marker shown only on the selected row and hidden (GONE) on every other row.
         */
        public TextView imageView;
    }

    // 시도Index(Adapter 에서 데이터 저장할곳)
    public int sidoIndex = -1;

    // 구군Index(Adapter 에서 데이터 저장할곳)
    public int gunguIndex = -1;

    /**
     * Current region selection. The Save button refuses to continue while sidoName is empty. The
     * 191 and 192 handlers match these names against the received lists to restore the highlight.
     * All three names are sent as fields of the 248 and 250 packets.
     */
    public String sidoName = "";
    public String gunguName = "";
    public String eupMyeonName = "";

    /**
     * Coordinates sent with the 248 and 250 packets. Save is blocked while either one is empty.
     * The 192 handler fills them from the matching gungu entry, or from savedGpsX/savedGpsY.
     */
    public String gpsX = "";
    public String gpsY = "";

    /**
     * When both of these are non-empty, the next 192 reply that matches gunguName copies them into
     * gpsX/gpsY in place of the entry's coordinates. It then clears them, so they are used only
     * once.
     */
    public String savedGpsX = "";
    public String savedGpsY = "";

    /**
     * Eight digits, year-month-day, set when the service connects. It is sent with the 255 and 254
     * requests and used as the call number in the 250 modify packet.
     */
    public String todayDate;

    public ListView sidoListView;
    public ListView gunguListView;

    // 카 타입코드
    public String[] carTypeCodes;
    // 카 타입 명
    public String[] carTypeKeys;
    
    /**
     * Turns a space-separated address into a short region label. Token 0 is dropped and tokens 1
     * to 3 are kept. The six two-part provinces map to their fixed short forms; any other province
     * keeps only its first two characters. For example "X 서울특별시 강남구 역삼동" gives "서울 강남구 역삼동". Input
     * with fewer than four tokens throws ArrayIndexOutOfBoundsException.
     */
    public static String formatRegionName(WaitingCarActivity activity, String s) {

        String[] carRegon = s.split(" ");
        return (carRegon[1].equals("충청북도") ? "충북" :
                carRegon[1].equals("충청남도") ? "충남" :
                        carRegon[1].equals("전라북도") ? "전북" :
                                carRegon[1].equals("전라남도") ? "전남" :
                                        carRegon[1].equals("경상북도") ? "경북" :
                                                carRegon[1].equals("경상남도") ? "경남" :
                                                        carRegon[1].substring(0, 2)) + " " + carRegon[2] + " " + carRegon[3];
    }

    // 시도/구군 목록을 표시할 Adapter
    public final class RegionAdapter extends BaseAdapter {

        /**
         * Labels in display order; a row's position is the index that the click listeners and
         * sidoIndex/gunguIndex use.
         */
        public String[] items;
        /**
         * "SIDO" or "GUNGU". It picks which selection index getView compares with; any other value
         * skips highlighting altogether.
         */
        public String type;

        public RegionAdapter(String[] items, String type)
        {
            super();
            this.items = items;
            this.type = type;
        }

        @Override
        public final int getCount() {
            // Row count comes straight from the array, so the array must not be null.
            return items.length;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the ViewHolder pattern: a new row is inflated and its child views cached in a tag,
         * and a recycled row reuses that tag. The text and highlight state are set on every call
         * because a recycled row still carries the previous row's state.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // 리스트가 스크롤 될 때 사용되며
            // 이미생성된 View를 재사용 하므로 리스트가 아무리 길어도 성능에 영향을 주지 않음
            if (convertView == null)
            {
                // inflate() 함수로 항목 뷰를 생성함
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied against the ListView.
                convertView = inflater.inflate(R.layout.kor_waiting_car_adapter_item, null);

                // ViewHolder를 생성
                viewHolder = new ViewHolder();

                // 화면에 표시될 View로 부터 위젯에 대한 참조 획득
                viewHolder.itemText = (TextView) convertView.findViewById(R.id.tv_item);
                viewHolder.imageView = (TextView) convertView.findViewById(R.id.tv_image);

                // View에 ViewHolder 붙이기
                convertView.setTag(viewHolder);
            }
            else
            {
                // 기존 View가 재활용 될 때 붙어 있는 ViewHolder 받아오기
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // ViewHolder의 각 속성값 설정
            viewHolder.itemText.setText(items[position]);
            // Size is applied on every bind, whether the row is new or recycled.
            viewHolder.itemText.setTextSize(30.0f);

            // 클릭된 항목 강조 표시
            if (type.equals("SIDO"))
            {
                // A -1 index (nothing selected yet) never equals a position, so no row is
                // highlighted until a name matches.
                if (sidoIndex == position)
                {
                    viewHolder.itemText.setBackgroundColor(Color.parseColor("#FFFF99"));
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Both branches set the background and the marker, so recycled rows drop an
                    // earlier highlight.
                    viewHolder.itemText.setBackgroundColor(Color.WHITE);
                    viewHolder.imageView.setVisibility(View.GONE);
                }
            }
            else if (type.equals("GUNGU"))
            {
                if (gunguIndex == position)
                {
                    viewHolder.itemText.setBackgroundColor(Color.parseColor("#FFFF99"));
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.itemText.setBackgroundColor(Color.WHITE);
                    viewHolder.imageView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    public SocketService socketService;
    public boolean bound = false;

    /**
     * Passed to both bindService and unbindService; the same instance must be used for both calls.
     */
    public SocketConnection connection = new SocketConnection();

    private class SocketConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder iBinder) {
            // Assumes the binder returned by SocketService is its LocalBinder; any other binder
            // type throws ClassCastException here.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) iBinder;

            socketService = binder.getService();
            bound = true;

            // 오늘 날자 구하기
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            // Pattern yyyyMMdd gives an eight-digit date string in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Must be set before the two sends below, because the 255 request carries todayDate as
            // its only field.
            todayDate = sdf.format(date);

            // 현재 대기중인 자 있는지 체크
            sendStandbyCarCheck();

            // 차종 리스트 요청
            sendStandbyCarTypeList();
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            bound = false;
        }
    }

    // 현재 대기중인 자 여부
    private void sendStandbyCarCheck() {

        try
        {
            // Sends command 255 with today's date. Its reply decides whether an existing region is
            // restored or the current location is geocoded.
            RequestPacket sendData = new RequestPacket();
            sendData.type = 101;
            sendData.command = 255;
            sendData.addField(todayDate);

            sendData.build();
            // Tagged "WAITINGCAR", the same action the receiver filters on. If socketService is
            // null, the exception is caught below and the request is silently dropped.
            socketService.DataSend(sendData, "WAITINGCAR");
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    // 차종 리스트 요청
    private void sendStandbyCarTypeList() {

        try
        {
            // Command 202 with no fields; the reply fills carTypeCodes and carTypeKeys, which the
            // 249 handler needs.
            RequestPacket sendData = new RequestPacket();
            sendData.type = 101;
            sendData.command = 202;

            sendData.build();
            socketService.DataSend(sendData, "WAITINGCAR");
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    // 콜 취소
    private void sendCallCancel() {

        try
        {
            // Command 254 with today's date; an "OK" reply shows the cancelled dialog.
            RequestPacket sendData = new RequestPacket();
            sendData.type = 101;
            sendData.command = 254;
            sendData.addField(todayDate);

            sendData.build();
            socketService.DataSend(sendData, "WAITINGCAR");
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    /**
     * 시역/구군 data 저장용 Class
     */
    public final class RegionEntry {

        /**
         * Values are kept exactly as received in a 192 reply, with no parsing or trimming.
         */
        public String gunguName = "";
        public String gpsX = "";
        public String gpsY = "";
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_waiting_car);

        // Stores the waiting-time spinner index under "kor_waitTimeSelect".
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Intent intent = getIntent();
        this.carType = intent.getStringExtra("userCarType"); // 차량타입

        // bound becomes true only in onServiceConnected. The initial requests are therefore sent
        // only after binding completes, not from onCreate.
        if (!this.bound)
        {
            Intent socketIntent = new Intent(this, SocketService.class);
            bindService(socketIntent, connection, Context.BIND_AUTO_CREATE);
        }

        // Only "WAITINGCAR" broadcasts reach the receiver, which re-checks the action before use.
        IntentFilter filter = new IntentFilter("WAITINGCAR");

        // Receiver 등록
        receiver = new LocalBroadcastReceiver();

        // On S and later the receiver is registered as not exported; older versions use the plain
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(receiver, filter);
        }

        // Looked up here but filled only by the 255 or 253 handlers.
        addressText = (TextView) findViewById(R.id.tv_selectAddress);

        // 닫기 버튼
        Button btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 콜 삭제 버튼
        Button btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete asks for confirmation first. Only the positive button sends command 254;
                // the neutral button just closes the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WaitingCarActivity.this);

                alertDialogBuilder.setTitle("하차지보고취소");

                // message 추가
                alertDialogBuilder.setMessage("하차지보고를 취소 하시겠습니까?");

                // 예 버튼 클릭 리스너 등록
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCallCancel();
                    }
                };

                alertDialogBuilder.setPositiveButton("확인", listener);

                DialogInterface.OnClickListener listenerCancel = new DeleteCancelListener();

                // 아니오 버튼 클릭 리스너 등록
                alertDialogBuilder.setNeutralButton("취소", listenerCancel);

                // dialog 생성
                AlertDialog alertDialog = alertDialogBuilder.create();

                // dialog 보여주기
                alertDialog.show();
            }
        });

        // 저장 버튼
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 지역선택 했는지 검증
                if (sidoName.equals("")) {
                    Toast.makeText(WaitingCarActivity.this, "시도를 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // GPS 검증
                if (gpsX.equals("") || gpsY.equals("")) {
                    Toast.makeText(WaitingCarActivity.this, "GPS 좌표가 없습니다. 지역을 선택해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only with a selected sido and both coordinates set. The confirmation
                // then sends command 249, whose reply decides between register and modify.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WaitingCarActivity.this);

                alertDialogBuilder.setTitle("하차지보고");

                // message 추가
                alertDialogBuilder.setMessage("하차지보고 하시겠습니까?");

                // 예 버튼 클릭 리스너 등록
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try
                        {
                            // The date comes from TextUtil formatters rather than todayDate; it is
                            // the only field of the 249 request.
                            Calendar cal = Calendar.getInstance();
                            String nowDate = TextUtil.formatYear(cal.get(Calendar.YEAR))
                                    + TextUtil.formatMonth(cal.get(Calendar.MONTH))
                                    + TextUtil.formatDay(cal.get(Calendar.DAY_OF_MONTH));

                            RequestPacket sendData = new RequestPacket();
                            sendData.type = 101;
                            sendData.command = 249;
                            sendData.addField(nowDate);
                            sendData.build();

                            socketService.DataSend(sendData, "WAITINGCAR");
                        }
                        catch (Exception ex)
                        {
                            // ignore
                        }
                    }
                };

                alertDialogBuilder.setPositiveButton("확인", listener);

                DialogInterface.OnClickListener listenerCancel = new SaveCancelListener();

                // 아니오 버튼 클릭 리스너 등록
                alertDialogBuilder.setNeutralButton("취소", listenerCancel);

                // dialog 생성
                AlertDialog alertDialog = alertDialogBuilder.create();

                // dialog 보여주기
                alertDialog.show();
            }
        });

        // The selected item's text is read in the 249 handler for its digits. Its position is
        // restored from preferences by the 255 handler.
        Spinner sBox = (Spinner) findViewById(R.id.sp_waitTime);
        sBox.setPrompt("차량공차시간");

    }

    /**
     * Command 191 with no fields. Its reply rebuilds the sido list and, when a sido name is set,
     * triggers the 192 gungu request.
     */
    public final void requestWaitingCars()
    {
        try
        {
            RequestPacket sendData = new RequestPacket();
            sendData.type = 101;
            sendData.command = 191;
            sendData.build();

            socketService.DataSend(sendData, "WAITINGCAR");
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. Each case splits data.data on
     * character code 24 before reading fields.
     */
    public final class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // getAction() may return null, which would throw here.
            if (action.equals("WAITINGCAR"))
            {
                Bundle extra = intent.getExtras();
                // Read from the "DATA" extra; a missing extra makes data null, and the switch
                // below would throw.
                ResponsePacket data = extra.getParcelable("DATA"); // 받은데이타

                switch (data.command)
                {
                    // OnCreate
                    case 255:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        try
                        {
                            // Two or more fields means the reply carries a stored sido and gungu.
                            // These are adopted, the lists are requested and the saved waiting
                            // time is restored. Otherwise the stored waiting time is reset and the
                            // current location is reverse-geocoded.
                            if (recvData.length > 1)
                            {
                                // 지역 데이터 저장
                                sidoName = recvData[0];
                                gunguName = recvData[1];

                                // 차량대기 정보 요청
                                requestWaitingCars();

                                // 주소 표시
                                addressText = (TextView) findViewById(R.id.tv_selectAddress);
                                addressText.setText(recvData[0] + " " + recvData[1]);

                                // 환경설정에 저장해놓은 공차 시간 설정
                                waitTimeIndex = preferences.getInt("kor_waitTimeSelect", DEFAULT_INDEX);
                                ((Spinner) findViewById(R.id.sp_waitTime)).setSelection(waitTimeIndex);
                            }
                            else
                            {
                                // 환경설정의 공차 시간 초기화
                                SharedPreferences.Editor ed = preferences.edit();
                                // commit() writes synchronously, so the re-read just below always
                                // returns DEFAULT_INDEX.
                                ed.putInt("kor_waitTimeSelect", DEFAULT_INDEX);
                                ed.commit();
                                waitTimeIndex = preferences.getInt("kor_waitTimeSelect", DEFAULT_INDEX);
                                ((Spinner) findViewById(R.id.sp_waitTime)).setSelection(waitTimeIndex);

                                // Last known position from AppGlobals, divided by 360000 before
                                // use. For example, 45720000 becomes 127.0.
                                double gpsX = AppGlobals.lastX;
                                double gpsY = AppGlobals.lastY;

                                gpsX /= 360000;
                                gpsY /= 360000;

                                // The value is sent as "Y,X", Y first, with sensor "true" and
                                // language "ko". GeocodeCallback receives the result
                                // asynchronously.
                                String latLng = gpsY + "," + gpsX;
                                String sensor = "true";
                                String language = "ko";

                                // retrofit 통신 설정
                                Retrofit2Geocode.getClient().sendData(latLng, sensor, language).enqueue(new GeocodeCallback(WaitingCarActivity.this)); // callback
                            }
                        }
                        catch (Exception e)
                        {
                            // ignore
                        }

                        break;
                    }
                    // Reply to 191: one sido name per field.
                    case 191:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        try
                        {
                            ArrayList<String> rList = new ArrayList<>(Arrays.asList(recvData));
                            rList.remove("\u0019");

                            recvData = rList.toArray(new String[0]);

                            sidoListView = (ListView) findViewById(R.id.lv_sido);
                            sidoAdapter = new RegionAdapter(recvData, "SIDO");
                            sidoListView.setAdapter(sidoAdapter);
                            // This local copy shadows the field for the loop and the request
                            // below.
                            String sidoName = WaitingCarActivity.this.sidoName;
                            // The last matching position wins. If nothing matches, sidoIndex keeps
                            // its earlier value, so setSelection may receive -1.
                            for (int i = 0; i < recvData.length; i++)
                            {
                                if (sidoName.equals(recvData[i]))
                                {
                                    sidoIndex = i;
                                }
                            }
                            // 해당 항목으로 Focus 및 highlight
                            sidoListView.setSelection(sidoIndex);
                            // The listener gets the same filtered array that backs the adapter, so
                            // click positions line up with the names.
                            sidoListView.setOnItemClickListener(new WaitingCarItemClickListener(WaitingCarActivity.this, recvData));

                            // 지역 데이터 있다면 지역 정보 요청
                            if (!sidoName.trim().equals(""))
                            {
                                // Only a non-blank sido name triggers the gungu (192) request.
                                sendRequestRgntData(sidoName);
                            }
                        }
                        catch (Exception ex)
                        {
                            // ignore
                        }

                        break;
                    }
                    // Reply to 192: flat triples of gungu name, X and Y.
                    case 192:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        try
                        {
                            // Cleared first so old districts don't mix with the new list, even if
                            // parsing stops partway.
                            gunguEntries.clear();
                            ArrayList<String> rList = new ArrayList<>(Arrays.asList(recvData));
                            rList.remove("\u0019");

                            recvData = rList.toArray(new String[0]);

                            RegionEntry entry;

                            // Steps three fields at a time. For example, six fields give two
                            // entries; eight fields throw on the incomplete last triple, and the
                            // catch below leaves this reply without a new adapter.
                            for (int i = 0; i < recvData.length; i += 3)
                            {
                                entry = new RegionEntry();

                                entry.gunguName = recvData[i];
                                entry.gpsX = recvData[i + 1];
                                entry.gpsY = recvData[i + 2];

                                gunguEntries.add(entry);
                            }
                            String nameArray[] = new String[gunguEntries.size()];

                            for (int i = 0; i < gunguEntries.size(); i++)
                            {
                                nameArray[i] = gunguEntries.get(i).gunguName;
                            }
                            gunguListView = (ListView) findViewById(R.id.lv_gungu);
                            gunguAdapter = new RegionAdapter(nameArray, "GUNGU");
                            gunguListView.setAdapter(gunguAdapter);
                            // Restores the highlight for the stored gunguName and loads its
                            // coordinates; if several names match, the last one wins.
                            for (int i = 0; i < gunguEntries.size(); i++)
                            {
                                if (gunguName.equals(gunguEntries.get(i).gunguName))
                                {
                                    gunguIndex = i;
                                    // Saved coordinates take priority once, then are cleared, so
                                    // the next 192 reply falls back to the entry's own values.
                                    if (!savedGpsY.equals("") && !savedGpsX.equals(""))
                                    {
                                        gpsX = savedGpsX;
                                        gpsY = savedGpsY;
                                        savedGpsX = "";
                                        savedGpsY = "";
                                    }
                                    else
                                    {
                                        gpsX = gunguEntries.get(i).gpsX;
                                        gpsY = gunguEntries.get(i).gpsY;
                                    }
                                }
                            }
                            // 해당 항목으로 Focus 및 highlight
                            gunguListView.setSelection(gunguIndex);
                            // Registered after the adapter is in place.
                            gunguListView.setOnItemClickListener(new WaitingCarNameClickListener(WaitingCarActivity.this));
                        }
                        catch (Exception ex)
                        {
                            // ignore
                        }

                        break;
                    }
                    // Reply to 202: pairs of car-type code and name.
                    case 202:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        // Arrays hold length/2 pairs. With five fields, two pairs are stored and
                        // the fifth field is ignored.
                        carTypeCodes = new String[recvData.length / 2];
                        carTypeKeys = new String[recvData.length / 2];

                        int j = 0;

                        // The i + 2 <= length bound stops before a trailing unpaired field.
                        for (int i = 0; i + 2 <= recvData.length; i = i + 2)
                        {
                            carTypeCodes[j] = recvData[i];
                            carTypeKeys[j] = recvData[i + 1];
                            j++;
                        }

                        break;
                    }
                    // Reply to the 248 register request; field 0 is "OK" on success, otherwise
                    // field 1 holds the message shown.
                    case 248:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        // 콜 등록
                        if (recvData[0].equals("OK"))
                        {
                            // Activity 전달데이터
                            Intent result = getIntent();
                            // Sets the extra on the launching intent, which is returned as the
                            // RESULT_OK data.
                            result.putExtra("bTime", true);

                            // Result 전달
                            WaitingCarActivity.this.setResult(RESULT_OK, result);

                            // 알람창 띄운다
                            new AlertDialog.Builder(WaitingCarActivity.this).setMessage("하차지가 등록되었습니다.").setNeutralButton("확인", new WaitTimeSaveListener(WaitingCarActivity.this)).create().show();
                        }
                        else
                        {
                            // 알람창 띄운다
                            new AlertDialog.Builder(WaitingCarActivity.this).setMessage(recvData[1]).setNeutralButton("확인", new CloseActivityOnClickListener(WaitingCarActivity.this)).create().show();
                        }

                        break;
                    }
                    // Reply to the 249 check sent from Save. A blank first field leads to a new
                    // registration (248); anything else leads to a modification (250). Both
                    // packets are built from the current activity fields.
                    case 249:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        boolean noData = false;

                        Log.d("tag", "PKG_GET_STANDBY_CAR_RECV - recvData[0]" + recvData[0]);

                        // trim() makes a whitespace-only first field count as empty as well.
                        if (recvData[0].trim().equals(""))
                        {
                            noData = true;
                        }

                        try
                        {
                            if (noData)
                            {
                                // 콜 등록
                                String callnumber = "";
                                String sCallType = "4";
                                String sCarType = "";
                                // Maps the car-type name to its code; the last match wins, and
                                // with no match an empty code is sent. This throws if the 202
                                // reply has not arrived, because carTypeKeys is then null.
                                for (int i = 0; i < carTypeKeys.length; i++)
                                {
                                    if (carTypeKeys[i].equals(carType))
                                    {
                                        sCarType = carTypeCodes[i];
                                    }
                                }
                                String sRegionSiso = sidoName;
                                String sRegionGungu = gunguName;
                                String sRegionEupmyeon = eupMyeonName;
                                String sGpsX = gpsX;
                                String sGpsY = gpsY;

                                // 대기시간
                                String waitTime = ((String) ((Spinner) findViewById(R.id.sp_waitTime)).getSelectedItem()).replaceAll("[^0-9]", "");
                                // Keeps only the digits of the spinner label, so "30분" becomes
                                // "30". A label with no digits sends "99".
                                if (waitTime.equals(""))
                                {
                                    waitTime = "99";
                                }

                                // Nine fields in this order: empty call number, call type "4", car
                                // code, sido, gungu, eup/myeon, X, Y, waiting time.
                                RequestPacket sendData = new RequestPacket();
                                sendData.type = 101;
                                sendData.command = 248;
                                sendData.addField(callnumber);
                                sendData.addField(sCallType);
                                sendData.addField(sCarType);
                                sendData.addField(sRegionSiso);
                                sendData.addField(sRegionGungu);
                                sendData.addField(sRegionEupmyeon);
                                sendData.addField(sGpsX);
                                sendData.addField(sGpsY);
                                sendData.addField(waitTime);

                                sendData.build();
                                socketService.DataSend(sendData, "WAITINGCAR");
                            }
                            else
                            {
                                recvData = data.data.split(Character.toString((char) 24));

                                // 콜 수정
                                String callnumber = todayDate;
                                String sCallType = "4";
                                String sCarType = "";
                                for (int i = 0; i < carTypeKeys.length; i++)
                                {
                                    if (carTypeKeys[i].equals(carType))
                                    {
                                        sCarType = carTypeCodes[i];
                                    }
                                }
                                String sRegionSiso = sidoName;
                                String sRegionGungu = gunguName;
                                String sRegionEupmyeon = eupMyeonName;
                                String sGpsX = gpsX;
                                String sGpsY = gpsY;
                                // 대기시간
                                String waitTime = ((String) ((Spinner) findViewById(R.id.sp_waitTime)).getSelectedItem()).replaceAll("[^0-9]", "");
                                if (waitTime.equals(""))
                                {
                                    waitTime = "99";
                                }

                                // Ten fields: todayDate as call number, an empty field, then the
                                // same eight fields as the 248 packet.
                                RequestPacket sendData = new RequestPacket();
                                sendData.type = 101;
                                sendData.command = 250;
                                sendData.addField(callnumber);
                                sendData.addField("");
                                sendData.addField(sCallType);
                                sendData.addField(sCarType);
                                sendData.addField(sRegionSiso);
                                sendData.addField(sRegionGungu);
                                sendData.addField(sRegionEupmyeon);
                                sendData.addField(sGpsX);
                                sendData.addField(sGpsY);
                                sendData.addField(waitTime);

                                sendData.build();
                                socketService.DataSend(sendData, "WAITINGCAR");
                            }
                        }
                        catch (Exception ex)
                        {
                            // ignore
                        }

                        break;
                    }
                    // Reply to the 250 modify request; it is handled like 248 but with the
                    // modified message and different dismiss listeners.
                    case 250:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        if (recvData[0].equals("OK"))
                        {
                            // Activity 전달데이터
                            Intent result = getIntent();
                            result.putExtra("bTime", true);

                            // Result 전달
                            WaitingCarActivity.this.setResult(RESULT_OK, result);

                            // 알람창 띄운다
                            new AlertDialog.Builder(WaitingCarActivity.this).setMessage("하차지가 수정되었습니다.").setNeutralButton("확인", new WaitingTimeSaveListener(WaitingCarActivity.this)).create().show();
                        }
                        else
                        {
                            // 알람창 띄운다
                            new AlertDialog.Builder(WaitingCarActivity.this).setMessage(recvData[1]).setNeutralButton("확인", new FinishActivityOnClickListener(WaitingCarActivity.this)).create().show();
                        }

                        break;
                    }
                    // Same region adoption as the first branch of 255, but without restoring the
                    // spinner.
                    case 253:
                    {
                        try
                        {
                            String[] recvData = data.data.split(Character.toString((char) 24));

                            if (recvData.length > 1)
                            {
                                // 지역 데이터 저장
                                sidoName = recvData[0];
                                gunguName = recvData[1];

                                // 차량대기 정보 요청
                                requestWaitingCars();

                                // 주소 표시
                                addressText = (TextView) findViewById(R.id.tv_selectAddress);
                                addressText.setText(recvData[0] + " " + recvData[1]);
                            }
                            else
                            {
                                // The waiting-car list is requested even when no region came back.
                                requestWaitingCars();
                            }
                        }
                        catch (Exception e)
                        {
                            // Any parse failure still ends with the 191 request, so the list
                            // always refreshes.
                            requestWaitingCars();
                        }

                        break;
                    }
                    // Reply to the 254 cancel; a non-"OK" reply shows nothing.
                    case 254:
                    {
                        String[] recvData = data.data.split(Character.toString((char) 24));

                        if (recvData[0].equals("OK"))
                        {
                            // 알람창 띄운다
                            new AlertDialog.Builder(WaitingCarActivity.this).setMessage("하차지가 취소되었습니다.").setNeutralButton("확인", new WaitTimeResetListener(WaitingCarActivity.this)).create().show();
                        }

                        break;
                    }
                }
            }
        }
    }

    // 시역 명 요청
    private void sendRequestRgntData(String rtnMainRegon) {

        try
        {
            // Command 192 with the sido name as its only field; the reply is handled by case 192.
            RequestPacket sendData = new RequestPacket();
            sendData.type = 101;
            sendData.command = 192;
            sendData.addField(rtnMainRegon);
            sendData.build();

            socketService.DataSend(sendData, "WAITINGCAR");
        }
        catch (Exception ex)
        {
            // ignore
        }
    }

    /**
     * Undoes the binding and the receiver registration made in onCreate.
     */
    @Override
    public final void onDestroy() {

        // 바인딩 되어있다면 바인딩 해제
        if (this.bound)
        {
            // bound is cleared before unbinding because unbindService does not trigger
            // onServiceDisconnected.
            this.bound = false;
            unbindService(this.connection);
        }

        // 리시버 해제
        if (this.receiver != null)
            this.unregisterReceiver(receiver);

        super.onDestroy();
    }
}
