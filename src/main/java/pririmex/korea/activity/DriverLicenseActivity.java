/*
 * Collects a driver's name, license category and license number, validates them and passes them to
 * the rest of the app through a local broadcast. onCreate binds the layout, wires the verification
 * click listener, adds a text watcher that inserts hyphens into the number while it is typed, and
 * fills the category spinner. On the verification button the inputs are checked in a fixed order;
 * the first failure shows an error dialog, and success broadcasts the data, sets RESULT_OK and
 * finishes. Pressing back asks for confirmation and, on OK, finishes without setting a result.
 */
package pririmex.korea.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import app.callback.BaseActivity;
import app.databinding2.LicenseBindingBase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import pririmex.split.quick.R;

public class DriverLicenseActivity extends BaseActivity {
    /**
     * Assigned in onCreate and used by every listener, so no callback may run before onCreate.
     */
    public LicenseBindingBase binding;
    /**
     * Filled by the watcher with the caret position before the text is reformatted.
     */
    public int cursorPosition = 0;
    /**
     * Set in beforeTextChanged and read in afterTextChanged, so it describes only the latest edit.
     */
    public boolean isDeleting = false;

    @Override
    public final void onBackPressed()     //뒤로가기 처리
    {
        // The dialog cannot be dismissed by tapping outside it, so the user must choose OK, which
        // leaves, or cancel, which stays.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.do_certification))
                .setMessage(getString(R.string.no_certification_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.stringOk), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new CancelDialogListener())
                .create()
                .show();
    }

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_driver_license);

        binding.setClickListener(verificationClickListener);

        binding.licenseNumberEdit.addTextChangedListener(licenseNumberWatcher);

        // Labels for the spinner; position 0 acts as a placeholder, because verification rejects
        // it.
        String[] categorySpinnerArray = getResources().getStringArray(R.array.driver_license_type_array);

        ArrayAdapter<String> categorySpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categorySpinnerArray);
        categorySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.categorySpinner.setAdapter(categorySpinnerAdapter);
        binding.categorySpinner.setOnItemSelectedListener(categorySelectedListener);
    }

    // 클릭 리스너들 간결하게 처리
    public final VerificationClickListener verificationClickListener = new VerificationClickListener();
    // 알림창 ok 클릭 시 해당 창 닫기
    // 클릭 리스너 (내부 클래스)
    public final class VerificationClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            int id = view.getId();

            if (id == R.id.verification_button) {
                // Only the first failing check shows a dialog, in this order: name, then category,
                // then number.
                if (binding.nameInputEdit.length() == 0) {
                    new AlertDialog.Builder(DriverLicenseActivity.this)
                            .setTitle(getString(R.string.driver_license_name_error_title))
                            .setMessage(getString(R.string.driver_license_name_error_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.stringOk), new NameErrorDismissListener())
                            .create()
                            .show();
                } else if (binding.categorySpinner.getSelectedItemPosition() == 0) {
                    new AlertDialog.Builder(DriverLicenseActivity.this)
                            .setTitle(getString(R.string.driver_license_category_error_title))
                            .setMessage(getString(R.string.driver_license_category_error_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.stringOk), new CategoryErrorDismissListener())
                            .create()
                            .show();
                } else if (binding.licenseNumberEdit.length() != 15) {
                    // 15 is the formatted length: 12 digits plus 3 hyphens, as in 12-34-567890-12.
                    new AlertDialog.Builder(DriverLicenseActivity.this)
                            .setTitle(getString(R.string.driver_license_number_error_title))
                            .setMessage(getString(R.string.driver_license_number_error_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.stringOk), new NumberErrorDismissListener())
                            .create()
                            .show();
                } else {
                    // Hyphens are only display formatting, so the broadcast number has 12
                    // characters.
                    String licenseNumber = binding.licenseNumberEdit.getText().toString().replace("-", "");
                    // Subtracting 1 skips the placeholder at position 0: spinner position 1 maps
                    // to the first code.
                    String licenseType = getResources().getStringArray(R.array.driver_license_category_code_array)[binding.categorySpinner.getSelectedItemPosition() - 1];

                    // Receivers registered for this action in the same process get the extras
                    // below.
                    Intent intent = new Intent("DRIVER_LICENSE");
                    intent.putExtra("licenseNumber", licenseNumber);
                    intent.putExtra("driverName", binding.nameInputEdit.getText().toString());
                    intent.putExtra("licenseTypeCode", licenseType);

                    LocalBroadcastManager
                            .getInstance(DriverLicenseActivity.this)
                            .sendBroadcast(intent);

                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    // 이벤트 리스너들 간결하게 처리
    // 해당 항목을 선택 했을 때 이벤트 발생
    public final CategorySelectedListener categorySelectedListener = new CategorySelectedListener();

    // TextWatcher 간결하게 처리
    public final LicenseNumberWatcher licenseNumberWatcher = new LicenseNumberWatcher();
    // 입력값 감시
    public final class LicenseNumberWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // True when existing characters are about to be replaced or removed, which tells
            // afterTextChanged that the caret is moving left.
            isDeleting = count > 0;
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            // setText below would call this watcher again; detaching it first prevents endless
            // recursion.
            binding.licenseNumberEdit.removeTextChangedListener(licenseNumberWatcher);

            cursorPosition = binding.licenseNumberEdit.getSelectionStart();
            int selection = cursorPosition;

            // 하이픈 위치에서 커서를 보정
            if (selection == 3 || selection == 6 || selection == 13) {
                // Positions 3, 6 and 13 sit just after the hyphens at indexes 2, 5 and 12. If a
                // hyphen sits before the caret during deletion, the caret steps back over it. If a
                // digit sits there, that digit will be pushed past a new hyphen, so the caret
                // moves right. Example: typing "123" leaves the caret at 3, and the text becomes
                // "12-3" with the caret at 4.
                if (binding.licenseNumberEdit.getText().toString().charAt(cursorPosition - 1) == '-') {
                    if (isDeleting) {
                        --selection;
                    }
                } else {
                    ++selection;
                }
            }

            StringBuilder string = new StringBuilder();
            // Existing hyphens are stripped and reinserted, so the text is formatted the same way
            // after typing, deleting or pasting.
            char[] c = s.toString().replaceAll("-", "").toCharArray();

            for (int i = 0; i < c.length; i++) {
                // A hyphen goes before the 3rd, 5th and 11th digits, giving the 2-2-6-2 grouping.
                if (i == 2 || i == 4 || i == 10) {
                    string.append("-");
                }
                string.append(c[i]);
            }

            binding.licenseNumberEdit.setText(string.toString());
            // Applies the adjusted caret, because setText moves the caret to the start.
            binding.licenseNumberEdit.setSelection(selection);

            // Reattached only after the text and caret are final, so the next user edit is
            // formatted again.
            binding.licenseNumberEdit.addTextChangedListener(licenseNumberWatcher);
        }
    }
}
