/*
 * Binds the web page layout. The buttons are found by binding tag and the WebView by id.
 * setClickHandler and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, then installs the current handler on both buttons
 * when either bit is set. The WebView is exposed but not bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class WebViewBindingImpl extends WebViewBinding  {

    /**
     * Gives ids for slots 3 and 4; the buttons fill slots 1 and 2 from their tags, and slot 0
     * holds the root.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.bottom_layout, 3);
        viewIdToIndex.put(R.id.web_view, 4);
    }

    // bit 0: click handler, bit 1: initial binding
    public long dirtyFlags = -1;

    public WebViewBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // 5 slots: the root, two tagged buttons and two id entries.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 5, null, viewIdToIndex));
    }

    private WebViewBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // The close and OK buttons come from tag slots 2 and 1, and the WebView comes from id slot
        // 4.
        super(bindingComponent, view,
            (Button) bindings[2],
            (Button) bindings[1],
            (WebView) bindings[4]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Clears the buttons' binding tags after mapping.
        this.closeButton.setTag(null);
        this.okButton.setTag(null);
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
        // Copies and zeroes the flags in one locked step, so a handler set during the pass stays
        // pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = mHandlerReference;
        // For example, setClickHandler leaves flags 0x1, and 0x1 & 0x3 = 0x1, so both buttons get
        // the new listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            closeButton.setOnClickListener(handler);
            okButton.setOnClickListener(handler);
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
            // Replaces the flags with bit 1 alone, which the 0x3 mask matches on the next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.clickHandler is handled; other ids return false and change nothing.
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
}
