/*
 * Shows promotions in two lists, transfer and change, with a two-button toggle choosing which list
 * the adapter shows. onCreate selects the change list, creates the adapter over changeItems and
 * sends the header request, handing this activity to PromotionHeaderCallback. Tapping a promotion
 * image builds a PromotionDetailItem from headerResponse plus the tapped entry of the list for the
 * checked button, and opens PromotionDetailActivity with it.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButtonToggleGroup;

import adapter.PromotionAdapter;

import app.callback.BaseActivity;
import app.callback.PromotionHeaderCallback;
import app.databinding2.PromotionHeaderBindingBase;

import pririmex.korea.model.PromotionDetailItem;
import pririmex.korea.model.PromotionHeaderResponse;
import pririmex.korea.model.PromotionItem;
import pririmex.korea.service.retrofit.PromotionApiService;
import pririmex.split.quick.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 프로모션 리스트 액티비티
 */

public class PromotionActivity extends BaseActivity {
    /* 루트 뷰 */
    public PromotionHeaderBindingBase binding;

    public PromotionAdapter promotionAdapter;

    /**
     * Both lists are created empty here and are handed to the adapter by reference, so their
     * current contents appear once the adapter is notified.
     */
    public List<PromotionItem> transferItems = new ArrayList<>();
    public List<PromotionItem> changeItems = new ArrayList<>();
    /**
     * ItemClickListener reads this without a null check, so it must be set before any promotion is
     * tapped.
     */
    public PromotionHeaderResponse headerResponse;

    public final BackClickListener backClickListener = new BackClickListener();
    public final ToggleListener toggleListener = new ToggleListener();
    public final ItemClickListener itemClickListener = new ItemClickListener();

    /* 콜백리스너 */
    private final class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.up_indicator_image) {
                finish();
            }
        }
    }

    private final class ToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

        @Override
        public void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean b) {
            // With single selection, switching also fires this listener for the button being
            // unchecked (b false); only the newly checked button swaps the list.
            if (b) {
                if (i == R.id.transfer_button) {
                    // The adapter is given the list object itself, not a copy.
                    promotionAdapter.items = transferItems;
                } else if (i == R.id.change_button) {
                    promotionAdapter.items = changeItems;
                }

                // The refresh covers the whole list just put in place, whatever its size.
                promotionAdapter.notifyDataSetChanged();
            }
        }
    }

    private final class ItemClickListener implements PromotionAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int p) {
            if (v.getId() == R.id.promotion_image) {
                PromotionDetailItem item = new PromotionDetailItem();

                item.title = headerResponse.detailTitle;
                item.agree = headerResponse.agree;
                item.signature = headerResponse.signature;

                // The position p is looked up in the list of the currently checked button. If
                // neither button is checked, detail and gateUrl stay unset.
                if (binding.toggleGroup.getCheckedButtonId() == R.id.transfer_button) {
                    item.detail = transferItems.get(p).detail;
                    item.gateUrl = transferItems.get(p).gateUrl;
                }
                else if (binding.toggleGroup.getCheckedButtonId() == R.id.change_button) {
                    item.detail = changeItems.get(p).detail;
                    item.gateUrl = changeItems.get(p).gateUrl;
                }

                // The detail screen reads this extra back with getSerializableExtra.
                Intent intent = new Intent(PromotionActivity.this, PromotionDetailActivity.class);
                intent.putExtra("detailItem", item);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_promotion);
        binding.toggleGroup.setSingleSelection(true);
        // The change button is checked before the listener is added, so this first check does not
        // fire ToggleListener while promotionAdapter is still null.
        binding.toggleGroup.check(R.id.change_button);
        binding.toggleGroup.addOnButtonCheckedListener(toggleListener);

        // adapter
        promotionAdapter = new PromotionAdapter(this, changeItems, itemClickListener);
        binding.promotionList.setAdapter(promotionAdapter);
        binding.promotionList.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        binding.setClickListener(backClickListener);

        // The header response arrives asynchronously through PromotionHeaderCallback, which is
        // given this activity.
        PromotionApiService.getInstance().header().subscribe(new PromotionHeaderCallback(this));
    }
}
