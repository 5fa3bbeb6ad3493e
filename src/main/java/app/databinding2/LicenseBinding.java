/*
 * Binds a license-entry layout whose only bindable variable is a click listener for the confirm
 * button. viewDataBindingFlags is a bit set: bit 1 marks the listener as changed and bit 2 marks a
 * full invalidation. setVariable or setClickListener stores the listener and sets bit 1.
 * requestRebind later runs executeBindings, which snapshots and clears the bits and attaches the
 * listener when either bit is set.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

public final class LicenseBinding extends LicenseBindingBase {

    public long viewDataBindingFlags = -1L;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 0 and 1 have no entry here; binds[0] is read as the root ScrollView and binds[1]
        // as the confirm button, and both have their tags cleared in the constructor.
        viewIdMap.put(R.id.title_color_text, 2);
        viewIdMap.put(R.id.title_normal_text, 3);
        viewIdMap.put(R.id.description_text, 4);
        viewIdMap.put(R.id.name_input_edit_text, 5);
        viewIdMap.put(R.id.license_category_description_text, 6);
        viewIdMap.put(R.id.license_category_spinner, 7);
        viewIdMap.put(R.id.license_number_description_text, 8);
        viewIdMap.put(R.id.license_number_edit_text, 9);
    }

    public LicenseBinding(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    // The views have to be looked up before the superclass constructor receives them
    private LicenseBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] binds) {
        super(bindingComponent, root,
                (Spinner) binds[7],
                (EditText) binds[9],
                (EditText) binds[5],
                (Button) binds[1]
        );

        // These description and title views are looked up only as locals and are not kept by the
        // binding.
        final TextView descriptionText = (TextView) binds[4];
        final TextView licenseCategoryDescriptionText = (TextView) binds[6];
        final TextView licenseNumberDescriptionText = (TextView) binds[8];
        final TextView titleColorText = (TextView) binds[2];
        final TextView titleNormalText = (TextView) binds[3];

        final ScrollView laypout0 = (ScrollView) binds[0];
        laypout0.setTag(null);
        confirmButton.setTag(null);
        root.setTag(R.id.dataBinding, this);  // this = 현재 객체 (LicenseBinding)
        synchronized (this) {
            // Bit 2 makes the first executeBindings attach whatever listener is present, even if
            // none was ever set.
            viewDataBindingFlags = 2L;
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
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a setClickListener racing with this pass
            // sets bit 1 again for the next pass instead of being lost.
            dirtyFlags = viewDataBindingFlags;
            viewDataBindingFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Example: after construction the flags are 2, and 2 & 3 = 2, so the listener is set;
        // after only setClickListener they are 1, and 1 & 3 = 1, so it is set again.
        if ((dirtyFlags & 3L) != 0L) {
            confirmButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setClickListener(@NonNull View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            viewDataBindingFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            viewDataBindingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
