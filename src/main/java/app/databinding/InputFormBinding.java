/*
 * Declares the binding for an input form: a title and hint, a Material submit button, a text input
 * with its layout, a toggle group and two further texts. It also declares a click-handler field
 * that a subclass applies through setClickHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InputFormBinding extends ViewDataBinding {

    /**
     * Written by setClickHandler; a direct write does not schedule a rebind.
     */
    public View.OnClickListener mHandlerReference;

    public final TextView titleText;

    public final MaterialButton submitButton;

    public final TextInputEditText inputEdit;

    public final TextInputLayout inputLayout;

    public final TextView hintText;

    public final MaterialButtonToggleGroup toggleGroup;

    public final TextView firstText;

    public final TextView secondText;

    public InputFormBinding(Object _bindingComponent, View _root, TextView titleText, MaterialButton submitButton, TextInputEditText inputEdit, TextInputLayout inputLayout, TextView hintText, MaterialButtonToggleGroup toggleGroup, TextView firstText, TextView secondText) {
        // The 0 tells ViewDataBinding that no observable fields are tracked for this form.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
        this.toggleGroup = toggleGroup;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Implementations store the listener and request a rebind so it reaches the views on the next
     * pass.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
