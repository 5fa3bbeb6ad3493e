/*
 * Binds a layout of a root ConstraintLayout and one ImageView, and keeps the image's click handler
 * equal to the clickListener variable. setClickListener sets bit 1 and invalidateAll sets bit 2,
 * and each then calls requestRebind. executeBindings clears the bits and, if either was set,
 * assigns the current listener to the image.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ImageBinding extends ImageButtonBindingBase {

    public long mDirtyFlags = -1L;

    public ImageBinding(View view, DataBindingComponent bindingComponent) {
        // No id table is passed, so the two slots are filled only from the layout's binding tags:
        // slot 0 is the root and slot 1 the image.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 2, null, null));
    }

    // Receives the views already mapped from the layout
    private ImageBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.image.setTag(null);

        view.setTag(pririmex.split.quick.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 ensures the first pass assigns the listener, which is null until a setter
            // runs.
            this.mDirtyFlags = 2L;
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
        final android.view.View.OnClickListener clickListenerVar = this.clickListener;

        // Flags of 1 give 1 & 3 = 1 and flags of 2 give 2 & 3 = 2; either way the image gets the
        // listener.
        if (((dirtyFlags & 0x3L) != 0L)) {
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
    public final void setClickListener(android.view.View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.clickListener);
        this.requestRebind();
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
        // Returns true only for the clickListener id; other ids leave everything unchanged.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
