/*
 * Terms screen with three agreement boxes and an "all" box. One change listener keeps the "all"
 * box in step with the other three. One click listener toggles boxes from their rows, opens
 * documents in WebViewActivity and handles the start button. Starting requires the "all" box, so
 * all three agreements are needed. Starting then sends the local "AGREEMENT_INTENT_FILTER"
 * broadcast and finishes with RESULT_OK. Back asks before leaving without agreement.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.databinding2.TermsAgreementBinding;
import app.flags.AppGlobals;
import pririmex.split.quick.R;

public class TermsAndAgreementActivity extends BaseActivity
{
    public TermsAgreementBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = (TermsAgreementBinding) DataBindingUtil.setContentView(this, R.layout.activity_terms_and_agreement);

        // Both listeners are handed to the layout through data-binding variables, and the layout
        // attaches them to its views.
        binding.setClickHandler(clickListener);
        binding.setTermsItem(checkListener);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.agreement_all_layout)
            {
                // Row taps flip a box; the resulting change event then runs checkListener, which
                // keeps the boxes consistent.
                binding.allCheckBox.setChecked(binding.allCheckBox.isChecked() ? false : true);
            }
            else if (view.getId() == R.id.gps_layout)
            {
                binding.firstCheckBox.setChecked(binding.firstCheckBox.isChecked() ? false : true);
            }
            else if (view.getId() == R.id.privacy_layout)
            {
                binding.secondCheckBox.setChecked(binding.secondCheckBox.isChecked() ? false : true);
            }
            else if (view.getId() == R.id.sharing_layout)
            {
                binding.thirdCheckBox.setChecked(binding.thirdCheckBox.isChecked() ? false : true);
            }
            else if (view.getId() == R.id.gps_view_text)
            {
                // Documents open in WebViewActivity through openUrl, with the URL in the "loadUrl"
                // extra.
                openUrl(TermsAndAgreementActivity.this, ApiConfig.baseUrl() + "agreement/agreement2.htm");
            }
            else if (view.getId() == R.id.privacy_view_text)
            {
                openUrl(TermsAndAgreementActivity.this, ApiConfig.baseUrl() + "agreement/agreement4-1.htm");
            }
            else if (view.getId() == R.id.sharing_view_text)
            {
                openUrl(TermsAndAgreementActivity.this, ApiConfig.baseUrl() + "agreement/agreement4-2.htm");
            }
            else if (view.getId() == R.id.start_button)
            {
                // Only the "all" box is checked here; because checkListener keeps it in step, this
                // demands all three agreements.
                if (binding.allCheckBox.isChecked() == false)
                {
                    Toast.makeText(TermsAndAgreementActivity.this, "필수 약관에 동의해야 합니다.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The local broadcast reaches in-process receivers of
                    // "AGREEMENT_INTENT_FILTER" before this screen finishes with RESULT_OK.
                    Intent intent = new Intent("AGREEMENT_INTENT_FILTER");
                    LocalBroadcastManager.getInstance(TermsAndAgreementActivity.this).sendBroadcast(intent);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    public static void openUrl(TermsAndAgreementActivity context, String url)
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("loadUrl", url);
        context.startActivity(intent);
    }

    public final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked)
        {
            if (buttonView.getId() == R.id.agreement_all_check)
            {
                // Checking "all" checks the three boxes. CompoundButton fires only on a real
                // change, so the follow-up events stop without looping.
                if (checked == true)
                {
                    binding.firstCheckBox.setChecked(true);
                    binding.secondCheckBox.setChecked(true);
                    binding.thirdCheckBox.setChecked(true);
                }
                else
                {
                    // Unchecking "all" clears the three only while all are still checked, which
                    // means the user unchecked "all" itself. Example: the user unchecks the second
                    // box, the else branch below clears "all", and this test then fails on the
                    // second box, so the first and third stay checked.
                    if (binding.firstCheckBox.isChecked() == true
                            && binding.secondCheckBox.isChecked() == true
                            && binding.thirdCheckBox.isChecked() == true)
                    {
                        binding.firstCheckBox.setChecked(false);
                        binding.secondCheckBox.setChecked(false);
                        binding.thirdCheckBox.setChecked(false);
                    }
                }
            }
            else
            {
                if (checked == true)
                {
                    // A box being checked sets "all" only once the other two are on too; the "all"
                    // branch then re-checks boxes already on, which fires nothing more.
                    if (binding.firstCheckBox.isChecked() == true
                            && binding.secondCheckBox.isChecked() == true
                            && binding.thirdCheckBox.isChecked() == true)
                    {
                        binding.allCheckBox.setChecked(true);
                    }
                }
                else
                {
                    // Any box unchecked means not everything is agreed, so "all" is cleared.
                    binding.allCheckBox.setChecked(false);
                }
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        // Set before the dialog appears, so it stays true even if the user cancels.
        AppGlobals.isAutoUpdate = true;
        // super.onBackPressed is not called, so back never closes the screen directly. Only OK in
        // this non-cancelable dialog finishes it, without setting a result.
        new android.app.AlertDialog.Builder(TermsAndAgreementActivity.this)
                .setTitle(getString(R.string.agreement_title))
                .setMessage(getString(R.string.no_agreement_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.stringOk), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        }).setNegativeButton(getString(R.string.cancel), new EmptyClickListener())
                .create().show();
    }
}
