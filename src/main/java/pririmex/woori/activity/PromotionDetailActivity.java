/*
 * Shows one promotion's detail image with an agree check. When the check is ticked, apply sends a
 * PromotionRequest with the user code and a timestamp, then opens the item's gateUrl in a browser.
 * Close and the up arrow just finish.
 */
package pririmex.woori.activity;

import api.ApiConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import app.listeners.BaseActivity;
import app.databinding.PromotionDetailBinding;
import app.dialog.AppUtils;
import com.bumptech.glide.signature.ObjectKey;
import app.listeners.PromotionDetailSubscriber;

import pririmex.split.quick.R;
import pririmex.woori.model.PromotionDetailItem;
import pririmex.woori.model.PromotionRequest;
import pririmex.woori.service.retrofit.PromotionApiService;

/**
 * 이벤트/공지 상세정보 표시 Activity
 */
public class PromotionDetailActivity extends BaseActivity {
    public PromotionDetailItem item;

    // Component
    public PromotionDetailBinding binding;

    /**
     * 이벤트 처리 리스너
     */
    // 버튼 클릭 이벤트
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 백키, 닫기
            if(view.getId() == R.id.up_indicator_image || view.getId() == R.id.cancel_button) {
                finish();
            }
            else if(view.getId() == R.id.apply_button) {
                // 동의버튼에 체크가 되있는지 확인
                if(!binding.agreeCheck.isChecked()) {
                    // 경고 toast
                    Toast.makeText(PromotionDetailActivity.this, getString(R.string.rider_promotion_apply_warning), Toast.LENGTH_SHORT).show();
                }
                else {
                    // 서버에 이벤트 정보 전달
                    PromotionRequest promotionRequest = new PromotionRequest();
                    promotionRequest.userCode = AppUtils.getUserCode(PromotionDetailActivity.this);
                    // The timestamp is formatted with the pattern yyyy-MM-dd HH:mm:ss.
                    promotionRequest.date = androidx.activity.AppUtils.formatTimestampLocal("yyyy-MM-dd HH:mm:ss");

                    // The browser opens right after this call, without waiting for
                    // PromotionDetailSubscriber to receive the response.
                    PromotionApiService.getInstance().apply(promotionRequest).subscribe(new PromotionDetailSubscriber(PromotionDetailActivity.this));

                    // gate url로 전환
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.gateUrl));
                    // CATEGORY_BROWSABLE limits the match to activities that accept links, such as
                    // browsers.
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(i);
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_promotion_detail);
        binding.setClickHandler(clickListener);

        // 인텐트
        Intent receiverIntent = getIntent();
        // The item comes from the "detailItem" extra that PromotionActivity sets. The image URL is
        // ApiConfig.baseUrl() followed by item.detail. item.signature is part of Glide's cache
        // key, so a changed signature reloads the image even when the URL is the same.
        if (receiverIntent != null) {
            // 이벤트 상세정보
            item = (PromotionDetailItem) receiverIntent.getSerializableExtra("detailItem");
            // Binding
            binding.setItem(item);
            // 이미지 설정
            Glide.with(this).load(ApiConfig.baseUrl() + item.detail)
                    .signature(new ObjectKey(item.signature))
                    .into(binding.callImage);
        }
    }
}
