/*
 * Pre-drive checklist that must be accepted before a dispatch can start. onCreate picks car or
 * general wording from the driver type, then wires the six item boxes and checkBox7 to one
 * CheckedChangeListener, which keeps the check-all box and the items in step. The start button
 * returns the launching Intent with the order index and CONFIRM true, but only while checkBox7 is
 * checked. Back returns the same index with CONFIRM false.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.databinding2.CheckboxListBaseBinding;
import app.flags.AppGlobals;

import pririmex.split.quick.R;

import pririmex.korea.util.DialogUtil;

public class PrepareDrivingActivity extends BaseActivity {
	/* 루트 뷰 */
	public CheckboxListBaseBinding binding;

	/**
	 * Receives clicks from actionButton, the only view wired to it in onCreate.
	 */
	public ClickListener clickListener = new ClickListener();

	/* 선택된 위치 */
	public int selectedOrderIndex = 0;

	/* 체크 상태 리스너 */
	public final CheckedChangeListener checkedChangeListener = new CheckedChangeListener();

	/* 콜백 리스너 */
	private final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {

			// The box with id content_check_all drives all six items; any other box is treated as
			// a single item.
			if (view.getId() == R.id.content_check_all) {

				// The six states are read before anything changes, so the uncheck branch sees the
				// items as they were when this box changed.
				boolean checkAll1 = binding.checkBox1.isChecked();
				boolean checkAll2 = binding.checkBox2.isChecked();
				boolean checkAll3 = binding.checkBox3.isChecked();
				boolean checkAll4 = binding.checkBox4.isChecked();
				boolean checkAll5 = binding.checkBox5.isChecked();
				boolean checkAll6 = binding.checkBox6.isChecked();

				if (isChecked) {

					// Each setChecked(true) fires this listener again for that item. When the
					// sixth one turns on, the item branch finds all six checked.
					binding.checkBox1.setChecked(true);
					binding.checkBox2.setChecked(true);
					binding.checkBox3.setChecked(true);
					binding.checkBox4.setChecked(true);
					binding.checkBox5.setChecked(true);
					binding.checkBox6.setChecked(true);
				}
				else {
					// Items are cleared only if all six were checked. An uncheck that follows one
					// item being cleared therefore leaves the other five alone.
					if (checkAll1 && checkAll2 && checkAll3 && checkAll4 && checkAll5 && checkAll6) {

						binding.checkBox1.setChecked(false);
						binding.checkBox2.setChecked(false);
						binding.checkBox3.setChecked(false);
						binding.checkBox4.setChecked(false);
						binding.checkBox5.setChecked(false);
						binding.checkBox6.setChecked(false);
					}
				}
			}
			else {
				if (isChecked) {
					// checkBox7 turns on only once the sixth item is checked, in any order.
					if (binding.checkBox1.isChecked() &&
						binding.checkBox2.isChecked() &&
						binding.checkBox3.isChecked() &&
						binding.checkBox4.isChecked() &&
						binding.checkBox5.isChecked() &&
						binding.checkBox6.isChecked()) {
						binding.checkBox7.setChecked(true);
					}
				}
				else {
					// Clearing any one item drops checkBox7, so the start button refuses until all
					// six are checked again.
					binding.checkBox7.setChecked(false);
				}
			}
		}
	}
	/* 콜백리스너 */
	private final class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.driving_start_button) {
				// An unchecked checkBox7 shows a warning and keeps the screen open.
				if (!binding.checkBox7.isChecked()) {
					Toast.makeText(PrepareDrivingActivity.this, R.string.prepare_driving_start_warning_message, Toast.LENGTH_SHORT).show();
					return;
				}

				// The original Intent is sent back with the result extras added to it.
				Intent intent = getIntent();
				intent.putExtra("OrderIndex", selectedOrderIndex);
				intent.putExtra("CONFIRM", true);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public final void onBackPressed() {
		/* 호출한 화면에 결과 전달 */
		Bundle bundle = new Bundle();
		// Back still reports RESULT_OK; CONFIRM false tells the caller the driver did not start.
		// super.onBackPressed then finishes the screen.
		bundle.putInt("OrderIndex", selectedOrderIndex);
		bundle.putBoolean("CONFIRM", false);
		Intent intent = getIntent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_prepare_driviing);

		if (DialogUtil.isIconVisible()) {
			binding.iconImage.setVisibility(View.VISIBLE);
		}
		else {
			binding.iconImage.setVisibility(View.GONE);
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(binding.descriptionText.getText());
		// Colours the characters at indexes 5, 6 and 7 red. The description text must be at least
		// 8 characters long, or setSpan throws.
		builder.setSpan(new ForegroundColorSpan(Color.RED), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		binding.descriptionText.setText(builder);

		String underLineString = binding.checkBox7.getText().toString();
		// The existing label is wrapped in an underline tag and parsed as HTML.
		binding.checkBox7.setText(Html.fromHtml(String.format("<u>%s</u>", underLineString)));

		// 기사 업종 별로 표시할 컨텐츠를 설정한다.
		if (AppGlobals.userInfo.sDriverType.equals("2") || AppGlobals.userInfo.sDriverType.equals("3") || AppGlobals.userInfo.sDriverType.equals("4") || AppGlobals.userInfo.sDriverType.equals("5")) {
			// Driver types "2" to "5" get the car checklist wording. Any other value, including an
			// unknown one, gets the general wording.
			binding.priceText.setText(getString(R.string.prepare_driving_title_car));
			binding.titleText.setText(getString(R.string.prepare_driving_content_car_description));
			binding.checkBox1.setText(getString(R.string.prepare_driving_content_car_check_1));
			binding.checkBox2.setText(getString(R.string.prepare_driving_content_car_check_2));
			binding.checkBox3.setText(getString(R.string.prepare_driving_content_car_check_3));
			binding.checkBox4.setText(getString(R.string.prepare_driving_content_car_check_4));
			binding.checkBox5.setText(getString(R.string.prepare_driving_content_car_check_5));
			binding.checkBox6.setText(getString(R.string.prepare_driving_content_car_check_6));
		}
		else {
			binding.priceText.setText(getString(R.string.prepare_driving_title_etc));
			binding.titleText.setText(getString(R.string.prepare_driving_content_etc_description));
			binding.checkBox1.setText(getString(R.string.prepare_driving_content_etc_check_1));
			binding.checkBox2.setText(getString(R.string.prepare_driving_content_etc_check_2));
			binding.checkBox3.setText(getString(R.string.prepare_driving_content_etc_check_3));
			binding.checkBox4.setText(getString(R.string.prepare_driving_content_etc_check_4));
			binding.checkBox5.setText(getString(R.string.prepare_driving_content_etc_check_5));
			binding.checkBox6.setText(getString(R.string.prepare_driving_content_etc_check_6));
		}

		// 체크박스 리스너 설정
		binding.checkBox1.setOnCheckedChangeListener(checkedChangeListener);
		binding.checkBox2.setOnCheckedChangeListener(checkedChangeListener);
		binding.checkBox3.setOnCheckedChangeListener(checkedChangeListener);
		binding.checkBox4.setOnCheckedChangeListener(checkedChangeListener);
		binding.checkBox5.setOnCheckedChangeListener(checkedChangeListener);
		binding.checkBox6.setOnCheckedChangeListener(checkedChangeListener);
		// checkBox7 uses the same listener, so its changes go through the same id test as the six
		// items.
		binding.checkBox7.setOnCheckedChangeListener(checkedChangeListener);

		binding.actionButton.setOnClickListener(clickListener);

		Intent intent = getIntent();
		if (intent != null) {
			// Without this extra the index becomes -1, and that value is what both result paths
			// return.
			selectedOrderIndex = intent.getIntExtra("OrderIndex", -1);
		}
	}
}
