/*
 * Connects the message dialog layout to MessageDialogBinding. It maps four ids to slots 1 to 4,
 * collects the views with mapBindings into a five-slot array, and hands them to the base class in
 * its parameter order. The constructor marks the binding dirty and requests a rebind, and
 * executeBindings only clears the mark because nothing here sets view content.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class MessageDialogBindingImpl extends MessageDialogBinding {
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(pririmex.split.quick.R.id.emphasis_message, 1);
        // tv_message maps to slot 2, which the constructor passes as messageText; renaming the id
        // in the layout needs the same change here.
        sViewIds.put(pririmex.split.quick.R.id.tv_message, 2);
        sViewIds.put(pririmex.split.quick.R.id.cancel_button, 3);
        sViewIds.put(pririmex.split.quick.R.id.ok_button, 4);
    }
    public long dirtyFlags = -1L;

    public MessageDialogBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    private MessageDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: cancelButton from slot 3 comes first, then
        // emphasisMessage from slot 1, okButton from slot 4 and messageText from slot 2.
        super(bindingComponent, root, (android.widget.Button) bindings[3],
              (android.widget.TextView) bindings[1],
              (android.widget.Button) bindings[4],
              (android.widget.TextView) bindings[2]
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
