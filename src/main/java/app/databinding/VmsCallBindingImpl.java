package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pririmex.split.quick.R;

public final class VmsCallBindingImpl extends VmsCallBinding  {

    public static final SparseIntArray viewIdToIndex;
    static {
        // 7 slots: 0 root, 1 cancelText, 2 confirmText, 3 to 6 these ids. Of those four, only slot
        // 5 gets a field, as titleText.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.vms_call_title_text, 3);
        viewIdToIndex.put(R.id.guide_line, 4);
        viewIdToIndex.put(R.id.vms_call_message_text, 5);
        viewIdToIndex.put(R.id.vms_call_button_layout, 6);
    }

    // bit 0: click handler, bit 1: initial binding
    public long dirtyFlags = -1;

    public VmsCallBindingImpl(View view, androidx.databinding.b_2 bindingComponent) {
        this(view, bindingComponent, Z(view, 7, viewIdToIndex));
    }

    private VmsCallBindingImpl(View view, androidx.databinding.b_2 bindingComponent, Object[] bindings) {
        // titleText is the vms_call_message_text view, not vms_call_title_text.
        super(bindingComponent, view,
            (TextView) bindings[5],
            (TextView) bindings[2],
            (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 1 alone; the 0x3 mask in W matches it, so the first pass installs the handler.
            dirtyFlags = 0x2L;
        }
        a0();
    }

    @Override
    public final boolean X() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void W() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock: a handler set during this pass stays pending for
            // the next.
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = mHandlerReference;
        if ((dirtyFlags & 0x3L) != 0) {
            confirmText.setOnClickListener(handler);
            // A null handler removes both listeners; titleText never gets one.
            cancelText.setOnClickListener(handler);
        }
    }

    @Override
    public final void setClickHandler(View.OnClickListener clickHandler) {
        this.mHandlerReference = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        I();
        super.a0();
    }
}
