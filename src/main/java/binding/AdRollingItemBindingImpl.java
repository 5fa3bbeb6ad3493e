/*
 * Concrete binding for the ad_rolling_item layout. It maps the layout's views into slots, tags the
 * root with itself and schedules one pass that only clears the dirty flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

/**
 * Has no variables, so bit 1 only marks the first pass and executeBindings just clears it.
 */
public final class AdRollingItemBindingImpl extends AdRollingItemBinding {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Slot 0 is the root. ad_image goes to slot 1, which the constructor casts to ImageView.
        viewIdToIndex.put(R.id.ad_image, 1);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 1.
     */
    public long dirtyFlags = -1L;

    public AdRollingItemBindingImpl(View view, DataBindingComponent component) {
        // Two slots: 0 for the root FrameLayout and 1 for ad_image.
        this(view, component, mapBindings(component, view, 2, null, viewIdToIndex));
    }

    private AdRollingItemBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (ImageView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Lets the binding be found again from its root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
        // No variable is accepted, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
