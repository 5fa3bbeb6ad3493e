package pririmex.woori.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.woori.model.DateSearchItem;
import pririmex.woori.model.DayWorkItem;
import pririmex.woori.service.SocketService;
import pririmex.split.quick.R;

/**
 * Today's performed orders tab. Asks command 318 for today and lists the nine-field records of
 * the reply (tag "MONEYREPORTTAB3") with the count and the sums of prepaid and total amounts.
 */
public class DayReportPerformHistoryActivity extends Activity
{
	public SocketService socketService = null;
	public boolean serviceBound = false;
	public final ArrayList<DayWorkItem> items = new ArrayList<>();
	public DataReceiver dataReceiver = null;
	private boolean bindRequested = false;

	public final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			socketService = ((SocketService.LocalBinder) service).getService();
			serviceBound = true;
			try {
				// 수행 내역 [yyyyMMdd]
				RequestPacket reqPacket = new RequestPacket();
				reqPacket.type = 101;
				reqPacket.command = 318;
				reqPacket.addField(DayReportDepositHistoryActivity.toText(new DateSearchItem()));
				reqPacket.build();
				socketService.DataSend(reqPacket, "MONEYREPORTTAB3");
			} catch (Exception e) {
			}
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
		setContentView(R.layout.q_dayreport_perform);
		AppState.currentActivity = this;

		findViewById(R.id.q_btnClose).setOnClickListener(v -> {
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		});

		bindRequested = getApplicationContext().bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		dataReceiver = new DataReceiver();
		if (Build.VERSION.SDK_INT >= 31) {
			registerReceiver(dataReceiver, new IntentFilter("MONEYREPORTTAB3"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(dataReceiver, new IntentFilter("MONEYREPORTTAB3"));
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		if (bindRequested) {
			bindRequested = false;
			serviceBound = false;
			getApplicationContext().unbindService(serviceConnection);
		}
		if (dataReceiver != null) {
			unregisterReceiver(dataReceiver);
		}
	}

	/**
	 * Reads nine-field records (date, time, start, destination, prepaid, total, customer, phone,
	 * order number); a shorter tail is dropped. Returns the sums of prepaid and total amounts.
	 */
	public static long[] parse(String body, ArrayList<DayWorkItem> out) {
		long[] sums = new long[2];
		String[] data = body.split("\u0018");
		for (int i = 0; i + 9 <= data.length; ) {
			DayWorkItem item = new DayWorkItem();
			item.OrderDate = data[i++];
			item.AllocateTime = data[i++];
			item.StartDong = data[i++];
			item.EndDong = data[i++];
			item.Payment = data[i++];
			item.Total = data[i++];
			item.CName = data[i++];
			item.ccTelno = data[i++];
			item.orderNumber = data[i++];
			sums[0] += DayReportDepositHistoryActivity.toLong(item.Payment);
			sums[1] += DayReportDepositHistoryActivity.toLong(item.Total);
			out.add(item);
		}
		return sums;
	}

	public final class DataReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (!"MONEYREPORTTAB3".equals(intent.getAction())) return;
			ResponsePacket data = intent.getExtras().getParcelable("DATA");
			if (data == null || data.command != 318) return;

			items.clear();
			long[] sums = parse(data.data, items);
			ArrayList<String> rows = new ArrayList<>();
			for (DayWorkItem item : items) {
				rows.add(item.OrderDate + " " + item.AllocateTime + " " + item.StartDong + " → " + item.EndDong
						+ "\n" + item.CName + " " + AppState.formatNumber(item.Total) + "원");
			}
			((ListView) findViewById(R.id.q_lvPerform)).setAdapter(new ArrayAdapter<>(DayReportPerformHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
			((TextView) findViewById(R.id.q_tvPerformCount)).setText(items.size() + "건");
			((TextView) findViewById(R.id.q_tvPaymentTotal)).setText(AppState.formatNumber("" + sums[0]));
			((TextView) findViewById(R.id.q_tvPerformTotal)).setText(AppState.formatNumber("" + sums[1]));
		}
	}
}
