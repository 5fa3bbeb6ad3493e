/*
 * Binds an arrival-time layout whose views, apart from the root, are located by resource id
 * through viewIdToIndex and passed to the MoneyInputBaseBinding constructor in a fixed slot order.
 * It binds no variables or listeners, so dirtyFlags only records whether one pending pass has run.
 * The constructor and invalidateAll set bit 0 and request a rebind, and executeBindings just
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.split.quick.R;

public final class ArrivalTimeBindingImpl extends MoneyInputBaseBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is absent from the
     * map because it holds the root view, which is passed first.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.arrival_time_title, 1);
        viewIdToIndex.put(R.id.shop_text, 2);
        viewIdToIndex.put(R.id.branch_text, 3);
        viewIdToIndex.put(R.id.current_arrival_text, 4);
        viewIdToIndex.put(R.id.next_arrival_text, 5);
        viewIdToIndex.put(R.id.arrival_time_edit, 6);
        viewIdToIndex.put(R.id.close_button, 7);
        viewIdToIndex.put(R.id.send_button, 8);
    }

    public long dirtyFlags = -1;

    public ArrivalTimeBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // 9 slots: the root plus the eight ids in the map.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 9, null, viewIdToIndex));
    }

    private ArrivalTimeBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
            (LinearLayout) bindings[0],
            (EditText) bindings[6],
            (TextView) bindings[3],
            (Button) bindings[7],
            (TextView) bindings[4],
            (TextView) bindings[5],
            (Button) bindings[8],
            (TextView) bindings[2]);
        // Clears the root's binding tag once mapping is done.
        this.contentLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // A single bit marks the first pass as pending until executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        // Nothing is applied; zeroing the flags is what makes hasPendingBindings turn false after
        // the pass.
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores the single pending bit so a later pass runs again.
            dirtyFlags = 0x1L;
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
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }
}
