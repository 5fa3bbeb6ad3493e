/*
 * Binds the promotion header: a PromotionHeaderResponse sets the title text and whether the action
 * button is shown, and the click listener goes on the icon. setHeader sets bit 1 and
 * setClickListener sets bit 2 of mDirtyFlags, while the constructor and invalidateAll set bit 4.
 * Each setter also notifies observers and requests a rebind. executeBindings reads and clears the
 * flags under the lock, works out the header values, then updates the views whose mask matches.
 * changeButton and transferButton are mapped and type-checked but get no field or listener here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.split.quick.R;
import pririmex.woori.BR;
import pririmex.woori.model.PromotionHeaderResponse;

public final class PromotionHeaderBinding extends PromotionHeaderBaseBinding {

    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.toggle_group, 4);
        sViewIds.put(R.id.change_button, 5);
        sViewIds.put(R.id.transfer_button, 6);
        sViewIds.put(R.id.promotion_list, 7);
    }

    public PromotionHeaderBinding(View view, DataBindingComponent bindingComponent) {
        // Eight slots: the root at 0, the icon, title and action button at 1 to 3 from binding
        // tags, and the remaining views at 4 to 7 by id.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewIds));
    }

    // The views are mapped once and handed over here.
    private PromotionHeaderBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (Button) bindings[3], (RecyclerView) bindings[7], (TextView) bindings[2],
                (MaterialButtonToggleGroup) bindings[4], (ImageView) bindings[1]);

        // Views without a field are still checked for their type.
        Button changeButton = (Button) bindings[5];
        Button transferButton = (Button) bindings[6];

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.actionButton.setTag(null);

        this.titleText.setTag(null);

        this.iconImage.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PromotionHeaderResponse header = this.mHeader;
        View.OnClickListener clickListener = this.mClickListener;

        final boolean headerFlags = (dirtyFlags & 5) != 0;
        String headerTitle = null;
        boolean headerIsEnable = false;
        int actionButtonEnableState = 0;

        // Mask 5 is the header bit plus invalidate-all. With a null header the title stays null
        // and the flag stays false, so the action button is hidden.
        if (headerFlags) {
            if (header != null) {
                headerTitle = header.title;
                headerIsEnable = header.isEnable;
            }
            dirtyFlags |= headerIsEnable ? 16L : 8L;
            // For example, isEnable true gives View.VISIBLE and false gives View.GONE, which also
            // removes the button's space from the layout.
            actionButtonEnableState = headerIsEnable ? View.VISIBLE : View.GONE;
        }

        // Mask 6 is the listener bit plus invalidate-all. After setHeader alone the flags are 1,
        // and 1 & 6 = 0, so the icon's listener is left as it is.
        final boolean clickListenerFlags = (dirtyFlags & 6) != 0;

        // Both views are set under the same mask, so any header change rewrites both the title and
        // the button's visibility.
        if ((dirtyFlags & 5L) != 0) {
            this.actionButton.setVisibility(actionButtonEnableState);
            TextViewBindingAdapter.setText(titleText, headerTitle);
        }

        if (clickListenerFlags) {
            iconImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setHeader(PromotionHeaderResponse header) {
        this.mHeader = header;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.header);
        requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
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
        if (BR.header == variableId) {
            setHeader((PromotionHeaderResponse) variable);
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
