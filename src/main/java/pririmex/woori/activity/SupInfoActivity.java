/*
 * Loads and saves the user's business registration details. onCreate registers a receiver for the
 * "SUPINFO" broadcast and binds SocketService; once the service connects, a command-228 request
 * tagged "SUPINFO" is sent, and a 228 reply arriving through the receiver fills the seven edit
 * fields. Save strips the dashes from the business number and posts it as JSON through
 * BusinessApiService, passing the reply to SupInfoBusinessCheckCallback. A 229 reply shows a
 * dialog whose content depends on AppState.userInfo.sBusinessLicenseGbn. onDestroy unbinds and
 * then unregisters, the reverse of the order onCreate used.
 */
package pririmex.woori.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import api.ApiConfig;
import com.google.gson.Gson;

import app.global.AppState;
import app.listeners.SupInfoAgreementListener;
import app.listeners.SupInfoBusinessCheckCallback;
import app.listeners.SupInfoFocusListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import pririmex.split.quick.R;
import pririmex.woori.model.BusinessRequest;
import pririmex.woori.service.SocketService;
import pririmex.woori.service.retrofit.BusinessApiService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 사업자 정보
 *
 */
public class SupInfoActivity extends Activity
{
    /**
     * Listens only for the "SUPINFO" action; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    public SupInfoReceiver	receiver;
    
    /**
     * Set when the service connects and cleared on disconnect; it is null until the connection
     * callback runs.
     */
    public SocketService socketService;
    
