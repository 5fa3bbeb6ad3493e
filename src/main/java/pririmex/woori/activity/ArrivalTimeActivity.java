/*
 * Shows a shop name, a branch and a current-time line from the launching intent, then updates a
 * next-time line as the user types a number into moneyInput. The typed text is parsed, added to
 * placeholder and formatted into a string resource that carries a colored span. The editor's Done
 * action and the send_button branch both check only whether the field is empty, and show a toast
 * when it is.
 */
package pririmex.woori.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;
import app.databinding.MoneyInputBaseBinding;
import pririmex.split.quick.R;

public class ArrivalTimeActivity extends BaseActivity {
    /**
     * Base value added to every typed number and shown before any input. At 0 the next time equals
     * the typed number.
     */
    public static final int placeholder = 0;
    public MoneyInputBaseBinding binding;
    public String branch;
    public String shopName;

    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true for every action marks it as handled, so the editor's default action
            // handling does not run. An empty field on Done only shows a toast.
            if(actionId == EditorInfo.IME_ACTION_DONE){
                if(binding.moneyInput.length() > 0){
                }else{
                    Toast.makeText(ArrivalTimeActivity.this,
                            getString(R.string.logiall_arrival_time_no_input), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
    };


    public final View.OnClickListener closeSendListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.close_button){
                // The keyboard is hidden through the input field's window token before the screen
                // finishes.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.moneyInput.getWindowToken(),0);
                finish();
            }else if(v.getId() == R.id.send_button){
                if(binding.moneyInput.length() > 0) {
                } else{
                    Toast.makeText(ArrivalTimeActivity.this,
                            getString(R.string.logiall_arrival_time_no_input), Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    public final TextWatcher inputWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field shows placeholder again. The parse branch would instead return on
            // the empty string and keep the old value.
            if(s.length() == 0){
                showNextTime(String.valueOf(placeholder));

            }else{
                // Text that is not a whole int, e.g. "2147483648", leaves the shown time as it
                // was. With placeholder 0, "15" shows as 15.
                int input;
                try {
                    input = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                int total = placeholder + input;

                showNextTime(String.valueOf(total));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    public final void showNextTime(String time){
        // The resource must take one %s and format to at least 10 characters, because characters 5
        // through 9 are colored and a shorter string makes setSpan throw.
        String addressString = String.format(getString(R.string.logiall_arrival_time_next_time), time);
        SpannableStringBuilder addressSsb = new SpannableStringBuilder(addressString);
        ForegroundColorSpan addressFcs = new ForegroundColorSpan(getResources().getColor(R.color.strong_blue));
        addressSsb.setSpan(addressFcs, 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.addressLabel.setText(addressSsb);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_arrival_time);


        binding.moneyInput.addTextChangedListener(inputWatcher);
        binding.moneyInput.setOnEditorActionListener(editorActionListener);

        binding.confirmButton.setOnClickListener(closeSendListener);
        binding.resetButton.setOnClickListener(closeSendListener);

        Intent intent = getIntent();
        // Without an intent, branch and shopName stay null, which the TextViews show as empty
        // text.
        if(intent != null){
            String orderNumber = intent.getStringExtra("orderNumber");
            branch = intent.getStringExtra("branch");
            shopName = intent.getStringExtra("shopName");
        }

        binding.statusText.setText(shopName);
        binding.moneyLabel.setText(branch);

        // The current-time line formats placeholder and colors characters 3 through 7, so this
        // string must be at least 8 characters long.
        String addressString = String.format(getString(R.string.logiall_arrival_time_current_time), String.valueOf(placeholder));
        SpannableStringBuilder addressSsb = new SpannableStringBuilder(addressString);
        ForegroundColorSpan addressFcs = new ForegroundColorSpan(getResources().getColor(R.color.strong_blue));
        addressSsb.setSpan(addressFcs, 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.addressText.setText(addressSsb);

        // Seeds the next-time line so it reads placeholder before any typing.
        showNextTime(String.valueOf(placeholder));
    }
}
