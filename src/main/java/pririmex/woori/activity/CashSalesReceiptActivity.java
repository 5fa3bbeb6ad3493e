/*
 * Collects a cash-sales-receipt issue number, either a personal mobile number or a business number
 * selected in a toggle group. Dashes are inserted as the user types, and the number is returned to
 * the caller as a CashSalesItem. Order values from the launching intent fill the total, VAT and
 * supply-amount labels. On Issue the length is checked and the item is built. It is also saved to
 * the "CashSales" preferences when isStartPosition is set and isOrderCompleted is not, then
 * returned with RESULT_OK. SocketService is bound and a "CASH_SALES" receiver is registered in
 * onCreate, and both are released in onDestroy.
 */
package pririmex.woori.activity;

import app.global.AppState;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;
import app.databinding.InputFormBinding;
import app.net2.ResponsePacket;
import app.dialog.AppUtils;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.Gson;

import pririmex.split.quick.R;
import pririmex.woori.model.CashSalesItem;
import pririmex.woori.service.SocketService;

import java.util.Objects;

public class CashSalesReceiptActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public InputFormBinding binding;

    public String orderNumber = "";
    /**
     * Amounts are in won. supplyAmount is total minus vat, e.g. 11000 and 1000 give 10000.
     */
    public int total = 0;
    public int vat = 0;
    public int supplyAmount = 0;
    /**
     * Shared between the TextWatcher callbacks: beforeTextChanged sets deleting, and
     * afterTextChanged reads it along with cursorPosition.
     */
    public int cursorPosition = 0;
    public boolean deleting = false;

    /**
     * Set by issueTypeListener. The "0" default matches the personal button checked in onCreate.
     */
    public String issueType = "0";
    /**
     * These two flags choose the title, the customerType, and whether the item is saved.
     */
    public boolean isStartPosition = false;
    public boolean isOrderCompleted = false;

    public CashSalesReceiver receiver;
    public boolean serviceBound = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_cash_sales_receipt);

        if (!serviceBound) {
            Intent serviceIntent = new Intent(CashSalesReceiptActivity.this, SocketService.class);
            // serviceBound takes bindService's return value and is set true again when the
            // connection arrives.
            serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }

        receiver = new CashSalesReceiver();

        if (Build.VERSION.SDK_INT >= 31) {
            registerReceiver(receiver, new IntentFilter("CASH_SALES"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("CASH_SALES"));
        }


        // With single and required selection, the group can never be left with no button checked.
        binding.toggleGroup.setSingleSelection(true);
        binding.toggleGroup.setSelectionRequired(true);
        // The initial check happens before the listener is added, so it does not clear the input
        // or change issueType.
        binding.toggleGroup.check(R.id.personal_button);
        binding.toggleGroup.addOnButtonCheckedListener(issueTypeListener);
        binding.inputEdit.addTextChangedListener(phoneTextWatcher);
        // 13 characters fit 11 digits plus two dashes, e.g. 010-1234-5678.
        binding.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        binding.setClickHandler(issueClickListener);

        Intent value = getIntent();

        if (value != null) {
            orderNumber = value.getStringExtra("orderNumber");
            // Missing extras fall back to 0 or false.
            total = value.getIntExtra("total", 0);
            vat = value.getIntExtra("vat", 0);
            isStartPosition = value.getBooleanExtra("isStartPosition", false);
            isOrderCompleted = value.getBooleanExtra("isOrderCompleted", false);

            if (isStartPosition) {
                binding.titleText.setText(getString(R.string.issue_base_start));
            } else {
                binding.titleText.setText(getString(R.string.issue_base_end));
            }

            // Derived here rather than passed in, so the labels always agree: total = vat +
            // supplyAmount.
            supplyAmount = total - vat;

            binding.firstText.setText(String.format("%s%s", AppState.formatNumber(String.valueOf(total)), "원"));
            binding.secondText.setText(String.format("%s%s", AppState.formatNumber(String.valueOf(vat)), "원"));
            binding.hintText.setText(String.format("%s%s", AppState.formatNumber(String.valueOf(supplyAmount)), "원"));
        }
    }

    public final MaterialButtonToggleGroup.OnButtonCheckedListener issueTypeListener = new MaterialButtonToggleGroup.OnButtonCheckedListener() {

        @Override
        public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
            // Unchecking the previous button also fires, with isChecked false, and is ignored.
            if (isChecked) {
                if (checkedId == R.id.personal_button) {
                    binding.inputLayout.setHint(getString(R.string.identification_number_mobile));
                    binding.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    // 폰번호 FORM
                    issueType = "0";
                } else if (checkedId == R.id.business_button) {
                    binding.inputLayout.setHint(getString(R.string.identification_number_business));
                    // 12 characters fit 10 digits plus two dashes, e.g. 123-45-67890.
                    binding.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    // 사업자 번호 FORM
                    issueType = "1";
                }

                // Switching type discards any partial number. The cleared text also passes through
                // the watcher.
                binding.inputEdit.setText("");
            }
        }
    };

    public final TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // count > 0 means existing characters are being replaced or removed. Pasting over a
            // selection therefore also counts as deleting.
            if (count > 0) {
                deleting = true;
            } else {
                deleting = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit clears any error left by a failed Issue.
            binding.inputLayout.setError("");
            if (binding.toggleGroup.getCheckedButtonId() == R.id.personal_button) {
                // The watcher is removed before setText so the reformatting does not call
                // afterTextChanged again. It is re-added at the end.
                binding.inputEdit.removeTextChangedListener(phoneTextWatcher);
                cursorPosition = binding.inputEdit.getSelectionStart();
                int selection = cursorPosition;

                // Personal format puts dashes at indexes 3 and 8, so a cursor at 4 or 9 sits just
                // past a dash slot. Typing "0101" leaves the cursor at 4 with '1' before it, so
                // selection becomes 5, the end of "010-1". Deleting to "010-" finds '-' and moves
                // the cursor back to 3, the end of "010".
                if (cursorPosition == 4 || cursorPosition == 9) {
                    if (binding.inputEdit.getText().toString().charAt(cursorPosition - 1) == '-') {
                        if (deleting) {
                            selection = cursorPosition - 1;
                        } else {
                            selection = cursorPosition;
                        }
                    } else {
                        selection = cursorPosition + 1;
                    }
                }

                String phoneNumber = s.toString();
                StringBuilder phoneBuilder = new StringBuilder();
                // Dashes are stripped and reinserted before digit indexes 3 and 7: 01012345678
                // becomes 010-1234-5678.
                char[] chars = phoneNumber.replaceAll("-", "").toCharArray();

                for (int i = 0; i < chars.length; i++) {
                    if (i == 3 || i == 7) {
                        phoneBuilder.append("-");
                    }
                    phoneBuilder.append(chars[i]);
                }

                String replaceNumber = phoneBuilder.toString();
                binding.inputEdit.setText(replaceNumber);
                binding.inputEdit.setSelection(selection);
                binding.inputEdit.addTextChangedListener(phoneTextWatcher);
            } else if (binding.toggleGroup.getCheckedButtonId() == R.id.business_button) {
                binding.inputEdit.removeTextChangedListener(phoneTextWatcher);
                cursorPosition = binding.inputEdit.getSelectionStart();
                int selection = cursorPosition;

                // Business format puts dashes at indexes 3 and 6, so the cursor checks are at 4
                // and 7.
                if (cursorPosition == 4 || cursorPosition == 7) {
                    if (binding.inputEdit.getText().toString().charAt(cursorPosition - 1) == '-') {
                        if (deleting) {
                            selection = cursorPosition - 1;
                        } else {
                            selection = cursorPosition;
                        }
                    } else {
                        selection = cursorPosition + 1;
                    }
                }

                String businessNumber = s.toString();
                StringBuilder businessBuilder = new StringBuilder();
                // Dashes are reinserted before digit indexes 3 and 5: 1234567890 becomes
                // 123-45-67890.
                char[] chars = businessNumber.replaceAll("-", "").toCharArray();

                for (int i = 0; i < chars.length; i++) {
                    if (i == 3 || i == 5) {
                        businessBuilder.append("-");
                    }
                    businessBuilder.append(chars[i]);
                }

                String replaceNumber = businessBuilder.toString();
                binding.inputEdit.setText(replaceNumber);
                binding.inputEdit.setSelection(selection);
                binding.inputEdit.addTextChangedListener(phoneTextWatcher);
            }
        }
    };

    public final View.OnClickListener issueClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.issue_button) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden before validation, so any error shows without the
                // keyboard over it.
                imm.hideSoftInputFromWindow(binding.inputEdit.getWindowToken(), 0);

                if (binding.toggleGroup.getCheckedButtonId() == R.id.personal_button) {
                    // Rejects anything under 13 characters, such as "010-123-4567". With the
                    // LengthFilter, only exactly 13 characters pass.
                    if ((13 - binding.inputEdit.length()) > 0) {
                        binding.inputLayout.setError(getString(R.string.issue_error_personal_number));
                        return;
                    }
                } else if (binding.toggleGroup.getCheckedButtonId() == R.id.business_button) {
                    // Likewise, only exactly 12 characters, e.g. 123-45-67890, pass for a business
                    // number.
                    if ((12 - binding.inputEdit.length()) > 0) {
                        binding.inputLayout.setError(getString(R.string.issue_error_business_number));
                        return;
                    }
                }

                CashSalesItem cashSalesItem = new CashSalesItem();
                cashSalesItem.orderNumber = orderNumber;
                cashSalesItem.issueType = issueType; // 발급 수단 1.사업자 0.개인
                // Dashes are removed, so issueNumber holds digits only, e.g. "01012345678".
                cashSalesItem.issueNumber = Objects.requireNonNull(binding.inputEdit.getText()).toString().replace("-", "");

                // Saving uses orderNumber as the key, so a later issue for the same order replaces
                // the stored JSON. apply writes asynchronously.
                if (isStartPosition && !isOrderCompleted) {
                    cashSalesItem.customerType = "3";
                    Gson gson = new Gson();
                    SharedPreferences sharedPreferences = getSharedPreferences("CashSales", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    String cashSalesJson = gson.toJson(cashSalesItem);
                    editor.putString(orderNumber, cashSalesJson);
                    editor.apply();
                } else {
                    cashSalesItem.customerType = "4";
                }

                Intent intent = new Intent();
                intent.putExtra("isStartPosition", isStartPosition);
                intent.putExtra("isOrderCompleted", isOrderCompleted);
                // The caller gets both flags back with the item, so it can tell which case
                // produced customerType "3" or "4".
                intent.putExtra("cashSalesItem", cashSalesItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            // The service instance lives only in this local variable; the callback only updates
            // serviceBound.
            SocketService socketService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays active and reconnects when the service restarts.
        }
    };

    /**
     * Registered for "CASH_SALES" in onCreate and unregistered in onDestroy.
     */
    public final class CashSalesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras;
            if (intent.getAction().equals("CASH_SALES")) {
                extras = intent.getExtras();
                ResponsePacket response = extras.getParcelable("DATA");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The flag is cleared before unbinding so unbindService runs at most once.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
        if (receiver != null) unregisterReceiver(receiver);
    }
}
