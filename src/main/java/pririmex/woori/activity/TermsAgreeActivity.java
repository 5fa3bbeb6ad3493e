/*
 * Shows a terms screen whose close action depends on a location-consent checkbox, and lets clicks
 * open agreement pages under ApiConfig.baseUrl() in an outside app. onCreate binds to
 * SocketService and registers a non-exported receiver for "TERMS_AGREE" broadcasts. onDestroy
 * releases both. A broadcast whose ResponsePacket has command 280 ends the screen with RESULT_OK.
 * Closing with the box unticked asks for confirmation, and confirming also returns RESULT_OK.
 * Closing with it ticked finishes without calling setResult, so the caller gets the default
 * RESULT_CANCELED.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.PrivacyConsentBinding;
import app.global.AppState;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;
import app.net2.ResponsePacket;

public class TermsAgreeActivity extends androidx.appcompat.app.AppCompatActivity {

    public final static int DEFAULT_CODE = 0x0000;

    public PrivacyConsentBinding binding;
    public AgreeReceiver agreeReceiver;
    /**
     * Set when the bind request succeeds and updated by the connection callbacks. onDestroy
     * unbinds only while it is true.
     */
    public boolean serviceBound = false;

    /**
     * The binder is cast to SocketService.LocalBinder, so binding to a service that returns any
     * other binder type throws ClassCastException in this callback.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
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

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_terms_agree);

        // serviceBound takes bindService's return value here, so onDestroy unbinds even when the
        // activity is destroyed before onServiceConnected has run.
        if (!serviceBound) {
            Intent intent = new Intent(this, SocketService.class);
            serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }

        agreeReceiver = new AgreeReceiver();

        // On Android S and later the overload with RECEIVER_NOT_EXPORTED is used, so only
        // broadcasts from this app reach the receiver. Older versions get the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(agreeReceiver, new IntentFilter("TERMS_AGREE"),
                    RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(agreeReceiver, new IntentFilter("TERMS_AGREE"));
        }

        // Each label's current text is wrapped in <u> tags and parsed back as HTML to underline
        // it. Any markup characters already in the text are therefore read as HTML too.
        binding.detailText.setText(Html.fromHtml("<u>" + binding.detailText.getText() + "</u>"));
        binding.detailText.setOnClickListener(clickListener);

        binding.descriptionText.setText(Html.fromHtml("<u>" + binding.descriptionText.getText() + "</u>"));
        binding.descriptionText.setOnClickListener(clickListener);

        binding.footerText.setText(Html.fromHtml("<u>" + binding.footerText.getText() + "</u>"));
        binding.footerText.setOnClickListener(clickListener);

        binding.headerText.setText(Html.fromHtml("<u>" + binding.headerText.getText() + "</u>"));
        binding.headerText.setOnClickListener(clickListener);

        binding.closeButton.setOnClickListener(clickListener);

        // Calling equals on locationAgreement means a null value throws NullPointerException. Any
        // value other than "Y" leaves the box in its layout default.
        if (AppState.userInfo.locationAgreement.equals("Y")) {
            binding.checkBox.setChecked(true);
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // The flag is cleared before unbinding, so a later callback or repeat call cannot unbind
        // twice.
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

            // getExtras returns null for an intent without extras, and the next lines then throw
            // NullPointerException. The packet must be stored under the key "DATA".
            if (intent.getAction().equals("TERMS_AGREE")) {

                Bundle bundle = intent.getExtras();

                ResponsePacket packet = bundle.getParcelable("DATA");
                if (packet != null) {

                    // Only command 280 closes the screen, and packets with any other command are
                    // ignored. The outer class's setResult is named explicitly because this code
                    // runs inside the receiver.
                    if (packet.command == 280) {
                        TermsAgreeActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }

    }

    /**
     * Each recognised view id opens one page by appending a fixed path to ApiConfig.baseUrl(). For
     * example, third_party_text leads to baseUrl() + "updateInfo/Agreement1.html". Ids not listed
     * fall through with no effect.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.privacy_text) {
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/Agreement2.html");
            } else if (view.getId() == R.id.location_text) {
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/Agreement3.html");
            } else if (view.getId() == R.id.third_party_text) {
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/Agreement1.html");
            } else if (view.getId() == R.id.app_permission_text) {
                openUrl(TermsAgreeActivity.this, ApiConfig.baseUrl() + "updateInfo/AppAgreement/AppTruck.html");
            } else if (view.getId() == R.id.close_button) {
                // An unticked box shows a non-cancelable dialog. Cancel only dismisses it, and OK
                // finishes with RESULT_OK.
                if (!binding.checkBox.isChecked()) {
                    new AlertDialog.Builder(TermsAgreeActivity.this).setTitle(R.string.location_agreement_title)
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

    /**
     * Sends an implicit ACTION_VIEW intent so another app handles the URL. startActivity throws
     * ActivityNotFoundException when no installed app can view it.
     */
    public static void openUrl(TermsAgreeActivity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

}
