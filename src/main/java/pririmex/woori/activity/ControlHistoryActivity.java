package pririmex.woori.activity;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import adapter.ControlHistoryAdapter;
import app.databinding.ControlHistoryBinding;
import app.dialog.MessageDialog;
import pririmex.split.quick.R;
import pririmex.woori.model.ControlHistory;
import pririmex.woori.service.SocketService;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.ui.datepicker.YearMonthPickerFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ControlHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    public ControlHistoryBinding binding;

    public SocketService bound;
    public ControlHistoryReceiver receiver;
    public ArrayList<ControlHistory> histories = new ArrayList<>();
    public ControlHistoryAdapter adapter;

    public static final int DEFAULT_ZERO = 0;
    public boolean service = false;
    private boolean bindRequested = false;

    public String startMonth = "";
    public String endMonth = "";

    public boolean pickingStart = false;
    public boolean confirmed = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!service) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bindRequested = true;
        }

        receiver = new ControlHistoryReceiver();
        if (Build.VERSION.SDK_INT >= 31) {
            registerReceiver(receiver, new IntentFilter("CONTROLHISTORY"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("CONTROLHISTORY"));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_control_history);
        adapter = new ControlHistoryAdapter(histories);
        binding.controlHistoryList.setAdapter(adapter);
        binding.controlHistoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.controlHistoryList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        binding.periodStartButton.setText(AppUtils.formatTimestampLocal("yyyy.MM"));
        binding.periodEndButton.setText(AppUtils.formatTimestampLocal("yyyy.MM"));

        binding.upIndicatorImage.setOnClickListener(this);
        binding.thisMonthButton.setOnClickListener(this);
        binding.lastMonthButton.setOnClickListener(this);
        binding.periodButton.setOnClickListener(this);
        binding.periodStartButton.setOnClickListener(this);
        binding.periodEndButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (bindRequested) {
            bindRequested = false;
            service = false;
            unbindService(serviceConnection);
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_indicator_image) {
            finish();
        } else if (v.getId() == R.id.period) {
            binding.periodStartButton.setVisibility(View.VISIBLE);
            binding.periodDelimiter.setVisibility(View.VISIBLE);
            binding.periodEndButton.setVisibility(View.VISIBLE);
            binding.periodButton.setBackgroundColor(getResources().getColor(R.color.app_blue_very_light));
            binding.thisMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
            binding.lastMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
        } else if (v.getId() == R.id.this_month || v.getId() == R.id.last_month) {
            binding.periodStartButton.setVisibility(View.GONE);
            binding.periodDelimiter.setVisibility(View.GONE);
            binding.periodEndButton.setVisibility(View.GONE);

            if (v.getId() == R.id.this_month) {
                binding.thisMonthButton.setBackgroundColor(getResources().getColor(R.color.app_blue_very_light));
                binding.lastMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
                binding.periodButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
                startMonth = AppUtils.formatTimestampLocal("yyyyMM");
                endMonth = AppUtils.formatTimestampLocal("yyyyMM");
            } else if (v.getId() == R.id.last_month) {
                binding.lastMonthButton.setBackgroundColor(getResources().getColor(R.color.app_blue_very_light));
                binding.thisMonthButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
                binding.periodButton.setBackground(ContextCompat.getDrawable(this, R.drawable.outline_button));
                DateFormat dFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                startMonth = dFormat.format(calendar.getTime());
                dFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                endMonth = dFormat.format(calendar.getTime());
            }

            requestHistory();
        } else if (v.getId() == R.id.period_start) {
            YearMonthPickerFragment dialogFragment = new YearMonthPickerFragment();
            dialogFragment.dateSetListener = dateSetListener;
            dialogFragment.show(getSupportFragmentManager(), "YearMonthPickerDialog");
            pickingStart = true;
        } else if (v.getId() == R.id.period_end) {
            YearMonthPickerFragment dialogFragment = new YearMonthPickerFragment();
            dialogFragment.dateSetListener = dateSetListener;
            dialogFragment.show(getSupportFragmentManager(), "YearMonthPickerDialog");
            pickingStart = false;
        }
    }

    public void requestHistory() {
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 286;
            packet.addField(startMonth);
            packet.addField(endMonth);
            packet.endFields();
            packet.build();
            bound.DataSend(packet, "CONTROLHISTORY");
        } catch (Exception err) {
            err.toString();
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SocketService.LocalBinder binder = (SocketService.LocalBinder)service;
            bound = binder.getService();
            ControlHistoryActivity.this.service = true;
            startMonth = AppUtils.formatTimestampLocal("yyyyMM");
            endMonth = AppUtils.formatTimestampLocal("yyyyMM");
            requestHistory();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = null;
            ControlHistoryActivity.this.service = false;
        }
    };

    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            if (pickingStart) {
                StringBuilder date = new StringBuilder().append(String.valueOf(year)).append(".")
                        .append(String.format(Locale.getDefault(), "%02d", month));
                binding.periodStartButton.setText(date.toString());
            } else {
                StringBuilder date = new StringBuilder().append(String.valueOf(year)).append(".")
                        .append(String.format(Locale.getDefault(), "%02d", month));
                binding.periodEndButton.setText(date.toString());
            }

            startMonth = binding.periodStartButton.getText().toString().replace(".", "");
            endMonth = binding.periodEndButton.getText().toString().replace(".", "");
            int mMonth = getMonth(startMonth, endMonth);
            if (mMonth > 12) {
                MessageDialog dlg = new MessageDialog(ControlHistoryActivity.this);
                dlg.message = "위치정보 확인 내역의 조회 기간을 1년 이하로 설정하여 주세요.";
                dlg.cancelable = false;
                dlg.show();
            } else {
                requestHistory();
            }
        }
    };

    // Number of months from one yyyyMM value to another, or -1 if they can't be parsed
    private int getMonth(String from, String to) {
        int total = -1;
        try {
            Date fromDate = new SimpleDateFormat("yyyyMM", Locale.getDefault()).parse(from);
            Date toDate = new SimpleDateFormat("yyyyMM", Locale.getDefault()).parse(to);
            if (fromDate != null && toDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(fromDate);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(toDate);

                int year1 = (calendar.get(Calendar.YEAR) * 12) + (calendar.get(Calendar.MONTH) + 1);
                int year2 = (calendar1.get(Calendar.YEAR) * 12) + (calendar1.get(Calendar.MONTH) + 1);
                total = year2 - year1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return total;
    }

    public final class ControlHistoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CONTROLHISTORY")) {
                Bundle bundle = intent.getExtras();
                ResponsePacket packet = bundle.getParcelable("DATA");
                if (packet != null) {
                    if (packet.command == 286) {
                        // Records end with 0x19 0x00, fields are split by 0x18
                        String bodyStr = packet.data;
                        String[] list = bodyStr.split("\u0019\u0000");
                        if (packet.type == 105 || list.length < 1 || list[0].isEmpty()) {
                            binding.emptyViewImage.setVisibility(View.VISIBLE);
                            binding.emptyViewText.setVisibility(View.VISIBLE);
                            binding.controlHistoryList.setVisibility(View.INVISIBLE);
                            histories.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            binding.emptyViewImage.setVisibility(View.GONE);
                            binding.emptyViewText.setVisibility(View.GONE);
                            binding.controlHistoryList.setVisibility(View.VISIBLE);

                            histories.clear();
                            for (int i = 0; i < list.length; i++) {
                                String[] str = list[i].split("\u0018");

                                if (str.length < 5 || str[0].isEmpty()) {
                                    continue;
                                }

                                ControlHistory history = new ControlHistory();
                                history.month = str[0];
                                history.center = str[1];
                                history.purpose = str[2];
                                history.count = str[3];
                                history.confirmTime = str[4];
                                histories.add(history);
                            }

                            adapter.notifyDataSetChanged();
                        }

                        // Until confirmed, send the range of received months as request 287
                        if (!confirmed) {
                            try {
                                if (histories.size() != 0) {
                                    String sDate;
                                    String eDate;
                                    if (histories.size() > 1) {
                                        sDate = histories.get(0).month.replace(".", "");
                                        eDate = histories.get(histories.size() - 1).month.replace(".", "");
                                    } else {
                                        sDate = histories.get(0).month.replace(".", "");
                                        eDate = histories.get(0).month.replace(".", "");
                                    }

                                    RequestPacket request = new RequestPacket();
                                    request.type = 101;
                                    request.command = 287;
                                    request.addField(sDate);
                                    request.addField(eDate);
                                    request.endFields();
                                    request.build();

                                    bound.DataSend(request, "CONTROLHISTORY");
                                }
                            } catch (Exception err) {
                                err.toString();
                            }
                        }
                    } else if (packet.command == 287) {
                        String bodyStr = packet.data;
                        String[] list = bodyStr.split("\u0019\u0000");
                        String[] str = list[0].split("\u0018");
                        try {
                            if (!"00".equals(str[0])) {
                                MessageDialog dlg = new MessageDialog(ControlHistoryActivity.this);
                                dlg.cancelable = false;
                                dlg.message = str[1];
                                dlg.show();
                            } else {
                                if (!confirmed) {
                                    confirmed = true;
                                    requestHistory();
                                }
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
