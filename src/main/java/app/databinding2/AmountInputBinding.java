/*
 * Concrete binding for an amount-entry layout held in a ScrollView. The static id table and
 * mapBindings turn the inflated layout into an indexed view array, and the constructor hands eight
 * of those views to the base class. The only bound value is one click listener, pushed onto the
 * first toggle button. setClickListener and invalidateAll set bits in dirtyFlags and call
 * requestRebind; executeBindings later claims and clears those bits under the object lock and
 * applies only what they mark.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AmountInputBinding extends AmountInputBindingBase {
    /**
     * Maps view ids to their slot in the array that mapBindings builds. Slots 0 and 1 (the root
     * and the first toggle) are not listed here: they are found through their layout binding tags,
     * which the constructor then clears.
     */
    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(pririmex.split.quick.R.id.title_text, 2);
        viewIdIndexes.put(pririmex.split.quick.R.id.decoration_line, 3);
        viewIdIndexes.put(pririmex.split.quick.R.id.taxable_title_text, 4);
        viewIdIndexes.put(pririmex.split.quick.R.id.taxable_text, 5);
        viewIdIndexes.put(pririmex.split.quick.R.id.vat_title_text, 6);
        viewIdIndexes.put(pririmex.split.quick.R.id.vat_text, 7);
        viewIdIndexes.put(pririmex.split.quick.R.id.total_title_text, 8);
        viewIdIndexes.put(pririmex.split.quick.R.id.total_text, 9);
        viewIdIndexes.put(pririmex.split.quick.R.id.description_text, 10);
        viewIdIndexes.put(pririmex.split.quick.R.id.toggle_group, 11);
        viewIdIndexes.put(pririmex.split.quick.R.id.personal_button, 12);
        viewIdIndexes.put(pririmex.split.quick.R.id.business_button, 13);
        viewIdIndexes.put(pririmex.split.quick.R.id.number_input_layout, 14);
        viewIdIndexes.put(pririmex.split.quick.R.id.number_input_edit, 15);
    }

    /**
     * Bit 1 means the click listener changed and bit 2 means rebind everything. The -1 set here is
     * overwritten with 2 in the constructor body.
     */
    public long dirtyFlags = -1L;

    public AmountInputBinding(View root, DataBindingComponent component) {
        // The array size of 16 must exceed the largest index in use, which is 15 for
        // number_input_edit.
        this(root, component, mapBindings(component, root, 16, null, viewIdIndexes));
    }

    private AmountInputBinding(View root, DataBindingComponent component, Object[] objs) {
        // If the layout puts a different view type at any of these indexes, the cast throws
        // ClassCastException.
        super(component, root, (TextView) objs[10], (MaterialButton) objs[1], (TextInputEditText) objs[15], (TextInputLayout) objs[14], (TextView) objs[5], (MaterialButtonToggleGroup) objs[11], (TextView) objs[9], (TextView) objs[7]);
        // views without a binding field are still cast to their layout types
        final Button businessButton = (Button) objs[13];
        final View decorationLine = (View) objs[3];
        final Button personalButton = (Button) objs[12];
        final TextView taxableTitleText = (TextView) objs[4];
        final TextView titleText = (TextView) objs[2];
        final TextView totalTitleText = (TextView) objs[8];
        final TextView vatTitleText = (TextView) objs[6];
        // The binding tags are cleared, then the root is tagged with this binding under
        // R.id.dataBinding so the binding can be fetched from the root view.
        firstToggle.setTag(null);
        ((ScrollView) objs[0]).setTag(null);
        root.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            // Setting bit 2 makes the first executeBindings pass assign the listener even if
            // setClickListener is never called, so the button starts with whatever clickListener
            // holds, null by default.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final View.OnClickListener clickListener = this.clickListener;
        // Mask 3 covers both bits, so either a new listener or a full invalidation reapplies it. A
        // null listener removes any earlier one from the button.
        if ((dirtyFlags & 3L) != 0L)
            firstToggle.setOnClickListener(clickListener);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 1L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            // A value that is not an OnClickListener throws ClassCastException here. Null is
            // accepted and clears the listener on the next pass.
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }
}
