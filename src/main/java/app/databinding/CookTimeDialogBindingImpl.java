/*
 * Wires the cook-time dialog layout to CookTimeDialogBinding. Six ids map to slots 1 to 6,
 * mapBindings fills a seven-slot array, and the constructor passes slot 0 as rootLayout and the
 * other slots as the named views. A dirty flag is all the binding state: it is set to 1 at
 * construction and on invalidateAll and reset to 0 by executeBindings. No view content is set
 * here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class CookTimeDialogBindingImpl extends CookTimeDialogBinding {
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(pririmex.split.quick.R.id.shop_text, 1);
        sViewIds.put(pririmex.split.quick.R.id.branch_text, 2);
        sViewIds.put(pririmex.split.quick.R.id.current_cook_time_text, 3);
        sViewIds.put(pririmex.split.quick.R.id.cook_time_edit, 4);
        sViewIds.put(pririmex.split.quick.R.id.close_button, 5);
        sViewIds.put(pririmex.split.quick.R.id.send_button, 6);
    }
    public long dirtyFlags = -1L;

    public CookTimeDialogBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewIds));
    }

    private CookTimeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 here is a LinearLayout that is kept as a field, which is why the tag clear below
        // goes through this.rootLayout rather than a cast.
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[0],
              (android.widget.TextView) bindings[2],
              (android.widget.Button) bindings[5],
              (android.widget.EditText) bindings[4],
              (android.widget.TextView) bindings[3],
              (android.widget.Button) bindings[6],
              (android.widget.TextView) bindings[1]
              );
        // Clears the root's plain tag before the next line sets the dataBinding-keyed tag.
        this.rootLayout.setTag(null);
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
