/*
 * Binds the checklist screen whose views ContentCheckBaseBinding holds. The constructor maps
 * seventeen slots by view id and hands twelve views to the base. It type-checks four more that get
 * no field, clears the root's tag and registers the binding on the root view. The layout has no
 * variables, so the flags carry just the invalidate-all bit 1, and executeBindings clears it
 * without touching a view. hasPendingBindings stays true from construction or invalidateAll until
 * that pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

public final class DrivingStartBinding extends ContentCheckBaseBinding {

    /**
     * Covers slots 1 to 16 by view id; slot 0, the root ConstraintLayout, has no entry.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.title_text, 1);
        sViewIds.put(R.id.scroll_view, 2);
        sViewIds.put(R.id.ci_image, 3);
        sViewIds.put(R.id.guide_line_start, 4);
        sViewIds.put(R.id.guide_line_end, 5);
        sViewIds.put(R.id.content_title_text, 6);
        sViewIds.put(R.id.content_sub_title, 7);
        sViewIds.put(R.id.content_description, 8);
        sViewIds.put(R.id.content_check_1, 9);
        sViewIds.put(R.id.content_check_2, 10);
        sViewIds.put(R.id.content_check_3, 11);
        sViewIds.put(R.id.content_check_4, 12);
        sViewIds.put(R.id.content_check_5, 13);
        sViewIds.put(R.id.content_check_6, 14);
        sViewIds.put(R.id.content_check_all, 15);
        sViewIds.put(R.id.driving_start_button, 16);
    }

    public DrivingStartBinding(View view, DataBindingComponent bindingComponent) {
        // 17 is the highest slot index here, 16, plus one.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, sViewIds));
    }

    // The views are mapped once and handed over here.
    private DrivingStartBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, the image is
        // slot 3 but is passed first, and titleText is slot 1 but is passed last.
        super(bindingComponent, view, (ImageView) bindings[3], (CheckBox) bindings[9], (CheckBox) bindings[10],
                (CheckBox) bindings[11], (CheckBox) bindings[12], (CheckBox) bindings[13], (CheckBox) bindings[14],
                (CheckBox) bindings[15], (TextView) bindings[8], (TextView) bindings[7], (Button) bindings[16],
                (TextView) bindings[1]);

        // Views without a field are still checked for their type.
        TextView contentTitleText = (TextView) bindings[6];
        Guideline guideLineEnd = (Guideline) bindings[5];
        Guideline guideLineStart = (Guideline) bindings[4];
        ScrollView scrollView = (ScrollView) bindings[2];

        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks everything stale, so hasPendingBindings reports true until the first
            // executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        return false;
    }
}
