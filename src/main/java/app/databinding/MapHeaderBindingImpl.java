/*
 * Binds the map header layout. The title is found by id and the map image by binding tag.
 * setClickHandler and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, then installs the current handler on the map image
 * when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class MapHeaderBindingImpl extends MapHeaderBinding  {

    /**
     * Gives ids for slots 2 and 3; slot 1 is filled from the map image's binding tag and slot 0
     * holds the root.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.title_text, 2);
        viewIdToIndex.put(R.id.google_map_view, 3);
    }

    // bit 0: click handler, bit 1: initial binding
    public long dirtyFlags = -1;

    public MapHeaderBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // 4 slots: root, tagged image, and the two id entries.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 4, null, viewIdToIndex));
    }

    private MapHeaderBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // The title comes from id slot 2 and the image from tag slot 1.
        super(bindingComponent, view,
            (TextView) bindings[2],
            (ImageView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the image's binding tag after mapping.
        this.mapImage.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 1 alone marks the first pass, and the 0x3 mask in executeBindings matches it, so the handler
            // is installed.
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
        // Copies and zeroes the flags in one locked step so bits set during the pass are kept.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = mHandlerReference;
        // For example, setClickHandler leaves flags 0x1, and 0x1 & 0x3 = 0x1, so the map image
        // gets the new listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            mapImage.setOnClickListener(handler);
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
            // Replaces the flags with bit 1 alone so the next pass reinstalls the handler.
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
        // No observable fields exist, so field changes never require a rebind.
        return false;
    }
}
