/*
 * Binds a layout with a title, a map container, an image, two buttons and a RecyclerView, and
 * keeps one click handler on the two buttons, the map container and the image. Views arrive from
 * mapBindings in an eight-slot array. The setter and invalidateAll raise bits in mDirtyFlags and
 * request a rebind, and executeBindings clears the bits and applies the listener when either bit
 * is set.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class BatchOrderBinding extends BatchOrderBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(pririmex.split.quick.R.id.title_text, 5);
        sViewsWithIds.put(pririmex.split.quick.R.id.google_map_view, 6);
        sViewsWithIds.put(pririmex.split.quick.R.id.batch_order_list, 7);
    }
    /**
     * Bit 1 marks a new listener and bit 4 a full rebind; the constructor replaces the -1 with 4.
     */
    public long mDirtyFlags = -1L;

    public BatchOrderBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private BatchOrderBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 5 to 7 are filled through sViewsWithIds and slot 0 is the root; the base takes
        // them in its own order, list first.
        super(bindingComponent, view, (RecyclerView) bindings[7], (Button) bindings[4], (Button) bindings[3],
                (FrameLayout) bindings[2], (TextView) bindings[5], (ImageView) bindings[1]);
        this.button.setTag(null);
        this.button2.setTag(null);
        this.mapContainer.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        this.image.setTag(null);
        // Stores the binding on the root view under the dataBinding id so it can be found from the
        // view alone.
        view.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        final View.OnClickListener clickListenerVar = this.clickListener;

        // Mask 0x5 covers bits 1 and 4. After invalidateAll the flags are 4, and 4 & 5 = 4, so all
        // four views get the current listener, even a null one.
        if (((dirtyFlags & 0x5L) != 0L)) {
            this.button.setOnClickListener(clickListenerVar);
            this.button2.setOnClickListener(clickListenerVar);
            this.mapContainer.setOnClickListener(clickListenerVar);
            this.image.setOnClickListener(clickListenerVar);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            // Bit 1 is enough for the next pass to reapply the listener to all four views.
            this.mDirtyFlags |= 1L;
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
        if (BR.clickListener == variableId) {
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
