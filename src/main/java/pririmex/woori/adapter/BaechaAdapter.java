/*
 * Binds HopeRecvItem rows for BaseQuickAdapter, showing the most specific non-blank area name, the
 * amount and the standby time.
 */
package pririmex.woori.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pririmex.split.quick.R;
import pririmex.woori.model.HopeRecvItem;

public class BaechaAdapter extends BaseQuickAdapter<HopeRecvItem, BaseViewHolder> {
    protected BaechaAdapter() {
        super(0);
    }

    @Override
    public final void convert(BaseViewHolder holder, HopeRecvItem item) {
        // Blankness is tested on trimmed text, but the untrimmed name is shown. For example, a
        // dong of " " with a gungu of "Jung-gu" shows Jung-gu, and sidoName is shown even when it
        // is blank. All three names must be non-null for trim().
        String name = "";

        // 동 > 군/구 > 시/도 순으로 비어 있지 않은 이름을 표시
        if (!item.dongName.trim().equals("")) name = item.dongName;
        else if (!item.gunguName.trim().equals("")) name = item.gunguName;
        else name = item.sidoName;

        holder.setText(R.id.tv_dest, name);
        holder.setText(R.id.tv_money, item.hopeAmt);
        holder.setText(R.id.tv_time, item.standByTime);

        if (item.group == 1) {
            throw null;
        } else {
            throw null;
        }
    }
}
