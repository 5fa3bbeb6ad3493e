package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.b_2;

import adapters.TextBindingAdapter;
import pririmex.korea.model.AddressNew;
import pririmex.split.quick.R;

public final class AddressItemBinding extends AddressItemBindingBase {

    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.selected_city_image, 3);
    }

    /**
     * All bits set until the constructor narrows it to the single initial-bind bit.
     */
    public long dirtyFlags = -1L;

    public final TextView addressText;

    public AddressItemBinding(View view, b_2 bindingComponent) {
        // 4 is one more than the highest bindings index read below, 3.
        this(view, bindingComponent, ViewDataBinding.Z(view, 4, viewIdMap));
    }

    // Views are mapped once and then handed to the base binding.
    private AddressItemBinding(View view, b_2 bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (CheckBox) bindings[2],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[3]);
        this.checkBox.setTag(null);
        this.itemLayout.setTag(null);
        this.addressText = (TextView) bindings[1];
        this.addressText.setTag(null);
        view.setTag(R.id.dataBinding, this);

        synchronized(this) {
            // 0x8 is part of both masks in W (0xa and 0xc), so the first pass writes the text and
            // both listeners before any setter runs.
            dirtyFlags = 0x8L;
        }
        a0();
    }

    @Override
    public final void W() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock; a setter that runs during this pass sets
        // its bit again and is picked up by the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final AddressNew address = this.address;
        final android.view.View.OnClickListener clickListener = this.clickListener;

        // 0xa is the address bit (0x2) or the initial bit (0x8); a null address writes null text.
        if ((dirtyFlags & 0xaL) != 0) {
            TextBindingAdapter.setText(this.addressText, address == null ? null : address.item);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.checkBox.setOnClickListener(clickListener);
            this.itemLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean X() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void setAddress(AddressNew Address) {
        this.address = Address;
        synchronized(this) {
            // 0x2 is tested only by the 0xa mask in W.
            dirtyFlags |= 0x2L;
        }
        I();
        a0();
    }

    @Override
    public final void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        I();
        super.a0();
    }

}
