/*
 * Guide screen that shows its layout and finishes itself when its single bound button is tapped.
 */
package pririmex.korea.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.databinding2.SingleButtonBindingBase;
import pririmex.split.quick.R;

public class HopeGuideActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 레이아웃을 바인딩
        SingleButtonBindingBase binding = DataBindingUtil.setContentView(this, R.layout.kor_hope_guide_activity);
        // 닫기 버튼 클릭 시 액티비티 종료
        binding.button.setOnClickListener(v -> finish());
    }
}
