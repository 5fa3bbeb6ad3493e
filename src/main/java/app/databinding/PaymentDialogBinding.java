/*
 * Binds a payment dialog layout that declares no variables, so it only locates its views and keeps
 * a dirty flag. mapBindings fills a 16-slot array: slot 0 is the root RelativeLayout, and slots 1
 * to 15 hold the amount fields, the warning text and the buttons, found by view id.
 * executeBindings just clears the flag, which keeps hasPendingBindings false until invalidateAll
 * sets bit 1 again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

public final class PaymentDialogBinding extends BaseLayoutBinding {
    /**
     * Maps each of the fifteen view ids without a binding tag to its slot; the views found this
     * way are not kept in fields here.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        final SparseIntArray sparseIntArray = sViewsWithIds = new SparseIntArray();
        sparseIntArray.put(R.id.order_money_layout, 1);
        sparseIntArray.put(R.id.order_money_title, 2);
        sparseIntArray.put(R.id.order_amount_edit, 3);
        sparseIntArray.put(R.id.remain_money_layout, 4);
        sparseIntArray.put(R.id.remain_money_title, 5);
        sparseIntArray.put(R.id.remain_amount_edit, 6);
        sparseIntArray.put(R.id.paid_amount_layout, 7);
        sparseIntArray.put(R.id.paid_amount_title, 8);
        sparseIntArray.put(R.id.paid_amount_edit, 9);
        sparseIntArray.put(R.id.cup_amount_layout, 10);
        sparseIntArray.put(R.id.cup_amount_title, 11);
        sparseIntArray.put(R.id.cup_amount_edit, 12);
        sparseIntArray.put(R.id.warning_text, 13);
        sparseIntArray.put(R.id.card_approval_button, 14);
        sparseIntArray.put(R.id.close_button, 15);
    }

    public PaymentDialogBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    // Builds the binding from the views mapped out of the layout root.
    private PaymentDialogBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root);
        this.mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag((Object) null);
        // The root RelativeLayout in slot 0 is the only tagged view and had its tag cleared just
        // above; storing the binding under R.id.dataBinding lets it be found again from the root
        // view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 is the single flag; setting it and requesting a rebind lets the first
            // executeBindings run and clear it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so field changes are never handled.
        return false;
    }
}
