/*
 * Binds the call dialog layout. The title is found by id, and the confirm and cancel texts by
 * binding tag. setClickHandler and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears them under the lock, then gives both texts the current handler
 * when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class VmsCallBindingImpl extends VmsCallBinding  {

    /**
     * Covers slots 3 to 6; the tagged texts fill slots 1 and 2, and the root fills slot 0.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.vms_call_title_text, 3);
        viewIdToIndex.put(R.id.guide_line, 4);
        viewIdToIndex.put(R.id.vms_call_message_text, 5);
        viewIdToIndex.put(R.id.vms_call_button_layout, 6);
    }

    // bit 0: click handler, bit 1: initial binding
    public long dirtyFlags = -1;

    public VmsCallBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // 7 slots: the root, two tagged views and four id entries.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 7, null, viewIdToIndex));
    }

    private VmsCallBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // The title comes from id slot 5, and the confirm and cancel texts come from tag slots 2
        // and 1.
        super(bindingComponent, view,
            (TextView) bindings[5],
            (TextView) bindings[2],
            (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the binding tags on both tagged texts after mapping.
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 1 alone; the 0x3 mask in executeBindings matches it, so the first pass installs the handler.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags together under the lock, so bits set during the pass are not
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = mHandlerReference;
        // For example, setClickHandler leaves flags 0x1, and 0x1 & 0x3 = 0x1, so both texts share
        // the new listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            confirmText.setOnClickListener(handler);
            cancelText.setOnClickListener(handler);
        }
    }

    @Override
    public final void setClickHandler(View.OnClickListener clickHandler) {
        this.mHandlerReference = clickHandler;
        synchronized(this) {
            // Bit 0 records the handler change.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to bit 1 alone so the handler is reinstalled on the next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.clickHandler is handled; other ids return false.
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never requests a rebind.
        return false;
    }
}
