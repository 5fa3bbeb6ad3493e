/*
 * Pre-drive checklist shown before an order starts: six item checkboxes plus an all box, which the
 * shared checkedChangeListener keeps in step. The texts depend on the driver type in
 * AppState.userInfo. The start button returns RESULT_OK with CONFIRM true only when the all box is
 * checked, and otherwise shows a warning toast. The back key returns RESULT_OK with CONFIRM false.
 * Both paths reuse the launching intent as result data and send back the OrderIndex read from it.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;
import app.databinding.ContentCheckBaseBinding;
import app.dialog.AppUtils;
import app.global.AppState;

import pririmex.split.quick.R;

/**
 * 운행준비 Activity
 */
public class PrepareDrivingActivity extends BaseActivity {
    // 수신오더순번
    public int orderIndex = 0;

    // Component
    public ContentCheckBaseBinding binding;

    // 체크 이벤트
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Each setChecked below re-enters this listener for the box it changes. CompoundButton
        // fires only on an actual state change, so the guards limit how far the cascade runs.
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // 전체
            if(compoundButton.getId() == R.id.content_check_all) {
                // 전체 체크
                if(b) {
                    // Checking all sets each item in turn. Only the sixth item's callback sees all
                    // six checked, and it sets the all box true, which it already is, so nothing
                    // more fires.
                    binding.contentCheck1.setChecked(true);
                    binding.contentCheck2.setChecked(true);
                    binding.contentCheck3.setChecked(true);
                    binding.contentCheck4.setChecked(true);
                    binding.contentCheck5.setChecked(true);
                    binding.contentCheck6.setChecked(true);
                }
                // 전체 체크 해제
                else {
                    // 이미 전체 체크이면 all false 처리
                    if(binding.contentCheck1.isChecked() &&
                            binding.contentCheck2.isChecked() &&
                            binding.contentCheck3.isChecked() &&
                            binding.contentCheck4.isChecked() &&
                            binding.contentCheck5.isChecked() &&
                            binding.contentCheck6.isChecked()) {
                        // The guard keeps the other items intact. Unchecking one item clears the
                        // all box, which re-enters here with b false; that item is now unchecked,
                        // so the guard fails and the other five stay as they are. Only unchecking
                        // the all box while all six are checked clears them all.
                        binding.contentCheck1.setChecked(false);
                        binding.contentCheck2.setChecked(false);
                        binding.contentCheck3.setChecked(false);
                        binding.contentCheck4.setChecked(false);
                        binding.contentCheck5.setChecked(false);
                        binding.contentCheck6.setChecked(false);
                    }
                }
            }
            else {
                // 개별 체크
                if(b) {
                    // 개별 체크가 모두 체크되어 있으면 전체 체크
                    if(binding.contentCheck1.isChecked() &&
                            binding.contentCheck2.isChecked() &&
                            binding.contentCheck3.isChecked() &&
                            binding.contentCheck4.isChecked() &&
                            binding.contentCheck5.isChecked() &&
                            binding.contentCheck6.isChecked()) {
                        // Checking the last missing item ticks the all box. That re-entry sets all
                        // six true, which they already are, so nothing further fires.
                        binding.contentCheckAll.setChecked(true);
                    }
                }
                // 개별 체크 해제
                else {
                    // 개별 체크중 한개라도 체크 해제되면 전체 false 처리
                    binding.contentCheckAll.setChecked(false);
                }
            }
        }
    };

    // 버튼 클릭 이벤트리스너
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.driving_start_button) {
                // The start button checks only the all box, which the listener keeps equal to "all
                // six items checked".
                if(!binding.contentCheckAll.isChecked()) {
                    // 전체 체크 안되있음
                    Toast.makeText(PrepareDrivingActivity.this, R.string.prepare_driving_start_warning_message, Toast.LENGTH_SHORT).show();
                }
                else {
                    // 운행준비 완료
                    Intent intent = getIntent();
                    // The launching intent becomes the result data, so its other extras go back to
                    // the caller too. orderIndex is the value read in onCreate.
                    intent.putExtra("OrderIndex", orderIndex);
                    intent.putExtra("CONFIRM", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    };


    /**
     * onBackPressed 재정의
     *
     * Description : 단말의 onBackPressed 이벤트에 거절처리
     *
     * @see Activity#onBackPressed()
     */
    @Override
    public final void onBackPressed() {
        // Back counts as declining. The result is set before super.onBackPressed finishes the
        // activity, so this is the result delivered.
        Bundle bundle = new Bundle();
        // 오더순번
        bundle.putInt("OrderIndex", orderIndex);
        // 운행 확인 여부
        bundle.putBoolean("CONFIRM", false);

        Intent intent = getIntent();
        // putExtras merges into the launching intent, replacing any OrderIndex and CONFIRM it
        // already held.
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        super.onBackPressed();
    }


    /**
     * @see BaseActivity#onCreate(Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first, then the CI image is shown or hidden according to
        // AppUtils.isCiVisible.
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_prepare_driviing);
        // CI 표시 여부
        if(AppUtils.isCiVisible())
            binding.ciImage.setVisibility(View.VISIBLE);
        else
            binding.ciImage.setVisibility(View.GONE);

        // 서브 타이틀 문자열 색상 처리
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(binding.contentSubTitle.getText());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Characters 5 to 7 of the subtitle turn red, since end index 8 is exclusive. The subtitle
        // must be at least 8 characters long or setSpan throws.
        spannableStringBuilder.setSpan(foregroundColorSpan, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.contentSubTitle.setText(spannableStringBuilder);

        // 전체 체크 문자열 밑줄 처리
        String strSaveText = binding.contentCheckAll.getText().toString();
        // The label is wrapped in u tags and parsed as HTML to underline it, so the label text
        // itself is parsed as HTML too.
        binding.contentCheckAll.setText(Html.fromHtml("<u>" + strSaveText + "</u>"));


        // ****************************************************************************************
        // 화면 텍스트 설정 처리
        // ****************************************************************************************
        if(AppState.userInfo.sDriverType.equals("2") ||
                AppState.userInfo.sDriverType.equals("3") ||
                AppState.userInfo.sDriverType.equals("4") ||
                AppState.userInfo.sDriverType.equals("5")) {
            // 화물
            binding.titleText.setText(getString(R.string.prepare_driving_title_car));
            // sDriverType "2" to "5" get the car checklist texts, and every other value gets the
            // etc texts in the else branch.
            binding.contentDescription.setText(getString(R.string.prepare_driving_content_car_description));
            binding.contentCheck1.setText(getString(R.string.prepare_driving_content_car_check_1));
            binding.contentCheck2.setText(getString(R.string.prepare_driving_content_car_check_2));
            binding.contentCheck3.setText(getString(R.string.prepare_driving_content_car_check_3));
            binding.contentCheck4.setText(getString(R.string.prepare_driving_content_car_check_4));
            binding.contentCheck5.setText(getString(R.string.prepare_driving_content_car_check_5));
            binding.contentCheck6.setText(getString(R.string.prepare_driving_content_car_check_6));
        }
        else {
            // 화물이 아닌 경우
            binding.titleText.setText(getString(R.string.prepare_driving_title_etc));
            binding.contentDescription.setText(getString(R.string.prepare_driving_content_etc_description));
            binding.contentCheck1.setText(getString(R.string.prepare_driving_content_etc_check_1));
            binding.contentCheck2.setText(getString(R.string.prepare_driving_content_etc_check_2));
            binding.contentCheck3.setText(getString(R.string.prepare_driving_content_etc_check_3));
            binding.contentCheck4.setText(getString(R.string.prepare_driving_content_etc_check_4));
            binding.contentCheck5.setText(getString(R.string.prepare_driving_content_etc_check_5));
            binding.contentCheck6.setText(getString(R.string.prepare_driving_content_etc_check_6));
        }

        // ****************************************************************************************
        // 이벤트 설정
        // ****************************************************************************************
        binding.contentCheck1.setOnCheckedChangeListener(checkedChangeListener);
        // All seven boxes share one listener, which tells the all box from the items by id.
        binding.contentCheck2.setOnCheckedChangeListener(checkedChangeListener);
        binding.contentCheck3.setOnCheckedChangeListener(checkedChangeListener);
        binding.contentCheck4.setOnCheckedChangeListener(checkedChangeListener);
        binding.contentCheck5.setOnCheckedChangeListener(checkedChangeListener);
        binding.contentCheck6.setOnCheckedChangeListener(checkedChangeListener);
        binding.contentCheckAll.setOnCheckedChangeListener(checkedChangeListener);
        // The start button is wired here directly rather than through the binding.
        binding.drivingStartButton.setOnClickListener(clickListener);

        // 인텐트
        Intent receiverIntent = getIntent();
        if (receiverIntent != null) {
            // orderIndex stays 0 only when there is no intent. An intent without the extra gives
            // -1.
            orderIndex = receiverIntent.getIntExtra("OrderIndex", -1);
        }
    }
}
