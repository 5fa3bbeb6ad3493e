/*
 * Lets the user edit up to four stored regions, each a sido, gungu and dong, through a chain of
 * three spinners whose contents come from a bound SocketService. Binding starts the chain: the
 * connection callback asks for the sido list, and each reply arrives as a "REGION" broadcast that
 * RegionReceiver turns into a spinner adapter. Picking a sido or gungu sends the next request, so
 * each level fills the one below it. The add, free and all-free buttons change only the selected
 * arrays and their text views, while the region-set button copies them into AppGlobals.userInfo
 * and sends them. Closing or pressing back returns the count of stored slots.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.RegionConfirmDialogListener;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

import java.util.ArrayList;

/**
 * Keeps two markers for an empty slot: "-" in the selected arrays and text views, and "무" in
 * AppGlobals.userInfo. Conversion happens only in onCreate, which reads userInfo, and in the
 * region-set handler, which writes it.
 */
public class RegionActivity extends Activity {
	
	/**
	 * Created and registered at the end of onCreate and unregistered in onDestroy when non-null.
	 */
	public RegionReceiver receiver = null;
	
	/**
	 * Becomes true only inside onServiceConnected and false on disconnect or destroy; onCreate's
	 * bind runs only while it is false.
	 */
	public boolean bound = false;
	/**
	 * Holds the return value of bindService, so onDestroy unbinds exactly when a bind was
	 * accepted, whether or not a connection followed.
	 */
	private boolean bindCalled = false;
	/**
	 * Null until onServiceConnected runs; every send handler goes through it inside a try block.
	 */
	public SocketService socketService = null;	
	
	/**
	 * Refilled by RegionReceiver each time a list reply arrives, in the same order as the matching
	 * spinner's items.
	 */
	public ArrayList<String> sidoList = new ArrayList<String>();
	public ArrayList<String> gunguList = new ArrayList<String>();
	public ArrayList<String> dongList = new ArrayList<String>();
	
	/**
	 * Index i of the three arrays together forms one region slot, and slot i matches text views 1
	 * to 4 and userInfo index i.
	 */
	public String[] selectedSido = new String[4];
	public String[] selectedGungu = new String[4];
	public String[] selectedDong = new String[4];

