/*
 * Takes a new cook time for one order and sends it through LogiallApiService. onCreate reads the
 * order number, cc code, branch, shop name and current cook time from the launching Intent and
 * shows them, coloring the current-cook-time line. The send button hides the keyboard, checks the
 * entered value and builds a LogiallCookTimeRequest, whose result CookTimeObserver handles.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.callback.CookTimeObserver;
import app.databinding2.CookTimeBindingBase;
import pririmex.korea.model.LogiallCookTimeRequest;
import pririmex.korea.service.retrofit.LogiallApiService;
import pririmex.split.quick.R;

public class CookTimeActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public CookTimeBindingBase binding;

    /**
     * Each field is null when its extra is absent, and String.format then writes the current cook
     * time as "null".
     */
    public String orderNumber, ccCode, branch, shopName, currentCookTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_cook_time);

        binding.closeButton.setOnClickListener(clickListener);
        binding.sendButton.setOnClickListener(clickListener);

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

        // 스팬을 사용하여 마지막 두 글자를 제외한 텍스트 색상 변경
        String inputText = String.format(getString(R.string.logiall_cook_time_input_prefix), currentCookTime);
        SpannableStringBuilder spannable = new SpannableStringBuilder(inputText);

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.strong_blue));
        // The blue span covers all but the last two characters, so for a 10-character text
        // characters 0 to 7 are blue and the last two keep the default color.
        spannable.setSpan(blueSpan, 0, spannable.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.currentCookTimeText.setText(spannable);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.close_button) {
                // The keyboard is hidden on both buttons before anything else, using the edit
                // field's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.cookTimeEdit.getWindowToken(), 0);

                finish();

            } else if (v.getId() == R.id.send_button) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.cookTimeEdit.getWindowToken(), 0);

                // Empty input shows the no-input toast and sends nothing.
                if (binding.cookTimeEdit.length() > 0) {
                    int cookTime = Integer.parseInt(binding.cookTimeEdit.getText().toString());

                    // Only 5 to 60 inclusive is sent, so 4 or 61 shows the invalid-input toast.
                    if (cookTime < 5 || cookTime > 60) {
                        String toastMessage = getString(R.string.logiall_cook_time_invalid_input);
                        Toast.makeText(CookTimeActivity.this, toastMessage, Toast.LENGTH_SHORT).show();

                    } else {
                        LogiallCookTimeRequest cookTimeRequest = new LogiallCookTimeRequest();
                        cookTimeRequest.mCode = "";
                        cookTimeRequest.ccCode = ccCode;
                        cookTimeRequest.isSerial = orderNumber;
                        // The raw edit text is sent rather than the parsed number, so "07" is sent
                        // as "07".
                        cookTimeRequest.cookTime = binding.cookTimeEdit.getText().toString();
                        cookTimeRequest.path = "RIDER";
                        cookTimeRequest.groupType = "1";

                        // The activity stays open after sending, and what happens next is up to
                        // CookTimeObserver, which is given this activity.
                        LogiallApiService.getInstance().setCookTime(cookTimeRequest).subscribe(new CookTimeObserver(CookTimeActivity.this));
                    }
                } else {
                    String toastMessage = getString(R.string.logiall_cook_time_no_input);
                    Toast.makeText(CookTimeActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
