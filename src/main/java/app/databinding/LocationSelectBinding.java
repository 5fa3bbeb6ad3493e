/*
 * Binds a location and money entry form. The constructor maps twenty-four slots by id and passes
 * sixteen views to FormBindingBase, among them three buttons, three NiceSpinner widgets, a Spinner
 * and an EditText. It also type-checks seven LinearLayouts that get no field. The layout declares
 * no variables, so mDirtyFlags tracks only the invalidate-all bit 1; the constructor and
 * invalidateAll set it, and executeBindings clears it without touching any view. This binding sets
 * no listener, text or spinner content itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.angmarch.views.NiceSpinner;

import pririmex.split.quick.R;

public final class LocationSelectBinding extends FormBindingBase {

    /**
     * Covers slots 1 to 23 by view id; slot 0, the root ConstraintLayout, has no entry.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.ll_top, 1);
        sViewIds.put(R.id.tvHelp, 2);
        sViewIds.put(R.id.tv_gps_address, 3);
        sViewIds.put(R.id.tv_gps_notice, 4);
        sViewIds.put(R.id.ll_hope_list, 5);
        sViewIds.put(R.id.ll_current_info, 6);
        sViewIds.put(R.id.tv_selected_location, 7);
        sViewIds.put(R.id.tv_money, 8);
        sViewIds.put(R.id.tv_time, 9);
        sViewIds.put(R.id.ll_select_address, 10);
        sViewIds.put(R.id.ll_address, 11);
        sViewIds.put(R.id.tv_hope_history, 12);
        sViewIds.put(R.id.ll_select_location, 13);
        sViewIds.put(R.id.sp_sido, 14);
        sViewIds.put(R.id.sp_gungu, 15);
        sViewIds.put(R.id.sp_dong, 16);
        sViewIds.put(R.id.ll_content, 17);
        sViewIds.put(R.id.sp_time, 18);
        sViewIds.put(R.id.et_money, 19);
        sViewIds.put(R.id.ll_bottom, 20);
        sViewIds.put(R.id.btn_insert, 21);
        sViewIds.put(R.id.btn_delete, 22);
        sViewIds.put(R.id.btn_cancel, 23);
    }

    public LocationSelectBinding(View view, DataBindingComponent bindingComponent) {
        // 24 slots: 23 ids plus the root at 0. A view missing from the layout leaves its slot
        // null, and casting null succeeds, so the problem only shows up later as a null field.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 24, null, sViewIds));
    }

    // The views are mapped once and handed over here.
    private LocationSelectBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Arguments follow FormBindingBase's parameters, not slot numbers. The three buttons come
        // from slots 23, 22 and 21, so the first button passed is the btn_cancel view.
        super(bindingComponent, view, (Button) bindings[23], (Button) bindings[22], (Button) bindings[21],
                (EditText) bindings[19], (LinearLayout) bindings[5], (NiceSpinner) bindings[16],
                (NiceSpinner) bindings[15], (NiceSpinner) bindings[14], (Spinner) bindings[18],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[12],
                (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[9]);

        // Views without a field are still checked for their type.
        LinearLayout addressLayout = (LinearLayout) bindings[11];
        LinearLayout bottomLayout = (LinearLayout) bindings[20];
        LinearLayout contentLayout = (LinearLayout) bindings[17];
        LinearLayout currentInfoLayout = (LinearLayout) bindings[6];
        LinearLayout selectAddressLayout = (LinearLayout) bindings[10];
        LinearLayout selectLocationLayout = (LinearLayout) bindings[13];
        LinearLayout topLayout = (LinearLayout) bindings[1];

        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks everything stale, so hasPendingBindings stays true until the first pass
            // runs.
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
