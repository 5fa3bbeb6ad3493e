/*
 * Runs a business-information form. onCreate registers a receiver for "SUPINFO" broadcasts and
 * binds SocketService. When the binding connects, a packet of type 101 and command 228 is sent.
 * The receiver takes the ResponsePacket from the "DATA" extra: command 228 fills the form and
 * command 229 shows a result dialog. Save strips dashes from the business number and posts it as
 * JSON through BusinessApiService, and BusinessLicenseCallback handles the reply. Close finishes
 * with NO_RESULT.
 */
package pririmex.korea.activity;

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

import app.callback.BusinessLicenseCallback;
import app.callback.SupInfoFocusClickListener;
import app.callback.AgreementCheckClickListener;
import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import api.ApiConfig;
import com.google.gson.Gson;

import pririmex.korea.model.BusinessRequest;
import pririmex.korea.service.SocketService;
import pririmex.korea.service.retrofit.BusinessApiService;
import pririmex.split.quick.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SupInfoActivity extends Activity {
   /**
    * 0, the same value as RESULT_CANCELED. Used by the Close button.
    */
   public static final int NO_RESULT;
   public SocketService socketService;
   public boolean connected;
   /**
    * The first request is sent only from onServiceConnected, once socketService is set, so no
    * packet leaves before the binding completes.
    */
   public ServiceConnection connection = new ServiceConnection() {
      @Override
      public final void onServiceConnected(ComponentName name, IBinder binder) {
         SupInfoActivity.this.socketService = ((SocketService.LocalBinder)binder).getService();
         SupInfoActivity.this.connected = true;
         SupInfoActivity.this.SupInfoSend();
      }

      @Override
      public final void onServiceDisconnected(ComponentName name) {
         SupInfoActivity.this.socketService = null;
         SupInfoActivity.this.connected = false;
      }
   };
   public SupInfoActivity.SupInfoReceiver receiver;
   /**
    * Used as the dialog title in the "N" case and empty by default.
    */
   public String title = "";
   /**
    * Digits-only number set by Save and read by requestBusinessStatus.
    */
   public String businessNumber = "";
   public EditText nameEdit;
   public EditText representativeEdit;
   public EditText typeEdit;
   public EditText categoryEdit;
   public EditText itemEdit;
   public EditText businessNumberEdit;
   public EditText emailEdit;

   static {
      NO_RESULT = 0;
   }

   /**
    * Wraps the single number in a list inside BusinessRequest and serializes it to UTF-8 JSON with
    * the shared Gson. It then posts the JSON as the request body, and the subscription hands the
    * reply to BusinessLicenseCallback with this activity.
    */
   public static void requestBusinessStatus(SupInfoActivity activity) {
      ArrayList<String> numbers = new ArrayList<>();
      numbers.add(activity.businessNumber);
      BusinessRequest request = new BusinessRequest();
      request.businessNumbers = numbers;
      byte[] json = ApiConfig.gson().toJson(request).getBytes(StandardCharsets.UTF_8);
      RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
      BusinessApiService.getInstance().businessStatus(body).subscribe(new BusinessLicenseCallback(activity));
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // For request 20002, RESULT_OK is passed on to this screen's caller with the launching
      // intent. Any other result just finishes this screen.
      if (requestCode == 20002) {
         if (resultCode == -1) {
            data = this.getIntent();
            this.setResult(-1, data);
            this.finish();
         } else {
            this.finish();
         }
      }

   }

   @Override
   @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.kor_supinfo);
      AppGlobals.currentActivity = this;
      this.receiver = new SupInfoActivity.SupInfoReceiver();
      if (Build.VERSION.SDK_INT >= 31) {
         // From API 31 on, flag 4 (RECEIVER_NOT_EXPORTED) is passed to registerReceiver explicitly.
         this.registerReceiver(this.receiver, new IntentFilter("SUPINFO"), 4);
      } else {
         this.registerReceiver(this.receiver, new IntentFilter("SUPINFO"));
      }

      // connected is false on a new instance, so onCreate always binds. Flag 1 is
      // BIND_AUTO_CREATE, which starts the service if needed.
      if (!this.connected) {
         Intent serviceIntent = new Intent(this, SocketService.class);
         this.bindService(serviceIntent, this.connection, 1);
      }

      this.nameEdit = (EditText)this.findViewById(R.id.kor_et1);
      this.representativeEdit = (EditText)this.findViewById(R.id.kor_et2);
      this.typeEdit = (EditText)this.findViewById(R.id.kor_et3);
      this.categoryEdit = (EditText)this.findViewById(R.id.kor_et4);
      this.itemEdit = (EditText)this.findViewById(R.id.kor_et5);
      this.businessNumberEdit = (EditText)this.findViewById(R.id.kor_et6);
      this.emailEdit = (EditText)this.findViewById(R.id.kor_et7);
      ((Button)this.findViewById(R.id.kor_btnSave)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            try {
               // Any exception from reading or sending is swallowed, so a failed Save leaves the
               // form open with no message.
               SupInfoActivity.this.businessNumber = SupInfoActivity.this.businessNumberEdit.getText().toString();
               // For example, "123-45-67890" becomes "1234567890".
               SupInfoActivity.this.businessNumber = SupInfoActivity.this.businessNumber.replace("-", "");
               SupInfoActivity.requestBusinessStatus(SupInfoActivity.this);
            } catch (Exception e) {
            }

         }
      });
      ((Button)this.findViewById(R.id.kor_btnClose)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Intent intent = SupInfoActivity.this.getIntent();
            SupInfoActivity.this.setResult(NO_RESULT, intent);
            SupInfoActivity.this.finish();
         }
      });
      this.businessNumberEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public final void onTextChanged(CharSequence text, int start, int before, int count) {
            // insert the dashes of the business number while typing forward
            if (before == 0) {
               String number = text.toString();
               // The length includes dashes already inserted. Typing the third digit gives "123-",
               // and two more digits give "123-45-". Checking before == 0 limits this to
               // insertions, so deleting back over a dash does not re-add it. The nested setText
               // re-enters this method at length 4 or 7, so it does not loop.
               if (number.length() == 3 || number.length() == 6) {
                  number = number + "-";
                  SupInfoActivity.this.businessNumberEdit.setText(number);
                  // setText puts the cursor at the start, so it is moved to the end to keep typing
                  // in place.
                  SupInfoActivity.this.businessNumberEdit.setSelection(SupInfoActivity.this.businessNumberEdit.getText().length());
               }
            }

         }

         @Override
         public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public final void afterTextChanged(Editable editable) {
         }
      });
   }

   @Override
   public final void onDestroy() {
      // The service is bound in onCreate, so it is always unbound here, and the flag is cleared first.
      this.connected = false;
      this.unbindService(this.connection);

      if (this.receiver != null) {
         // Always true after onCreate, which creates the receiver before registering it.
         this.unregisterReceiver(this.receiver);
      }

      super.onDestroy();
   }

   /**
    * Builds the request packet (type 101, command 228) and sends it under the "SUPINFO" tag. Any
    * exception is swallowed.
    */
   private void SupInfoSend() {
      try {
         RequestPacket packet = new RequestPacket();
         packet.type = 101;
         packet.command = 228;
         packet.build();
         this.socketService.DataSend(packet, "SUPINFO");
      } catch (Exception e) {
      }

   }

   private void SupInfoResponse(ResponsePacket packet) {
      // fields arrive separated by the 0x18 control character
      String[] fields = packet.data.split("\u0018", -1);
      // Reads fields 0 to 5 and 8, so a reply with fewer than nine fields throws. Splitting with
      // limit -1 keeps trailing empty fields, so empty values still count.
      this.nameEdit.setText(fields[0]);
      String number = fields[2];
      // A 10-character number is shown as 3-2-5, for example "1234567890" as "123-45-67890".
      // setText fires the dash watcher, which adds a dash only when the field was empty and the
      // new text is 3 or 6 characters long.
      this.businessNumberEdit.setText(number.length() == 10 ? number.substring(0, 3) + "-" + number.substring(3, 5) + "-" + number.substring(5, 10) : number);
      this.representativeEdit.setText(fields[1]);
      this.typeEdit.setText(fields[3]);
      this.categoryEdit.setText(fields[4]);
      this.itemEdit.setText(fields[5]);
      this.emailEdit.setText(fields[8]);
   }

   private void NAVSupInfoResponse(ResponsePacket packet) {
      // A license flag of "N" shows the explanatory message with SupInfoFocusClickListener. Any
      // other value shows a registration notice whose button goes to AgreementCheckClickListener.
      if (AppGlobals.userInfo.sBusinessLicenseGbn.compareTo("N") == 0) {
         new AlertDialog.Builder(this).setTitle(this.title)
               .setMessage("위수탁 세금계산서 발행을 위해서는 일반사업자만 가능합니다.(간이사업자불가) 사업자 정보를 다시 확인해주시기 바랍니다.")
               .setNeutralButton("확인", new SupInfoFocusClickListener(this)).create().show();
      } else {
         new AlertDialog.Builder(this).setTitle("사업자 정보")
               .setMessage("등록 되었습니다.")
               .setNeutralButton("확인", new AgreementCheckClickListener(this)).create().show();
      }

   }

   /**
    * Dispatches SUPINFO broadcasts by packet command: 228 fills the form and 229 shows the result
    * dialog. Other commands are ignored, and the intent must carry extras holding a "DATA" packet.
    */
   public final class SupInfoReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals("SUPINFO")) {
            ResponsePacket packet = (ResponsePacket)intent.getExtras().getParcelable("DATA");
            int command = packet.command;
            if (command != 228) {
               if (command == 229) {
                  SupInfoActivity.this.NAVSupInfoResponse(packet);
               }
            } else {
               SupInfoActivity.this.SupInfoResponse(packet);
            }
         }

      }
   }
}
