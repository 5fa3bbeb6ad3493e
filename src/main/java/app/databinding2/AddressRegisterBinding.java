/*
 * Binds the AddressRegisterBaseBinding views from an inflated layout with a ConstraintLayout root,
 * looking each one up by resource id. The constructor resolves the views through mapBindings, tags
 * the root with this binding, marks it dirty and requests a rebind. Because no variables or
 * expressions are bound, executeBindings only clears the flag. dirtyFlags is guarded by this
 * object's monitor and is the only state the binding methods share.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

import org.angmarch.views.NiceSpinner;

public final class AddressRegisterBinding extends AddressRegisterBaseBinding {

    /**
     * Maps each view id to its slot in the array built by mapBindings. The constructor reads slots
     * by these numbers, so changing one without changing the matching cast breaks the wiring. For
     * example, btn_cancel goes to slot 23, which is passed first and becomes cancelButton.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.ll_top, 1);
        viewIdToIndex.put(R.id.tvHelp, 2);
        viewIdToIndex.put(R.id.tv_gps_address, 3);
        viewIdToIndex.put(R.id.tv_gps_notice, 4);
        viewIdToIndex.put(R.id.ll_hope_list, 5);
        viewIdToIndex.put(R.id.ll_current_info, 6);
        viewIdToIndex.put(R.id.tv_selected_location, 7);
        viewIdToIndex.put(R.id.tv_money, 8);
        viewIdToIndex.put(R.id.tv_time, 9);
        viewIdToIndex.put(R.id.ll_select_address, 10);
        viewIdToIndex.put(R.id.ll_address, 11);
        viewIdToIndex.put(R.id.tv_hope_history, 12);
        viewIdToIndex.put(R.id.ll_select_location, 13);
        viewIdToIndex.put(R.id.sp_sido, 14);
        viewIdToIndex.put(R.id.sp_gungu, 15);
        viewIdToIndex.put(R.id.sp_dong, 16);
        viewIdToIndex.put(R.id.ll_content, 17);
        viewIdToIndex.put(R.id.sp_time, 18);
        viewIdToIndex.put(R.id.et_money, 19);
        viewIdToIndex.put(R.id.ll_bottom, 20);
        viewIdToIndex.put(R.id.btn_insert, 21);
        viewIdToIndex.put(R.id.btn_delete, 22);
        viewIdToIndex.put(R.id.btn_cancel, 23);
    }

    public AddressRegisterBinding(View view, DataBindingComponent dataBindingComponent) {
        // The array length 24 covers slot 0 for the root plus the 23 mapped ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 24, null, viewIdToIndex));
    }

    private AddressRegisterBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (Button) objArr[23], (Button) objArr[22], (Button) objArr[21], (EditText) objArr[19], (LinearLayout) objArr[5], (NiceSpinner) objArr[16], (NiceSpinner) objArr[15], (NiceSpinner) objArr[14], (Spinner) objArr[18], (TextView) objArr[3], (TextView) objArr[4], (TextView) objArr[2], (TextView) objArr[12], (TextView) objArr[8], (TextView) objArr[7], (TextView) objArr[9]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Flag 1 stands for one pending pass; hasPendingBindings reports true until
            // executeBindings resets the flag to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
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
        boolean variableSet = false;
        // No variable ids are accepted, so every call returns false and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
