/*
 * Shows the title of one agreement document chosen by the "INDEX" extra. For indexes 1 to 3 it
 * also opens that document's page under ApiConfig.baseUrl() in whatever app handles ACTION_VIEW,
 * and leaves this screen underneath it. Index 4 opens no page; it swaps the content text for the
 * app-permission text instead. The close button only finishes the activity.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.callback.BaseActivity;
import pririmex.split.quick.R;

public class AgreementDetailActivity extends BaseActivity {
    // TextView
    public TextView               tvTitle;
    public TextView               tvContents, tvAppAgreement;
    // ==============================================================================================

    /***********************************************************************************
     * 최초 생성시 호출
     ***********************************************************************************/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.agreedetail);

        // Clearing FLAG_DIM_BEHIND keeps the window under this one from being darkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 동의 Preference
        PreferenceManager.getDefaultSharedPreferences(this);
        // A missing extra yields 0, which matches no branch, so only the layout's own title and
        // the close button show.
        int nIndex = getIntent().getIntExtra("INDEX", 0);

        tvTitle = (TextView) findViewById(R.id.AgreeTitle);
        tvContents = (TextView) findViewById(R.id.tv_content);
        tvAppAgreement = (TextView) findViewById(R.id.tv_app_agreement);

        if (nIndex == 1) {
            tvTitle.setText("개인정보 수집 및 이용 동의");
            // Index and page file are not in the same order here: 1 opens Agreement2, 2 opens
            // Agreement3 and 3 opens Agreement1. AgreementMainDlgActivity links its labels to the
            // same pages.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl() + "updateInfo/Agreement2.html"));
            startActivity(intent);
        }
        else if (nIndex == 2) {
            tvTitle.setText("위치정보 서비스 이용약관");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl() + "updateInfo/Agreement3.html"));
            startActivity(intent);

        }
        else if (nIndex == 3) {
            tvTitle.setText("제3자 제공 등에 관한 동의");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl() + "updateInfo/Agreement1.html"));
            startActivity(intent);
        }
        else if (nIndex == 4) {
            // 앱 접근 동의서
            tvContents.setVisibility(View.GONE);
            // The permission text replaces the generic content view, and no external page is
            // started for this index.
            tvAppAgreement.setVisibility(View.VISIBLE);
            tvTitle.setText("애플리케이션 접근 권한 안내");
        }

        // 버튼 이벤트
        Button btnClose = (Button) findViewById(R.id.AgreeClose);
        // Close only finishes this screen; it stores no consent and sets no result.
        btnClose.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
