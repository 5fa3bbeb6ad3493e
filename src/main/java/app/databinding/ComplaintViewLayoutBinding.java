/*
 * Binds the complaint summary layout from a ComplaintView and a click listener. The setters set
 * bit 1 (complaint view) or bit 2 (listener) in mDirtyFlags and request a rebind, while bit 4
 * marks a full refresh used at construction and by invalidateAll. executeBindings takes and clears
 * the flags under the instance lock. It then copies three strings from the complaint view into
 * three text views, and attaches the listener to the button and the icon, each only when its bits
 * are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.split.quick.R;
import pririmex.woori.BR;
import pririmex.woori.model.ComplaintView;

public final class ComplaintViewLayoutBinding extends ComplaintViewBinding {
    /**
     * Maps the view ids that have no binding tag to slots 6 through 14 of the bindings array;
     * slots 13 and 14 supply the selectedTitleText and startText views.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        final SparseIntArray sparseIntArray = sViewsWithIds = new SparseIntArray();
        sparseIntArray.put(R.id.title_color_text, 6);
        sparseIntArray.put(R.id.description_text, 7);
        sparseIntArray.put(R.id.guide_line, 8);
        sparseIntArray.put(R.id.complaint_view_order_title, 9);
        sparseIntArray.put(R.id.complaint_view_start_title, 10);
        sparseIntArray.put(R.id.complaint_view_end_title, 11);
        sparseIntArray.put(R.id.complaint_view_selected_title, 12);
        sparseIntArray.put(R.id.complaint_view_selected_content, 13);
        sparseIntArray.put(R.id.complaint_view_etc_content, 14);
    }

    public ComplaintViewLayoutBinding(View root, DataBindingComponent bindingComponent) {
        // 15 is the bindings array size: slots 0 to 5 come from layout tags and slots 6 to 14 from
        // sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    // Builds the binding from the views mapped out of the layout root.
    private ComplaintViewLayoutBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[14],
                (TextView) bindings[2],
                (TextView) bindings[13],
                (TextView) bindings[3],
                (ImageView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        // Only views found through layout tags have a tag to clear; startText and
        // selectedTitleText came from id lookup and are skipped.
        this.button.setTag((Object) null);
        this.orderText.setTag((Object) null);
        this.endText.setTag((Object) null);
        this.etcText.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        ((ScrollView) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 alone passes both mask 5 and mask 6, so the first pass fills every bound view.
            this.mDirtyFlags = 4L;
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
        ComplaintView complaintView = this.mComplaintView;
        View.OnClickListener clickListener = this.mClickListener;
        String orderText = null;
        String startText = null;
        // Mask 5 is bit 1 plus bit 4. Example: after only setClickListener, dirtyFlags is 2, so 5
        // & 2 is 0 and the texts are untouched, while 6 & 2 is 2 and both listeners are attached
        // again.
        long viewDirty = 5L & dirtyFlags;
        String etcText = null;
        // With a null complaint view all three strings stay null, and those nulls are what the
        // text adapter receives.
        if (viewDirty != 0L && complaintView != null) {
            orderText = complaintView.orderNumber;
            startText = complaintView.start;
            etcText = complaintView.end;
        }
        if ((6L & dirtyFlags) != 0L) {
            this.button.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
        }
        if (viewDirty != 0L) {
            TextViewBindingAdapter.setText(this.orderText, etcText);
            TextViewBindingAdapter.setText(this.endText, orderText);
            TextViewBindingAdapter.setText(this.etcText, startText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setComplaintView(ComplaintView complaintView) {
        this.mComplaintView = complaintView;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.complaintView);
        this.requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.clickListener);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.complaintView == variableId) {
            setComplaintView((ComplaintView) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no field change is ever handled.
        return false;
    }
}
