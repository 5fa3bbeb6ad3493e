/*
 * Builds the binding for a layout with a LinearLayout root, an EditText, four TextViews and two
 * buttons, and hands the views found by mapBindings to ArrivalTimeBindingBase. The layout binds no
 * variables, so the dirty flag only records that a pass is owed. The constructor and invalidateAll
 * set it to 1, executeBindings clears it, and setVariable rejects every id.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ArrivalTimeBinding extends ArrivalTimeBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id goes to a fixed slot, 1 to 8, of the nine-slot array; slot 0 is the root.
        sViewsWithIds.put(pririmex.split.quick.R.id.arrival_time_title, 1);
        sViewsWithIds.put(pririmex.split.quick.R.id.shop_text, 2);
        sViewsWithIds.put(pririmex.split.quick.R.id.branch_text, 3);
        sViewsWithIds.put(pririmex.split.quick.R.id.current_arrival_text, 4);
        sViewsWithIds.put(pririmex.split.quick.R.id.next_arrival_text, 5);
        sViewsWithIds.put(pririmex.split.quick.R.id.arrival_time_edit, 6);
        sViewsWithIds.put(pririmex.split.quick.R.id.close_button, 7);
        sViewsWithIds.put(pririmex.split.quick.R.id.send_button, 8);
    }
    public long mDirtyFlags = -1L;

    public ArrivalTimeBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private ArrivalTimeBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // The base takes views in its own parameter order, not slot order: slot 0 first, then 6,
        // 3, 7, 4, 5, 8 and 2. A cast that disagrees with the layout throws ClassCastException.
        super(bindingComponent, view, (LinearLayout) bindings[0], (EditText) bindings[6], (TextView) bindings[3],
                (Button) bindings[7], (TextView) bindings[4], (TextView) bindings[5], (Button) bindings[8],
                (TextView) bindings[2]);
        this.layout.setTag(null);

        // Attaching the binding to the root view lets code that holds only the view find this
        // binding again.
        view.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound here, so the pass only clears the flag, which makes hasPendingBindings
        // return false.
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
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
