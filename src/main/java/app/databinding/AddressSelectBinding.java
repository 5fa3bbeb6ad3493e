/*
 * Abstract data binding for an address row made of a checkbox, a root layout and a selected-state
 * image. It holds the address and click listener variables, and a concrete subclass implements the
 * setters that apply them.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pririmex.woori.model.AddressNew;

public abstract class AddressSelectBinding extends ViewDataBinding {
    public AddressNew mAddress;
    public View.OnClickListener mClickListener;
    public final CheckBox checkBox;
    public final ConstraintLayout rootLayout;
    public final ImageView selectedImage;

    public AddressSelectBinding(final Object viewBinding, final View view, final CheckBox checkBox, final ConstraintLayout rootLayout, final ImageView selectedImage) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, so changes made
        // inside an AddressNew are not watched; only calls to the setter are.
        super(viewBinding, view, 0);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.selectedImage = selectedImage;
    }

    public abstract void setAddress(final AddressNew p0);

    public abstract void setClickListener(final View.OnClickListener p0);
}
