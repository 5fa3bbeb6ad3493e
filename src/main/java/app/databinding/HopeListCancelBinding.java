/*
 * Binds a layout whose only exposed view is a cancel button in slot 4. Three LinearLayouts in
 * slots 1 to 3 are mapped by id and type-checked but stored nowhere. There are no variables, so
 * the flags carry only the invalidate-all bit 1. The constructor and invalidateAll set that bit,
 * and executeBindings clears it without applying anything. The root ConstraintLayout's tag is
 * cleared, and the binding is stored on the root view so it can be found from that view later.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

public final class HopeListCancelBinding extends CancelButtonBaseBinding {

    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.ll_top, 1);
        sViewIds.put(R.id.ll_hope_list, 2);
        sViewIds.put(R.id.ll_bottom, 3);
        sViewIds.put(R.id.btn_cancel, 4);
    }

    public HopeListCancelBinding(View view, DataBindingComponent bindingComponent) {
        // Five slots: the root at 0 plus the four ids in sViewIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewIds));
    }

    // The views are mapped once and handed over here.
    private HopeListCancelBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (Button) bindings[4]);

        // Views without a field are still checked for their type.
        LinearLayout bottomLayout = (LinearLayout) bindings[3];
        LinearLayout hopeListLayout = (LinearLayout) bindings[2];
        LinearLayout topLayout = (LinearLayout) bindings[1];

        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
