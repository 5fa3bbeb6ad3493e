/*
 * Shows a settings version of the location-consent screen whose views reach clickListener through
 * the data-binding click handler. onCreate binds to SocketService and registers a non-exported
 * "TERMS_AGREE" receiver, and onDestroy releases them. A packet with command 280 closes the screen
 * with RESULT_OK. Agreement pages open inside WebViewActivity, passed as a "loadUrl" extra.
 * Closing unticked asks for confirmation first.
 */
package pririmex.woori.activity;

import api.ApiConfig;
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
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.AgreementBinding;
import app.global.AppState;
import pririmex.korea.activity.WebViewActivity;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;
import app.net2.ResponsePacket;

public class TermsAgreeSettingActivity extends androidx.appcompat.app.AppCompatActivity {

    public final static int DEFAULT_CODE = 0x0000;

    public AgreementBinding binding;
    public AgreeReceiver agreeReceiver;
    /**
     * Unlike the sibling terms screen, this flag is set only by onServiceConnected, since the
     * bindService result is ignored. onDestroy therefore unbinds only after the connection
     * callback has run.
     */
    public boolean        serviceBound = false;

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Requires the service's binder to be SocketService.LocalBinder; any other type throws
            // ClassCastException.
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            SocketService baseService = binder.getService();

            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            serviceBound = false;
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_terms_agree_setting);

        if (!serviceBound) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }

        agreeReceiver = new AgreeReceiver();

        // RECEIVER_NOT_EXPORTED is passed from Android S onward, so the receiver accepts only this
        // app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(agreeReceiver, new IntentFilter("TERMS_AGREE"),
                    RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(agreeReceiver, new IntentFilter("TERMS_AGREE"));
        }

        // The layout wires its clickable views to this listener through the bound clickHandler
        // variable, so the ids checked in onClick must exist in that layout.
        binding.setClickHandler(clickListener);

        // A null locationAgreement throws NullPointerException here. Only "Y" pre-ticks the box.
        if (AppState.userInfo.locationAgreement.equals("Y")) {
            binding.checkBox.setChecked(true);
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }

        if (agreeReceiver != null) {
            unregisterReceiver(agreeReceiver);
        }

    }

    public final class AgreeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("TERMS_AGREE")) {
                Bundle bundle = intent.getExtras();
                // Expects a ResponsePacket under "DATA". An intent with no extras makes getExtras
                // return null and throws NullPointerException.
                ResponsePacket packet = bundle.getParcelable("DATA");
                if (packet != null) {
                    // Command 280 is the only one that closes the screen with RESULT_OK.
                    if (packet.command == 280) {
                        TermsAgreeSettingActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }

    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Tapping the whole gps_layout row flips the checkbox, so the row acts as a larger hit
            // area for it.
            if (view.getId() == R.id.gps_layout) {
                binding.checkBox.setChecked(!binding.checkBox.isChecked());
            } else if (view.getId() == R.id.gps_view_text) {
                // Pages load in the app's own WebViewActivity, which reads the full address from
                // the "loadUrl" extra.
                Intent intent = new Intent(TermsAgreeSettingActivity.this, WebViewActivity.class);
                intent.putExtra("loadUrl", ApiConfig.baseUrl() + "agreement/agreement2.htm");
                startActivity(intent);
            } else if (view.getId() == R.id.privacy_view_text) {
                Intent intent = new Intent(TermsAgreeSettingActivity.this, WebViewActivity.class);
                intent.putExtra("loadUrl", ApiConfig.baseUrl() + "agreement/agreement4.htm");
                startActivity(intent);
            } else if (view.getId() == R.id.close_button) {
                // Closing with the box unticked shows a non-cancelable dialog. OK returns
                // RESULT_OK, while a ticked box finishes with no result set.
                if (!binding.checkBox.isChecked()) {
                    new AlertDialog.Builder(TermsAgreeSettingActivity.this).setTitle(R.string.location_agreement_title)
                                                                           .setMessage(R.string.location_agreement_message)
                                                                           .setCancelable(false)
                                                                           .setNegativeButton(R.string.cancel, new DismissClickListener())
                                                                           .setPositiveButton(R.string.stringOk,
                                                                                       new DialogInterface.OnClickListener() {
                                                                                           @Override
                                                                                           public void onClick(DialogInterface arg0, int arg1) {
                                                                                               setResult(RESULT_OK);
                                                                                               finish();
                                                                                           }
                                                                                       }).create()
                                                                           .show();
                } else {
                    finish();
                }
            }
        }
    };

}
