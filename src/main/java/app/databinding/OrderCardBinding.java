/*
 * Binds an order card from an OrderItem: it copies string fields of the item into text views and
 * builds two derived strings. One is the money text with a resource suffix, the other the distance
 * text wrapped in a resource prefix and suffix. setOrderItem sets bit 1 in mDirtyFlags and
 * requests a rebind, and bit 4 marks a full refresh used at construction and by invalidateAll.
 * executeBindings takes and clears the flags under the instance lock and writes all eight texts
 * when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.split.quick.R;
import pririmex.woori.BR;
import pririmex.woori.model.OrderItem;

public final class OrderCardBinding extends OrderItemBinding {
    /**
     * Maps the view ids that have no binding tag to slots 9 through 22 of the bindings array;
     * slots 12, 13 and 14 become memoText, orderTitleText and startTitleText.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        final SparseIntArray sparseIntArray = sViewsWithIds = new SparseIntArray();
        sparseIntArray.put(R.id.batch_card_view, 9);
        sparseIntArray.put(R.id.arrow_image, 10);
        sparseIntArray.put(R.id.to_start_guide_line, 11);
        sparseIntArray.put(R.id.pay_type_text, 12);
        sparseIntArray.put(R.id.drive_type_text, 13);
        sparseIntArray.put(R.id.fast_type_text, 14);
        sparseIntArray.put(R.id.guide_line_top, 15);
        sparseIntArray.put(R.id.start_icon, 16);
        sparseIntArray.put(R.id.start_title, 17);
        sparseIntArray.put(R.id.end_title, 18);
        sparseIntArray.put(R.id.end_icon, 19);
        sparseIntArray.put(R.id.form_start_to_start, 20);
        sparseIntArray.put(R.id.money_title, 21);
        sparseIntArray.put(R.id.memo_title, 22);
    }

    public OrderCardBinding(View root, DataBindingComponent bindingComponent) {
        // 23 is the bindings array size: slots 0 to 8 come from layout tags and slots 9 to 22 from
        // sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    // Builds the binding from the views mapped out of the layout root.
    private OrderCardBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[3],
                (TextView) bindings[13],
                (TextView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[14],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        // Tags are cleared only on the eight text views found through layout tags; the three
        // fields taken from id lookup are left as they are.
        this.carKindText.setTag((Object) null);
        this.endSigunText.setTag((Object) null);
        this.endText.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.goodsNameText.setTag((Object) null);
        this.moneyText.setTag((Object) null);
        this.distanceText.setTag((Object) null);
        this.startSigunText.setTag((Object) null);
        this.startText.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 alone passes mask 5, so the first pass writes all eight texts.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // mOrderItem is read after the flags are cleared, so a setOrderItem call made during this
        // pass sets bit 1 again and causes another rebind.
        OrderItem orderItem = this.mOrderItem;
        String memoText = null;
        String moneyText = null;
        String endSigun = null;
        String goodsNameText = null;
        String endText = null;
        String distanceText = null;
        String startSigun = null;
        String carKind = null;
        String startText = null;
        // Mask 5 is bit 1 (item changed) plus bit 4 (full refresh). Example: after setOrderItem,
        // dirtyFlags is 1, and 5 & 1 is 1, so every text is rebuilt.
        long orderDirty = 5L & dirtyFlags;
        if (orderDirty != 0L) {
            if (orderItem != null) {
                startSigun = orderItem.sStartSigun;
                endSigun = orderItem.sEndSigun;
                carKind = orderItem.sMoney;
                memoText = orderItem.distanceStartEnd;
                goodsNameText = orderItem.GOODS_NAME;
                distanceText = orderItem.sStart;
                endText = orderItem.sEnd;
                startText = orderItem.sCarKind;
            }
            // The money text is the item's sMoney value followed by the money_suffix string, read
            // through the view's resources. Example: an sMoney of "12000" gives "12000" followed
            // by that suffix.
            moneyText = new StringBuilder().append(carKind)
                    .append(this.moneyText.getResources().getString(R.string.money_suffix))
                    .toString();
            // The distance text is distance_prefix, a space, distanceStartEnd and then
            // distance_suffix, with no space before the suffix. Example: "5" gives the prefix,
            // then " 5", then the suffix.
            memoText = new StringBuilder().append(this.distanceText.getResources().getString(R.string.distance_prefix) + " " + memoText)
                    .append(this.distanceText.getResources().getString(R.string.distance_suffix))
                    .toString();
        }
        if (orderDirty != 0L) {
            TextViewBindingAdapter.setText(this.carKindText, startText);
            TextViewBindingAdapter.setText(this.endSigunText, endSigun);
            TextViewBindingAdapter.setText(this.endText, endText);
            TextViewBindingAdapter.setText(this.goodsNameText, goodsNameText);
            TextViewBindingAdapter.setText(this.moneyText, moneyText);
            TextViewBindingAdapter.setText(this.distanceText, memoText);
            TextViewBindingAdapter.setText(this.startSigunText, startSigun);
            TextViewBindingAdapter.setText(this.startText, distanceText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setOrderItem(OrderItem orderItem) {
        this.mOrderItem = orderItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.orderItem);
        this.requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Both BR.orderItem and BR.clickListener are accepted; any other id returns false.
        if (BR.orderItem == variableId) {
            setOrderItem((OrderItem) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
