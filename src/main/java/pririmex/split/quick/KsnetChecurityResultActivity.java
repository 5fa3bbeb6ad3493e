/*
 * Reads a card payment result delivered as the query string of the launching intent's data URI and
 * shows the approval outcome. The rorderno parameter is split on "_" to find a group name, which
 * selects which of two response objects is filled from the other query parameters. A result code
 * of "0000" shows the title, approval number, date and amount. Any other code, the OK button, or a
 * second back press within two seconds goes to startMainActivity, which sets the list type on that
 * group's main screen and opens Main with the filled response.
 */
package pririmex.split.quick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.AppUtils;
import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;

import databinding.KsnetChecurityResultBinding;

import pririmex.korea.activity.MainActivity;
import pririmex.woori.model.ChecurityResponse;

import java.text.NumberFormat;

public class KsnetChecurityResultActivity extends BaseActivity {

	public KsnetChecurityResultBinding binding;
	/**
	 * Set only from rorderno. It stays null when the URI or parameter is absent or has fewer than
	 * four parts; then no response is filled, and startMainActivity adds no response extra.
	 */
	public String groupType;
	public ChecurityResponse group2Response = new ChecurityResponse();
	public pririmex.korea.model.ChecurityResponse group1Response = new pririmex.korea.model.ChecurityResponse();
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Time in milliseconds of the back press that opened the current two-second window; 0 means
	 * there has been none yet.
	 */
	public long lastBackPressTime = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_ksnet_checurity_result);

		binding.setClickListener(clickListener);

		Intent intent = getIntent();
		if(intent != null) {
			Uri data = intent.getData();

			if(data != null) {
				Log.i("KsnetChecurityResult", data.toString());
				String rorderno = data.getQueryParameter("rorderno");
				// The parts follow the order orderNumber, optional divisionNumber, vanCode,
				// ccCode, group. Example: "A_1_V_C_Group1" has five parts and gives groupType
				// "Group1" from index 4, while "A_V_C_Group2" has four parts and takes index 3.
				String[] strArray = rorderno != null ? rorderno.split("_") : new String[0];
				if(strArray.length > 4) {
					groupType = strArray[4];
				} else if(strArray.length == 4) {
					groupType = strArray[3];
				}

				if("Group1".equals(groupType)) {
					group1Response.payMethod = data.getQueryParameter("rpaymethod");

					group1Response.tradeType = data.getQueryParameter("rgubun");
					group1Response.tid = data.getQueryParameter("rtid");
					group1Response.businessNumber = data.getQueryParameter("rbizno");

					group1Response.oid = data.getQueryParameter("rtranseq");
					group1Response.status = data.getQueryParameter("rstatus");
					group1Response.resultCode = data.getQueryParameter("rksnetrescode");
					group1Response.cardResponseCode = data.getQueryParameter("rcardrescode");

					// tradeDate is assigned only when the parameter is present; otherwise the
					// response object keeps its existing value.
					if(data.getQueryParameter("rtradedate") != null) {
						group1Response.tradeDate = data.getQueryParameter("rtradedate");
					}

					group1Response.message1 = data.getQueryParameter("rmessage1");
					group1Response.message2 = data.getQueryParameter("rmessage2");
					group1Response.approvalNumber = data.getQueryParameter("rapprovenum");

					group1Response.issuerCardName  = data.getQueryParameter("rissuercardname");
					group1Response.acquirerName = data.getQueryParameter("racquirername");
					group1Response.infoNumber = data.getQueryParameter("rinfonumber");
					group1Response.cardNumber = data.getQueryParameter("rcardno");
					group1Response.total = data.getQueryParameter("rtotal");
					group1Response.cupAmount = data.getQueryParameter("rcupamount");
					group1Response.balance = data.getQueryParameter("rbalance");

					// A four-part order number has no division number, so the fields shift down
					// one index and divisionNumber is left unchanged.
					if(strArray.length > 4) {
						group1Response.orderNumber = strArray[0];
						group1Response.divisionNumber = strArray[1];
						group1Response.vanCode = strArray[2];
						group1Response.ccCode = strArray[3];
						group1Response.group = strArray[4];
					} else {
						group1Response.orderNumber = strArray[0];
						group1Response.vanCode = strArray[1];
						group1Response.ccCode = strArray[2];
						group1Response.group = strArray[3];
					}

					group1Response.businessSequence = data.getQueryParameter("rbizseq");
					group1Response.ksnetResponse = data.getQueryParameter("rksnetresponse");
					group1Response.signData = data.getQueryParameter("rsigndata");

					// Only result code "0000" reaches the result screen; any other code goes
					// straight to Main with the response attached.
					if("0000".equals(group1Response.resultCode)) {
						updateResultTitle(group1Response.tradeType, group1Response.resultCode, group1Response.status);
						showApprovalResult(group1Response.approvalNumber, group1Response.tradeDate, group1Response.cupAmount, group1Response.total);

						binding.resultLayout.setVisibility(View.VISIBLE);
					} else {
						startMainActivity();
					}
				} else if("Group2".equals(groupType)) {
					// Same mapping as the Group1 branch, filling the other group's response type.
					group2Response.payMethod = data.getQueryParameter("rpaymethod");

					group2Response.tradeType = data.getQueryParameter("rgubun");
					group2Response.tid = data.getQueryParameter("rtid");
					group2Response.businessNumber = data.getQueryParameter("rbizno");

					group2Response.oid = data.getQueryParameter("rtranseq");
					group2Response.status = data.getQueryParameter("rstatus");
					group2Response.resultCode = data.getQueryParameter("rksnetrescode");
					group2Response.cardResponseCode = data.getQueryParameter("rcardrescode");

					if(data.getQueryParameter("rtradedate") != null) {
						group2Response.tradeDate = data.getQueryParameter("rtradedate");
					}

					group2Response.message1 = data.getQueryParameter("rmessage1");
					group2Response.message2 = data.getQueryParameter("rmessage2");
					group2Response.approvalNumber = data.getQueryParameter("rapprovenum");

					group2Response.issuerCardName  = data.getQueryParameter("rissuercardname");
					group2Response.acquirerName = data.getQueryParameter("racquirername");
					group2Response.infoNumber = data.getQueryParameter("rinfonumber");
					group2Response.cardNumber = data.getQueryParameter("rcardno");
					group2Response.total = data.getQueryParameter("rtotal");
					group2Response.cupAmount = data.getQueryParameter("rcupamount");
					group2Response.balance = data.getQueryParameter("rbalance");

					if(strArray.length > 4) {
						group2Response.orderNumber = strArray[0];
						group2Response.divisionNumber = strArray[1];
						group2Response.vanCode = strArray[2];
						group2Response.ccCode = strArray[3];
						group2Response.group = strArray[4];
					} else {
						group2Response.orderNumber = strArray[0];
						group2Response.vanCode = strArray[1];
						group2Response.ccCode = strArray[2];
						group2Response.group = strArray[3];
					}

					group2Response.businessSequence = data.getQueryParameter("rbizseq");
					group2Response.ksnetResponse = data.getQueryParameter("rksnetresponse");
					group2Response.signData = data.getQueryParameter("rsigndata");

					if("0000".equals(group2Response.resultCode)) {
						updateResultTitle(group2Response.tradeType, group2Response.resultCode, group2Response.status);
						showApprovalResult(group2Response.approvalNumber, group2Response.tradeDate, group2Response.cupAmount, group2Response.total);

						binding.resultLayout.setVisibility(View.VISIBLE);
					} else {
						startMainActivity();
					}
				}
			}
		}
	}

	@Override
	public final void onBackPressed() {
		// The first press, or a press more than 2000 ms after the last recorded one, only starts a
		// new window. Example: presses at 10,000 and 11,500 ms go to Main, since 11,500 is not
		// past 12,000; a second press at 13,000 would start a new window instead.
		if(lastBackPressTime == 0 || System.currentTimeMillis() > lastBackPressTime + 2000) {
			lastBackPressTime = System.currentTimeMillis();
			return;
		}
		startMainActivity();
	}

	public final void startMainActivity() {
		if("Group1".equals(groupType)) {
			// The group decides which module's MainActivity gets list type 1 before Main is
			// started. getInstance must return that module's MainActivity, or the cast throws.
			MainActivity mainActivity = (MainActivity) pririmex.korea.activity.MainActivity.getInstance();
			mainActivity.SetListType(1);

		} else if("Group2".equals(groupType)) {
			pririmex.woori.activity.MainActivity mainActivity = (pririmex.woori.activity.MainActivity) pririmex.woori.activity.MainActivity.getInstance();
			mainActivity.SetListType(1);
		}

		Intent intent = new Intent(this, pririmex.split.quick.Main.class);
		intent.putExtra("groupType", groupType);
		intent.putExtra("paymentApp", "KSNET");
		if("Group1".equals(groupType)) {
			intent.putExtra("checurityResponse", group1Response);
		} else if("Group2".equals(groupType)) {
			intent.putExtra("checurityResponse", group2Response);
		}
		// CLEAR_TOP with SINGLE_TOP brings an existing Main to the front and closes the activities
		// above it. That instance receives this intent through onNewIntent instead of a new
		// instance being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			// Only the OK area is handled; other ids are ignored.
			case R.id.ok_layout:
				startMainActivity();
				break;
			default:
				break;
			}
		}
	};

	public final void showApprovalResult(final String approvalNum, final String approvalDate, final String supplyPrice, final String vat) {
		binding.approvalNumberText.setText(approvalNum);

		// The raw date is parsed with one format string resource and shown with another.
		long date = AppUtils.parseDateToMillis(approvalDate,getString(R.string.format_date_checurity_card_log));
		binding.approvalDateText.setText(AppUtils.formatDate(date, getString(R.string.format_date_app_pos_result)));

		// Called with cupAmount and total: a null or empty cupAmount counts as 0, while total must
		// parse as an int or NumberFormatException is thrown. Example: "1000" and "9100" show as
		// 10,100 in a locale that groups thousands, followed by the money suffix.
		int totalMoney = (supplyPrice == null || supplyPrice.isEmpty()) ? 0 : Integer.parseInt(supplyPrice);
		int totalVAT = Integer.parseInt(vat);
		NumberFormat formatMoney = NumberFormat.getInstance();
		formatMoney.setMaximumFractionDigits(9);
		String moneySuffix = getString(R.string.app_pos_result_money_suffix);
		String cost = formatMoney.format(totalMoney + totalVAT) + moneySuffix;
		binding.amountText.setText(cost);
	}

	public final void updateResultTitle(final String tradeType, final String resultCode, final String status) {
		// Trade type "0210" picks the approval texts and "0430" the cancel texts; success needs
		// both code "0000" and status "O". Any other trade type leaves the title unchanged. All
		// three arguments must be non-null, since equals is called on them.
		if(tradeType.equals("0210")) {
			if(resultCode.equals("0000") && status.equals("O")) {
				binding.resultTitleText.setText(R.string.app_pos_result_approval_success);
			} else {
				binding.resultTitleText.setText(R.string.app_pos_result_approval_fail);
			}
		} else if(tradeType.equals("0430")) {
			if(resultCode.equals("0000") && status.equals("O")) {
				binding.resultTitleText.setText(R.string.app_pos_result_cancel_success);
			} else {
				binding.resultTitleText.setText(R.string.app_pos_result_cancel_fail);
			}
		}
	}
}
