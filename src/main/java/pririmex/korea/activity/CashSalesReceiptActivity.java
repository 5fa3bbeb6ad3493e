/*
 * Collects a cash-sales receipt issue number and returns it to the caller as a CashSalesItem. A
 * personal number is formatted 3-4-4 with hyphens and a business number 3-2-5. toggleListener
 * switches the mode, length filter and issueType and clears the input; phoneWatcher reformats
 * every edit and repositions the cursor; issueClickListener checks the hyphenated length and
 * builds the result. When the screen is opened for a start position on an order that is not yet
 * completed, the item is also saved as JSON in the "CashSales" preferences. The SocketService
 * binding and the "CASH_SALES" receiver are set up in onCreate and released in onDestroy.
 */
package pririmex.korea.activity;

import app.flags.AppGlobals;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.Gson;

import app.callback.BaseActivity;
import app.databinding2.AmountInputBindingBase;
import app.net2.ResponsePacket;
import pririmex.korea.model.CashSalesItem;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import pririmex.korea.util.TextUtil;

import java.util.Objects;

public class CashSalesReceiptActivity extends BaseActivity {
  /**
   * DEFAULT_INDEX is 0; it serves as the loop start, the watcher's count threshold and the flags
   * for hiding the keyboard.
   */
  public final static int DEFAULT_INDEX = 0;

  // dataBinding
  public AmountInputBindingBase binding;

  public SalesResultReceiver salesReceiver = null;
  public String orderNumber = ""; // 주문번호
  public int total = 0; // 총금액
  public int vat = 0; // 부가세
  public int supplyAmount = 0; // 공급가액
  public int selectionPosition = 0; // 커서 위치
  /**
   * Set in beforeTextChanged; it decides whether the cursor moves back over a hyphen or stays
   * after it.
   */
  public boolean isDeleting = false; // 현금영수증 번호 입력  -로 커서 이동
  public String issueType = "0"; // 발행타입  0 개인  1 사업자
  public boolean isStartPosition = false; // 시작 위치
  public boolean isOrderCompleted = false;
  /**
   * Here serviceBound takes the return value of bindService, so it is true as soon as binding is
   * requested, before the connection callback runs.
   */
  public boolean serviceBound = false;