    public EditText nameEdit;
    public EditText ownerEdit;
    public EditText addressEdit;
    public EditText phoneEdit;
    public EditText faxEdit;
    public EditText businessNumberEdit;
    public EditText remarkEdit;    
    public String title 	= "";
    /**
     * Digits-only copy of the business number, set by the save button before requestBusinessStatus
     * reads it.
     */
    public String businessNumber = "";
    public boolean bound;
    /**
     * Records whether bindService accepted the request. onDestroy checks this flag before
     * unbinding, because bound stays false until the connection callback runs.
     */
    private boolean bindRequested;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Passes a RESULT_OK from request 10002 back to this screen's caller; any other result
        // closes the screen without setting one.
        if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                Intent i = getIntent();
                setResult(RESULT_OK, i);
                finish();
            } else {
                finish();
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_supinfo);
        
        AppState.currentActivity = SupInfoActivity.this;

        receiver = new SupInfoReceiver();
        // On S and later the receiver is registered as not exported, so broadcasts from other apps
        // do not reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        	registerReceiver(receiver, new IntentFilter("SUPINFO"), RECEIVER_NOT_EXPORTED);
        } else {
        	registerReceiver(receiver, new IntentFilter("SUPINFO"));
        }

        if(bound == false) {
			Intent serviceIntent = new Intent(SupInfoActivity.this, SocketService.class);
			// BIND_AUTO_CREATE starts the service if needed; the data request is sent only once
			// onServiceConnected runs.
			bindRequested = bindService(serviceIntent, connection, BIND_AUTO_CREATE);
        }        
    	   	
        nameEdit = (EditText) findViewById(R.id.q_et1);
        ownerEdit = (EditText) findViewById(R.id.q_et2);
        addressEdit = (EditText) findViewById(R.id.q_et3);
        phoneEdit = (EditText) findViewById(R.id.q_et4);
        faxEdit = (EditText) findViewById(R.id.q_et5);
        businessNumberEdit = (EditText) findViewById(R.id.q_et6);
        remarkEdit = (EditText) findViewById(R.id.q_et7);
        
        Button btnSave = (Button) findViewById(R.id.q_btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Dashes are removed, so "123-45-67890" is sent as "1234567890".
                    businessNumber = businessNumberEdit.getText().toString().replace("-", "");
                    requestBusinessStatus(SupInfoActivity.this);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        Button btnClose = (Button) findViewById(R.id.q_btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = getIntent();
                // Close reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        
        /**
         * 사업자 등록번호
         * 사업자번호 EditText TextWatcher
         */
        businessNumberEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 지울글자가 0개일 때만 동작
                if(before == 0) {
                    String beNumber = s.toString();

                    if(beNumber.length() == 3 || beNumber.length() == 6) {
                        beNumber += "-";
                        businessNumberEdit.setText(beNumber);
                        // Moves the cursor past the inserted dash so typing continues at the end.
                        businessNumberEdit.setSelection(businessNumberEdit.getText().length());
                    }
                }
            }
        });
    }

    @Override
    public final void onDestroy()
    {
    	// Unbinds whenever the bind request was accepted, connected or not. The flags are cleared
    	// first so a second onDestroy does nothing here.
    	if(bindRequested) {
    		bindRequested = false;
    		bound = false;
  	      	unbindService( connection);
    	}
    	
        if(receiver != null)
        {
            unregisterReceiver(receiver);
        }
    	
        super.onDestroy();
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * Builds a one-element list from m.businessNumber, serializes it with the shared Gson from
     * ApiConfig, and posts it as UTF-8 JSON; subscribe passes the response to
     * SupInfoBusinessCheckCallback. The method is static and reads all its state from the activity
     * passed in.
     */
    public static void requestBusinessStatus(final SupInfoActivity m) {

    	ArrayList<String> numberList = new ArrayList<>();
        numberList.add(m.businessNumber);

        BusinessRequest businessRequest = new BusinessRequest();
        businessRequest.businessNumbers = numberList;
        Gson gson = ApiConfig.gson();
        String json = gson.toJson(businessRequest);
        byte[] jsonBytes = json.getBytes(StandardCharsets.UTF_8);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonBytes);
        BusinessApiService.getInstance()
                .businessStatus(requestBody)
                .subscribe(new SupInfoBusinessCheckCallback(m));
    }  

    public SupInfoServiceConnection connection = new SupInfoServiceConnection(); 
    
    public final class SupInfoServiceConnection implements ServiceConnection
    {
    	@Override
    	public void onServiceConnected(ComponentName className, IBinder serviceBinder) 
    	{
	        // The binder must be a SocketService.LocalBinder, which ties this connection to a
	        // service running in the same process.
	        socketService = ((SocketService.LocalBinder)serviceBinder).getService();
	        bound = true;
	        
	        // 사업주 정보 요청
	        try {
	        	RequestPacket packet = new RequestPacket();
	        	packet.type = 101;
	        	packet.command = 228;
	        	packet.build();
	        	socketService.DataSend(packet, "SUPINFO");
	        } catch (Exception e) {
	        }        			
    	}
	
    	@Override
    	public void onServiceDisconnected(ComponentName className) 
    	{
	        socketService  = null;
	        bound = false;
    	}
    }
    
    public final class SupInfoReceiver extends BroadcastReceiver {
    	
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            Bundle bundle;

        	String action = intent.getAction();
        	
            if (action.equals("SUPINFO")) {
                bundle = intent.getExtras();

                ResponsePacket packet = bundle.getParcelable("DATA");

                switch (packet.command) {
                    case 228: {
                        // Splits on the \030 control character with limit -1, so empty trailing
                        // fields are kept and indexes stay fixed; since fid[0] to fid[5] and
                        // fid[8] are read, the data needs at least nine fields.
                        String[] fid = packet.data.split("\030", -1);

                        nameEdit			.setText(fid[0]);

                        String str = fid[2];
                        // A 10-digit number is shown in 3-2-5 form, so "1234567890" becomes
                        // "123-45-67890"; numbers of other lengths are shown unchanged.
                        if (str.length() == 10) {
                            str = str.substring(0, 3) + "-" + str.substring(3, 5) + "-" + str.substring(5, 10);
                        }
                        businessNumberEdit	.setText(str);
                        ownerEdit			.setText(fid[1]);
                        addressEdit			.setText(fid[3]);
                        phoneEdit			.setText(fid[4]);
                        faxEdit				.setText(fid[5]);
                        remarkEdit			.setText(fid[8]);
                    }
                    break;

                    case 229:
                        // When the value is "N", a notice says only general business accounts
                        // qualify, and confirming it goes to SupInfoFocusListener. Any other value
                        // shows a registered message handled by SupInfoAgreementListener.
                        if (AppState.userInfo.sBusinessLicenseGbn.compareTo("N") == 0) {
                            (new AlertDialog.Builder(SupInfoActivity.this)).setTitle(title)
                                    .setMessage("위수탁 세금계산서 발행을 위해서는 일반사업자만 가능합니다.(간이사업자불가) 사업자 정보를 다시 확인해주시기 바랍니다.")
                                    .setNeutralButton("확인", new SupInfoFocusListener(SupInfoActivity.this))
                                    .create()
                                    .show();
                        } else {
                            (new AlertDialog.Builder(SupInfoActivity.this)).setTitle("사업자 정보")
                                    .setMessage("등록 되었습니다.")
                                    .setNeutralButton("확인", new SupInfoAgreementListener(SupInfoActivity.this))
                                    .create()
                                    .show();
                        }
                        break;
                }
            }
        }
    }    
}
