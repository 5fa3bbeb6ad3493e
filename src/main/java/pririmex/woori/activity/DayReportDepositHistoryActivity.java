package pririmex.woori.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import app.listeners.DayReportEndDateListener;
import app.listeners.DayReportStartDateListener;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.woori.model.DateSearchItem;
import pririmex.woori.model.RiderInOutItem;
import pririmex.woori.service.SocketService;
import pririmex.split.quick.R;

/**
 * Deposit and withdrawal history tab. Asks command 279 for the period between startDate and
 * endDate and lists the six-field records of the reply (tag "MONEYREPORTTAB2") with their sums.
 */
public class DayReportDepositHistoryActivity extends Activity
{
	public SocketService socketService = null;
	public boolean serviceBound = false;
	public final DateSearchItem startDate = new DateSearchItem();
	public final DateSearchItem endDate = new DateSearchItem();
	public final ArrayList<RiderInOutItem> items = new ArrayList<>();
	public DataReceiver dataReceiver = null;

	public final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int date) {
			setDate(startDate, year, month, date);
		}
	};

	public final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int date) {
			setDate(endDate, year, month, date);
		}
	};

	public final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			socketService = ((SocketService.LocalBinder) service).getService();
			serviceBound = true;
			request();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			socketService = null;
			serviceBound = false;
		}
	};

	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_dayreport_deposit);
		AppState.currentActivity = this;

		// The period starts on the first day of the current month.
		startDate.date = 1;
		findViewById(R.id.q_btnStartDate).setOnClickListener(new DayReportStartDateListener(this));
		findViewById(R.id.q_btnEndDate).setOnClickListener(new DayReportEndDateListener(this));
		findViewById(R.id.q_btnSearch).setOnClickListener(v -> request());
		findViewById(R.id.q_btnClose).setOnClickListener(v -> {
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		});
		showDates();

		getApplicationContext().bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		dataReceiver = new DataReceiver();
		if (Build.VERSION.SDK_INT >= 31) {
			registerReceiver(dataReceiver, new IntentFilter("MONEYREPORTTAB2"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(dataReceiver, new IntentFilter("MONEYREPORTTAB2"));
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		serviceBound = false;
		getApplicationContext().unbindService(serviceConnection);
		if (dataReceiver != null) {
			unregisterReceiver(dataReceiver);
		}
	}

	public final void setDate(DateSearchItem item, int year, int month, int date) {
		item.year = year;
		item.month = month;
		item.date = date;
		showDates();
	}

	/** yyyyMMdd of a search date; its month is zero-based. */
	public static String toText(DateSearchItem item) {
		return String.format(Locale.KOREA, "%04d%02d%02d", item.year, item.month + 1, item.date);
	}

	public final void showDates() {
		((Button) findViewById(R.id.q_btnStartDate)).setText(toText(startDate));
		((Button) findViewById(R.id.q_btnEndDate)).setText(toText(endDate));
	}

	/** 입출금 내역 [start, end] */
	public final void request() {
		if (socketService == null) return;
		try {
			RequestPacket reqPacket = new RequestPacket();
			reqPacket.type = 101;
			reqPacket.command = 279;
			reqPacket.addField(toText(startDate));
			reqPacket.addField(toText(endDate));
			reqPacket.build();
			socketService.DataSend(reqPacket, "MONEYREPORTTAB2");
		} catch (Exception e) {
		}
	}

	/**
	 * Reads six-field records (date, day, comment, input, output, total); a shorter tail is dropped.
	 * Returns the sums of input and output money.
	 */
	public static long[] parse(String body, ArrayList<RiderInOutItem> out) {
		long[] sums = new long[2];
		String[] data = body.split("\u0018");
		for (int i = 0; i + 6 <= data.length; ) {
			RiderInOutItem item = new RiderInOutItem();
			item.OrderDate = data[i++];
			item.OrderDay = data[i++];
			item.Comment = data[i++];
			item.InputMoney = data[i++];
			item.OutputMoney = data[i++];
			item.Total = data[i++];
			sums[0] += toLong(item.InputMoney);
			sums[1] += toLong(item.OutputMoney);
			out.add(item);
		}
		return sums;
	}

	public static long toLong(String money) {
		String digits = money.replaceAll("[^0-9-]", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	public final class DataReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (!"MONEYREPORTTAB2".equals(intent.getAction())) return;
			ResponsePacket data = intent.getExtras().getParcelable("DATA");
			if (data == null || data.command != 279) return;

			items.clear();
			long[] sums = parse(data.data, items);
			ArrayList<String> rows = new ArrayList<>();
			for (RiderInOutItem item : items) {
				rows.add(item.OrderDate + " " + item.OrderDay + " " + item.Comment + "\n입금 " + AppState.formatNumber(item.InputMoney)
						+ " / 출금 " + AppState.formatNumber(item.OutputMoney) + " / 잔액 " + AppState.formatNumber(item.Total));
			}
			((ListView) findViewById(R.id.q_lvDeposit)).setAdapter(new ArrayAdapter<>(DayReportDepositHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
			((TextView) findViewById(R.id.q_tvInputTotal)).setText(AppState.formatNumber("" + sums[0]));
			((TextView) findViewById(R.id.q_tvOutputTotal)).setText(AppState.formatNumber("" + sums[1]));
		}
	}
}
