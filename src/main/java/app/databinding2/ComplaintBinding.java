/*
 * Concrete binding for a complaint form in a ScrollView. It resolves the form's views by id and by
 * binding tag, hands five of them to the base, and wires one click listener to the complain
 * button, icon and title. executeBindings claims and clears the dirty bits set by setClickListener
 * and invalidateAll under the lock before touching views, so each request is applied once.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class ComplaintBinding extends ComplaintBindingBase {
    /**
     * Only views referenced by id are listed. Slots 0 to 3 are the root and the three views whose
     * binding tags the constructor clears.
     */
    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(pririmex.split.quick.R.id.title_color_text, 4);
        viewIdIndexes.put(pririmex.split.quick.R.id.description_text, 5);
        viewIdIndexes.put(pririmex.split.quick.R.id.select_complaint_description, 6);
        viewIdIndexes.put(pririmex.split.quick.R.id.complaint_type_spinner, 7);
        viewIdIndexes.put(pririmex.split.quick.R.id.license_number_description_text, 8);
        viewIdIndexes.put(pririmex.split.quick.R.id.complaint_etc_edit_text, 9);
    }

    /**
     * Bit 1 marks a new click listener and bit 2 a full rebind. The constructor replaces -1 with
     * 2.
     */
    public long dirtyFlags = -1L;

    public ComplaintBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 10, null, viewIdIndexes));
    }

    private ComplaintBinding(View root, DataBindingComponent bindingComponent, Object[] indexedTags) {
        // complaintEtcEdit and typeSpinner come from id slots 9 and 7. This class exposes them but
        // binds no listener to them.
        super(bindingComponent, root, (Button) indexedTags[3], (EditText) indexedTags[9], (Spinner) indexedTags[7], (ImageView) indexedTags[1], (TextView) indexedTags[2]);
        // views without a binding field are still cast to their layout types
        final TextView descriptionText = (TextView) indexedTags[5];
        final TextView licenseNumberDescriptionText = (TextView) indexedTags[8];
        final TextView selectComplaintDescription = (TextView) indexedTags[6];
        final TextView titleColorText = (TextView) indexedTags[4];
        complainButton.setTag(null);
        iconView.setTag(null);
        ((ScrollView) indexedTags[0]).setTag(null);
        titleText.setTag(null);
        // The root holds this binding under R.id.dataBinding, so the binding can be fetched from
        // the view alone.
        root.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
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

        // Mask 3 reapplies the listener to all three views when either bit is set. A null listener
        // removes clicks from all of them.
        if ((dirtyFlags & 3L) != 0L) {
            complainButton.setOnClickListener(clickListener);
            iconView.setOnClickListener(clickListener);
            titleText.setOnClickListener(clickListener);
        }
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
        // Any other variable id is rejected with false, which tells the caller this layout has no
        // such variable.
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
