/*
 * Fills a complaint detail view from a complaint object and shares one click listener between the
 * close button and the icon view. The setters mark bit 0x1 (complaint) or 0x2 (listener) in
 * dirtyFlags under the object lock, notify the property change and request a rebind; 0x4 marks a
 * full refresh. executeBindings takes and clears the bits, then sets the listeners when 0x6
 * matches and the three texts when 0x5 matches.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.korea.model.ComplaintView;
import pririmex.split.quick.R;

public final class ComplaintViewBinding extends ComplaintDetailBindingBase {

    /**
     * Maps nine IDs to slots 6 to 14 of the fifteen-slot array; of these, only slots 13 and 14 are
     * handed to the base class.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_color_text, 6);
        viewIdMap.put(R.id.description_text, 7);
        viewIdMap.put(R.id.guide_line, 8);
        viewIdMap.put(R.id.complaint_view_order_title, 9);
        viewIdMap.put(R.id.complaint_view_start_title, 10);
        viewIdMap.put(R.id.complaint_view_end_title, 11);
        viewIdMap.put(R.id.complaint_view_selected_title, 12);
        viewIdMap.put(R.id.complaint_view_selected_content, 13);
        viewIdMap.put(R.id.complaint_view_etc_content, 14);
    }

    public long dirtyFlags = -1L;

    public ComplaintViewBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 15, null, viewIdMap));
    }

    // Views are mapped once and then handed to the base binding.
    private ComplaintViewBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(
                bindingComponent,
                view,
                (Button) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[14],
                (TextView) bindings[2],
                (TextView) bindings[13],
                (TextView) bindings[3],
                (ImageView) bindings[1]);

        closeButton.setTag(null);
        titleText.setTag(null);
        dateText.setTag(null);
        phoneText.setTag(null);
        iconView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // 0x4 is part of both masks, so the first pass sets the listeners and all three texts
            // before any setter runs.
            dirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ComplaintView complaint = this.complaint;
        String orderNumber = null;
        String title = null;
        View.OnClickListener clickListener = this.clickListener;
        String phone = null;

        // Nonzero for a new complaint (0x1) or a full refresh (0x4). A null complaint leaves the
        // locals null, so the pass clears the texts rather than skipping them.
        long complaintFlags = dirtyFlags & 0x5L;
        if (complaintFlags != 0 && complaint != null) {
            orderNumber = complaint.orderNumber;
            title = complaint.start;
            phone = complaint.end;
        }

        // Example: after setClickListener alone the flags are 0x2. 0x2 & 0x6 is nonzero, so both
        // views get the listener, and 0x2 & 0x5 is zero, so no text is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            closeButton.setOnClickListener(clickListener);
            iconView.setOnClickListener(clickListener);
        }

        if (complaintFlags != 0) {
            // Pairing by the code: titleText shows complaint.end, dateText shows orderNumber, and
            // phoneText shows complaint.start.
            TextViewBindingAdapter.setText(titleText, phone);
            TextViewBindingAdapter.setText(dateText, orderNumber);
            TextViewBindingAdapter.setText(phoneText, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void setComplaint(ComplaintView complaint) {
        this.complaint = complaint;

        synchronized (this) {
            // 0x1 sits only in the 0x5 mask, so a new complaint rewrites the texts without
            // reattaching listeners.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.complaint);
        requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;

        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-refresh bit, which both masks in
            // executeBindings contain.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown IDs return false; a value of the wrong type for a known ID fails on the cast.
        boolean variableSet = true;
        if (BR.complaint == variableId) {
            setComplaint((ComplaintView) variable);
        }
        else if (BR.clickListener == variableId) {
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
