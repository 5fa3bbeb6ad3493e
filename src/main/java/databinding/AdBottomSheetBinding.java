/*
 * Data-binding class for a bottom-sheet layout: the constructor maps the tagged views into fields,
 * and the one variable, handler, becomes the backdrop view's click listener. setHandler and
 * invalidateAll set dirty bits and request a rebind; executeBindings later takes and clears those
 * bits under the lock and applies the listener if either bit is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.BR;
import pririmex.split.quick.R;
import widget.AdRollingViewPager;

/**
 * Binding of ad_bottom_sheet: a dimmed backdrop, the sliding sheet and the rolling ad view in it.
 * The handler variable takes the backdrop's clicks.
 */
public final class AdBottomSheetBinding extends ViewDataBinding {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.dim_view, 1);
        viewIdToIndex.put(R.id.sheet_container, 2);
        viewIdToIndex.put(R.id.ad_view, 3);
    }

    public final AdRollingViewPager adView;
    public final View dimView;
    public final LinearLayout sheetContainer;
    public View.OnClickListener handler;
    // Dirty bits: 1 handler, 2 initial bind
    public long dirtyFlags = -1L;

    public AdBottomSheetBinding(View view, DataBindingComponent component) {
        // mapBindings fills a four-slot array: slot 0 is the root FrameLayout, and slots 1 to 3
        // follow viewIdToIndex.
        this(view, component, mapBindings(component, view, 4, null, viewIdToIndex));
    }

    private AdBottomSheetBinding(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, 0);
        this.dimView = (View) bindings[1];
        this.sheetContainer = (LinearLayout) bindings[2];
        this.adView = (AdRollingViewPager) bindings[3];
        ((FrameLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data-binding library find this instance
        // again from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final void setHandler(View.OnClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.handler);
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.handler == variableId) {
            setHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setHandler that arrives
            // during the pass sets its bit again and causes another rebind, so the new handler is
            // not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 3 covers both bits. After construction the flags are 2, and a later setHandler
        // makes them 3, so either case applies the listener again; at 0 the view is left as it is.
        if ((dirtyFlags & 3L) != 0L) {
            dimView.setOnClickListener(handler);
        }
    }
}
