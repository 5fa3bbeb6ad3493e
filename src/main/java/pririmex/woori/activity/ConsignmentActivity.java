/*
 * Screen for entering a consignment request tied to the order sequence in the starting intent,
 * exchanging packets with SocketService over the "TAKSONG" broadcast action. Once the service
 * binds, it asks for the region list (command 160). That reply fills both spinners and triggers a
 * request for the order's stored data (command 152), which prefills the form. The search button
 * asks for matching dong entries (command 161) and shows them in a dialog whose rows fill the dong
 * and region fields. Submitting checks the invoice and phone, sends every field as command 154,
 * and the reply either confirms and closes the screen or shows a failure.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.global.AppState;
import pririmex.split.quick.R;
import pririmex.woori.model.DongListItem;
import pririmex.woori.service.SocketService;
import app.listeners.NoOpDismissListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.dialog.AppUtils;

import java.util.ArrayList;

public class ConsignmentActivity extends Activity
{
	public Spinner sidoSpinner;
	public Spinner gunguSpinner;
	public EditText dongEdit;
	public EditText sidoGunguEdit;
	public EditText detailAddressEdit;
	public EditText invoiceNumberEdit;
	public EditText phoneEdit;
	public EditText nameEdit;
	public EditText memoEdit1;
	public EditText memoEdit2;
	public EditText memoEdit3;
	/**
	 * True only while the service connection is live; it is set in onServiceConnected and cleared
	 * on disconnect or destroy.
	 */
	public boolean bound;
	/**
	 * Records that bindService was called, so onDestroy unbinds only when a bind was requested.
	 */
	private boolean bindRequested;
	public DataReceiver receiver;
	public Button   submitButton;
	public Button   closeButton;
	/**
	 * Region names from the command 160 reply. Both spinners share them, and command 152 data is
	 * matched against them to pick positions, so this is null until that reply arrives.
	 */
	public String[] spinnerItems;
	public Button   searchButton;
	public static final int DEFAULT_POSITION = 0;
	public SocketService socketService;
	/**
	 * Kept so the ORDERSQUENCE extra can be read again when building the 152 and 154 requests.
	 */
	public Intent startIntent;
	/**
	 * The open dong search dialog; a row click closes it and sets this back to null.
	 */
	public AlertDialog dongDialog;
	/**
	 * Parsed dong search results. Row clicks read from this field, which holds the same list
	 * handed to the adapter.
	 */
	public ArrayList<DongListItem> dongItems;
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_taksong);
		// Publishes this screen as the current one in shared app state.
		AppState.currentActivity = this;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// bound starts false on a new instance, so the bind is requested here. The first server
		// request waits for onServiceConnected, because socketService is null until then.
		if(!bound)
        {
		    Intent socketservice=new Intent(ConsignmentActivity.this,SocketService.class);
		    bindService(socketservice, connection, Context.BIND_AUTO_CREATE);
		    bindRequested = true;
        }
		receiver = new DataReceiver();
		// Registered before any request goes out so no reply is missed; the not-exported flag
		// keeps out broadcasts from other apps.
		registerReceiver(receiver, new IntentFilter("TAKSONG"), Context.RECEIVER_NOT_EXPORTED);
		
		startIntent = getIntent();
		
		invoiceNumberEdit = (EditText)findViewById(R.id.q_EditText01); //송장번호
		phoneEdit = (EditText)findViewById(R.id.q_EditText02); //전화번호
		nameEdit = (EditText)findViewById(R.id.q_EditText03);
		sidoSpinner = (Spinner)findViewById(R.id.q_spinner1);
		gunguSpinner = (Spinner)findViewById(R.id.q_spinner2);
		dongEdit = (EditText)findViewById(R.id.q_EditText04); //동
		sidoGunguEdit = (EditText)findViewById(R.id.q_EditText05); //시도,구군
		detailAddressEdit = (EditText)findViewById(R.id.q_EditText06);
		memoEdit1 = (EditText)findViewById(R.id.q_EditText07);
		memoEdit2 = (EditText)findViewById(R.id.q_EditText08);
		memoEdit3 = (EditText)findViewById(R.id.q_EditText09);
		
		submitButton = (Button)findViewById(R.id.q_Button03); //요청하기
		closeButton = (Button)findViewById(R.id.q_Button04); //닫기
		searchButton = (Button)findViewById(R.id.q_Button01); //동검색
		
		submitButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		
	}
	/**
	 * Asks the server for the region list. Any failure, including a null service, is swallowed and
	 * leaves the spinners empty.
	 */
	private void requestSpinner()
	{
		try {
			RequestPacket p = new RequestPacket();
			p.type = 0x65;
			p.command = 160;
			p.endFields();
			p.build();
			socketService.DataSend(p, "TAKSONG");
		} catch (Exception e) {
		}
	}
	public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The binder is cast to the service's local binder, so this works only for an
            // in-process binding.
            SocketService.LocalBinder b = (SocketService.LocalBinder) binder;
            socketService = b.getService();
            bound = true;
            // Starts the load chain: the 160 reply fills the spinners, then the 152 reply fills
            // the form.
            requestSpinner();
        }
 
        public void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            bound = false;
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		int id = v.getId();
    		if(id==R.id.q_Button03) //요청하기
    		{
    			// Checks are by length only: the invoice needs at least 2 characters and the phone
    			// at least 7. For example, a phone of "123456" shows the alert and sends nothing.
    			if(invoiceNumberEdit.getText().toString().length() <2)
    			{
    				DialogHelper.showAlert(ConsignmentActivity.this, "오류", "송장 번호를 확인하세요");
    			}else if(phoneEdit.getText().toString().length() <7)
    			{
    				DialogHelper.showAlert(ConsignmentActivity.this, "오류", "전화번호를 확인 하세요");
    			}
    			else
    			{
    				// Field order must match what the server expects for command 154: order
    				// sequence, invoice, name, sido, gungu, dong, sido/gungu text, detail address,
    				// phone, then the three memos. A null spinner selection (no region list yet)
    				// or an unbound service lands in the catch and shows the save failure alert.
    				try { //보냄
    					RequestPacket p = new RequestPacket();
    					p.type = 0x65;
    					p.command = 154;
    					p.addField(startIntent.getStringExtra("ORDERSQUENCE"));
    					p.addField(invoiceNumberEdit.getText().toString());
    					p.addField(nameEdit.getText().toString());
    					p.addField(sidoSpinner.getSelectedItem().toString());
    					p.addField(gunguSpinner.getSelectedItem().toString());
    					p.addField(dongEdit.getText().toString());
    					p.addField(sidoGunguEdit.getText().toString());
    					p.addField(detailAddressEdit.getText().toString());
    					p.addField(phoneEdit.getText().toString());
    					p.addField(memoEdit1.getText().toString());
    					p.addField(memoEdit2.getText().toString());
    					p.addField(memoEdit3.getText().toString());
    					p.endFields();
    					p.build();
    					socketService.DataSend(p, "TAKSONG");
    				} catch (Exception e) {
    					DialogHelper.showAlert(ConsignmentActivity.this, "오류", "저장 실패");
    				}
    			}
    		}else if(id==R.id.q_Button04)
    		{
    			finish();
    		}
    		else if(id == R.id.q_Button01)
    		{
    			// Sends the current dong text as the search term. Errors are ignored, so nothing
    			// appears if the service is not bound.
    			try { //보냄
					RequestPacket p = new RequestPacket();
					p.type = 0x65;
					p.command = 161;
					p.addField(dongEdit.getText().toString());
					p.endFields();
					p.build();
					socketService.DataSend(p, "TAKSONG");
				} catch (Exception e) {
				}
    		}
    	}	
    };
    public final class DataReceiver extends BroadcastReceiver
	{
			public void onReceive(Context context, Intent intent)
			{
				 String action = intent.getAction();	            
		            if(action.equals("TAKSONG")) {//소켓통신 수신 데이터
		            	Bundle bun = intent.getExtras();
		            	// The reply packet travels as a Parcelable extra under the DATA key.
		            	ResponsePacket p = (ResponsePacket)bun.getParcelable("DATA");
		            	if(p.command == 152)
		            	{
		            		String RData = p.data;
		            		// Expects at least 11 fields: 0 invoice, 1 name, 2 sido, 3 gungu, 4
		            		// dong, 5 sido/gungu text, 6 detail address, 7 phone, 8 to 10 memos.
		            		String[] RData2 = RData.split("\u0018");
		            		invoiceNumberEdit.setText(RData2[0]);
		            		phoneEdit.setText(RData2[7]);
		            		nameEdit.setText(RData2[1]);
		            		// Both spinners share spinnerItems, so each index is tested against
		            		// both the sido and gungu names. If a name appears more than once, the
		            		// last match wins. This needs the 160 reply handled first, which the
		            		// request order provides.
		            		for(int i = 0; i < spinnerItems.length; i++)
		            		{
		            			if(spinnerItems[i].toString().compareTo(RData2[2]) == 0)
		            			{
		            				sidoSpinner.setSelection(i);
		            			}
		            			if(spinnerItems[i].toString().compareTo(RData2[3]) == 0)
		            			{
		            				gunguSpinner.setSelection(i);
		            			}
		            		}
		            		dongEdit.setText(RData2[4]);
		            		sidoGunguEdit.setText(RData2[5]);
		            		detailAddressEdit.setText(RData2[6]);
		            		memoEdit1.setText(RData2[8]);
		            		memoEdit2.setText(RData2[9]);
		            		memoEdit3.setText(RData2[10]);
		            	}else if(p.command == 161) // 동 리스트
		            	{
		            		String RData = p.data;
		            		String[] donglist = RData.split("\u0018");
		            		dongItems = new ArrayList<DongListItem>();
		            		// Entries come in groups of five, and only the first three of each
		            		// (sido, gungu, dong) are kept. The bound length - 1 skips a final
		            		// lone element. For example, 10 fields give starts 0 and 5, so two
		            		// items, and 11 fields give the same two.
		            		for(int i = 0; i < donglist.length - 1; i+=5)
		            		{
		            			DongListItem i1 = new DongListItem();
		            			i1.sSido = donglist[i + 0];
		            			i1.sGungu = donglist[i + 1];
		            			i1.sDong = donglist[i + 2];
		            			dongItems.add(i1);
		            		}
		            		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View dialogView = inflater.inflate(R.layout.q_donglist, null);
							ListView edcList = (ListView)dialogView.findViewById(R.id.q_list);
							// The row minimum height is one eighth of the list's height as read at
							// this moment, before the dialog is shown.
							DongListAdapter adapter = new DongListAdapter(dongItems, (int)edcList.getHeight()/8);
							edcList.setAdapter(adapter);
							dongDialog = new AlertDialog.Builder(ConsignmentActivity.this)
							.setMessage("동 검색")
							.setView(dialogView)
							.setNeutralButton("취소", new NoOpDismissListener())
							.create();
							dongDialog.show();
		            		
		            		
		            	}else if(p.command == 160) //스피너 
		            	{
		            		String RData = p.data;
		            		// The same array backs both spinners, so sido and gungu offer
		            		// identical choices.
		            		spinnerItems = RData.split("\u0018");
		            		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ConsignmentActivity.this, android.R.layout.simple_spinner_item, spinnerItems);
		            		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            		sidoSpinner.setAdapter(adapter);
		            		sidoSpinner.setPrompt("지점 선택");
		            		
		            		gunguSpinner.setAdapter(adapter);
		            		gunguSpinner.setPrompt("지점 선택");
				// Form data is requested only after the region list is in place, so the 152 reply
				// can select spinner positions.
				String sOrderSequence2 = startIntent.getStringExtra("ORDERSQUENCE");				
			            	try { //데이터 요청
			RequestPacket p2 = new RequestPacket();
			p2.type = 0x65;
			p2.command = 152;
			p2.addField(sOrderSequence2);
			
			p2.endFields();
			p2.build();
			socketService.DataSend(p2, "TAKSONG");
					} catch (Exception e2) {
			}
		            		
		            	}else if(p.command == 154)
		            	{
		            		String RData = p.data;
		            		String[] RData2 = RData.split("\u0018");
		            		// Type 106 marks success. The success dialog cannot be cancelled, and
		            		// its button finishes the activity; any other type shows the failure
		            		// alert.
		            		if(p.type == 106)
		            		{
		            			new AlertDialog.Builder(ConsignmentActivity.this)
		            			.setTitle("저장 완료")
		            			.setMessage("요청 완료 되었습니다.")
		            			.setCancelable(false)
		            			.setNeutralButton("닫기", new DialogInterface.OnClickListener()
		            			{
		            				public void onClick(DialogInterface dialog, int whichButton){ finish(); }
		            			})
		            			.create().show();
		            		}else
		            		{
		            			DialogHelper.showAlert(ConsignmentActivity.this, "오류", "저장 실패");
		            		}
		            	}
		            }
			}
	};
	/**
	 * Unbinds before unregistering the receiver. Both steps are guarded, so a screen that never
	 * bound or registered skips them.
	 */
	@Override
	public final void onDestroy() { 
		if(bindRequested) {
        	// bindRequested is reset before unbinding, so a repeated destroy path cannot unbind twice.
        	bindRequested=false;
        	bound=false;
        	unbindService(connection);
        }	
		if(receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 * The back press is consumed here so the action happens on release in onKeyUp instead.
	 */
	@Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) return true;
		return super.onKeyDown(keyCode, event);
	}
	@Override public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen on key release; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) finish();
		else return super.onKeyUp(keyCode, event);
		return true;
	}
	/**
	 * Lists dong search results in the search dialog; clicking a row copies that entry into the
	 * form.
	 */
	public final class DongListAdapter extends BaseAdapter 
	{
		public ArrayList<DongListItem> dongItems;
	    public int itemHeight;
	    
	    public DongListAdapter(ArrayList<DongListItem> mitems, int height) {	    
	    new ArrayList<View>();
	    dongItems = mitems;
	    itemHeight = height;
	    }
		public final int getCount() {
			return dongItems.size();
		}
		public final Object getItem(int position) {
			return null;
		}
		public final long getItemId(int position) {
			return 0;
		}
		/**
		 * Reuses convertView when given, otherwise inflates a row layout. A position past the end
		 * of the list shows an empty item.
		 */
		public final View getView(final int position, View convertView, ViewGroup parent)
		{
			View subview = convertView;
			if(convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				subview = inflater.inflate(R.layout.q_donglistsub, null);
			}

			DongListItem item;
			if(position < dongItems.size())
				item = dongItems.get(position);
			else item = new DongListItem();

			((TextView)subview.findViewById(R.id.q_textView1)).setText(item.sSido);
			((TextView)subview.findViewById(R.id.q_textView2)).setText(item.sGungu);
			((TextView)subview.findViewById(R.id.q_textView3)).setText(item.sDong);
			subview.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Reads from the activity's dongItems, which holds the list this adapter was
					// built with unless a newer search has replaced it.
					ArrayList<DongListItem> items = ConsignmentActivity.this.dongItems;
					dongEdit.setText(items.get(position).sDong.toString());
					// The region field gets sido and gungu joined by a space, so "A" and "B" give
					// "A B".
					sidoGunguEdit.setText(items.get(position).sSido.toString() + " " + items.get(position).sGungu);
					Toast.makeText(ConsignmentActivity.this, "설정 됨 : " + items.get(position).sSido + " " + items.get(position).sGungu + " " + items.get(position).sDong, Toast.LENGTH_SHORT).show();
					// The dialog is closed and the reference cleared so a later click does not act
					// on a stale dialog.
					if(dongDialog != null)
					{
						dongDialog.cancel();
						dongDialog.dismiss();
						dongDialog = null;
					}
				}
			});
			subview.setMinimumHeight(itemHeight);
			return subview;
		}
	}
}
