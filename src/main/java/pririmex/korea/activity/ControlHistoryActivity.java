/*
 * Shows a list of location-information check records for a chosen month range, fetched through the
 * bound SocketService. onCreate binds the service and registers a receiver for "CONTROLHISTORY"
 * broadcasts. Once the service connects, the range is set to the current month and command 286 is
 * sent. Replies come back to ControlHistoryReceiver, where a 286 reply refills histories and,
 * while rangeChecked is false, sends command 287 with the first and last row months. A "00" answer
 * to 287 sets rangeChecked and asks for 286 again. The this-month, last-month and period controls,
 * and the year-month picker, rewrite startMonth and endMonth before each 286 request.
 */
package pririmex.korea.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.DatePicker;

import androidx.activity.AppUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import adapter.HistoryAdapter;
import app.callback.BaseActivity;
import androidx.core.content.ContextCompat;
import app.databinding2.HistoryBaseBinding;
import pririmex.korea.util.NoticeDialog;
import pririmex.korea.model.ControlHistory;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.dialog2.YearMonthPickerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ControlHistoryActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so any request
     * sent before the connection fails inside the sender's catch block.
     */
    public SocketService socketService;
    public ControlHistoryReceiver historyReceiver;

    public HistoryBaseBinding binding;

    public HistoryAdapter historyAdapter;
    /**
     * The adapter holds this same list, so replies clear and refill it in place and then notify
     * the adapter instead of replacing the list.
     */
    public ArrayList<ControlHistory> histories = new ArrayList<>();

    public boolean bound = false;

    /**
     * Both months are yyyyMM strings sent as the two request fields; they stay empty until the
     * service connects.
     */
    public String startMonth = "";
    public String endMonth = "";

    /**
     * Tells the single shared dateSetListener which period button the picked month belongs to.
     */
    public boolean selectingStart = false;
    /**
     * Becomes true only after a 287 reply starting with "00"; until then every 286 reply with rows
     * sends another 287 request.
     */
    public boolean rangeChecked = false;

    //통신 Read, Write를 위한 Service 객체 생성 및 바인딩
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder Binder) {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) Binder;
            socketService = binder.getService();
            bound = true;
            // Start and end are both the current month, matching the button text set in onCreate,
            // so the first query covers one month.
            startMonth = AppUtils.formatTimestamp("yyyyMM");
            endMonth = AppUtils.formatTimestamp("yyyyMM");

            // The first query is sent here rather than in onCreate because socketService only
            // exists once the connection is made.
            requestControlHistory();
        }

        public void onServiceDisconnected(ComponentName componentName) {
            socketService = null;
            bound = false;
        }
    };

    /**
     * 위치 정보 확인 내역 영역 API 요청
     */
    public final void requestControlHistory() {
        try {
            RequestPacket requestPacket = new RequestPacket();

            // Replies are matched in the receiver on the same command value, 286.
            requestPacket.type = 101;        //전송형식
            requestPacket.command = 286;    //명령코드

            // The start month is added before the end month, and endFields and then build must
            // follow the last field before sending.
            requestPacket.addField(startMonth);
            requestPacket.addField(endMonth);

            requestPacket.endFields();
            requestPacket.build();

            // The tag is the same string as the IntentFilter action registered in onCreate.
            socketService.DataSend(requestPacket, "CONTROLHISTORY");

        } catch (Exception e) {
            // Any exception is swallowed, including a null socketService before connection, and
            // then no request goes out.
            e.toString();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bound starts false on each new instance, so onCreate binds every time.
        if (!bound) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        //BroadcastReceiver 객체 생성 및 필터 추가
        historyReceiver = new ControlHistoryReceiver();

        // On S and later the receiver is registered with RECEIVER_NOT_EXPORTED so it takes
        // broadcasts only from this app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(historyReceiver, new IntentFilter("CONTROLHISTORY"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(historyReceiver, new IntentFilter("CONTROLHISTORY"));
        }

        // The receiver uses binding and historyAdapter, and it cannot run before onCreate returns
        // because broadcasts are delivered on the main thread.
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_control_history);

        historyAdapter = new HistoryAdapter(histories);
        binding.historyList.setAdapter(historyAdapter);
        binding.historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.historyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Buttons show the dotted yyyy.MM form; dateSetListener strips the dot to get back yyyyMM.
        binding.periodStartButton.setText(AppUtils.formatTimestamp("yyyy.MM"));
        binding.periodEndButton.setText(AppUtils.formatTimestamp("yyyy.MM"));

        binding.upIndicatorImage.setOnClickListener(this);
        binding.thisMonthButton.setOnClickListener(this);
        binding.lastMonthButton.setOnClickListener(this);
        binding.periodButton.setOnClickListener(this);
        binding.periodStartButton.setOnClickListener(this);
        binding.periodEndButton.setOnClickListener(this);
    }
    
    //리소스 해제
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // bindService is always called in onCreate, so the binding is always released here.
        bound = false;
        unbindService(serviceConnection);
        if (historyReceiver != null) {
            unregisterReceiver(historyReceiver);
        }
    }
    
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.up_indicator_image) {
            finish();
        } else if (view.getId() == R.id.period) {
            // Choosing the period only shows the range buttons and highlights itself; no request
            // is sent until a month is picked.
            binding.periodStartButton.setVisibility(View.VISIBLE);
            binding.periodDelimiterText.setVisibility(View.VISIBLE);
            binding.periodEndButton.setVisibility(View.VISIBLE);

            binding.periodButton.setBackgroundColor(getResources().getColor(R.color.app_blue_very_light));
            binding.thisMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
            binding.lastMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
        } else if (view.getId() == R.id.this_month || view.getId() == R.id.last_month) {
            // Both fixed-month choices hide the range buttons, highlight the pressed button, set
            // both months and then query once.
            binding.periodStartButton.setVisibility(View.GONE);
            binding.periodDelimiterText.setVisibility(View.GONE);
            binding.periodEndButton.setVisibility(View.GONE);

            if (view.getId() == R.id.this_month) {
                binding.thisMonthButton.setBackgroundColor(getResources().getColor(R.color.app_blue_very_light));
                binding.lastMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
                binding.periodButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));

                startMonth = AppUtils.formatTimestamp("yyyyMM");
                endMonth = AppUtils.formatTimestamp("yyyyMM");

            } else if (view.getId() == R.id.last_month) {
                binding.lastMonthButton.setBackgroundColor(getResources().getColor(R.color.app_blue_very_light));
                binding.thisMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
                binding.periodButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                Calendar lastMonthCal = Calendar.getInstance();
                // Calendar.add rolls the year as well, so in January this gives December of the
                // previous year.
                lastMonthCal.add(Calendar.MONTH, -1);
                startMonth = dateFormat.format(lastMonthCal.getTime());

                // Repeats the same steps, so endMonth equals startMonth unless the month changes
                // between the two calls.
                dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                lastMonthCal = Calendar.getInstance();
                lastMonthCal.add(Calendar.MONTH, -1);
                endMonth = dateFormat.format(lastMonthCal.getTime());

            }

            requestControlHistory();

        } else if (view.getId() == R.id.period_start) {
            YearMonthPickerFragment pickerFragment = new YearMonthPickerFragment();
            pickerFragment.dateSetListener = dateSetListener;
            pickerFragment.show(getSupportFragmentManager(), "YearMonthPickerDialog");
            // The flag is set after show() but before the user can pick, because the dialog
            // appears asynchronously.
            selectingStart = true;

        } else if (view.getId() == R.id.period_end) {
            YearMonthPickerFragment pickerFragment = new YearMonthPickerFragment();
            pickerFragment.dateSetListener = dateSetListener;
            pickerFragment.show(getSupportFragmentManager(), "YearMonthPickerDialog");
            selectingStart = false;
        }
    }

    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            if (selectingStart) {
                // The month is written as the picker passes it, padded to two digits, so month 3
                // becomes "03".
                StringBuilder date = new StringBuilder().append(year).append(".").append(String.format(Locale.getDefault(), "%02d", month));
                binding.periodStartButton.setText(date.toString());
            } else {
                StringBuilder date = new StringBuilder().append(year).append(".").append(String.format(Locale.getDefault(), "%02d", month));
                binding.periodEndButton.setText(date.toString());
            }

            //날짜 계산
            startMonth = binding.periodStartButton.getText().toString().replace(".", "");
            // Both ends are reread from the button texts, so picking one end keeps whatever the
            // other button last showed.
            endMonth = binding.periodEndButton.getText().toString().replace(".", "");

            // Stays -1 when parsing fails, which passes the check below and still sends the
            // request.
            int diffMonths = -1;

            // 두 개의 날짜 문자열
            String dateString1 = startMonth;
            String dateString2 = endMonth;

            // 날짜 형식
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());

            try {
                // 날짜 문자열을 Date 객체로 파싱
                Date date1 = dateFormat.parse(dateString1);
                Date date2 = dateFormat.parse(dateString2);

                if (date1 != null && date2 != null) {
                    // 날짜를 Calendar 객체로 변환하여 연도와 월을 추출
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(date1);

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(date2);

                    // Months are counted as year*12 plus month, and the +1 on both sides cancels
                    // out; January of year Y to January of Y+1 gives 12 and is allowed, while
                    // February of Y+1 gives 13.
                    diffMonths = (calendar2.get(Calendar.YEAR) * 12 + calendar2.get(Calendar.MONTH) + 1)
                            - (calendar1.get(Calendar.YEAR) * 12 + calendar1.get(Calendar.MONTH) + 1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Over 12 months shows a notice and sends nothing; an end month before the start gives
            // a negative difference and is still queried.
            if (diffMonths > 12) {
                NoticeDialog dialog = new NoticeDialog(ControlHistoryActivity.this);
                dialog.negativeEnabled = false;
                dialog.title = "위치정보 확인 내역의 조회 기간을 1년 이하로 설정하여 주세요.";
                dialog.show();
            } else {
                requestControlHistory();
            }
        }
    };


    public final class ControlHistoryReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only the action this receiver was registered for is handled, and the packet is read
            // from the "DATA" extra.
            if (intent.getAction().equals("CONTROLHISTORY")) {
                Bundle bundle = intent.getExtras();

                ResponsePacket responsePacket = bundle.getParcelable("DATA");

                if (responsePacket != null) {
                    int responseType = responsePacket.command;

                    if (responseType == 286) {
                        String[] rows = responsePacket.data.split("\u0019\0");

                        // A reply of type 105 or a blank first row clears the list and shows the
                        // empty image and text instead.
                        if (responsePacket.type == 105 || rows.length < 1 || rows[0].isEmpty()) {
                            binding.emptyImage.setVisibility(View.VISIBLE);
                            binding.emptyText.setVisibility(View.VISIBLE);
                            binding.historyList.setVisibility(View.INVISIBLE);
                            histories.clear();
                            historyAdapter.notifyDataSetChanged();

                        } else {
                            binding.emptyImage.setVisibility(View.GONE);
                            binding.emptyText.setVisibility(View.GONE);
                            binding.historyList.setVisibility(View.VISIBLE);

                            histories.clear();

                            int numRows = rows.length;

                            for (int i = 0; i < numRows; i++) {
                                String[] columns = rows[i].split("\u0018");

                                ControlHistory history = null;

                                int length = columns.length;

                                // Rows with fewer than five columns or an empty month are skipped,
                                // and columns after the fifth are ignored.
                                if (length < 5 || columns[0].isEmpty()) {
                                    continue;
                                } else {
                                    history = new ControlHistory();
                                    history.month = columns[0];
                                    history.center = columns[1];
                                    history.purpose = columns[2];
                                    history.count = columns[3];
                                    history.confirmTime = columns[4];

                                    histories.add(history);
                                }
                            }

                            historyAdapter.notifyDataSetChanged();
                        }

                        // The months of the first and last parsed rows, with dots removed, become
                        // the 287 range; a single row gives equal start and end.
                        if (!rangeChecked) {
                            try {
                                // With no rows no 287 request is sent, so rangeChecked stays false
                                // for the next reply.
                                if (histories.size() != 0) {
                                    String startMon = "";
                                    String endMon = "";

                                    if (histories.size() > 1) {
                                        startMon = histories.get(0).month.replace(".", "");
                                        endMon = histories.get(histories.size() - 1).month.replace(".", "");
                                    } else {
                                        startMon = histories.get(0).month.replace(".", "");
                                        endMon = histories.get(0).month.replace(".", "");
                                    }

                                    RequestPacket requestPacket = new RequestPacket();

                                    requestPacket.type = 101;    //전송형식
                                    requestPacket.command = 287;    //명령코드

                                    requestPacket.addField(startMon);
                                    requestPacket.addField(endMon);

                                    requestPacket.endFields();
                                    requestPacket.build();

                                    // The same tag brings the 287 reply back to this receiver as
                                    // well.
                                    socketService.DataSend(requestPacket, "CONTROLHISTORY");
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    } else if (responseType == 287) {
                        String[] rows = responsePacket.data.split("\u0019\0");
                        // Only the first row's columns are read: "00" in the first column counts
                        // as success and any other value shows the second column as the notice
                        // title.
                        String[] columns = rows[0].split("\u0018");

                        try {
                            if ("00".equals(columns[0])) {
                                if (!rangeChecked) {
                                    // The flag is set before re-querying, so the next 286 reply
                                    // does not send another 287.
                                    rangeChecked = true;
                                    requestControlHistory();
                                }
                            } else {
                                NoticeDialog dialog = new NoticeDialog(ControlHistoryActivity.this);
                                dialog.negativeEnabled = false;
                                dialog.title = columns[1];
                                dialog.show();
                            }
                        } catch (Exception e) {
                            // A reply missing the second column throws here and no dialog is
                            // shown.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
