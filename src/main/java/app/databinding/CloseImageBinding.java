/*
 * Binds a layout whose only bound view is an ImageView and puts the click listener on it.
 * setClickListener sets bit 1 of mDirtyFlags, and the constructor and invalidateAll set bit 2.
 * executeBindings reads and clears the flags under the binding's lock, then applies the listener
 * when either bit was set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class CloseImageBinding extends IconButtonBaseBinding {

    public long mDirtyFlags = -1L;

    public CloseImageBinding(View view, DataBindingComponent bindingComponent) {
        // Two slots: the root ConstraintLayout at 0 and the icon at 1. Because no id table is
        // passed, every slot comes from a binding tag.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    // The views are mapped once and handed over here.
    private CloseImageBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[1]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.iconImage.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared before the views are touched, so a setter called during this
            // pass sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.mClickListener;

        // For example, the flags are 1 after setClickListener, and 1 & 3 = 1, so the icon gets the
        // new listener; flags of 0 skip it.
        final boolean clickListenerFlags = (dirtyFlags & 3) != 0;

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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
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
