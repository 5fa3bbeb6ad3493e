/*
 * Shows an OrderItem's start and end texts and attaches a click listener to the navigate image.
 * Each setter stores its value, sets one bit in dirtyFlags and requests a rebind. executeBindings
 * reads and clears the bits under the lock and updates only the matching views. Bit 1 is the
 * listener, bit 2 the item, and bit 4 a full refresh used by the constructor and invalidateAll.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OrderMapBinding extends OrderMapBaseBinding {

    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        // Only the arrow and map views are looked up by id, in slots 4 and 5; slots 1 to 3 hold
        // the navigate image and the start and end texts cast in the constructor.
        viewIdToIndex.put(R.id.arrow_image, 4);
        viewIdToIndex.put(R.id.google_map_view, 5);
    }

    public OrderMapBinding(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, null, viewIdToIndex));
    }

    private OrderMapBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (TextView) objArr[3], (TextView) objArr[2], (ImageView) objArr[1]);
        this.endText.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.startText.setTag(null);
        this.navigateImage.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 makes the first pass set both texts and the listener.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener onClickListener2 = this.clickListener;
        OrderItem orderItem = this.orderItem;

        long j2 = 5;
        // j3 is nonzero for bit 1 or bit 4 and drives the listener; j5 is nonzero for bit 2 or bit
        // 4 and drives the texts. After setOrderItem alone the flags are 2, so 2 & 6 is 2 and the
        // texts update, while 2 & 5 is 0 and the listener is left alone.
        long j3 = j & j2;
        long j4 = 6;
        long j5 = j & j4;
        String str3 = null;

        if (j5 != 0) {
            // A null item sets both texts to null.
            if (orderItem != null) {
                str = orderItem.sStart;
                str3 = orderItem.sEnd;
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        if (j5 != 0) {
            TextViewBindingAdapter.setText(this.endText, str3);
            TextViewBindingAdapter.setText(this.startText, str);
        }
        
        if (j3 != 0) {
            this.navigateImage.setOnClickListener(onClickListener2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // app.databinding2.OrderMapBaseBinding
    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override // app.databinding2.OrderMapBaseBinding
    public final void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.orderItem);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.orderItem == variableId) {
            setOrderItem((OrderItem) variable);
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
