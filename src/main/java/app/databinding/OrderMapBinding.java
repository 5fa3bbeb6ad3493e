/*
 * Binds an order row with a map area. It shows an OrderItem's start and end texts in two TextViews
 * and puts a click listener on an ImageView. Each setter stores its value in the inherited field,
 * sets its own bit in mDirtyFlags (1 for the listener, 2 for the order item), notifies observers
 * and requests a rebind. The constructor and invalidateAll set bit 4. executeBindings reads and
 * clears the flags under the lock, then updates only the views whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.split.quick.R;
import pririmex.woori.BR;
import pririmex.woori.model.OrderItem;

public final class OrderMapBinding extends OrderItemRowBindingBase {

    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.arrow_image, 4);
        sViewIds.put(R.id.google_map_view, 5);
    }

    public OrderMapBinding(View view, DataBindingComponent bindingComponent) {
        // Six slots: the root at 0, the three bound views at 1 to 3 from binding tags, and the
        // arrow image and map container at 4 and 5 by id.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewIds));
    }

    // The views are mapped once and handed over here.
    private OrderMapBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[3], (TextView) bindings[2], (ImageView) bindings[1]);

        // Views without a field are still checked for their type.
        ImageView arrowImage = (ImageView) bindings[4];
        // The map container is only type-checked here; nothing in this class puts anything into
        // it.
        FrameLayout googleMapView = (FrameLayout) bindings[5];

        this.endText.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.startText.setTag(null);

        this.iconImage.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.mClickListener;
        OrderItem orderItem = this.mOrderItem;

        // Mask 5 is the listener bit plus invalidate-all; mask 6 is the order item bit plus
        // invalidate-all. For example, flags of 2 after setOrderItem give 2 & 5 = 0 and 2 & 6 = 2,
        // so only the texts are redone.
        final boolean clickListenerFlags = (dirtyFlags & 5) != 0;
        final boolean orderItemFlags = (dirtyFlags & 6) != 0;
        String sStart = null;
        String sEnd = null;

        // A null order item with its bit set leaves both strings null, so the two texts are
        // cleared rather than kept.
        if (orderItemFlags && orderItem != null) {
            sStart = orderItem.sStart;
            sEnd = orderItem.sEnd;
        }

        if (orderItemFlags) {
            TextViewBindingAdapter.setText(endText, sEnd);
            TextViewBindingAdapter.setText(startText, sStart);
        }

        if (clickListenerFlags) {
            iconImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public final void setOrderItem(OrderItem orderItem) {
        this.mOrderItem = orderItem;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.orderItem);
        requestRebind();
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
        } else if (BR.orderItem == variableId) {
            setOrderItem((OrderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
