/*
 * Final binding for the approval result layout: the private constructor maps the root and six
 * child views into fields, and the only variable, the click listener, is applied to okLayout in
 * executeBindings. Setting the listener or invalidating sets dirty bits and requests a rebind; the
 * pass takes and clears those bits under the object's lock before it applies the listener.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.BR;
import pririmex.split.quick.R;

/**
 * Binding of activity_nice_apppos_result, shared by NiceAppPosResultActivity and
 * NiceAppPosQuickResultActivity; the click listener goes to the OK layout.
 */
public final class NiceAppPosResultBinding extends ViewDataBinding {
    /**
     * Maps each child view ID to its slot in the bindings array; slot 0 is kept for the root.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.title_text_view, 1);
        viewIdToIndex.put(R.id.request_complete_layout, 2);
        viewIdToIndex.put(R.id.approval_number_text_view, 3);
        viewIdToIndex.put(R.id.request_date_text_view, 4);
        viewIdToIndex.put(R.id.request_money_text_view, 5);
        viewIdToIndex.put(R.id.ok_layout, 6);
    }

    public final TextView approvalNumberTextView;
    public final LinearLayout okLayout;
    public final LinearLayout requestCompleteLayout;
    public final TextView requestDateTextView;
    public final TextView requestMoneyTextView;
    public final TextView titleTextView;
    public View.OnClickListener clickListener;

    // Dirty bits: 1 click listener, 2 initial bind
    public long dirtyFlags = -1L;

    public NiceAppPosResultBinding(View view, DataBindingComponent component) {
        // Seven slots: the root plus the six IDs above.
        this(view, component, mapBindings(component, view, 7, null, viewIdToIndex));
    }

    private NiceAppPosResultBinding(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, 0);
        this.titleTextView = (TextView) bindings[1];
        this.requestCompleteLayout = (LinearLayout) bindings[2];
        this.approvalNumberTextView = (TextView) bindings[3];
        this.requestDateTextView = (TextView) bindings[4];
        this.requestMoneyTextView = (TextView) bindings[5];
        this.okLayout = (LinearLayout) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        // The field is stored before the bit is set; notifyPropertyChanged then informs observers
        // of this binding, and after that the rebind is requested.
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
            // True from construction until a pass clears the flags, and true again after each set
            // or invalidate.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step stops a concurrent setClickListener
            // from being cleared before it is applied.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Example: after construction and one setClickListener the flags are 2 | 1 = 3, and 3 & 3
        // is non-zero, so okLayout gets the listener.
        if ((dirtyFlags & 3L) != 0L) {
            okLayout.setOnClickListener(clickListener);
        }
    }
}
