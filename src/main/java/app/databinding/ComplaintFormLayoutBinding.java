/*
 * Binds the complaint form layout, whose only variable is a click listener shared by the submit
 * button, the icon image and the description text. setClickListener sets bit 1 in mDirtyFlags and
 * requests a rebind, and bit 2 marks a full refresh used at construction and by invalidateAll.
 * executeBindings takes and clears the flags under the instance lock and attaches the listener
 * again when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class ComplaintFormLayoutBinding extends ComplaintFormBinding {
    /**
     * Maps the view ids that have no binding tag to slots 4 through 9 of the bindings array; the
     * spinner comes from slot 7 and the edit text from slot 9.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        final SparseIntArray sparseIntArray = sViewsWithIds = new SparseIntArray();
        sparseIntArray.put(R.id.title_color_text, 4);
        sparseIntArray.put(R.id.description_text, 5);
        sparseIntArray.put(R.id.select_complaint_description, 6);
        sparseIntArray.put(R.id.complaint_type_spinner, 7);
        sparseIntArray.put(R.id.license_number_description_text, 8);
        sparseIntArray.put(R.id.complaint_etc_edit_text, 9);
    }

    public ComplaintFormLayoutBinding(View root, DataBindingComponent bindingComponent) {
        // 10 is the bindings array size, covering the tagged slots 0 to 3 and the id-mapped slots
        // 4 to 9.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    // Builds the binding from the views mapped out of the layout root.
    private ComplaintFormLayoutBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[3],
                (EditText) bindings[9],
                (Spinner) bindings[7],
                (ImageView) bindings[1],
                (TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // Tags are cleared only on the views found through layout tags, slots 0 to 3; the spinner
        // and the edit text came from id lookup.
        this.submitButton.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        ((ScrollView) bindings[0]).setTag((Object) null);
        this.descriptionText.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 2 is set, which still satisfies mask 3, so the first pass attaches the
            // listener, or null if none has been set yet.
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
        View.OnClickListener clickListener = this.mClickListener;
        // Mask 3 covers both bits, and a null listener is passed through as it is, leaving the
        // three views with no listener.
        if ((3L & dirtyFlags) != 0L) {
            this.submitButton.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
            this.descriptionText.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.clickListener);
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
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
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
