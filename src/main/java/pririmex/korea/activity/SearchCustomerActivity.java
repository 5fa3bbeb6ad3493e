/*
 * Customer search screen that talks to the server through a bound SocketService and receives
 * replies as CUSTOMERSEARCH broadcasts. Search, save and tapping a list row each build a type-101
 * RequestPacket with command 171, 180 or 121 and send it. SearchReceiver handles the reply by the
 * same command: 171 fills the list, 121 opens CustomerDetailActivity with the packet, and 180
 * shows a result dialog that closes the screen. socketService stays null until onServiceConnected
 * runs, and each send handler catches the resulting exception, so taps made before binding are
 * silently dropped.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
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
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.model.CleintInfoItem;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.util.ArrayList;

public class SearchCustomerActivity extends Activity {
	public SocketService socketService;
	public SearchReceiver receiver;
	public boolean serviceBound;
	/**
	 * Records that bindService was called, unlike serviceBound, which is set only once the
	 * connection succeeds. This lets onDestroy unbind even if the connection never completed or
	 * was lost.
	 */
	private boolean bindRequested;
	public EditText customerNameEdit = null;
	public EditText phoneEdit = null;
    /**
     * Holds the current search results. The adapter holds this same list object, and row taps
     * index into it.
     */
    public ArrayList<CleintInfoItem> customers = new ArrayList<CleintInfoItem>();
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_searchcustomer);
		AppGlobals.currentActivity = this;
		receiver = new SearchReceiver();
		// From API 31 the receiver is registered as not exported, so only broadcasts from inside
		// this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("CUSTOMERSEARCH"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("CUSTOMERSEARCH"));
		}
		customerNameEdit = (EditText) findViewById(R.id.kor_edtCustomerName);
		phoneEdit = (EditText) findViewById(R.id.kor_edtTelephoneNumber);

		Button btn = (Button) findViewById(R.id.kor_btnSearch);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					{
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 171;
						p.addField(customerNameEdit.getText().toString());
						// Dashes are stripped before sending, so 010-1234-5678 is sent as
						// 01012345678.
						p.addField(phoneEdit.getText().toString().replace("-",""));
						p.endFields();
						p.build();
						socketService.DataSend(p, "CUSTOMERSEARCH");
					}
				}catch(Exception _ex){
				}
			}
		});

		btn = (Button) findViewById(R.id.kor_btnSave);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Lengths count the raw text, dashes included, so 555-123 passes the
				// seven-character minimum with only six digits.
				if(customerNameEdit.length() < 2 || phoneEdit.length() < 7){
					DialogHelper.showAlert(SearchCustomerActivity.this, "저장 취소", "고객명과 전화번호를 확인하세요");
				}
				else{
					AlertDialog sDialog = new AlertDialog.Builder(SearchCustomerActivity.this)
					.setTitle("고객 저장")
					.setMessage(customerNameEdit.getText().toString() + "\r\n" +
							phoneEdit.getText().toString() + "\r\n" +
							"으로 저장합니다.\r\n" + "저장 하시겠습니까?")
					.setCancelable(false)
					.setPositiveButton("저장", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialoginterface, int i){
							try{
								{
									// A save sends four fields: the name, the dash-free phone
									// number and two empty strings.
									RequestPacket p = new RequestPacket();
									p.type = 101;
									p.command = 180;
									p.addField(customerNameEdit.getText().toString());
									p.addField(phoneEdit.getText().toString().replaceAll("-",""));
									p.addField("");
									p.addField("");
									p.endFields();
									p.build();
									socketService.DataSend(p, "CUSTOMERSEARCH");
								}
							}catch(Exception _ex){
							}
						}
					})
					.setNegativeButton("취소", new CancelClickListener())
					.create();
					sDialog.show();
				}
			}
		});
		btn = (Button) findViewById(R.id.kor_btnClose);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 // Returns RESULT_OK to the caller with the launching intent plus a Data extra.
				 Intent intent = getIntent();
			        intent.putExtra("Data", "Message");
			        setResult(RESULT_OK, intent);
				finish();
			}
		});
		ListView cList = (ListView) findViewById(R.id.kor_CustomerList);
		cList.setDivider(null);
		cList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips positions beyond the current results, for example after a new search has
				// cleared or shrunk the list.
				if(customers.size() > position){
					((ListView) findViewById(R.id.kor_CustomerList)).invalidateViews();
					try{
						RequestPacket p = new RequestPacket();
						p.type = 101;
						p.command = 121;
						p.addField(customers.get(position).cCustomerCode);
						p.endFields();
						p.build();
						socketService.DataSend(p, "CUSTOMERSEARCH");
					}catch(Exception _ex){
					}
				}
			}
		});
		
		// serviceBound is false on a fresh instance, so each creation binds once, with auto-create
		// starting the service if needed.
		if(!serviceBound) {
			Intent intent = new Intent(this, SocketService.class);
			bindRequested = true;
			bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(customerNameEdit, 0);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only if bindService was called here. The flags are cleared first so the state
		// reads as unbound.
		if(bindRequested) {
			bindRequested = false;
			serviceBound = false;
			unbindService(serviceConnection);
		}
		if(receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	public ServiceConnection serviceConnection = new ServiceConnection() {
		//bindService 호출하면  SocketService 서비스에서 콜백하는 메서드
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			socketService = binder.getService();
			serviceBound = true;
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			socketService = null;
			serviceBound = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down so the default back handling does not run. The screen
		// closes in onKeyUp instead, with RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 동작 없음. back 키 동작 막아놓음.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 뒤로가기 키를 누를 시 화면 종료
			Intent intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	public class SearchReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String id = intent.getAction();
			if (id.equals("CUSTOMERSEARCH")) {
				ResponsePacket p = intent.getExtras().getParcelable("DATA");
				switch(p.command) {
					case 171: {	//검색 결과 수신
						// A type 105 reply carries only a message, and the current list is left
						// unchanged.
						if(p.type == 105)
							DialogHelper.showAlert(SearchCustomerActivity.this, "고객검색", p.getMessage());
						else{
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(),  0);
							imm.hideSoftInputFromWindow(customerNameEdit.getWindowToken(),  0);
							// The -1 limit keeps trailing empty fields, so positions stay aligned
							// to groups of five.
							String[] sData = p.data.split("\30",-1);
							// The loop takes a group only while i+5 is below the length, so a
							// group that ends exactly at the last element is not added. Ten fields
							// give one customer, and eleven give two.
							customers.clear();
							// 고객 1명당 5개 항목
							for(int i=0; (i+5)<sData.length; i+=5){
								CleintInfoItem customer = new CleintInfoItem();
								customer.cCustomerCode=sData[i];
								customer.cName=sData[i+1];
								customer.cPhone=sData[i+2];
								customer.cDeptName=sData[i+3];
								customer.cCharge=sData[i+4];
								customers.add(customer);
							}
							ListView customerList = (ListView) findViewById(R.id.kor_CustomerList);
							// A new adapter is set for every result. Each row's minimum height is
							// a ninth of the list's current height, so a 900 px list gives rows of
							// 100 px.
							customerList.setAdapter(new CustomerAdapter(customers, customerList.getHeight() / 9));
						}
					}
					break;
					case 121: {	//고객 상세 정보
						Intent intent3 = new Intent(SearchCustomerActivity.this, CustomerDetailActivity.class);
						// The whole ResponsePacket is passed as a Parcelable extra for the detail
						// screen to read.
						intent3.putExtra("DATA",  p);
						startActivity(intent3);
					}
					break;
					case 180: {	//고객 정보 저장
						AlertDialog sDialog = new AlertDialog.Builder(SearchCustomerActivity.this)
						.setTitle("고객 저장")
						.setMessage(p.getMessage())
						.setNeutralButton("확인", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialoginterface, int i){
								// Confirming the save result always closes the search screen,
								// whatever the message says.
								finish();
							}
						})
						.create();
						sDialog.show();
					}
					break;
				}
			}
		}
	}

	/**
	 * Binds customer rows to the shared result list. Row height comes from the value passed in
	 * when the adapter is created.
	 */
	public class CustomerAdapter extends BaseAdapter{
		public ArrayList<CleintInfoItem> items;
		public int itemHeight;

		public CustomerAdapter(ArrayList<CleintInfoItem> items, int itemHeight){
			this.items = items;
			this.itemHeight = itemHeight;
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0. Rows are resolved only in getView, and
			// clicks go through the activity's customers list.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused; otherwise the layout is inflated with no parent.
			if(v == null){
				LayoutInflater vi;
				vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.kor_customerlayout, null);
			}
			CleintInfoItem customer;
			// A position past the end shows an empty CleintInfoItem rather than throwing.
			if(position < items.size())
				customer = items.get(position);
			else
				customer = new CleintInfoItem();

			Activity activity = AppGlobals.currentActivity;

			// The ids kor_tvDis, kor_tvStart, kor_tvEnd and kor_tvCarKind hold the name, phone,
			// department name and charge, in that order.
			TextView rNmaeTxt = (TextView) v.findViewById(R.id.kor_tvDis);
			rNmaeTxt.setText(customer.cName);

			TextView rPhoneTxt = (TextView) v.findViewById(R.id.kor_tvStart);
			rPhoneTxt.setText(customer.cPhone);

			TextView deptNameTxt = (TextView) v.findViewById(R.id.kor_tvEnd);
			deptNameTxt.setText(customer.cDeptName);

			TextView chargeTxt = (TextView)v.findViewById(R.id.kor_tvCarKind);
			chargeTxt.setText(customer.cCharge);
			v.setMinimumHeight(itemHeight);

			return v;
		}

	}
}
