/*
 * Binds a layout of a root ConstraintLayout, a RecyclerView and three buttons, and keeps the
 * buttons' click handler equal to the clickListener variable. setClickListener and invalidateAll
 * set bits in mDirtyFlags and call requestRebind, which schedules executeBindings. That pass takes
 * and clears the bits and, if either bit is set, gives the current listener to all three buttons.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class AddressListBinding extends RecyclerButtonsBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(pririmex.split.quick.R.id.address_list  , 4);
    }
    /**
     * Bit 1 means the listener changed and bit 2 means rebind everything. The -1 never survives:
     * the constructor body runs after field initializers and sets 2.
     */
    public long mDirtyFlags = -1L;

    public AddressListBinding(View view, DataBindingComponent bindingComponent) {
        // Five slots: 0 is the root, 1 to 3 are the tagged buttons, and 4 is the list found by id.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private AddressListBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (RecyclerView) bindings[4], (Button) bindings[3], (Button) bindings[1],
                (Button) bindings[2]);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.thirdButton.setTag(null);

        view.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 makes the first pass set the listener even if setClickListener is never
            // called, in which case the listener is null.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under the lock means a setter that runs during this pass sets a
            // new bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        final View.OnClickListener clickListenerVar = this.clickListener;

        // Either bit passes 0x3: after setClickListener alone the flags are 1, and 1 & 3 = 1;
        // after invalidateAll they are 2, and 2 & 3 = 2.
        if (((dirtyFlags & 0x3L) != 0L)) {
            this.firstButton.setOnClickListener(clickListenerVar);
            this.secondButton.setOnClickListener(clickListenerVar);
            this.thirdButton.setOnClickListener(clickListenerVar);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false and change nothing; a value that is not an OnClickListener fails
        // the cast with ClassCastException.
        if (BR.clickListener == variableId) {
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
