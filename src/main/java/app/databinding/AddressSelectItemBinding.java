/*
 * Binds an address row: it shows the address's item string in the city text and attaches one click
 * listener to both the checkbox and the root layout. Each setter records its variable as a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * instance lock and updates only the views whose bits are set. Bit 2 is the address, bit 4 the
 * listener, and bit 8 a full refresh used at construction and by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.split.quick.R;
import pririmex.woori.BR;
import pririmex.woori.model.AddressNew;

public final class AddressSelectItemBinding extends AddressSelectBinding {
    /**
     * Maps the one view id that has no binding tag to its slot in the bindings array, so the
     * selected image lands in slot 3.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final TextView cityText;

    static {
        final SparseIntArray sparseIntArray = sViewsWithIds = new SparseIntArray();
        sparseIntArray.put(R.id.selected_city_image, 3);
    }

    public AddressSelectItemBinding(View root, DataBindingComponent bindingComponent) {
        // The 4 is the size of the bindings array: slots 0 to 2 are found through layout tags and
        // slot 3 through sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Builds the binding from the views mapped out of the layout root.
    private AddressSelectItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root,
                (CheckBox) bindings[2],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.checkBox.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        this.cityText = (TextView) bindings[1];
        this.cityText.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Setting only bit 8 still passes both masks in executeBindings, so the first pass
            // gives every bound view its initial value.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AddressNew address = this.mAddress;
        View.OnClickListener clickListener = this.mClickListener;
        String item = null;
        // Mask 10 is bit 2 plus bit 8. Example: after only setAddress, dirtyFlags is 2, so 10 & 2
        // is 2 and the text updates, while 12 & 2 is 0 and the listeners are left alone.
        long addressDirty = 10L & dirtyFlags;
        // A null address leaves item null, and that null is still passed to the text adapter
        // below.
        if (addressDirty != 0L && address != null) {
            item = address.item;
        }
        if ((12L & dirtyFlags) != 0L) {
            this.checkBox.setOnClickListener(clickListener);
            this.rootLayout.setOnClickListener(clickListener);
        }
        if (addressDirty != 0L) {
            TextViewBindingAdapter.setText(this.cityText, item);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setAddress(AddressNew address) {
        this.mAddress = address;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.address);
        this.requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BR.clickListener);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.address == variableId) {
            setAddress((AddressNew) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
}
