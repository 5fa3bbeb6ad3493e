/*
 * Shows a company's details and phone numbers, read by fixed index from a string array passed in
 * the launching intent. It also offers buttons that dial a number through TextUtil.makeCall, plus
 * a close button. All data is read once in onCreate, and the screen does not change after that.
 */
package pririmex.korea.activity;

import pririmex.korea.util.TextUtil;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pririmex.split.quick.R;
import pririmex.korea.util.DialogUtil;

public class CompInfoActivity extends Activity {

    /**
     * The array comes from the "ORDERDETAILTRUCK" extra, and only indices 36 to 45 are read. It
     * must hold at least 46 elements, or index 45 throws ArrayIndexOutOfBoundsException. A missing
     * extra leaves it null, so the first access throws NullPointerException.
     */
    public String[] details;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_compinfo);

        details = getIntent().getStringArrayExtra("ORDERDETAILTRUCK");

        TextView tvCallcenter = findViewById(R.id.kor_tvCallcenterInfo);
        tvCallcenter.setText(details[45]);  // Callcenter 정보
        Button btnCallcenterTelNo = findViewById(R.id.kor_btnCallcenterTelNo);
        // The call-center button dials index 42. This is also the fallback number used by the
        // main-number button and label below.
        btnCallcenterTelNo.setOnClickListener(view -> TextUtil.makeCall(this, details[42]) );

         // 회사정보 화면, 대표전화 버튼 클릭
        Button btnTelNo = findViewById(R.id.kor_btnTelNo);
        // Dials index 44, or index 42 when index 44 is empty, matching the number displayed below.
        btnTelNo.setOnClickListener(view -> TextUtil.makeCall(this, details[44].length() > 0 ? details[44] : details[42]) );

        Button btnClose = findViewById(R.id.kor_btnClose);
        // The close button only finishes the activity. Nothing is returned to the caller.
        btnClose.setOnClickListener(view -> this.finish());

        //*****************************************************************************************
        // 회사정보 화면에 업체 정보 표시
        //*****************************************************************************************
        TextView tvCompName = findViewById(R.id.kor_tvCompName);
        tvCompName.setText(details[37]);
        TextView tvOwner = findViewById(R.id.kor_tvOwner);
        tvOwner.setText(details[38]);
        TextView tvRegNo = findViewById(R.id.kor_tvRegNo);
        tvRegNo.setText(details[36]);
        TextView tvAddr = findViewById(R.id.kor_tvAddr);
        tvAddr.setText(details[39]);
        TextView tvBussType = findViewById(R.id.kor_tvBussType);
        tvBussType.setText(details[41]);
        TextView tvBussItem = findViewById(R.id.kor_tvBussItem);
        tvBussItem.setText(details[40]);
        TextView tvTelNo = findViewById(R.id.kor_tvTelNo);

        // 대표전화가 있으면 대표전화를 화면에 표시하고, 없으면 사무실 전화번호를 표시한다.
        if (details[44].length() > 0)
            tvTelNo.setText(details[44]);
        else
            tvTelNo.setText(details[42]);

        TextView tvFaxNo = findViewById(R.id.kor_tvFaxNo);
        tvFaxNo.setText(details[43]);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
