/*
 * Binds a layout with a ConstraintLayout root, two NumberPickers and two buttons, each found by
 * resource id. With no bound variables, the constructor and invalidateAll set dirtyFlags to 1 and
 * request a rebind, and executeBindings only resets the flag to 0.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

public final class YearMonthPickerBinding extends YearMonthPickerBaseBinding {

    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;

        // Slot numbers must match the casts in the constructor: year_picker in slot 1 is passed
        // last and becomes yearPicker, while cancel_button in slot 3 is passed first and becomes
        // cancelButton.
        sparseIntArray.put(R.id.year_picker, 1);
        viewIdToIndex.put(R.id.month_picker, 2);
        viewIdToIndex.put(R.id.cancel_button, 3);
        viewIdToIndex.put(R.id.ok_button, 4);
    }

    public YearMonthPickerBinding(View view, DataBindingComponent dataBindingComponent) {
        // Five slots: 0 for the root and 1 to 4 for the ids mapped above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, null, viewIdToIndex));
    }

    private YearMonthPickerBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (Button) objArr[3], (NumberPicker) objArr[2], (Button) objArr[4], (NumberPicker) objArr[1]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
        // No variable ids exist, so every call returns false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
