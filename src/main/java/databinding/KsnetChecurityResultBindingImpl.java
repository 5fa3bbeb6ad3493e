/*
 * Concrete binding for the card-result layout: it resolves the views through viewIdToIndex, hands
 * them to the base constructor, and keeps the click listener on okLayout through the cycle of set,
 * request rebind, execute.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.BR;
import pririmex.split.quick.R;

public final class KsnetChecurityResultBindingImpl extends KsnetChecurityResultBinding {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.result_title_text, 1);
        viewIdToIndex.put(R.id.result_layout, 2);
        viewIdToIndex.put(R.id.approval_number_text, 3);
        viewIdToIndex.put(R.id.approval_date_text, 4);
        viewIdToIndex.put(R.id.amount_text, 5);
        viewIdToIndex.put(R.id.ok_layout, 6);
    }

    // Dirty bits: 1 click listener, 2 initial bind
    public long dirtyFlags = -1L;

    public KsnetChecurityResultBindingImpl(View view, DataBindingComponent component) {
        this(view, component, mapBindings(component, view, 7, null, viewIdToIndex));
    }

    private KsnetChecurityResultBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // The slots follow viewIdToIndex, so the base order (amount, date, number, OK, result,
        // title) takes slots 5, 4, 3, 6, 2 and 1; slot 0 is the root LinearLayout.
        super(component, view, (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // invalidateAll replaces the starting -1 with bit 2, so the first pass applies the
        // listener even if setClickListener is never called.
        invalidateAll();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable ID returns false, which tells the caller this layout has no such
        // variable.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Either a new listener (bit 1) or a full invalidation (bit 2) applies it again; a null
        // listener is applied as it is.
        if ((dirtyFlags & 3L) != 0L) {
            okLayout.setOnClickListener(clickListener);
        }
    }
}
