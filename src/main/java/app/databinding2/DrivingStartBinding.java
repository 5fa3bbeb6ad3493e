/*
 * Builds the binding for a layout with a title, an image, three texts, seven checkboxes and a
 * button, and passes twelve of the mapped views to CheckboxListBaseBinding. No variables are
 * bound. The constructor and invalidateAll set the dirty flag to 1, executeBindings only clears
 * it, setVariable rejects every id and onFieldChange never reports a change.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class DrivingStartBinding extends CheckboxListBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Every child comes through this table, which maps ids to slots 1 to 16 and leaves slot 0
        // for the root.
        sViewsWithIds.put(pririmex.split.quick.R.id.title_text, 1);
        sViewsWithIds.put(pririmex.split.quick.R.id.scroll_view, 2);
        sViewsWithIds.put(pririmex.split.quick.R.id.ci_image, 3);
        sViewsWithIds.put(pririmex.split.quick.R.id.guide_line_start, 4);
        sViewsWithIds.put(pririmex.split.quick.R.id.guide_line_end, 5);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_title_text, 6);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_sub_title, 7);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_description, 8);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_check_1, 9);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_check_2, 10);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_check_3, 11);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_check_4, 12);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_check_5, 13);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_check_6, 14);
        sViewsWithIds.put(pririmex.split.quick.R.id.content_check_all, 15);
        sViewsWithIds.put(pririmex.split.quick.R.id.driving_start_button, 16);
    }
    /**
     * Only the value 1 is used, meaning a pass is owed; the -1 from the initializer is overwritten
     * in the constructor.
     */
    public long mDirtyFlags = -1L;

    public DrivingStartBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 17, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private DrivingStartBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot order and parameter order differ: the base gets slot 3 first, then 9 to 15 for the
        // checkboxes, then 8, 7, 16 and 1. A slot whose view type does not match its cast throws
        // ClassCastException.
        super(bindingComponent, view, (ImageView) bindings[3], (CheckBox) bindings[9], (CheckBox) bindings[10],
                (CheckBox) bindings[11], (CheckBox) bindings[12], (CheckBox) bindings[13], (CheckBox) bindings[14],
                (CheckBox) bindings[15], (TextView) bindings[8], (TextView) bindings[7], (Button) bindings[16],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Registers this binding on the root view under the dataBinding id.
        view.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // With nothing to bind, the pass just clears the flag so hasPendingBindings turns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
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
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
