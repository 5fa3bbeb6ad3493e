/*
 * Builds the binding for an order-money layout with sixteen mapped slots. It casts each slot into
 * a local of the constructor and stores no view fields of its own. The constructor clears the root
 * layout's tag, tags the root view with this binding and sets the dirty flag. invalidateAll sets
 * that flag again and executeBindings clears it. No variables are accepted, so the binding has no
 * data to push into the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.BaseLayoutBinding;

public final class OrderMoneyBinding extends BaseLayoutBinding {

    public long viewDataBindingFlags = -1L;
    /**
     * Slot numbers 1 to 15 for each layout id; slot 0 is left for the root, which is read as a
     * RelativeLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(pririmex.split.quick.R.id.order_money_layout, 1);
        viewIdMap.put(pririmex.split.quick.R.id.order_money_title, 2);
        viewIdMap.put(pririmex.split.quick.R.id.order_amount_edit, 3);
        viewIdMap.put(pririmex.split.quick.R.id.remain_money_layout, 4);
        viewIdMap.put(pririmex.split.quick.R.id.remain_money_title, 5);
        viewIdMap.put(pririmex.split.quick.R.id.remain_amount_edit, 6);
        viewIdMap.put(pririmex.split.quick.R.id.paid_amount_layout, 7);
        viewIdMap.put(pririmex.split.quick.R.id.paid_amount_title, 8);
        viewIdMap.put(pririmex.split.quick.R.id.paid_amount_edit, 9);
        viewIdMap.put(pririmex.split.quick.R.id.cup_amount_layout, 10);
        viewIdMap.put(pririmex.split.quick.R.id.cup_amount_title, 11);
        viewIdMap.put(pririmex.split.quick.R.id.cup_amount_edit, 12);
        viewIdMap.put(pririmex.split.quick.R.id.warning_text, 13);
        viewIdMap.put(pririmex.split.quick.R.id.card_approval_button, 14);
        viewIdMap.put(pririmex.split.quick.R.id.close_button, 15);
    }

    public OrderMoneyBinding(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // The superclass constructor has to run before mapBindings, since Java requires super to
        // be the first statement; unlike the other bindings here, no views are passed up to it.
        super(bindingComponent, root);

        // Sixteen slots: index 0 for the root plus 1 to 15 from viewIdMap. A slot whose view is
        // absent from the layout would be null, and casting null below still succeeds.
        final Object[] binds =
                mapBindings(bindingComponent, root, 16, null, viewIdMap);

        final Button cardApprovalButton = (Button) binds[14];
        final Button closeButton = (Button) binds[15];
        final EditText cupAmountEdit = (EditText) binds[12];
        final LinearLayout cupAmountLayout = (LinearLayout) binds[10];
        final TextView cupAmountTitle = (TextView) binds[11];
        final EditText orderAmountEdit = (EditText) binds[3];
        final LinearLayout orderMoneyLayout = (LinearLayout) binds[1];
        final TextView orderMoneyTitle = (TextView) binds[2];
        final EditText paidAmountEdit = (EditText) binds[9];
        final LinearLayout paidAmountLayout = (LinearLayout) binds[7];
        final TextView paidAmountTitle = (TextView) binds[8];

        final EditText remainAmountEdit = (EditText) binds[6];
        final LinearLayout remainMoneyLayout = (LinearLayout) binds[4];
        final TextView remainMoneyTitle = (TextView) binds[5];

        final RelativeLayout laypout0 = (RelativeLayout) binds[0];
        laypout0.setTag(null);

        final TextView warningText = (TextView) binds[13];

        // Tagging the root with this binding lets data binding find the existing binding for that
        // view later.
        root.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            // Marks the binding dirty so hasPendingBindings reports true until the requested
            // rebind runs executeBindings.
            viewDataBindingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (viewDataBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            viewDataBindingFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            viewDataBindingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: the layout has no variables, so any id is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
