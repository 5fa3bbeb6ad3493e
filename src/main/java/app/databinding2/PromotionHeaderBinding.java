/*
 * Binds a promotion header layout: a title, a button that is shown or hidden by the header's
 * enable flag, and an image that takes the click listener. Each setter sets its own bit in
 * mDirtyFlags, notifies the property and requests a rebind. executeBindings clears the bits and
 * recomputes title and visibility on the header bit or the full-rebind bit. It reassigns the image
 * listener on the listener bit or the full-rebind bit.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import pririmex.korea.model.PromotionHeaderResponse;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PromotionHeaderBinding extends PromotionHeaderBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four ids fill slots 4 to 7; slots 1 to 3 come from binding tags and slot 0 is the
        // root.
        sViewsWithIds.put(pririmex.split.quick.R.id.toggle_group    , 4);
        sViewsWithIds.put(pririmex.split.quick.R.id.change_button   , 5);
        sViewsWithIds.put(pririmex.split.quick.R.id.transfer_button , 6);
        sViewsWithIds.put(pririmex.split.quick.R.id.promotion_list  , 7);
    }
    /**
     * Bit 1 is the header, bit 2 the listener and bit 4 a full rebind, which is the value the
     * constructor sets.
     */
    public long mDirtyFlags = -1L;

    public PromotionHeaderBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private PromotionHeaderBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // The base gets slot 3 as the button, 7 as the list, 2 as the title, 4 as the toggle group
        // and 1 as the image.
        super(bindingComponent, view, (Button) bindings[3], (RecyclerView) bindings[7], (TextView) bindings[2],
                (MaterialButtonToggleGroup) bindings[4], (ImageView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        this.button.setTag(null);

        this.titleText.setTag(null);
        this.image.setTag(null);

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
            // Taking the flags and zeroing them under the lock means a setter that runs mid-pass
            // sets a fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        pririmex.korea.model.PromotionHeaderResponse promotionHeaderVar = this.promotionHeader;
        int promotionHeaderWrapperIsEnableViewVisibilityGone = 0;
        java.lang.String promotionHeaderWrapperTitle = null;
        final android.view.View.OnClickListener clickListenerVar = this.clickListener;

        boolean promotionHeaderWrapperIsEnable = false;

        // 0x5 means the header or a full rebind. With a null header, isEnable stays false and the
        // title stays null, so the button gets GONE and the title is cleared. With isEnable true
        // the button gets VISIBLE.
        if (((dirtyFlags & 0x5L) != 0L)) {

            if (promotionHeaderVar != null) {
                // read promotionHeader.isEnable
                promotionHeaderWrapperIsEnable = promotionHeaderVar.isEnable;
                // read promotionHeader.title
                promotionHeaderWrapperTitle = promotionHeaderVar.title;
            }
            if (promotionHeaderWrapperIsEnable) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }


            // read promotionHeader.isEnable ? (View.VISIBLE) : (View.GONE)
            promotionHeaderWrapperIsEnableViewVisibilityGone = promotionHeaderWrapperIsEnable ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // 0x6 means the listener or a full rebind: a header-only change gives 1 & 6 = 0, so the
        // image listener is left alone.
        if (((dirtyFlags & 0x6L) != 0L)) {
            this.image.setOnClickListener(clickListenerVar);
        }

        // Uses the same 0x5 test as the computation, so the default values set before it are never
        // written to the views.
        if (((dirtyFlags & 0x5L) != 0L)) {
            this.button.setVisibility(promotionHeaderWrapperIsEnableViewVisibilityGone);
            TextViewBindingAdapter.setText(this.titleText, promotionHeaderWrapperTitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setPromotionHeader(PromotionHeaderResponse promotionHeader) {
        this.promotionHeader = promotionHeader;
        synchronized (this) {
            // Setting the field first ensures that the pass which sees bit 1 reads the new header.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.promotionHeader);
        this.requestRebind();
    }

    @Override
    public final void setClickListener(android.view.View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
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
        // Each known id goes to its setter and returns true; any other id returns false and
        // changes nothing.
        if (BR.promotionHeader == variableId) {
            setPromotionHeader((PromotionHeaderResponse) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
