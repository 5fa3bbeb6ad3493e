/*
 * Binds a fee summary form whose only bound behaviour is the click handler on its submit button;
 * the other views are handed to the InputFormBinding constructor as they are. setClickHandler
 * stores the handler in mHandlerReference, sets bit 1 and requests a rebind, and bit 2 marks a
 * full refresh used at construction and by invalidateAll. executeBindings takes and clears the
 * flags under the instance lock and attaches the handler again when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class FeeSummaryBinding extends InputFormBinding {
    /**
     * Maps the view ids that have no binding tag to slots 2 through 15 of the bindings array, from
     * the title text down to the number input edit field.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        final SparseIntArray sparseIntArray = sViewsWithIds = new SparseIntArray();
        sparseIntArray.put(R.id.title_text, 2);
        sparseIntArray.put(R.id.decoration_line, 3);
        sparseIntArray.put(R.id.taxable_title_text, 4);
        sparseIntArray.put(R.id.taxable_text, 5);
        sparseIntArray.put(R.id.vat_title_text, 6);
        sparseIntArray.put(R.id.vat_text, 7);
        sparseIntArray.put(R.id.total_title_text, 8);
        sparseIntArray.put(R.id.total_text, 9);
        sparseIntArray.put(R.id.description_text, 10);
        sparseIntArray.put(R.id.toggle_group, 11);
        sparseIntArray.put(R.id.personal_button, 12);
        sparseIntArray.put(R.id.business_button, 13);
        sparseIntArray.put(R.id.number_input_layout, 14);
        sparseIntArray.put(R.id.number_input_edit, 15);
    }

    public FeeSummaryBinding(View root, DataBindingComponent bindingComponent) {
        // 16 is the bindings array size; only slots 0 and 1, the root scroll view and the submit
        // button, come from layout tags.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    // Builds the binding from the views mapped out of the layout root.
    private FeeSummaryBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 2, 3, 4, 6, 8, 12 and 13 are located but not passed on, so those views get no
        // field.
        super(bindingComponent, root,
                (TextView) bindings[10],
                (MaterialButton) bindings[1],
                (TextInputEditText) bindings[15],
                (TextInputLayout) bindings[14],
                (TextView) bindings[5],
                (MaterialButtonToggleGroup) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[7]
        );
        this.mDirtyFlags = -1L;
        this.submitButton.setTag((Object) null);
        ((ScrollView) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 alone satisfies mask 3, so the first pass attaches the handler, or null if
            // none has been set yet.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.mHandlerReference;
        // Mask 3 covers bit 1 (handler changed) and bit 2 (full refresh); with flags at 0 the
        // button is not touched.
        if ((3L & dirtyFlags) != 0L) {
            this.submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setClickHandler(View.OnClickListener clickHandler) {
        this.mHandlerReference = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.clickHandler);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.clickHandler returns false, telling the caller this layout has no
        // such variable.
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
