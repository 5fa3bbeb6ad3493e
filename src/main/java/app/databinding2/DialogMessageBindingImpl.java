/*
 * Binds the message dialog layout, which carries no data variables. The public constructor lets
 * mapBindings gather the root and four views into a five-slot array. It then passes those views to
 * the base class, tags the root with this binding and schedules a first rebind. From then on the
 * dirty flag only records whether executeBindings() still has to run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

/**
 * Nothing in this dialog layout is bound from data, so executeBindings() only clears the flag.
 */
public final class DialogMessageBindingImpl extends DialogMessageBinding {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdToIndex.put(R.id.emphasis_message, 1);
        viewIdToIndex.put(R.id.tv_message, 2);
        viewIdToIndex.put(R.id.cancel_button, 3);
        viewIdToIndex.put(R.id.ok_button, 4);
    }

    public DialogMessageBindingImpl(View view, DataBindingComponent component) {
        // Slot 0 is the root and slots 1 to 4 follow viewIdToIndex. The private constructor casts
        // each slot to its base parameter, for example slot 3 to cancelButton and slot 1 to
        // emphasisText.
        this(view, component, mapBindings(component, view, 5, null, viewIdToIndex));
    }

    private DialogMessageBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (Button) bindings[3], (TextView) bindings[1], (Button) bindings[4], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding(view) return
        // it from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Keeps hasPendingBindings() reporting pending work until the first executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
