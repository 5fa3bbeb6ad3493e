/*
 * Settings variant of the terms screen: binds to SocketService, listens for a "TERMS_AGREE"
 * broadcast, and lets the user toggle the location agreement, read two documents in
 * WebViewActivity, or close. Closing with the location box unchecked asks for confirmation.
 * Confirming that dialog finishes with RESULT_OK, and so does a broadcast packet with command 280.
 * onCreate records the bind request and the receiver in fields, which onDestroy reads to unbind
 * and unregister.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.databinding2.ToggleSettingsBindingBase;
import app.flags.AppGlobals;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;

public class TermsAgreeSettingActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_terms_agree_setting);

        if (bound == false)
        {
            Intent sIntent = new Intent(this, SocketService.class);
            bindService(sIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            // Recorded at request time rather than in onServiceConnected, because a bindService
            // call needs a matching unbindService even if no connection has arrived yet.
            bindRequested = true;
        }

        // Kept in a field so onDestroy can unregister the same instance.
        receiver = new TermsAgreeSettingReceiver();

        // From API level S on, the receiver is registered with RECEIVER_NOT_EXPORTED; older levels
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            registerReceiver(receiver, new IntentFilter("TERMS_AGREE"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(receiver, new IntentFilter("TERMS_AGREE"));
        }

        // The listener reaches the layout through its data-binding variable; view ids not matched
        // in onClick fall through and do nothing.
        binding.setClickListener(clickListener);

        // Pre-checked only when the stored agreement equals "Y"; other values keep the layout
        // default.
        if (AppGlobals.userInfo.locationAgreement.equals("Y") == true)
        {
            binding.firstCheckBox.setChecked(true);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Unbinds whenever onCreate requested the binding, connected or not.
        if (bindRequested == true)
        {
            bindRequested = false;
            // bound is cleared here too, because unbinding ends the connection without an
            // onServiceDisconnected callback.
            bound = false;
            unbindService(serviceConnection);
        }

        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.gps_layout)
            {
                // Tapping the whole row flips the checkbox, so the row acts as one control with
                // it.
                binding.firstCheckBox.setChecked(binding.firstCheckBox.isChecked() ? false : true);
            }
            else if (v.getId() == R.id.gps_view_text)
            {
                // Documents open inside the app in WebViewActivity via openUrl, not in an outside
                // viewer.
                openUrl(TermsAgreeSettingActivity.this, ApiConfig.baseUrl() + "agreement/agreement2.htm");
            }
            else if (v.getId() == R.id.privacy_view_text)
            {
                openUrl(TermsAgreeSettingActivity.this, ApiConfig.baseUrl() + "agreement/agreement4.htm");
            }
            else if (v.getId() == R.id.close_button)
            {
                // Only OK sets RESULT_OK and finishes; cancel uses SettingDismissListener, which
                // just dismisses the dialog and leaves the screen open.
                if (binding.firstCheckBox.isChecked() == false)
                {
                    new android.app.AlertDialog.Builder(TermsAgreeSettingActivity.this).setTitle(R.string.location_agreement_title)
                            .setMessage(R.string.location_agreement_message).setCancelable(false)
                            .setNegativeButton(R.string.cancel, new SettingDismissListener())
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
                    // Box checked: finishes without setting a result in this branch.
                    finish();
                }
            }
        }
    };

    private static void openUrl(Context context, String url)
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The URL travels to WebViewActivity as the "loadUrl" string extra.
        intent.putExtra("loadUrl", url);
        context.startActivity(intent);
    }

    public ToggleSettingsBindingBase binding;
    /**
     * Only the connection callbacks and onDestroy change it; onDestroy decides whether to unbind
     * from bindRequested instead.
     */
    public boolean bound = false;
    private boolean bindRequested = false;
    public ServiceConnection serviceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(android.content.ComponentName name, IBinder iBinder)
        {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) iBinder;
            // connectService is empty here, so a connection only sets bound.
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

    public TermsAgreeSettingReceiver receiver = null;

    public final class TermsAgreeSettingReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("TERMS_AGREE"))
            {
                Bundle retBundle = intent.getExtras();
                // The ResponsePacket arrives as the parcelable "DATA" extra; a null packet is
                // ignored.
                ResponsePacket retPacket = retBundle.getParcelable("DATA");

                if (retPacket != null)
                {
                    switch (retPacket.command)
                    {
                        // Command 280 finishes the screen with RESULT_OK; all other commands are
                        // ignored.
                        case 280:
                            TermsAgreeSettingActivity.this.setResult(RESULT_OK);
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
