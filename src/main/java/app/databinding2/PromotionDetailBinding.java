/*
 * Binds a promotion detail layout. An item's agree and title strings go into a checkbox label and
 * a title, and one click listener goes onto two buttons and two images. Each setter stores its
 * value, sets its own bit in mDirtyFlags, notifies the property and requests a rebind.
 * executeBindings then clears the bits and redoes only the parts whose bits it found, and bit 4
 * forces both parts.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import pririmex.korea.model.PromotionDetailItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PromotionDetailBinding extends PromotionDetailBindingBase {

    /**
     * Bit 1 is the listener, bit 2 the item and bit 4 a full rebind; the constructor sets 4.
     */
    public long mDirtyFlags = -1L;

    public PromotionDetailBinding(View view, DataBindingComponent bindingComponent) {
        // No id table is passed, so all seven slots come from binding tags, with slot 0 the root.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 7, null, null));
    }

    // Receives the views already mapped from the layout
    private PromotionDetailBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots go to base fields as 4 checkBox, 6 acceptButton, 5 rejectButton, 3 image, 2
        // titleText and 1 detailImage; each cast must match the layout's view type.
        super(bindingComponent, view, (CheckBox) bindings[4], (MaterialButton) bindings[6],
                (MaterialButton) bindings[5], (ImageView) bindings[3], (TextView) bindings[2],
                (ImageView) bindings[1]);
        this.checkBox.setTag(null);
        this.acceptButton.setTag(null);
        this.rejectButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        this.image.setTag(null);
        this.titleText.setTag(null);
        this.detailImage.setTag(null);

        view.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and zeroing under the lock keeps a setter that runs during the pass
            // from losing its bit.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        final View.OnClickListener clickListenerVar = this.clickListener;
        final PromotionDetailItem promotionDetailItem = this.promotionDetail;

        String promotionDetailItemAgree = null;
        String promotionDetailItemTitle = null;

        // 0x6 means the item or a full rebind. A null item leaves both strings null, and they are
        // still written, so any earlier label and title are cleared.
        if (((dirtyFlags & 0x6L) != 0L)) {

            if (promotionDetailItem != null) {
                // read promotionDetail.agree
                promotionDetailItemAgree = promotionDetailItem.agree;
                // read promotionDetail.title
                promotionDetailItemTitle = promotionDetailItem.title;
            }


            TextViewBindingAdapter.setText(this.checkBox, promotionDetailItemAgree);
            TextViewBindingAdapter.setText(this.titleText, promotionDetailItemTitle);
        }

        // 0x5 means the listener or a full rebind. Setting only the item leaves the flags at 2,
        // and 2 & 5 = 0, so the listeners are not touched.
        if (((dirtyFlags & 0x5L) != 0L)) {
            this.acceptButton.setOnClickListener(clickListenerVar);
            this.rejectButton.setOnClickListener(clickListenerVar);
            this.image.setOnClickListener(clickListenerVar);
            this.detailImage.setOnClickListener(clickListenerVar);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setPromotionDetail(PromotionDetailItem promotionDetail) {
        this.promotionDetail = promotionDetail;
        synchronized (this) {
            // The field is written before the bit, so the pass that sees bit 2 reads the new item.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.promotionDetail);
        this.requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.clickListener);
        this.requestRebind();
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
        // Dispatches by variable id to the matching setter. An id other than these two returns
        // false, and a value of the wrong type fails its cast.
        if (BR.promotionDetail == variableId) {
            setPromotionDetail((PromotionDetailItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
