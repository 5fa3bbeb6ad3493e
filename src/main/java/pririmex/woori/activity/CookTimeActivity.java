/*
 * Lets the user change an order's cook time: onCreate reads the order and shop details from the
 * launching intent and shows the shop, branch and current cook time, and the click listener either
 * closes the screen or checks the typed minutes and submits them. Submission goes through the
 * shared LogiallApiService instance, and the outcome is handled by a CookTimeCallback that is
 * given this activity.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.listeners.CookTimeCallback;
import app.databinding.CookTimeDialogBinding;
import pririmex.split.quick.R;
import pririmex.woori.model.LogiallCookTimeRequest;
import pririmex.woori.service.retrofit.LogiallApiService;

public class CookTimeActivity extends AppCompatActivity {

    public static final int DEFAULT_ZERO = 0;

    public CookTimeDialogBinding binding;

    public String orderNumber;
    public String ccCode;
    public String branch;
    public String shopName;
    public String currentCookTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_cook_time);
        binding.closeButton.setOnClickListener(clickListener);
        binding.sendButton.setOnClickListener(clickListener);

        // Each field stays null when the intent lacks that extra, since getStringExtra returns
        // null for a missing key.
        Intent intent = getIntent();
        if (intent != null) {
            orderNumber = intent.getStringExtra("orderNumber");
            ccCode = intent.getStringExtra("ccCode");
            branch = intent.getStringExtra("branch");
            shopName = intent.getStringExtra("shopName");
            currentCookTime = intent.getStringExtra("currentCookTime");
        }

        binding.shopText.setText(shopName);
        binding.branchText.setText(branch);

        String inputPrefix = String.format(getString(R.string.logiall_cook_time_input_prefix), currentCookTime);
        SpannableStringBuilder inputBuilder = new SpannableStringBuilder(inputPrefix);
        // Only the text before the final two characters is colored, so the last two characters of
        // the formatted prefix keep the default color.
        inputBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.strong_blue)), 0, inputBuilder.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.currentCookTimeText.setText(inputBuilder);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.close_button) {
                // The soft keyboard is hidden using the cook-time field's window token before the
                // activity finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.cookTimeEdit.getWindowToken(), 0);
                finish();
            } else if (v.getId() == R.id.send_button) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.cookTimeEdit.getWindowToken(), 0);

                // An empty field gets the no-input toast; anything typed goes on to the numeric
                // range check.
                if (binding.cookTimeEdit.length() > 0) {
                    int x = Integer.parseInt(binding.cookTimeEdit.getText().toString());
                    // The range is inclusive: 5 and 60 are sent, while 4 or 61 only show the
                    // invalid-input toast.
                    if (x >= 5 && x <= 60) {
                        LogiallCookTimeRequest request = new LogiallCookTimeRequest();
                        request.mCode = "";
                        request.ccCode = ccCode;
                        request.isSerial = orderNumber;
                        // The text is sent exactly as typed rather than the parsed number, so an
                        // entry of 05 passes the check as 5 but is sent as "05".
                        request.cookTime = binding.cookTimeEdit.getText().toString();
                        request.path = "RIDER";

                        // The activity does not finish itself here; whatever happens after the
                        // request completes is left to CookTimeCallback.
                        LogiallApiService.getInstance()
                                .setCookTime(request).subscribe(new CookTimeCallback(CookTimeActivity.this));
                    } else {
                        Toast.makeText(CookTimeActivity.this, getString(R.string.logiall_cook_time_invalid_input), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CookTimeActivity.this, getString(R.string.logiall_cook_time_no_input), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };
}
