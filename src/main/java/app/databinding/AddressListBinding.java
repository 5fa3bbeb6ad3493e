/*
 * Binds the address list layout. The constructor maps the views, registers the binding on the root
 * view and schedules a first pass. setClickListener stores the listener, sets bit 1 of mDirtyFlags
 * and requests a rebind, while the constructor and invalidateAll set bit 2. executeBindings reads
 * and clears the flags under the binding's lock, then puts the same listener on all three buttons.
 * All access to mDirtyFlags is synchronized on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class AddressListBinding extends AddressListBaseBinding {

    /**
     * Only the RecyclerView is found by id; mapBindings fills the other slots from the layout's
     * binding tags.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.address_list, 4);
    }

    public AddressListBinding(View view, DataBindingComponent bindingComponent) {
        // Five slots: the root ConstraintLayout at 0, the buttons at 1 to 3 and the RecyclerView
        // at 4.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewIds));
    }

    // The views are mapped once and handed over here.
    private AddressListBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots are not in field order: firstButton comes from slot 3, secondButton from slot 1
        // and thirdButton from slot 2.
        super(bindingComponent, view, (RecyclerView) bindings[4], (Button) bindings[3], (Button) bindings[1],
                (Button) bindings[2]);

        this.firstButton.setTag(null);

        this.secondButton.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.thirdButton.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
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
        View.OnClickListener clickListener = this.mClickListener;

        // Mask 3 covers bit 1 (listener changed) and bit 2 (invalidate all). For example, after
        // construction the flags are 2, and 2 & 3 = 2, so the buttons get the current listener
        // even if it is still null.
        final boolean clickListenerFlags = (dirtyFlags & 3) != 0;

        if (clickListenerFlags) {
            firstButton.setOnClickListener(clickListener);
            secondButton.setOnClickListener(clickListener);
            thirdButton.setOnClickListener(clickListener);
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
    public final void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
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
