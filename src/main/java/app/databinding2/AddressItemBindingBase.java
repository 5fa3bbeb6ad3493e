/*
 * Abstract data-binding base for an address row. It keeps final references to a check box, a
 * detail icon and a form layout. It also declares two public bindable variables, address and
 * clickListener, whose setters a concrete subclass must implement.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pririmex.korea.model.AddressNew;

public abstract class AddressItemBindingBase extends ViewDataBinding {
    public final CheckBox addressCheck;
    public final ImageView addressDetailIcon;
    public final ConstraintLayout formLayout;
    public View.OnClickListener clickListener;
    public AddressNew address;

    /**
     * A local field count of 0 goes to ViewDataBinding, so no observable objects are tracked.
     * address and clickListener stay null until their setters run.
     */
    public AddressItemBindingBase(Object bindingComponent, View root, CheckBox addressCheck, ConstraintLayout formLayout, ImageView addressDetailIcon) {
        super(bindingComponent, root, 0);
        this.addressCheck = addressCheck;
        this.formLayout = formLayout;
        this.addressDetailIcon = addressDetailIcon;
    }

    public abstract void setAddress(AddressNew address);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
