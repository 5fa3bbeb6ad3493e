/*
 * Wires the history screen layout to HistoryBaseBinding. The constructor maps thirteen view slots,
 * casts ten of them into the base fields, tags the root view with this binding and schedules a
 * first pass. setVariable rejects every ID.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import pririmex.split.quick.R;

/**
 * The layout has no variables, so a pass binds nothing and executeBindings only clears the flags.
 */
public final class HistoryBinding extends HistoryBaseBinding {

    /**
     * Slots 2 and 9 (toolbar title and divider) are mapped but never passed on, so no field
     * exposes them; slot 0 is the root layout.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.up_indicator_image, 1);
        viewIdMap.put(R.id.toolbar_title, 2);
        viewIdMap.put(R.id.this_month, 3);
        viewIdMap.put(R.id.last_month, 4);
        viewIdMap.put(R.id.period, 5);
        viewIdMap.put(R.id.period_start, 6);
        viewIdMap.put(R.id.period_delimiter, 7);
        viewIdMap.put(R.id.period_end, 8);
        viewIdMap.put(R.id.period_setting_divider, 9);
        viewIdMap.put(R.id.control_history_list, 10);
        viewIdMap.put(R.id.empty_view_image, 11);
        viewIdMap.put(R.id.empty_view_text, 12);
    }

    public long dirtyFlags = -1L;

    public HistoryBinding(View view, DataBindingComponent bindingComponent) {
        // Thirteen is the slot count: the root at 0 plus the twelve IDs in viewIdMap.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 13, null, viewIdMap));
    }

    // Views are mapped once and then handed to the base binding.
    private HistoryBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Argument order must follow the base constructor: slot 4 becomes lastMonthButton, 5
        // periodButton, 8 periodEndButton, 6 periodStartButton and 3 thisMonthButton.
        super(bindingComponent, view,
                (RecyclerView) bindings[10],
                (ImageView) bindings[11],
                (TextView) bindings[12],
                (Button) bindings[4],
                (Button) bindings[5],
                (TextView) bindings[7],
                (Button) bindings[8],
                (Button) bindings[6],
                (Button) bindings[3],
                (ImageView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Stores this binding as a tag on the root view under the dataBinding key.
        view.setTag(R.id.dataBinding, this);

        synchronized(this) {
            // Leaves one pending bit so hasPendingBindings reports true until the first executeBindings call.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Clearing under the lock is all a pass does; hasPendingBindings returns false afterwards.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the single pending bit; the next pass clears it again without touching any
            // view.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because there is no variable this method could store.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