  public final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
      SocketService socketService = binder.getService();
      serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
      // The binding stays registered until unbindService, so the flag is kept.
    }
  };

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (AmountInputBindingBase) DataBindingUtil.setContentView(CashSalesReceiptActivity.this, R.layout.kor_activity_cash_sales_receipt);

    if (!serviceBound) {
      Intent serviceIntent = new Intent(this, SocketService.class);
      // bindService returns false when binding fails, which keeps onDestroy from unbinding.
      serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    salesReceiver = new SalesResultReceiver();
    if (android.os.Build.VERSION.SDK_INT >= 31) {
      registerReceiver(salesReceiver, new IntentFilter("CASH_SALES"), Context.RECEIVER_NOT_EXPORTED);
    }
    else {
      registerReceiver(salesReceiver, new IntentFilter("CASH_SALES"));
    }

    // 개인-사업자 발행번호 구분
    binding.toggleGroup.setSingleSelection(true);
    // Selection is required, so exactly one button stays checked and the watcher and click
    // branches always match one of them.
    binding.toggleGroup.setSelectionRequired(true);
    binding.toggleGroup.check(R.id.personal_button);
    binding.toggleGroup.addOnButtonCheckedListener(toggleListener);

    // 발행번호
    binding.input.addTextChangedListener(phoneWatcher);
    // 13 is 11 digits plus two hyphens, the personal format.
    binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    binding.setClickListener(issueClickListener);

    Intent intent = getIntent();
    if (intent != null) {
      orderNumber = intent.getStringExtra("orderNumber");
      total = intent.getIntExtra("total", 0);
      vat = intent.getIntExtra("vat", 0);
      isStartPosition = intent.getBooleanExtra("isStartPosition", false);
      isOrderCompleted = intent.getBooleanExtra("isOrderCompleted", false);

      if (isStartPosition) {
        ((TextView) binding.getRoot().findViewById(R.id.title_text)).setText(getString(R.string.issue_base_start));
      }
      else {
        ((TextView) binding.getRoot().findViewById(R.id.title_text)).setText(getString(R.string.issue_base_end));
      }

      // For example, total 11000 and vat 1000 give a supply amount of 10000.
      supplyAmount = total - vat; // 공급가액

      // totalVat shows total, totalTaxable shows vat, and inputTaxable shows the supply amount,
      // each with the won suffix.
      binding.totalVat.setText(String.format("%s%s", AppGlobals.formatPrice(String.valueOf(total)), "원"));
      binding.totalTaxable.setText(String.format("%s%s", AppGlobals.formatPrice(String.valueOf(vat)), "원"));
      binding.inputTaxable.setText(String.format("%s%s", AppGlobals.formatPrice(String.valueOf(supplyAmount)), "원"));
    }
  }

  // 개인-사업자 toggle button listener
  public final MaterialButtonToggleGroup.OnButtonCheckedListener toggleListener = (group, checkedId, isChecked) -> {
    if (isChecked) {
      if (checkedId == R.id.personal_button) {
        binding.inputLayout.setHint(getString(R.string.identification_number_mobile));
        // The limits include hyphens: 13 is 3-4-4 digits and 12 is 3-2-5 digits.
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        issueType = "0";
      }
      else if (checkedId == R.id.business_button) {
        binding.inputLayout.setHint(getString(R.string.identification_number_business));
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        issueType = "1";
      }

      // Clearing the text runs the watcher again, now under the newly checked mode.
      binding.input.setText("");
    }
  };

  // 발행번호 입력 텍스트 watcher
  public final TextWatcher phoneWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // count > 0 means existing characters are being removed or replaced, which the watcher
      // treats as deleting.
      isDeleting = count > DEFAULT_INDEX;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      binding.inputLayout.setError("");
      if (binding.toggleGroup.getCheckedButtonId() == R.id.personal_button) {
        // The watcher detaches itself so that its own setText does not re-enter afterTextChanged;
        // it reattaches at the end.
        binding.input.removeTextChangedListener(phoneWatcher);
        selectionPosition = binding.input.getSelectionStart();
        int cursorPosition = selectionPosition;

        // Positions 4 and 9 sit just after a hyphen slot; e.g. typing the fourth digit of "1234"
        // gives cursor 4 with '4' before it, so the cursor moves to 5, after the digit in "123-4".
        if (cursorPosition == 4 || cursorPosition == 9) {
          if (binding.input.getText().toString().charAt(selectionPosition - 1) == '-') {
            if (isDeleting) {
              // e.g. deleting '4' from "123-4" leaves "123-" with cursor 4 after '-', so the
              // cursor moves to 3, the end of the reformatted "123".
              cursorPosition = selectionPosition - 1;
            }
            else {
              cursorPosition = selectionPosition;
            }
          }
          else {
            cursorPosition = selectionPosition + 1;
          }
        }

        StringBuilder result = new StringBuilder();
        // All hyphens are stripped and then reinserted before digit indexes 3 and 7; e.g.
        // "12345678901" becomes "123-4567-8901".
        String clearNum = s.toString().replaceAll("-", "");
        char[] temp = clearNum.toCharArray();

        for (int i = DEFAULT_INDEX; i < temp.length; i++) {
          if (i == 3 || i == 7) {
            result.append("-");
          }

          result.append(temp[i]);
        }
        String phoneNum = result.toString();

        binding.input.setText(phoneNum);
        binding.input.setSelection(cursorPosition);
        binding.input.addTextChangedListener(phoneWatcher);
      }
      else if (binding.toggleGroup.getCheckedButtonId() == R.id.business_button) {
        binding.input.removeTextChangedListener(phoneWatcher);
        selectionPosition = binding.input.getSelectionStart();
        int cursorPosition = selectionPosition;

        // Same cursor rule as the personal branch, with hyphen slots after positions 4 and 7 of
        // the 3-2-5 layout.
        if (cursorPosition == 4 || cursorPosition == 7) { // 4번째, 7번째에   '-' 들어가는 부분 처리
          if (binding.input.getText().toString().charAt(selectionPosition - 1) == '-') { // 커서 앞 문자가 '-' 이면
            if (isDeleting) { // 삭제 일때
              cursorPosition = selectionPosition - 1; // '-' 앞으로 커서 이동
            }
            else {
              cursorPosition = selectionPosition; // 커서 유지
            }
          }
          else {
            cursorPosition = selectionPosition + 1;
          }
        }

        StringBuilder result = new StringBuilder();
        String clearNum = s.toString().replaceAll("-", "");
        char[] temp = clearNum.toCharArray(); // 사업자번호를 문자 배열로 변환

        for (int i = DEFAULT_INDEX; i < temp.length; i++) {
          // e.g. "1234567890" becomes "123-45-67890".
          if (i == 3 || i == 5) { // 인덱스 3, 5 앞에 '-' 삽입
            result.append("-");
          }

          result.append(temp[i]);
        }

        String cardNum = result.toString();

        binding.input.setText(cardNum);
        binding.input.setSelection(cursorPosition);
        binding.input.addTextChangedListener(phoneWatcher);
      }
    }
  };

  // 발행버튼 클릭
  public final View.OnClickListener issueClickListener = v -> {
    int id = v.getId();
    if (id == R.id.issue_button) {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      // The keyboard is hidden before validation so that the error shown on the input layout is
      // not covered.
      inputMethodManager.hideSoftInputFromWindow(binding.input.getWindowToken(), DEFAULT_INDEX);

      if (binding.toggleGroup.getCheckedButtonId() == R.id.personal_button) {
        // The length counts hyphens, so 13 means a complete 11-digit personal number and 12 a
        // complete 10-digit business number.
        if (binding.input.length() < 13) {
          binding.inputLayout.setError(getString(R.string.issue_error_personal_number));
          return;
        }
      }
      else if (binding.toggleGroup.getCheckedButtonId() == R.id.business_button) {
        if (binding.input.length() < 12) {
          binding.inputLayout.setError(getString(R.string.issue_error_business_number));
          return;
        }
      }

      CashSalesItem cashSalesItem = new CashSalesItem();
      cashSalesItem.orderNumber = orderNumber;
      cashSalesItem.issueType = issueType;
      // Hyphens are removed, so the result carries digits only.
      cashSalesItem.issueNumber = Objects.requireNonNull(binding.input.getText()).toString().replace("-", "");

      // Only a start-position issue on an uncompleted order is saved, keyed by order number,
      // replacing any earlier entry for that order; customerType is "3" here and "4" otherwise.
      if (isStartPosition && !isOrderCompleted) {
        cashSalesItem.customerType = "3"; // 출발
        String orderNo = orderNumber;
        Gson gson = new Gson();
        SharedPreferences prefs = getSharedPreferences("CashSales", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(orderNo, gson.toJson(cashSalesItem));
        editor.apply();
      }
      else {
        cashSalesItem.customerType = "4"; // 종료
      }

      // Both flags are returned with the item, so the caller can tell which case produced it.
      Intent data = new Intent();
      data.putExtra("isStartPosition", isStartPosition);
      data.putExtra("isOrderCompleted", isOrderCompleted);
      data.putExtra("cashSalesItem", cashSalesItem);
      setResult(RESULT_OK, data);
      finish();
    }
  };

  public final class SalesResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context mContext, Intent arg1) {
      String lsAction = arg1.getAction();
      // Broadcasts with action "CASH_SALES" carry a ResponsePacket under the DATA extra.
      if (lsAction.equals("CASH_SALES")) {
        Bundle poBundle = arg1.getExtras();
        ResponsePacket loRP = poBundle.getParcelable("DATA");
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // 서비스 언바인드
    if (serviceBound) {
      // The flag is cleared before unbinding.
      serviceBound = false;
      unbindService(serviceConnection);
    }

    // Unregisters the receiver created in onCreate.
    if (salesReceiver != null) {
      unregisterReceiver(salesReceiver);
    }
  }
}
