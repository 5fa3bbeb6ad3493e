/*
 * Shows a rider's order and restriction status from one string in the launching intent's DATA
 * extra, split on the \30 character into at least six fields. Fields 0, 5, 1 and 3 are shown as
 * they are, field 2 picks the insurance label, and field 4 picks which restriction label is
 * marked. Tapping the insurance, cancel or trust label opens an alert chosen from that label's
 * current text, so the click handler depends on the exact texts set in onCreate. The close button
 * finishes the activity.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.flags.AppGlobals;
import pririmex.korea.util.DialogUtil;
import pririmex.split.quick.R;

public class RiderStatusActivity extends Activity {
    public TextView forceOrderText;
    public TextView commonOrderText;
    public TextView restrictedOrderText;
    public TextView insuranceText;
    public TextView insuranceRestrictText;
    public TextView cancelRestrictText;
    public TextView trustRestrictText;
    public Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.kor_getmystatus);
        // Needs a DATA extra with at least six fields, because indexes 0 to 5 are read below.
        // Fewer fields throw ArrayIndexOutOfBoundsException, and a missing extra throws on split.
        String[] rider = getIntent().getStringExtra("DATA").split("\30");
        forceOrderText = (TextView)findViewById(R.id.kor_tvForceOrder);
        commonOrderText = ((TextView)findViewById(R.id.kor_tvCommonOrder));
        restrictedOrderText = (TextView)findViewById(R.id.kor_tvRestrictedOrder);
        insuranceText = (TextView)findViewById(R.id.kor_tvInsurance);
        insuranceRestrictText = (TextView)findViewById(R.id.kor_tvInsuranceRestrict);
        cancelRestrictText = (TextView)findViewById(R.id.kor_tvCancelRestrict);
        trustRestrictText = (TextView)findViewById(R.id.kor_tvTrustRestrict);
        closeButton = (Button)findViewById(R.id.kor_btnClose);

        forceOrderText.setText(rider[0]);
        commonOrderText.setText(rider[5]);
        restrictedOrderText.setText(rider[1]);
        // Only a field 2 of exactly "Y" means insured. Any other value, including an empty one,
        // shows the not-insured label.
        if("Y".equals(rider[2])) {
            insuranceText.setText("가입");
        } else {
            insuranceText.setText("미 가입");
            // Red is used only for the listed group names or partner groups. This is the same set
            // for which the insurance click handler explains the status, so the two checks must
            // change together.
            if(AppGlobals.userInfo.cGroupName.compareTo("HAN") == 0
                    || AppGlobals.userInfo.cGroupName.compareTo("WOORI") == 0
                    || AppGlobals.userInfo.cGroupName.compareTo("BLUELINE") == 0
                    || AppGlobals.userInfo.cGroupName.compareTo("MP") == 0
                    || AppGlobals.isPartnerGroup())
                insuranceText.setTextColor(Color.rgb(255, 0, 0));
        }
        insuranceRestrictText.setText(rider[3]);
        // Both restriction labels start as 정상. A field 4 of "2" marks only the cancel restriction,
        // "3" marks only the trust restriction, and any other value leaves both normal, so at most
        // one label is marked. Only the cancel label is reset to black.
        trustRestrictText.setText("정상");
        cancelRestrictText.setText("정상");
        cancelRestrictText.setTextColor(Color.rgb(0, 0, 0));
        if( "2".equals(rider[4])) {
            cancelRestrictText.setText("제한됨");
            cancelRestrictText.setTextColor(Color.rgb(255, 0, 0));
        }
        else if( "3".equals(rider[4])) {
            trustRestrictText.setText("제한됨");
            trustRestrictText.setTextColor(Color.rgb(255, 0, 0));
        }
        insuranceText.setOnClickListener(clickListener);
        cancelRestrictText.setOnClickListener(clickListener);
        trustRestrictText.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // One listener serves all four views, so the action is chosen by view id.
        int vId = v.getId();
            if(vId == R.id.kor_tvInsurance) {
                // Outside the listed groups and partner groups, the insurance status is not
                // explained; a notice says the center does not use this feature.
                if(AppGlobals.userInfo.cGroupName.compareTo("HAN") != 0
                        && AppGlobals.userInfo.cGroupName.compareTo("WOORI") != 0
                        && AppGlobals.userInfo.cGroupName.compareTo("BLUELINE") != 0
                        && AppGlobals.userInfo.cGroupName.compareTo("MP") != 0
                        && !AppGlobals.isPartnerGroup())
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림", "소속 센터에서는 이 기능을 사용하지 않습니다.");
                else {
                    // Compares against the exact not-insured text written in onCreate, so changing
                    // that label there also changes which message appears here.
                    if("미 가입".equals(insuranceText.getText().toString()))
                        DialogHelper.showAlert(RiderStatusActivity.this, "알림", "보험 미가입으로 인하여 공유 오더 배차에 제한이 걸려 있습니다\r\n소속 센터로 보험 관련 문의 하시기 바랍니다");
                    else
                        DialogHelper.showAlert(RiderStatusActivity.this, "알림", "보험 가입 및 오더 배차 정상 상태 입니다");
                }
            }
            else if(vId == R.id.kor_tvCancelRestrict) {
                // Any text other than 정상 counts as restricted, which matches the 제한됨 label that
                // onCreate sets for field 4 of "2".
                if(!"정상".equals(cancelRestrictText.getText().toString()))
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림", "오더 취소 건수가 제한 갯 수를 초과하여 공유 오더 배차에 제한이 걸린 상태입니다");
                else
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림", "정상 입니다");
            }
            else if(vId == R.id.kor_tvTrustRestrict) {
                // Works like the cancel check, with the trust label that onCreate marks for field
                // 4 of "3".
                if(!"정상".equals(trustRestrictText.getText().toString()))
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림", "신용도 하락으로 인하여 오더 배차에 제한이 걸린 상태입니다");
                else
                    DialogHelper.showAlert(RiderStatusActivity.this, "알림", "정상 입니다");
            }
            else if(vId == R.id.kor_btnClose)
                finish();
        }
    };
}
