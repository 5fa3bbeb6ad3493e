/*
 * Collects consent to three required agreements through three check boxes and an "all" box.
 * Underlined labels open each document page in an external viewer. The "SETTING" extra picks one
 * of two modes. In settings mode the boxes and the agree button are hidden, and Back or close
 * simply finishes. Otherwise agree works only when all three boxes are checked; it then sends the
 * local broadcast "AGREEMENT_INTENT_FILTER" and returns RESULT_OK, while two Back presses within 2
 * seconds cancel with RESULT_CANCELED. onCheckedChanged keeps the "all" box and the three boxes in
 * step.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.BaseActivity;
import app.flags.AppGlobals;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import pririmex.split.quick.R;

public class AgreementMainDlgActivity extends BaseActivity implements CheckBox.OnCheckedChangeListener {
    /**
     * Set from the "SETTING" extra in onCreate; it switches both the visible controls and how Back
     * behaves.
     */
    public boolean            settingMode         = false;
    /**
     * Starts at 0, so the first Back press always falls into the toast branch.
     */
    public long               backKeyPressedTime  = 0;     ///< 뒤로가기 버튼을 누른 시간
    public Toast              backToast;                           ///< 뒤로가기 버튼 안내 메세지
    public CheckBox           checkAllAgree, checkAgree1, checkAgree2, checkAgree3;
    public Button             btnAgree, btnClose;
    public LinearLayout       layoutAllAgree;
    public TextView           tvAppAgreement, tvAgree1, tvAgree2, tvAgree3;

    @Override
    public final void onBackPressed() {
        if (settingMode) {
            finish();
        }
        else {
            // Two presses within 2000 ms are needed to leave. Example: a press at 10000 ms records
            // 10000 and shows the toast; a press at 11500 is at most 12000, so it cancels; a press
            // at 12500 would restart the window instead.
            if ( System.currentTimeMillis() > backKeyPressedTime + 2000 ) {
                backKeyPressedTime = System.currentTimeMillis();
                backToast = Toast.makeText(this, "약관을 동의 하셔야 어플을 실행할 수 있습니다. \n '뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
                backToast.show();
            }
            else if ( System.currentTimeMillis() <= backKeyPressedTime + 2000 ) {
                // Leaving without consent sets AppGlobals.isAutoUpdate and returns RESULT_CANCELED
                // along with the launching intent.
                AppGlobals.isAutoUpdate = true;
                setResult(RESULT_CANCELED, getIntent());
                finish();
                // backToast is non-null here, because reaching this branch needs a nonzero
                // backKeyPressedTime, which only the toast branch sets.
                backToast.cancel();
            }
        }
    }

    /***********************************************************************************
     * onCreate
     ***********************************************************************************/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.agreementmaindlg);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 컨트롤 설정
        checkAllAgree = (CheckBox) findViewById(R.id.ckAllAgreement);
        checkAgree1 = (CheckBox) findViewById(R.id.ckAgreement1);
        checkAgree2 = (CheckBox) findViewById(R.id.ckAgreement2);
        checkAgree3 = (CheckBox) findViewById(R.id.ckAgreement3);
        btnAgree = (Button) findViewById(R.id.btnAgreement);
        btnClose = (Button) findViewById(R.id.btn_close);
        layoutAllAgree = (LinearLayout) findViewById(R.id.ll_all_agree);
        tvAppAgreement = (TextView) findViewById(R.id.tvAppAgreement);
        tvAgree1 = (TextView) findViewById(R.id.tvAgreement1);
        tvAgree2 = (TextView) findViewById(R.id.tvAgreement2);
        tvAgree3 = (TextView) findViewById(R.id.tvAgreement3);

        // In settings mode only the document links and the close button stay usable, so no consent
        // can be given or changed from here.
        settingMode = getIntent().getBooleanExtra("SETTING", false); // 설정 메뉴에서 사용하는 약관동의서 인지 check
        if(settingMode) {
            checkAllAgree.setVisibility(View.GONE);
            checkAgree1.setVisibility(View.GONE);
            checkAgree2.setVisibility(View.GONE);
            checkAgree3.setVisibility(View.GONE);
            btnAgree.setVisibility(View.GONE);
            layoutAllAgree.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        }

        // 버튼 이벤트
        btnClose.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The label's existing layout text is wrapped in <u> and parsed as HTML so that it renders
        // underlined like a link. Any markup characters inside the label text are parsed as well.
        tvAgree1.setText(Html.fromHtml("<u>" + tvAgree1.getText() + "</u>"));
        tvAgree1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 개인정보 수집 및 이용 동의(필수)
                openUrl(ApiConfig.baseUrl() + "updateInfo/Agreement2.html");
            }
        });

        tvAgree2.setText(Html.fromHtml("<u>" + tvAgree2.getText() + "</u>"));
        tvAgree2.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 위치정보 서비스 이용약관 (필수)
                openUrl(ApiConfig.baseUrl() + "updateInfo/Agreement3.html");
            }
        });

        tvAgree3.setText(Html.fromHtml("<u>" + tvAgree3.getText() + "</u>"));
        tvAgree3.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 제3자 제공 등에 관한 동의(필수)
                openUrl(ApiConfig.baseUrl() + "updateInfo/Agreement1.html");
            }
        });

        tvAppAgreement.setText(Html.fromHtml("<u>" + tvAppAgreement.getText() + "</u>"));
        tvAppAgreement.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 애플리케이션 접근 권한
                openUrl(ApiConfig.baseUrl() + "updateInfo/AppAgreement/App.html");
            }
        });

        // The listeners are attached before the pre-checks below, so those setChecked calls go
        // through onCheckedChanged and update the "all" box.
        checkAgree1.setOnCheckedChangeListener(this);
        checkAgree2.setOnCheckedChangeListener(this);
        checkAgree3.setOnCheckedChangeListener(this);
        checkAllAgree.setOnCheckedChangeListener(this);

        // Boxes 1 and 3 are pre-checked from the stored privacy and third-party values. Box 2
        // (location) never is, so the "all" box starts unchecked. Both userInfo fields must be
        // non-null, since equals is called on them.
        if(AppGlobals.userInfo.privacyAgreement.equals("Y")) {
            checkAgree1.setChecked(true);
        }
        if(AppGlobals.userInfo.ThirdPartyAgreement.equals("Y")) {
            checkAgree3.setChecked(true);
        }

        // This local variable shadows the btnAgree field but looks up the same view.
        final Button btnAgree = (Button) findViewById(R.id.btnAgreement);
        btnAgree.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All three individual boxes are required. The "all" box itself is not tested,
                // because onCheckedChanged derives it from these three.
                if (checkAgree1.isChecked() && checkAgree2.isChecked() && checkAgree3.isChecked()) {
                    // 메시지 전송
                    Intent intent = new Intent("AGREEMENT_INTENT_FILTER");
                    // The broadcast goes only to receivers registered with LocalBroadcastManager
                    // in this app process. RESULT_OK is then returned to the caller.
                    LocalBroadcastManager.getInstance(AgreementMainDlgActivity.this).sendBroadcast(intent);

                    setResult(RESULT_OK);

                    finish();
                }
                else {
                    Toast.makeText(AgreementMainDlgActivity.this, "필수 약관에 동의하셔야 합니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; this activity keeps running beneath it.
     */
    public final void openUrl(String inUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl));
        startActivity(intent);
    }

    /**
     * Only calls the superclass, so getIntent still returns the first intent and settingMode keeps
     * its value.
     */
    @Override
    public final void onNewIntent(Intent inIntent) {
        super.onNewIntent(inIntent);
    }

    @Override
    public final void onCheckedChanged(CompoundButton inCompoundButton, boolean inChecked) {
        // Clicks on the "all" box and on the individual boxes arrive here, because this activity
        // is registered as the listener for all four boxes.
        switch (inCompoundButton.getId()) {
            default:
                break;
            // Checking "all" checks only the boxes that are still unchecked. Each such setChecked
            // re-enters the individual-box case, which sets "all" back to true once all three are
            // on. That extra set causes no new callback, because the state does not change.
            case R.id.ckAllAgreement:
                if(inChecked) {
                    if(!checkAgree1.isChecked())
                        checkAgree1.setChecked(inChecked);
                    if(!checkAgree2.isChecked())
                        checkAgree2.setChecked(inChecked);
                    if(!checkAgree3.isChecked())
                        checkAgree3.setChecked(inChecked);
                } else {
                    // Unchecking "all" clears the three boxes only when the user pressed it. When
                    // the individual-box case clears "all" in code, isPressed is false. Example:
                    // with boxes 1 to 3 checked, the user unchecks 2; "all" turns off, and boxes 1
                    // and 3 stay checked.
                    if(checkAllAgree.isPressed()){
                        checkAgree1.setChecked(inChecked);
                        checkAgree2.setChecked(inChecked);
                        checkAgree3.setChecked(inChecked);
                    }
                }
                break;
            case R.id.ckAgreement1:
            case R.id.ckAgreement2:
            case R.id.ckAgreement3:
                // Any change to one box recomputes "all" as the AND of the three boxes.
                if(checkAgree1.isChecked() && checkAgree2.isChecked() && checkAgree3.isChecked()) {
                    checkAllAgree.setChecked(true);
                } else {
                    checkAllAgree.setChecked(false);
                }
                break;
        }
    }
}