	/**
	 * Builds the screen from the stored regions, starts the service bind that begins the spinner
	 * chain, wires every button and spinner, and registers the receiver. The receiver is
	 * registered last, so a reply broadcast before then is not delivered to it.
	 */
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.kor_region);            
	        	        
	    // Keeps the display awake while this activity is in front.
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
	    
	    //Service Connect
	    if (bound == false)
	    {
	    	Intent i = new Intent(this, SocketService.class);
	    	// BIND_AUTO_CREATE starts the service if it is not running; the list request is sent
	    	// only later, from onServiceConnected.
	    	bindCalled = bindService(i, connection, Context.BIND_AUTO_CREATE);
	    }

  	  // Converts userInfo's "무" to "-" per slot. For example, cRegSi = {"A", "무", "무", "무"} gives
  	  // selectedSido = {"A", "-", "-", "-"}, with the gungu and dong of slots 1 to 3 set to "-" as
  	  // well.
  	  for(int i = 0 ; i < 4; i++) {
  		
			if(AppGlobals.userInfo.cRegSi[i].compareTo("무") == 0) {
				selectedSido[i] = "-";
				selectedGungu[i] = "-";
				selectedDong[i] = "-";
			}
			else {
				selectedSido[i] = AppGlobals.userInfo.cRegSi[i];
				selectedGungu[i] = AppGlobals.userInfo.cRegGu[i];
				selectedDong[i] = AppGlobals.userInfo.cRegDong[i];
			}
	  	}      
	    
	  	// A slot holding "-" leaves its three text views at whatever the layout supplies.
	  	if(selectedSido[0].compareTo("-") != 0 ) {
			((TextView)findViewById(R.id.kor_txtVSi1)).setText(selectedSido[0]);
			((TextView)findViewById(R.id.kor_txtVGu1)).setText(selectedGungu[0]);
			((TextView)findViewById(R.id.kor_txtVDong1)).setText(selectedDong[0]);
		}
	       
		 if(selectedSido[1].compareTo("-") != 0 ) {
			 ((TextView)findViewById(R.id.kor_txtVSi2)).setText(selectedSido[1]);
			 ((TextView)findViewById(R.id.kor_txtVGu2)).setText(selectedGungu[1]);
			 ((TextView)findViewById(R.id.kor_txtVDong2)).setText(selectedDong[1]);
		 }
		        
		 if(selectedSido[2].compareTo("-") != 0 ) {
			 ((TextView)findViewById(R.id.kor_txtVSi3)).setText(selectedSido[2]);
			 ((TextView)findViewById(R.id.kor_txtVGu3)).setText(selectedGungu[2]);
			 ((TextView)findViewById(R.id.kor_txtVDong3)).setText(selectedDong[2]);
		 }
	       
		 if(selectedSido[3].compareTo("-") != 0 ) {
			 ((TextView)findViewById(R.id.kor_txtVSi4)).setText(selectedSido[3]);
			 ((TextView)findViewById(R.id.kor_txtVGu4)).setText(selectedGungu[3]);
			 ((TextView)findViewById(R.id.kor_txtVDong4)).setText(AppGlobals.userInfo.cRegDong[3]);
		 }
		 
		 // Button Click Event - Close
		 ((Button)findViewById(R.id.kor_btnRClose)).setOnClickListener(new OnClickListener() {
				
			 // Counts stored slots from userInfo, not from the selected arrays. Unsaved screen
			 // changes therefore don't affect the returned number, and only what the last
			 // region-set press copied into userInfo does.
			 @Override
			 public void onClick(View v) {
				
				int intCount = 0;

				for (int i = 0; i < 4; i++) {
					if(AppGlobals.userInfo.cRegSi[i].compareTo("무") != 0) {
						intCount++;
					}
				}
				
				// Reuses the launching intent as the result carrier, so the caller also gets back
				// any extras it sent.
				Intent returnIntent = getIntent();
				returnIntent.putExtra("Data", intCount);
				// Sets the result before finish so the caller receives it.
				setResult(RESULT_OK, returnIntent);
				finish();
	        }
	    }); 
		 
		 //Button Click Event - Free1
		 ((Button)findViewById(R.id.kor_btnFree1)).setOnClickListener(new OnClickListener() {
		
			 // Clears slot 0 on screen and in the selected arrays only; userInfo and the server
			 // keep the old value until the region-set button sends.
			 @Override
			 public void onClick(View v) {
				 
				 TextView txt = (TextView) findViewById(R.id.kor_txtVSi1);
        		 selectedSido[0] = "-";
        		 txt.setText(selectedSido[0]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu1);
        		 selectedGungu[0] = "-";
        		 txt.setText(selectedGungu[0]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong1);
        		 selectedDong[0] = "-";
        		 txt.setText(selectedDong[0]);
			 }
		 });
		 
		 //Button Click Event - Free2
		 ((Button)findViewById(R.id.kor_btnFree2)).setOnClickListener(new OnClickListener() {
		
			 @Override
			 public void onClick(View v) {
				 TextView txt = (TextView) findViewById(R.id.kor_txtVSi2);
				 selectedSido[1] = "-";     		 
        		 txt.setText(selectedSido[1]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu2);
        		 selectedGungu[1] = "-";
        		 txt.setText(selectedGungu[1]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong2);
        		 selectedDong[1] = "-";
        		 txt.setText(selectedDong[1]);
			 }
		 });
		 
		 //Button Click Event - Free3
		 ((Button)findViewById(R.id.kor_btnFree3)).setOnClickListener(new OnClickListener() {
		
			 @Override
			 public void onClick(View v) {
				 
				 TextView txt = (TextView) findViewById(R.id.kor_txtVSi3);
        		 selectedSido[2] = "-";
				 txt.setText(selectedSido[2]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu3);
        		 selectedGungu[2] = "-";
        		 txt.setText(selectedGungu[2]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong3);
        		 selectedDong[2] = "-";
        		 txt.setText(selectedDong[2]);
			 }
		 });
		 
		 //Button Click Event - Free4
		 ((Button)findViewById(R.id.kor_btnFree4)).setOnClickListener(new OnClickListener() {
		
			 @Override
			 public void onClick(View v) {
				 
				 TextView txt = (TextView) findViewById(R.id.kor_txtVSi4);
        		 selectedSido[3] = "-";
				 txt.setText(selectedSido[3]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu4);
        		 selectedGungu[3] = "-";
        		 txt.setText(selectedGungu[3]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong4);
        		 selectedDong[3] = "-";
        		 txt.setText(selectedDong[3]);
			 }
		 });
		 
		 //Button Click Event - AllFree
		 ((Button)findViewById(R.id.kor_btnAllFree)).setOnClickListener(new OnClickListener() {
		
			 // Clears all four slots in one pass, the same as pressing each free button in turn,
			 // without touching userInfo.
			 @Override
			 public void onClick(View v) {
				 		
				 TextView txt = (TextView) findViewById(R.id.kor_txtVSi1);
        		 selectedSido[0] = "-";
				 txt.setText(selectedSido[0]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu1);
        		 selectedGungu[0] = "-";
        		 txt.setText(selectedGungu[0]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong1);
        		 selectedDong[0] = "-";
        		 txt.setText(selectedDong[0]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVSi2);
        		 selectedSido[1] = "-";
				 txt.setText(selectedSido[1]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu2);
        		 selectedGungu[1] = "-";
        		 txt.setText(selectedGungu[1]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong2);
        		 selectedDong[1] = "-";
        		 txt.setText(selectedDong[1]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVSi3);
        		 selectedSido[2] = "-";
				 txt.setText(selectedSido[2]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu3);
        		 selectedGungu[2] = "-";
        		 txt.setText(selectedGungu[2]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong3);
        		 selectedDong[2] = "-";
        		 txt.setText(selectedDong[2]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVSi4);
        		 selectedSido[3] = "-";
				 txt.setText(selectedSido[3]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVGu4);
        		 selectedGungu[3] = "-";
        		 txt.setText(selectedGungu[3]);
        		 
        		 txt = (TextView) findViewById(R.id.kor_txtVDong4);
        		 selectedDong[3] = "-";
        		 txt.setText(selectedDong[3]);
			 }
		 });
		 
		 //Button Click Event - Add Region Set
		 ((Button)findViewById(R.id.kor_btnRegionSet)).setOnClickListener(new OnClickListener() {
		
			 // Sends all four slots as twelve fields in slot order, sido then gungu then dong,
			 // with empty slots written as "무". userInfo is overwritten before the send, so it
			 // changes even when the reply later reports failure.
			 @Override
			 public void onClick(View v) {
				 
				 try {
						RequestPacket packet = new RequestPacket();
						packet.type = 101;
						packet.command = 194;
						
						for(int i = 0; i < 4; i++) {
			        		// Empty slots go back to "무" before sending. The selection arrays get
			        		// "-" back after each slot is copied into userInfo.
			        		if(selectedSido[i].compareTo("-") == 0) {
			        			selectedSido[i] = "무";
			        			selectedGungu[i] = "무";
			        			selectedDong[i] = "무";		        			
			        		}
							
							// userInfo receives the "무" form here, because the arrays are switched
							// back to "-" only after these copies.
							AppGlobals.userInfo.cRegSi[i] = selectedSido[i];
							AppGlobals.userInfo.cRegGu[i] = selectedGungu[i];
							AppGlobals.userInfo.cRegDong[i] = selectedDong[i];
			        		packet.addField(AppGlobals.userInfo.cRegSi[i]);
			        		packet.addField(AppGlobals.userInfo.cRegGu[i]);
			        		packet.addField(AppGlobals.userInfo.cRegDong[i]);
			        		if(selectedSido[i].compareTo("무") == 0) {
			        			selectedSido[i] = "-";
			        			selectedGungu[i] = "-";
			        			selectedDong[i] = "-";
			        		}
						}
						
						// The fields are closed before build, and build is called before the
						// packet is handed to the service.
						packet.endFields();
						packet.build();
						
						// If the service has not connected yet, socketService is null and the call
						// throws. The catch then absorbs the exception and nothing is sent, though
						// userInfo has already been updated.
						socketService.DataSend(packet, "REGION");
					} catch(Exception e) {
						
					}
			 }
		 });
		 
		 //Si 변경
		 Spinner spinnerSi = (Spinner)findViewById(R.id.kor_spSido);
		 spinnerSi.setPadding(20, 0, 0, 0);
		 // Fires whenever the sido spinner's selection changes, including the first item it
		 // reports after RegionReceiver sets a new adapter. That is how the sido list reply chains
		 // into a gungu request without a user tap.
		 spinnerSi.setOnItemSelectedListener(new OnItemSelectedListener() {
		
			 @Override
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				 try {
						RequestPacket packet = new RequestPacket();
						packet.type = 101;
						packet.command = 192;
						
						// Reads the item from the spinner by id, not from position, so the request
						// always carries the text shown.
						String strSido = ((Spinner)findViewById(R.id.kor_spSido)).getSelectedItem().toString();
						packet.addField(strSido);
						packet.addField("");
						
						packet.endFields();
						packet.build();
						
						socketService.DataSend(packet, (String) "REGION");
					} catch(Exception e) {
						
					}
			 }
		
			 @Override
			 public void onNothingSelected(AdapterView<?> arg0) {
				
			 }
		 });
		 
		 //Gu 변경
		 Spinner spinnerGu = (Spinner)findViewById(R.id.kor_spGungu);
		 spinnerGu.setPadding(20, 0, 0, 0);
		 spinnerGu.setOnItemSelectedListener(new OnItemSelectedListener() {
		
			 // Sends the current sido and gungu pair so the reply can fill the dong spinner. Its
			 // own adapter change, made in the receiver, chains here the same way the sido spinner
			 // chains to the gungu request.
			 @Override
			 public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				 
				 try {
						RequestPacket packet = new RequestPacket();
						packet.type = 101;
						packet.command = 193;
						String strSido = ((Spinner)findViewById(R.id.kor_spSido)).getSelectedItem().toString();
						String strGungu = ((Spinner)findViewById(R.id.kor_spGungu)).getSelectedItem().toString();
						packet.addField(strSido);
						packet.addField(strGungu);
						packet.endFields();
						packet.build();
						
						socketService.DataSend(packet, (String) "REGION");
					}catch(Exception e) {
						
					}
			 }
		
			 @Override
			 public void onNothingSelected(AdapterView<?> arg0) {
				
			 }
		 });
		 
		 //Dong
		 ((Spinner)findViewById(R.id.kor_spDong)).setPadding(20, 0, 0, 0);

		 //구추가
		 Button btnGu = (Button) findViewById(R.id.kor_btnGuAdd);
		 // Adds the chosen gungu as a whole region, stored with dong "전체". It is refused when a
		 // slot already has the same sido and gungu with "전체". A slot holding a single dong of
		 // that gungu does not block it, so the two can sit side by side.
		 btnGu.setOnClickListener(new OnClickListener() {

			 @Override
			 public void onClick(View v) {

				 Spinner strSidoL = (Spinner)findViewById(R.id.kor_spSido);
				 Spinner strGunguL = (Spinner)findViewById(R.id.kor_spGungu);

				 // Reading an empty spinner here gives a null item and throws, with no catch in
				 // this handler. The dong button, unlike this one, catches that case.
				 String set_sido = strSidoL.getSelectedItem().toString();
				 String set_gungu = strGunguL.getSelectedItem().toString();
				 
				 boolean exit = false;
				 // Compares ignoring case, so entries that differ only in letter case count as
				 // duplicates.
				 for(int i = 0 ; i < 4 ; i++) {
					 // 이미 전체로 선택된 경우
					 if(selectedSido[i].compareToIgnoreCase(set_sido) == 0 && selectedGungu[i].compareToIgnoreCase(set_gungu) == 0 && selectedDong[i].compareToIgnoreCase("전체") ==0 ) {
						 exit = true;
						 break;
					 }
				 }

				 if(exit) {
					 DialogHelper.showAlert(RegionActivity.this, "알림", "이미 선택되었습니다.");
					 return;
				 }
				 
				 // first empty slot
				 int exintValue = -1;
		        for(int i = 0 ; i < 4 ; i++)
		        {
		        	// Like a dong, a whole gungu takes only a slot marked "-" and never replaces an
		        	// entry. When all four slots are taken, the default alert shows.
		        	if(selectedSido[i].compareTo("-") == 0) {
		        		exintValue = i;
		        		break;
		        	}
		        }
		        
		        // exintValue stays -1 when no slot holds "-", so the default branch runs. For
		        // example, with slots 0 and 2 filled, index 1 is chosen and slot 2 is left as it
		        // is.
		        switch(exintValue) {
		        case 0:
		        	TextView txtSidoL = (TextView) findViewById(R.id.kor_txtVSi1);
	        		selectedSido[0] = set_sido;
					txtSidoL.setText(set_sido);
	        		
	        		TextView txtGunguL = (TextView) findViewById(R.id.kor_txtVGu1);
	        		selectedGungu[0] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		TextView txtDongL = (TextView) findViewById(R.id.kor_txtVDong1);
	        		selectedDong[0] = "전체";
	        		txtDongL.setText("전체");
		        	break;
		        case 1:
		        	txtSidoL = (TextView) findViewById(R.id.kor_txtVSi2);
	        		selectedSido[1] = set_sido;
	        		txtSidoL.setText(set_sido);
	        		
	        		txtGunguL = (TextView) findViewById(R.id.kor_txtVGu2);
	        		selectedGungu[1] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		txtDongL = (TextView) findViewById(R.id.kor_txtVDong2);
	        		selectedDong[1] = "전체";
	        		txtDongL.setText("전체");
		        	break;
		        case 2:
		        	txtSidoL = (TextView) findViewById(R.id.kor_txtVSi3);
	        		selectedSido[2] = set_sido;
	        		txtSidoL.setText(set_sido);
	        		
	        		txtGunguL = (TextView) findViewById(R.id.kor_txtVGu3);
	        		selectedGungu[2] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		txtDongL = (TextView) findViewById(R.id.kor_txtVDong3);
	        		selectedDong[2] = "전체";
	        		txtDongL.setText("전체");
		        	break;
		        case 3:
		        	txtSidoL = (TextView) findViewById(R.id.kor_txtVSi4);
	        		selectedSido[3] = set_sido;
	        		txtSidoL.setText(set_sido);
	        		
	        		txtGunguL = (TextView) findViewById(R.id.kor_txtVGu4);
	        		selectedGungu[3] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		txtDongL = (TextView) findViewById(R.id.kor_txtVDong4);
	        		selectedDong[3] = "전체";
	        		txtDongL.setText("전체");
		        	break;
		        // Reached only when all four slots are taken; nothing changes on screen or in the
		        // arrays.
		        default:
		        	DialogHelper.showAlert(RegionActivity.this, "알림", "더이상 추가할 지역이 없습니다.\n(주의!)지역설정은 총4개까지만 가능합니다.");
		        	break;
		        }
			 }
		 });
		 
		 //Add Dong
		 Button btnDong = (Button) findViewById(R.id.kor_btnDongAdd);
		 // Adds one dong as a region. It is refused when any slot has the same sido and gungu with
		 // either "전체" or the same dong, and otherwise takes the first slot marked "-".
		 btnDong.setOnClickListener(new OnClickListener() {        	
        	
			 @Override
			 public void onClick(View v) {

				 Spinner strSidoL = (Spinner)findViewById(R.id.kor_spSido);
				 Spinner strGunguL = (Spinner)findViewById(R.id.kor_spGungu);
				 Spinner strDongL = (Spinner)findViewById(R.id.kor_spDong);

				 String set_sido = strSidoL.getSelectedItem().toString();
				 String set_gungu = strGunguL.getSelectedItem().toString();
				 String set_dong = "";

				 // getSelectedItem gives null while the dong spinner has no items, so toString
				 // throws. The catch shows the alert and leaves every slot unchanged.
				 try {
					 set_dong = strDongL.getSelectedItem().toString();
				 } catch(Exception e) {
					 DialogHelper.showAlert(RegionActivity.this, "알림", "선택될 동이 없습니다.구를 추가해주세요.");
					 return;
				 }

				 boolean exit = false;
				 // For example, a slot holding sido A, gungu B and "전체" blocks adding any dong of
				 // A/B. A slot holding A/B with dong C blocks only C.
				 for(int i = 0 ; i < 4 ; i++) {
					 // 이미 전체로 선택되었거나 같은 동이 선택된 경우
					 if(selectedSido[i].compareToIgnoreCase(set_sido) == 0 && selectedGungu[i].compareToIgnoreCase(set_gungu) == 0 && (selectedDong[i].compareToIgnoreCase("전체") ==0 || selectedDong[i].compareToIgnoreCase(set_dong) == 0) ) {
						 exit = true;
						 break;
					 }
				 }

				 if(exit) {
					 DialogHelper.showAlert(RegionActivity.this, "알림", "이미 선택되었습니다.");
					 return;
				 }
				 
				// first empty slot
		        int exintValue = -1;
		        // Uses the same first-free-slot rule as the gungu button, so the two buttons fill
		        // slots in one shared order.
		        for(int i = 0 ; i < 4 ; i++)
		        {
		        	if(selectedSido[i].compareTo("-") == 0) {
		        		exintValue = i;
		        		break;
		        	}
		        }
		        
		        switch(exintValue) {
		        case 0:
		        	TextView txtSidoL = (TextView) findViewById(R.id.kor_txtVSi1);
	        		selectedSido[0] = set_sido;
					txtSidoL.setText(set_sido);
	        		
	        		TextView txtGunguL = (TextView) findViewById(R.id.kor_txtVGu1);
	        		selectedGungu[0] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		TextView txtDongL = (TextView) findViewById(R.id.kor_txtVDong1);
	        		selectedDong[0] = set_dong;
	        		txtDongL.setText(set_dong);
		        	break;
		        case 1:
		        	txtSidoL = (TextView) findViewById(R.id.kor_txtVSi2);
	        		selectedSido[1] = set_sido;
	        		txtSidoL.setText(set_sido);
	        		
	        		txtGunguL = (TextView) findViewById(R.id.kor_txtVGu2);
	        		selectedGungu[1] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		txtDongL = (TextView) findViewById(R.id.kor_txtVDong2);
	        		selectedDong[1] = set_dong;
	        		txtDongL.setText(set_dong);
		        	break;
		        case 2:
		        	txtSidoL = (TextView) findViewById(R.id.kor_txtVSi3);
	        		selectedSido[2] = set_sido;
	        		txtSidoL.setText(set_sido);
	        		
	        		txtGunguL = (TextView) findViewById(R.id.kor_txtVGu3);
	        		selectedGungu[2] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		txtDongL = (TextView) findViewById(R.id.kor_txtVDong3);
	        		selectedDong[2] = set_dong;
	        		txtDongL.setText(set_dong);
		        	break;
		        case 3:
		        	txtSidoL = (TextView) findViewById(R.id.kor_txtVSi4);
	        		selectedSido[3] = set_sido;
	        		txtSidoL.setText(set_sido);
	        		
	        		txtGunguL = (TextView) findViewById(R.id.kor_txtVGu4);
	        		selectedGungu[3] = set_gungu;
	        		txtGunguL.setText(set_gungu);
	        		
	        		txtDongL = (TextView) findViewById(R.id.kor_txtVDong4);
	        		selectedDong[3] = set_dong;
	        		txtDongL.setText(set_dong);
		        	break;
		        default:
		        	DialogHelper.showAlert(RegionActivity.this, "알림", "더이상 추가할 지역이 없습니다.\n(주의!)지역설정은 총4개까지만 가능합니다.");
		        	break;
		        }
		        
			 }
		 });
		 
		 // Listens only for the "REGION" action, the same tag each send in this activity passes to
		 // DataSend.
		 receiver = new RegionReceiver(); 
		 if(android.os.Build.VERSION.SDK_INT >= 31)	{			
			// On SDK 31 and above the receiver is registered as not exported, so broadcasts from
			// other apps are not delivered to it.
			this.registerReceiver(receiver, new IntentFilter("REGION"), Context.RECEIVER_NOT_EXPORTED);
		}else {
			this.registerReceiver(receiver, new IntentFilter("REGION"));
		}
	}
	
	
	/**
	 * super.onDestroy runs first, then the unbind and unregister. The flags are reset before
	 * unbindService is called.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// bindCalled is set when bindService succeeds, so unbinding also happens when no
		// connection was made or the service disconnected.
		if(bindCalled) {
			bound = false;
			bindCalled = false;
			unbindService(connection);
		}		
		
		// The null check lets destroy run cleanly even if onCreate stopped before registering.
		if (receiver != null) this.unregisterReceiver(receiver);		
	}

		
/***************************************************************************************/
/***************************************************************************************/

	public ServiceConnection connection = new ServiceConnection() {
		
		// Takes the service from the LocalBinder, which works only while the service runs in this
		// process. It then sends the first request of the chain, whose reply fills the sido
		// spinner.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			socketService = binder.getService();
			bound = true;
			
			// Unlike the other requests, this one is built without an endFields call.
			try {
		        RequestPacket packet = new RequestPacket();
		        packet.type = 101;
		        packet.command = 191;

		        packet.addField("");
		        packet.addField("");
		        packet.build();

		        socketService.DataSend(packet, "REGION");
		    } catch (Exception e2) {
		    	
		    }
		}
		
		// Clears the reference so later sends throw and are swallowed by their catch blocks.
		// bindCalled stays set so onDestroy still unbinds.
		@Override
		public void onServiceDisconnected(ComponentName name)
		{		
			bound = false;
			socketService = null;
		}		
	};	
	
	
	/*
	 * BroadcastReceiver
	 * 백그라운드 서비스에서 받아온 메시지를 액티비티에 뿌려주는 역활을 한다.
	 * 새로운 작업이 추가될때마다 케이스를 추가해주면 된다.
	 */
	public final class RegionReceiver extends BroadcastReceiver
    {
        /**
         * Runs on the main thread, so it can replace spinner adapters and show dialogs directly.
         * It dispatches on the reply's command number, which matches the command of the request
         * that caused it.
         */
        @Override
        public void onReceive(Context context, Intent intent) 
        {            
            if(intent.getAction().equals("REGION")) 
            {
                // Expects a ResponsePacket under the "DATA" extra; a broadcast without extras or
                // without that key would throw here.
                ResponsePacket packet = intent.getExtras().getParcelable("DATA");
				                
                switch (packet.command) 
                {                    
					case 191:      //시도
					{
						String[] data = packet.data.split("\u0018");
						String[] copy = new String[data.length - 1];
						sidoList.clear();
                		
                		for(int i = 0; i < data.length - 1; i++) {
                			copy[i] = data[i];
                			sidoList.add(data[i]);
                		}
                		
                		Spinner sp = (Spinner) findViewById(R.id.kor_spSido);                	
            			ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegionActivity.this, android.R.layout.simple_spinner_item, copy);
            			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            			// Replacing the adapter resets the spinner to its first item, which fires
            			// the sido listener and requests that sido's gungu list.
            			sp.setAdapter(adapter);            			
            			sp.setPrompt("시/도을 선택하세요 .\n(취소:뒤로가기)");
						break;
					}
					case 192:      //구군
					{
						String[] data = packet.data.split("\u0018");
						String[] copy = new String[data.length - 1];
						gunguList.clear();
						
						for(int i = 0; i < data.length - 1; i++) {
                			copy[i] = data[i];
                			gunguList.add(data[i]);
                		}
                		
                		Spinner sp = (Spinner) findViewById(R.id.kor_spGungu);                	
            			ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegionActivity.this, android.R.layout.simple_spinner_item, copy);
            			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            			// A new gungu adapter triggers the gungu listener in turn, which requests
            			// the dong list for the first gungu.
            			sp.setAdapter(adapter);            			
            			sp.setPrompt("구/군을 선택하세요 .\n(취소:뒤로가기)");
						break;
					}
					case 193:      //동리
					{
						String[] data = packet.data.split("\u0018");
						String[] copy = new String[data.length - 1];
						dongList.clear();
						
						for(int i = 0; i < data.length - 1; i++) {
                			copy[i] = data[i];
                			dongList.add(data[i]);
                		}
                		
                		// The dong spinner has no selection listener, so filling it ends the
                		// request chain.
                		Spinner sp = (Spinner) findViewById(R.id.kor_spDong);                	
            			ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegionActivity.this, android.R.layout.simple_spinner_item, copy);
            			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            			sp.setAdapter(adapter);            			
            			sp.setPrompt("(취소:뒤로가기)");
						break;
					}
					case 194:      //설정
					{
						// A reply of type 105 is treated as failure. Any other type counts as
						// success and shows the dialog whose confirm button is handled by
						// RegionConfirmDialogListener.
						if(packet.type == 105) {

							DialogHelper.showAlert(RegionActivity.this, "알림", "지역설정을 실패했습니다.");
						}
						else {
							
							new AlertDialog.Builder(RegionActivity.this)
							.setTitle("알림")
							.setMessage("지역설정 저장에 성공했습니다.\n(주의!) 설정된 지역이 있으면, 설정된 지역의 오더만 보이게 됩니다..")
							.setNeutralButton("확인", new RegionConfirmDialogListener(RegionActivity.this))
							.create()
							.show();
						}
						
						break;
					}
                }
            }
        }
    }
	
/***************************************************************************************/
/***************************************************************************************/

	@Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event)
    {
    	// Consumes the back key on press so the default handling, which would finish without a
    	// result, never runs. onKeyUp does the finishing instead.
    	switch(iKeyCode)
    	{
    	case KeyEvent.KEYCODE_BACK:
    		return true;
    	}
    	return super.onKeyDown(iKeyCode, event);
    }

	@Override
	public boolean onKeyUp(int iKeyCode, KeyEvent event)
	{
		// Mirrors the close button: counts userInfo slots not holding "무" and returns that count
		// as "Data". For example, two stored regions and two "무" slots return 2.
		switch(iKeyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			int intCount = 0;        		

			for (int i = 0; i < 4; i++) {
				if(AppGlobals.userInfo.cRegSi[i].compareTo("무") != 0) {
					intCount++;
				}
			}
			
			Intent returnIntent = getIntent();
			returnIntent.putExtra("Data", intCount);
			setResult(RESULT_OK, returnIntent);
			finish();			
			return true;
		}

		return super.onKeyUp(iKeyCode, event);
	}	
}
