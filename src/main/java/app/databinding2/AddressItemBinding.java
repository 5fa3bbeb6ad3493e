/*
 * Binds one address row: a text view shows the address item string, and one click listener is
 * attached to both the check box and the row layout. Each setter stores its value, ORs a bit into
 * dirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits and writes only the views whose mask matches. Bit 0x2 tracks the address, 0x4 the
 * listener and 0x8 a full refresh.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.korea.model.AddressNew;
import pririmex.split.quick.R;

public final class AddressItemBinding extends AddressItemBindingBase {

    /**
     * Maps the image view's ID to slot 3 of the four-slot bindings array that the constructor
     * casts into the base fields.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.selected_city_image, 3);
    }

    /**
     * Starts with every bit set; the constructor then narrows it to the full-refresh bit.
     */
    public long dirtyFlags = -1L;

    public final TextView addressText;

    public AddressItemBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    // Views are mapped once and then handed to the base binding.
    private AddressItemBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (CheckBox) bindings[2],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[3]);
        this.addressCheck.setTag(null);
        this.formLayout.setTag(null);
        this.addressText = (TextView) bindings[1];
        this.addressText.setTag(null);
        view.setTag(R.id.dataBinding, this);

        synchronized(this) {
            // 0x8 is part of both masks in executeBindings (0xa and 0xc), so the first pass writes the text and
            // both listeners before any setter runs.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing under the lock means a setter that runs during the view writes sets
        // a fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final AddressNew address = this.address;
        final android.view.View.OnClickListener clickListener = this.clickListener;

        // Example: after setAddress alone the flags are 0x2. 0x2 & 0xa is nonzero, so the text is
        // written, and 0x2 & 0xc is zero, so the listeners stay as they are. A null address clears
        // the text.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.addressText, address == null ? null : address.item);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.addressCheck.setOnClickListener(clickListener);
            this.formLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void setAddress(AddressNew Address) {
        this.address = Address;
        synchronized(this) {
            // 0x2 is tested only by the 0xa mask in executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.address);
        requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // 0x4 is matched only by the 0xc mask, so a new listener rewires both views without
            // rewriting the text.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the full-refresh bit alone already satisfies both
            // masks.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown IDs return false; a known ID with a value of the wrong type fails on the cast.
        boolean variableSet = true;
        if (BR.address == variableId) {
            setAddress((AddressNew) variable);
        }
        else if (BR.clickListener == variableId) {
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
