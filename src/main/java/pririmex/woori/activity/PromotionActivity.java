/*
 * Lists promotions under a three-button toggle group. The change button is selected by default,
 * and the adapter starts on changeItems. toggleListener points the adapter at transferItems or
 * changeItems and refreshes it. Tapping an item's image combines headerResponse fields with the
 * tapped item from the selected list into a PromotionDetailItem and opens PromotionDetailActivity.
 * onCreate also requests the header through PromotionApiService and hands the response to
 * PromotionResponseCallback.
 */
package pririmex.woori.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.adapter.PromotionAdapter;
import app.listeners.BaseActivity;
import app.databinding.PromotionHeaderBaseBinding;
import app.listeners.PromotionResponseCallback;

import pririmex.split.quick.R;
import pririmex.woori.model.PromotionDetailItem;
import pririmex.woori.model.PromotionHeaderResponse;
import pririmex.woori.model.PromotionItem;
import pririmex.woori.service.retrofit.PromotionApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 각종 이벤트, 공지 등을 표시하는 Activity
 *
 */
public class PromotionActivity extends BaseActivity {

    // 프로모션 목록
    public List<PromotionItem> transferItems = new ArrayList<>();
    /**
     * toggleListener assigns these list objects to adapter.items directly, so rows added to them
     * show once the adapter is notified.
     */
    public List<PromotionItem> changeItems = new ArrayList<>();;
    // Header 정보
    public PromotionHeaderResponse headerResponse;
    // Adapter
    public PromotionAdapter adapter;

    // Component
    public PromotionHeaderBaseBinding binding;

    /**
     * 이벤트
     * 1. 백키 클릭
     */
    // 버튼 클릭 이벤트 리스너
    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 백키
            if(view.getId() == R.id.up_indicator_image) {
                finish();
            }
        }
    };

    // 토글버튼 클릭 이벤트리스너
    public final MaterialButtonToggleGroup.OnButtonCheckedListener toggleListener = new MaterialButtonToggleGroup.OnButtonCheckedListener() {
        @Override
        public void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean b) {
            // Only the newly checked button is handled, and the unchecked event of the previously
            // selected button is ignored.
            if(b) {
                // The new button leaves adapter.items on whichever list was shown before, yet
                // still refreshes it.
                if(i == R.id.new_button) {
                    // 신규
                }
                else if(i == R.id.transfer_button) {
                    // 수송
                    adapter.items = transferItems;
                }
                else if(i == R.id.change_button) {
                    // 갱신
                    adapter.items = changeItems;
                }

                // list 갱신
                adapter.notifyDataSetChanged();
            }
        }
    };

    // 리스트의 아이템을 클릭했을때 상세보기 처리
    public final PromotionAdapter.PromotionItemClickListener itemClickListener = new PromotionAdapter.PromotionItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {
            // 클릭한 view가 이미지 일때
            if(v.getId() == R.id.promotion_image) {
                // PromotionDetailItem 분리해서 설정
                PromotionDetailItem detailItem = new PromotionDetailItem();
                // headerResponse must already be set when an image is tapped. Title, agree and
                // signature come from it, while detail and gateUrl come from the item.
                detailItem.title = headerResponse.detailTitle;
                detailItem.agree = headerResponse.agree;
                detailItem.signature = headerResponse.signature;
                // 호출 버튼 이미지
                if(binding.toggleGroup.getCheckedButtonId() == R.id.transfer_button) {
                    // 수송
                    detailItem.detail = transferItems.get(pos).detail;
                    // pos indexes the list of the checked button, which is the list the adapter is
                    // showing. With neither button checked, detail and gateUrl keep their
                    // defaults.
                    detailItem.gateUrl = transferItems.get(pos).gateUrl;
                }
                else if(binding.toggleGroup.getCheckedButtonId() == R.id.change_button) {
                    // 갱신
                    detailItem.detail = changeItems.get(pos).detail;
                    detailItem.gateUrl = changeItems.get(pos).gateUrl;
                }
                // Detail Activity 로 이동
                Intent intent = new Intent(PromotionActivity.this, PromotionDetailActivity.class);
                // Passed under "detailItem", the key PromotionDetailActivity reads with
                // getSerializableExtra.
                intent.putExtra("detailItem", detailItem);
                startActivity(intent);
            }
        }
    };





    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_promotion);
        // 토글버튼 초기화 및 이벤트
        binding.toggleGroup.setSingleSelection(true);
        // default 갱신
        binding.toggleGroup.check(R.id.change_button);
        // The listener is added after the default check, so it does not run for that selection.
        // The adapter starts on changeItems to match that selection.
        binding.toggleGroup.addOnButtonCheckedListener(toggleListener);

        // Adapter
        adapter = new PromotionAdapter(this, changeItems, itemClickListener);
        // The adapter is created before any user tap can reach toggleListener, which dereferences
        // it.
        binding.promotionList.setAdapter(adapter);
        // Layout
        binding.promotionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.setClickListener(backClickListener);

        // 헤더정보 요청
        PromotionApiService.getInstance().header().subscribe(new PromotionResponseCallback(this));
    }
}
