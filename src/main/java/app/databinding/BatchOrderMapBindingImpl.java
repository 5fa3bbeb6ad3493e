/*
 * Binds the batch-order map layout, finding the title, map and list views by id and the others by
 * binding tag. setClickHandler and invalidateAll record bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears them under the lock. When the handler bit or the
 * initial-binding bit is set, it installs the current handler on the two buttons, the map frame
 * and the close image. The title and the list are exposed but not bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class BatchOrderMapBindingImpl extends BatchOrderMapBinding  {

    /**
     * Lists ids for views that carry no binding tag, at slots 5, 6 and 7. Slots 1 to 4 come from
     * tags.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.title_text, 5);
        viewIdToIndex.put(R.id.google_map_view, 6);
        viewIdToIndex.put(R.id.batch_order_list, 7);
    }

    // bit 0: click handler, bit 2: initial binding
    public long dirtyFlags = -1;

    public BatchOrderMapBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // 8 slots: the root at 0, tagged views at 1–4, and views found by id at 5–7.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 8, null, viewIdToIndex));
    }

    private BatchOrderMapBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
            (RecyclerView) bindings[7],
            (Button) bindings[4],
            (Button) bindings[3],
            (FrameLayout) bindings[2],
            (TextView) bindings[5],
            (ImageView) bindings[1]);
        // Clears the binding tags on the tagged views after mapping; the views found by id have no
        // tag to clear.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.mapFrame.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.closeImage.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 alone; the 0x5 mask in executeBindings still matches it, so the first pass installs the
            // handler.
            dirtyFlags = 0x4L;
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
        // Copies and zeroes the flags together under the lock, so a handler set during the pass is
        // still pending afterwards.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = mHandlerReference;
        // For example, setClickHandler leaves flags 0x1, and 0x1 & 0x5 = 0x1, so all four
        // listeners are replaced. A pass with flags 0 installs nothing.
        if ((dirtyFlags & 0x5L) != 0) {
            leftButton.setOnClickListener(handler);
            rightButton.setOnClickListener(handler);
            mapFrame.setOnClickListener(handler);
            closeImage.setOnClickListener(handler);
        }
    }

    @Override
    public final void setClickHandler(View.OnClickListener clickHandler) {
        this.mHandlerReference = clickHandler;
        synchronized(this) {
            // Bit 0 marks the handler as changed for the next executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to the initial-binding bit only, which the 0x5 mask matches.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.clickHandler is accepted; other ids return false with no change.
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }
}
