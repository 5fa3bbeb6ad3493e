/*
 * Wraps a cook-time layout whose views are resolved once and exposed through the base class's
 * fields; no variables can be bound. The public constructor has mapBindings fill a seven-slot
 * array using viewIdMap. The private constructor casts each slot to its view type for the
 * superclass, then marks the binding dirty and requests a rebind. executeBindings has nothing to
 * push into the views, so it only clears the dirty flag that hasPendingBindings reports.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

public final class CookTimeBinding extends CookTimeBindingBase {

    public long viewDataBindingFlags = -1L;
    /**
     * Maps each layout id to its slot in the binds array; slot 0 has no entry and is read as the
     * root LinearLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.shop_text, 1);
        viewIdMap.put(R.id.branch_text, 2);
        viewIdMap.put(R.id.current_cook_time_text, 3);
        viewIdMap.put(R.id.cook_time_edit, 4);
        viewIdMap.put(R.id.close_button, 5);
        viewIdMap.put(R.id.send_button, 6);
    }

    public CookTimeBinding(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Seven slots cover index 0 for the root and 1 to 6 from viewIdMap.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    // The views have to be looked up before the superclass constructor receives them
    private CookTimeBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] binds) {
        super(bindingComponent, root, (LinearLayout) binds[0], (TextView) binds[2], (Button) binds[5],
                (EditText) binds[4], (TextView) binds[3], (Button) binds[6], (TextView) binds[1]);

        layout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
        // Every variable id is rejected, since this layout declares none.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
