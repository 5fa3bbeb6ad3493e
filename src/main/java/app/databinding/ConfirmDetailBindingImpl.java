/*
 * Ties the confirmation-detail layout to ConfirmDetailBinding. The static id table tells
 * mapBindings which array slot each view it finds goes into, and the private constructor hands
 * five of those slots to the base class. The dirty flag records whether a rebind is pending. The
 * constructor and invalidateAll set it to 1 and then call requestRebind, and executeBindings sets
 * it back to 0 without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class ConfirmDetailBindingImpl extends ConfirmDetailBinding {
    /**
     * Maps a view id to its slot in the array that mapBindings fills; every slot number must stay
     * below the array size of 10 passed in the public constructor.
     */
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(pririmex.split.quick.R.id.month_text, 1);
        sViewIds.put(pririmex.split.quick.R.id.center_title, 2);
        sViewIds.put(pririmex.split.quick.R.id.center_text, 3);
        sViewIds.put(pririmex.split.quick.R.id.purpose_title, 4);
        sViewIds.put(pririmex.split.quick.R.id.purpose_text, 5);
        sViewIds.put(pririmex.split.quick.R.id.count_title, 6);
        sViewIds.put(pririmex.split.quick.R.id.count_text, 7);
        sViewIds.put(pririmex.split.quick.R.id.confirm_time_title, 8);
        sViewIds.put(pririmex.split.quick.R.id.confirm_time_text, 9);
    }
    public long dirtyFlags = -1L;

    public ConfirmDetailBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewIds));
    }

    private ConfirmDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come from the id table: centerText gets slot 3 because center_text maps to 3. The
        // title views in slots 2, 4, 6 and 8 are located but not kept.
        super(bindingComponent, root, (android.widget.TextView) bindings[3],
              (android.widget.TextView) bindings[9],
              (android.widget.TextView) bindings[7],
              (android.widget.TextView) bindings[1],
              (android.widget.TextView) bindings[5]
              );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    // Reports whether bindings are still pending
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
