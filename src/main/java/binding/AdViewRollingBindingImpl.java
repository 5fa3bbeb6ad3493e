/*
 * Concrete binding for ad_view_rolling. Three slots hold the root FrameLayout, the CardView and
 * the ViewPager; the constructor tags the root with itself and schedules a pass that only clears
 * the dirty flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

/**
 * Has no variables, so bit 1 only marks the first pass and executeBindings just clears it.
 */
public final class AdViewRollingBindingImpl extends AdViewRollingBinding {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // ad_card_view fills slot 1 and ad_rolling_view slot 2, matching the casts in the private
        // constructor. Changing one index without the other would cast the wrong view.
        viewIdToIndex.put(R.id.ad_card_view, 1);
        viewIdToIndex.put(R.id.ad_rolling_view, 2);
    }

    /**
     * All bits stay set until invalidateAll in the constructor sets the value to 1.
     */
    public long dirtyFlags = -1L;

    public AdViewRollingBindingImpl(View view, DataBindingComponent component) {
        // 3 is the slot count: the root plus the two mapped ids.
        this(view, component, mapBindings(component, view, 3, null, viewIdToIndex));
    }

    private AdViewRollingBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (CardView) bindings[1], (ViewPager) bindings[2]);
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
