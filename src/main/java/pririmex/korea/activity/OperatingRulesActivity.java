/*
 * Shows the shared-system operating rules page in a WebView and records whether the user agrees.
 * Agreeing, from the agree button or the close button's confirmation dialog, sends a local
 * "OPERATING_RULES" broadcast and finishes with RESULT_OK. Declining in that dialog finishes with
 * result code 0 and sends no broadcast.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.databinding2.WebPageBindingBase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import pririmex.split.quick.R;

public class OperatingRulesActivity extends BaseActivity implements View.OnClickListener {
    public static final int zeroValue = 0;

    public WebPageBindingBase binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_operating_rules);
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);

        // A plain WebViewClient makes links open inside this view instead of another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(ApiConfig.baseUrl() + "updateInfo/SharedSystemOperatingRules.html"); //공유 시스템 이용 약관
    }


    @Override
    public final void onNewIntent(Intent intent) {
        // Only passes the new intent to super; the page is not reloaded.
        super.onNewIntent(intent);
    }


    @Override
    public final void onClick(View view) {
        // Clicks are told apart by view id. Agreement sends the local broadcast before finishing,
        // so listeners in this process learn of it.
        if (view.getId() == R.id.agreement_button) {
            Intent intent = new Intent("OPERATING_RULES");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            setResult(RESULT_OK);
            finish();
        } else if (view.getId() == R.id.close_button) {
            // Closing asks for confirmation. The positive choice repeats the agreement path, and
            // the negative one finishes with code 0.
            new AlertDialog.Builder(OperatingRulesActivity.this).setTitle(getString(R.string.operating_rules_do_agree)).setMessage(getString(R.string.operating_rules_warning_message))
                    .setPositiveButton(getString(R.string.operating_rules_do_agree), new DialogInterface.OnClickListener() {

                        public final void onClick(DialogInterface dialogInterface, int m) {
                            Intent intent = new Intent("OPERATING_RULES");
                            LocalBroadcastManager.getInstance(OperatingRulesActivity.this).sendBroadcast(intent);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).setNegativeButton(getString(R.string.stringClose), new DialogInterface.OnClickListener() {

                        public final void onClick(DialogInterface dialogInterface, int m) {
                            setResult(zeroValue);
                            finish();
                        }
                    }).create().show();
        }
    }
}
