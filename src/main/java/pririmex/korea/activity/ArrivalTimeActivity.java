/*
 * Shows a popup where the user enters an arrival-time number for the shop and branch passed in the
 * launching intent. onCreate binds the layout and attaches one click listener to both buttons,
 * plus a text watcher and an editor-action listener to the input field. It then renders the
 * current time from DEFAULT_VALUE and an initial next time. As the user types, the watcher parses
 * the text and passes DEFAULT_VALUE plus the number to showNextTime, which formats it into a
 * string resource and colors part of it. Close hides the keyboard and finishes; sending or
 * pressing done with an empty field shows a short toast.
 */
package pririmex.korea.activity;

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

import app.callback.BaseActivity;
import app.databinding2.ArrivalTimeBindingBase;
import pririmex.split.quick.R;

/**
 * 도착시간 입력 팝업
 */
public class ArrivalTimeActivity extends BaseActivity {

    /**
     * Base value for every shown time: it fills the current-time line and is added to each parsed
     * input, so with 0 the next time equals the typed number.
     */
    public static final int DEFAULT_VALUE = 0;

    // binding 객체
    public ArrivalTimeBindingBase binding;

    /**
     * Filled from the launching intent's extras in onCreate; it stays null when the intent lacks
     * them and is then shown as-is.
     */
    public String branch;    // 지점명
    public String shopName;  // 상호명

    // OnClickListener
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons, so the view id chooses the branch.
            if (v.getId() == R.id.close_button) {
                // The keyboard is hidden using the input field's window token before finishing, so
                // it does not stay on screen after the popup closes.
                final InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.arrivalTimeEdit.getWindowToken(), 0);
                finish();
            } else if (v.getId() == R.id.send_button) {
                // Only empty input gets a response here, a short toast; length counts characters,
                // so any non-empty text skips it.
                if (binding.arrivalTimeEdit.length() <= 0) {
                    Toast.makeText(ArrivalTimeActivity.this,
                            getString(R.string.logiall_arrival_time_no_input), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    // TextWatcher
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field resets the next time to 0 directly, because parsing an empty
            // string would fall into the catch below and leave the previous value shown.
            if(s.length() == 0) {
                showNextTime("0");
            } else {
                // Digits beyond int range leave the shown time as it was. Example: "15" shows
                // 0 + 15 = 15.
                int input;
                try {
                    input = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                Integer currentArrivalTime = DEFAULT_VALUE + input;
                showNextTime(String.valueOf(currentArrivalTime));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // OnEditorActionListener
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only the done action shows the empty-input toast, but every action id returns true,
            // so the event always counts as handled.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.arrivalTimeEdit.length() <= 0) {
                    Toast.makeText(ArrivalTimeActivity.this,
                            getString(R.string.logiall_arrival_time_no_input), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
    };


    /**
     * 다음 도착예정시간을 강조 표시한다.
     *
     * @param nextTime 표시할 시간
     */
    public final void showNextTime(String nextTime) {
        // 기존 도착예정시간 + 입력시간으로 변경
        String temp = String.format(getString(R.string.logiall_arrival_time_next_time), nextTime);
        // The span colors fixed character offsets 5 to 9 (end exclusive) of the formatted text, so
        // the highlight depends on the resource text keeping its layout.
        SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.strong_blue)),
                5,
                10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.nextArrivalText.setText(ssb);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //사용할 화면 layout 명시
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_arrival_time);

        // TextChanged Listener 설정
        binding.arrivalTimeEdit.addTextChangedListener(textWatcher);
        // OnEditorActionListener
        binding.arrivalTimeEdit.setOnEditorActionListener(editorActionListener);

        binding.closeButton.setOnClickListener(clickListener);
        binding.sendButton.setOnClickListener(clickListener);

        // Extras are read only when an intent exists; otherwise branch and shopName stay null.
        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("orderNumber");
            branch = intent.getStringExtra("branch");
            shopName = intent.getStringExtra("shopName");
        }

        binding.shopText.setText(shopName);
        binding.branchText.setText(branch);

        // 기존 도착예정시간
        String temp = String.format(getString(R.string.logiall_arrival_time_current_time), String.valueOf(DEFAULT_VALUE));
        SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
        // Offsets 3 to 7 (end exclusive) apply to the current-time resource and are separate from
        // the offsets used in showNextTime.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.strong_blue)),
                3,
                8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.currentArrivalText.setText(ssb);

        // 기존 도착예정시간 + 입력시간으로 변경
        showNextTime(String.valueOf(DEFAULT_VALUE));
    }
}
