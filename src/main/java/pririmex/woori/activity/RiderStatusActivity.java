/*
 * Shows a rider's order and restriction status from one delimited string passed in the launching
 * intent's "DATA" extra. onCreate splits that string, fills the text views and colours flagged
 * values red. One shared click listener then reads back the texts that onCreate wrote to choose
 * which alert to show. The label strings set in onCreate and the strings compared in the listener
 * must therefore stay identical.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import pririmex.split.quick.R;

public class RiderStatusActivity extends Activity {
    public TextView forceOrderView;
   public TextView commonOrderView;
    public TextView restrictedOrderView;
    public TextView insuranceView;
    public TextView insuranceRestrictView;
    public TextView cancelRestrictView;
    public TextView trustRestrictView;
    public Button closeButton;

    /**
     * One listener serves the insurance, cancel-restriction and trust-restriction labels and the
     * close button, and branches on the clicked view's id.
     */
    private final class ClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            int id = v.getId();
            if (id == R.id.q_tvInsurance) {

                // The insurance alert applies only when the group name exactly matches one of the
                // listed names (compareTo(...) == 0 is case-sensitive) or
                // AppState.isNorthstarGroup() is true. onCreate uses the same test for the red
                // colour, so both conditions must change together.
                if (AppState.userInfo.cGroupName.compareTo("HAN") == 0 || AppState.userInfo.cGroupName.compareTo("WOORI") == 0 || AppState.userInfo.cGroupName.compareTo("BLUELINE") == 0||AppState.userInfo.cGroupName.compareTo("MP") == 0|| AppState.isNorthstarGroup()) {
                    // Decides from the label on screen, not the raw field, so it relies on
                    // onCreate writing exactly "미 가입" for a rider without the flag.
                    if ("미 가입".equals(insuranceView.getText().toString())) {
                        DialogHelper.showAlert(
                                RiderStatusActivity.this,
                                "알림",
                                "보험 미가입으로 인하여 공유 오더 배차에 제한이 걸려 있습니다\r\n소속 센터로 보험 관련 문의 하시기 바랍니다");
                    } else {
                        DialogHelper.showAlert(RiderStatusActivity.this, "알림",
                                "보험 가입 및 오더 배차 정상 상태 입니다");
                    }
                } else {
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림",
                            "소속 센터에서는 이 기능을 사용하지 않습니다.");
                }
            } else if (id == R.id.q_tvCancelRestrict) {

                // Any text other than "정상" counts as restricted; onCreate only writes "정상" or
                // "제한됨" here.
                if (!"정상".equals(cancelRestrictView.getText().toString())) {
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림",
                            "오더 취소 건수가 제한 갯 수를 초과하여 공유 오더 배차에 제한이 걸린 상태입니다");
                } else {
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림", "정상 입니다");
                }
            } else if (id == R.id.q_tvTrustRestrict) {

                // Same rule as the cancel label: anything but "정상" shows the restriction alert.
                if (!"정상".equals(trustRestrictView.getText().toString())) {
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림",
                            "신용도 하락으로 인하여 오더 배차에 제한이 걸린 상태입니다");
                } else {
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림", "정상 입니다");
                }
            } else if (id == R.id.q_btnClose) {
                finish();
            }
        }
    };

    public ClickListener clickListener = new ClickListener();

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.q_getmystatus);

        Intent rcvData = getIntent();
        // Reading parse[0] to parse[5] below requires the extra to be present and to split into at
        // least six elements. Field order is 0 forced, 1 restricted, 2 insurance flag, 3 insurance
        // restriction, 4 restriction code and 5 common, so the fields are not in view order.
        String data = rcvData.getStringExtra("DATA");
        // fields are separated by the 0x18 control character
        String[] parse = data.split("\u0018");

        forceOrderView = (TextView) findViewById(R.id.q_tvForceOrder);
        commonOrderView = (TextView) findViewById(R.id.q_tvCommonOrder);
        restrictedOrderView = (TextView) findViewById(R.id.q_tvRestrictedOrder);

        insuranceView = (TextView) findViewById(R.id.q_tvInsurance);
        insuranceRestrictView = (TextView) findViewById(R.id.q_tvInsuranceRestrict);

        cancelRestrictView = (TextView) findViewById(R.id.q_tvCancelRestrict);
        trustRestrictView = (TextView) findViewById(R.id.q_tvTrustRestrict);

        closeButton = (Button) findViewById(R.id.q_btnClose);

        forceOrderView.setText(parse[0]);
        commonOrderView.setText(parse[5]);
        restrictedOrderView.setText(parse[1]);

        // Only the exact value "Y" counts as enrolled. Anything else, including an empty field,
        // shows "미 가입", and that label turns red only for the groups the insurance click handler
        // serves.
        if ("Y".equals(parse[2])) {
            insuranceView.setText("가입");
        } else {
            insuranceView.setText("미 가입");
            if (AppState.userInfo.cGroupName.compareTo("HAN") == 0 || AppState.userInfo.cGroupName.compareTo("WOORI") == 0 || AppState.userInfo.cGroupName.compareTo("BLUELINE") == 0||AppState.userInfo.cGroupName.compareTo("MP") == 0|| AppState.isNorthstarGroup()) {
                insuranceView.setTextColor(Color.rgb(255, 0, 0));
            }
        }
        insuranceRestrictView.setText(parse[3]);

        // Both restriction labels are reset to "정상" first, so at most one is flagged below. Only
        // the cancel label's colour is set to black; the trust label keeps its layout colour
        // unless flagged.
        trustRestrictView.setText("정상");
        cancelRestrictView.setText("정상");
        cancelRestrictView.setTextColor(Color.rgb(0, 0, 0));

        // parse[4] is a single code: "2" flags the cancel restriction and "3" flags the trust
        // restriction. Any other value leaves both normal. For example, a code of "3" leaves
        // cancelRestrictView as black "정상" and turns trustRestrictView red with "제한됨".
        if ("2".equals(parse[4])) {
            cancelRestrictView.setText("제한됨");
            cancelRestrictView.setTextColor(Color.rgb(255, 0, 0));
        } else if ("3".equals(parse[4])) {
            trustRestrictView.setText("제한됨");
            trustRestrictView.setTextColor(Color.rgb(255, 0, 0));
        }


		// The order-count views and insuranceRestrictView get no listener, so only these four
		// views react to taps.
		insuranceView.setOnClickListener(clickListener);
		cancelRestrictView.setOnClickListener(clickListener);
		trustRestrictView.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
