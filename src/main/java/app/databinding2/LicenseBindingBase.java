/*
 * Declares the four license views the binding keeps and the click-listener variable it can bind.
 * setClickListener is abstract so the subclass can mark its dirty bit and request a rebind after
 * storing the value.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LicenseBindingBase extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText licenseNumberEdit;
    @NonNull
    public final EditText nameInputEdit;

    @NonNull
    public final Spinner categorySpinner;
    /**
     * Written by setClickListener and read by executeBindings, which attaches it to confirmButton;
     * null until a listener is set.
     */
    public View.OnClickListener clickListener;
    public LicenseBindingBase(Object _bindingComponent, View _root,
                              @NonNull Spinner categorySpinner,
                              @NonNull EditText licenseNumberEdit,
                              @NonNull EditText nameInputEdit,
                              @NonNull Button confirmButton) {
        super(_bindingComponent, _root, 0);
        this.categorySpinner = categorySpinner;
        this.licenseNumberEdit = licenseNumberEdit;
        this.nameInputEdit = nameInputEdit;
        this.confirmButton = confirmButton;
    }

    public abstract void setClickListener(@NonNull View.OnClickListener clickListener);

}
