/*
 * Shows one promotion's detail image and lets the rider apply for it. onCreate reads the
 * PromotionDetailItem sent by PromotionActivity, binds it and loads its image. Apply, allowed only
 * while the agreement box is checked, sends a request stamped with the user code and current time,
 * then opens the promotion's gateUrl in a browser.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.AppUtils;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import app.callback.BaseActivity;
import app.callback.PromotionDetailCallback;
import app.databinding2.PromotionDetailBindingBase;

import pririmex.korea.model.PromotionDetailItem;
import pririmex.korea.model.PromotionRequest;
import pririmex.korea.service.retrofit.PromotionApiService;
import pririmex.split.quick.R;

import pririmex.korea.util.DialogUtil;

public class PromotionDetailActivity extends BaseActivity {
    public PromotionDetailBindingBase binding;

    public PromotionDetailItem detailItem;

    public final ClickListener clickListener = new ClickListener();

    /* 콜백리스너 */
    private final class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The up arrow and cancel button both close without applying.
            if (v.getId() == R.id.up_indicator_image || v.getId() == R.id.cancel_button) {
                finish();
            }
            else {
                if (v.getId() == R.id.apply_button) {
                    // The agreement box must be checked first; otherwise only a short warning is
                    // shown.
                    if (!binding.checkBox.isChecked()) {
                        Toast.makeText(PromotionDetailActivity.this, getString(R.string.rider_promotion_apply_warning), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // 프로모션 신청
                        PromotionRequest request = new PromotionRequest();
                        request.userCode = DialogUtil.getUserCode(PromotionDetailActivity.this);
                        request.date = AppUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss");
                        // The response is handled by PromotionDetailCallback; the browser below
                        // opens at once, without waiting for it.
                        PromotionApiService.getInstance().apply(request).subscribe(new PromotionDetailCallback(PromotionDetailActivity.this));

                        // CATEGORY_BROWSABLE limits the target to activities that can be opened
                        // from a link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detailItem.gateUrl));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_promotion_detail);
        binding.setClickListener(clickListener);

        Intent intent = getIntent();
        if (intent != null) {
            // The cast needs PromotionDetailItem to be Serializable, matching how
            // PromotionActivity puts it into the Intent.
            detailItem = (PromotionDetailItem) intent.getSerializableExtra("detailItem");
            binding.setPromotionDetail(detailItem);

            // The image path is joined to the API base URL. Using signature as the cache key makes
            // Glide load the image again when the signature changes, even if the path stays the
            // same.
            Glide.with(this).load(ApiConfig.baseUrl() + detailItem.detail).signature(new ObjectKey(detailItem.signature)).into(binding.image);
        }
    }
}
