/*
 * Connects the history layout to ControlHistoryBinding by mapping twelve view ids to array slots,
 * passing ten of the found views to the base class and tagging the root with this binding. The
 * constructor and invalidateAll set the dirty flag to 1 and then call requestRebind.
 * executeBindings only resets it to 0, since no variable or observable field feeds any view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class ControlHistoryBindingImpl extends ControlHistoryBinding {
    /**
     * Slots run from 1 to 12 and slot 0 holds the root ConstraintLayout, so the array size passed
     * to mapBindings is 13.
     */
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(pririmex.split.quick.R.id.up_indicator_image, 1);
        sViewIds.put(pririmex.split.quick.R.id.toolbar_title, 2);
        sViewIds.put(pririmex.split.quick.R.id.this_month, 3);
        sViewIds.put(pririmex.split.quick.R.id.last_month, 4);
        sViewIds.put(pririmex.split.quick.R.id.period, 5);
        sViewIds.put(pririmex.split.quick.R.id.period_start, 6);
        sViewIds.put(pririmex.split.quick.R.id.period_delimiter, 7);
        sViewIds.put(pririmex.split.quick.R.id.period_end, 8);
        sViewIds.put(pririmex.split.quick.R.id.period_setting_divider, 9);
        sViewIds.put(pririmex.split.quick.R.id.control_history_list, 10);
        sViewIds.put(pririmex.split.quick.R.id.empty_view_image, 11);
        sViewIds.put(pririmex.split.quick.R.id.empty_view_text, 12);
    }
    /**
     * Starts at -1, but the constructor overwrites it with 1; a value of 0 means no rebind is
     * pending.
     */
    public long dirtyFlags = -1L;

    public ControlHistoryBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewIds));
    }

    private ControlHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: periodStartButton is slot 6
        // yet is passed after periodEndButton at slot 8. toolbar_title and period_setting_divider
        // are found but not kept.
        super(bindingComponent, root, (androidx.recyclerview.widget.RecyclerView) bindings[10],
              (android.widget.ImageView) bindings[11],
              (android.widget.TextView) bindings[12],
              (android.widget.Button) bindings[4],
              (android.widget.Button) bindings[5],
              (android.widget.TextView) bindings[7],
              (android.widget.Button) bindings[8],
              (android.widget.Button) bindings[6],
              (android.widget.Button) bindings[3],
              (android.widget.ImageView) bindings[1]
              );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized(this) {
            // Written under the same lock that executeBindings and hasPendingBindings take.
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
        // The base was given 0 observable fields, so none can change.
        return false;
    }
}
