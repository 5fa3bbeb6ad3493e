/*
 * Builds the binding for a layout with a root ConstraintLayout and one button, which is exposed
 * through SingleButtonBindingBase. It binds no variables, so its dirty flag only tracks whether a
 * pass is owed, and executeBindings just clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class HopeListBinding extends SingleButtonBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 4 of a five-slot array; slot 4 is the button passed to the base.
        sViewsWithIds.put(pririmex.split.quick.R.id.ll_top, 1);
        sViewsWithIds.put(pririmex.split.quick.R.id.ll_hope_list, 2);
        sViewsWithIds.put(pririmex.split.quick.R.id.ll_bottom, 3);
        sViewsWithIds.put(pririmex.split.quick.R.id.btn_cancel, 4);
    }
    public long mDirtyFlags = -1L;

    public HopeListBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private HopeListBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (Button) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Lets the binding be found later from its root view.
        view.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            // The value 1 makes the first scheduled pass run, and that pass only clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known, so every call returns false and the value is ignored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
