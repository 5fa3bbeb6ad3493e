/*
 * List adapter that binds a HopeRecvItem's destination, amount and standby time into a row.
 */
package pririmex.korea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pririmex.korea.model.HopeRecvItem;
import pririmex.split.quick.R;

public class BaechaAdapter extends BaseQuickAdapter {
    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        HopeRecvItem hopeRecvItem = (HopeRecvItem) obj;
        // The destination falls back from dong name to gungu name to sido name, choosing the first
        // whose trimmed text is non-empty; for example, an empty dong and a gungu of "X" show "X".
        // The chosen value is shown untrimmed.
        baseViewHolder.setText(R.id.tv_dest, hopeRecvItem.dongName.trim().equals("") ? hopeRecvItem.gunguName.trim().equals("") ? hopeRecvItem.sidoName : hopeRecvItem.gunguName : hopeRecvItem.dongName);
        baseViewHolder.setText(R.id.tv_money, hopeRecvItem.hopeAmt);
        baseViewHolder.setText(R.id.tv_time, hopeRecvItem.standByTime);
        if (hopeRecvItem.group == 1) {
            throw null;
        }
        throw null;
    }

    protected BaechaAdapter() {
        // Passes 0 to BaseQuickAdapter as the layout resource id.
        super(0);
    }
}
