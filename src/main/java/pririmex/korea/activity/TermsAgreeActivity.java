/*
 * Terms screen that binds to SocketService, listens for a "TERMS_AGREE" broadcast and lets the
 * user open four terms documents or close the screen. The four document labels are underlined and
 * share one click listener with the close button, which dispatches on view id. The screen ends
 * with RESULT_OK either when the user confirms closing without the location agreement or when a
 * broadcast packet carries command 280. onDestroy reads the bound flag and the receiver field set
 * earlier to undo the binding and the registration.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.databinding2.ConsentBindingBase;
import app.flags.AppGlobals;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;

public class TermsAgreeActivity extends BaseActivity
{
    public ConsentBindingBase binding;
    /**
     * Becomes true only in onServiceConnected, and onDestroy unbinds only while it is true.
     */
    public boolean bound = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = (ConsentBindingBase) DataBindingUtil.setContentView(this, R.layout.kor_activity_terms_agree);

        // A new instance starts with bound false, so every creation requests the binding; the
        // connection callback sets the flag later.
        if (bound == false)
        {
            Intent sIntent = new Intent(this, SocketService.class);
            bindService(sIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // Kept in a field so onDestroy can unregister the same instance.
        receiver = new TermsAgreeReceiver();

        // From API level S on, the overload with RECEIVER_NOT_EXPORTED is used; older levels use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            registerReceiver(receiver, new IntentFilter("TERMS_AGREE"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(receiver, new IntentFilter("TERMS_AGREE"));
        }

        // The layout text is wrapped in <u> tags and parsed as HTML to underline it; the next
        // three labels get the same treatment.
        binding.privacyText.setText(Html.fromHtml("<u>" + binding.privacyText.getText() + "</u>"));
        binding.privacyText.setOnClickListener(clickListener);

        binding.locationText.setText(Html.fromHtml("<u>" + binding.locationText.getText() + "</u>"));
        binding.locationText.setOnClickListener(clickListener);

        binding.thirdPartyText.setText(Html.fromHtml("<u>" + binding.thirdPartyText.getText() + "</u>"));
        binding.thirdPartyText.setOnClickListener(clickListener);

        binding.appPermissionText.setText(Html.fromHtml("<u>" + binding.appPermissionText.getText() + "</u>"));
        binding.appPermissionText.setOnClickListener(clickListener);

        binding.closeButton.setOnClickListener(clickListener);

        // The box is pre-checked only when the stored agreement equals "Y"; any other value keeps
        // the layout's default state.
        if (AppGlobals.userInfo.locationAgreement.equals("Y") == true)
        {
            binding.locationCheck.setChecked(true);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Skipped if the service never connected or has since disconnected, since only the
        // connection callbacks set bound.
        if (bound == true)
        {
            bound = false;
            unbindService(serviceConnection);
        }

        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }

    public final android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(android.view.View view)
        {
            if (view.getId() == R.id.privacy_text)
            {
                // Each label opens its document under ApiConfig.baseUrl() through openUrl, which
                // is an ACTION_VIEW intent resolved by whatever app handles the URL.
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/Agreement2.html");
            }
            else if (view.getId() == R.id.location_text)
            {
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/Agreement3.html");
            }
            else if (view.getId() == R.id.third_party_text)
            {
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/Agreement1.html");
            }
            else if (view.getId() == R.id.app_permission_text)
            {
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/AppAgreement/AppTruck.html");
            }
            else if (view.getId() == R.id.close_button)
            {
                // With the location box unchecked, closing needs confirmation; only the positive
                // button below sets RESULT_OK and finishes.
                if (binding.locationCheck.isChecked() == false)
                {
                    // Not cancelable, so back or an outside tap cannot close the dialog; a button
                    // must be chosen.
                    new android.app.AlertDialog.Builder(TermsAgreeActivity.this).setTitle(R.string.location_agreement_title)
                    .setMessage(R.string.location_agreement_message).setCancelable(false)
                    .setNegativeButton(R.string.cancel, new DismissClickListener())
                    .setPositiveButton(R.string.stringOk, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).create().show();
                }
                else
                {
                    // Location box checked: the activity finishes without setting a result in this
                    // branch.
                    finish();
                }
            }
        }
    };

    public static void openUrl(TermsAgreeActivity context, String url)
    {
        // If no activity can handle the VIEW intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(android.content.ComponentName name, IBinder iBinder)
        {
            // The cast requires the service's binder to be a SocketService.LocalBinder; any other
            // type throws ClassCastException.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) iBinder;
            // connectService is empty in this class, so a connection only records bound.
            connectService(binder.getService());
            bound = true;
        }

        @Override
        public void onServiceDisconnected(android.content.ComponentName name)
        {
            disconnectService();
            bound = false;
        }
    };

    public final static int ZERO = 0;

    public void connectService(SocketService service)
    {
    }

    public void disconnectService()
    {
    }

    public TermsAgreeReceiver receiver = null;

    public final class TermsAgreeReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("TERMS_AGREE"))
            {
                Bundle retBundle = intent.getExtras();
                // The packet arrives as the parcelable "DATA" extra; a null packet is ignored.
                ResponsePacket retPacket = retBundle.getParcelable("DATA");

                if (retPacket != null)
                {
                    switch (retPacket.command)
                    {
                        // Command 280 closes the screen with RESULT_OK, the same outcome as
                        // confirming the dialog; every other command is ignored.
                        case 280:
                            TermsAgreeActivity.this.setResult(RESULT_OK);
                            finish();
                            break;

                        default:
                            break;
                    }
                }
            }
        }

    }
}
