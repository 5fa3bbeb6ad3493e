/*
 * Abstract base that stores the amount-entry views a concrete binding resolved from the inflated
 * layout, and declares one bindable variable, a click listener. The subclass calls this
 * constructor with views taken by index from its mapping array. It implements setClickListener to
 * record the change for its next binding pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AmountInputBindingBase extends ViewDataBinding {
    public final TextView description;
    public final MaterialButton firstToggle;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    public final TextView inputTaxable;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextView totalTaxable;
    public final TextView totalVat;
    public View.OnClickListener clickListener;

    /**
     * Parameter order differs from field order, so a subclass must pass the views in exactly this
     * sequence.
     */
    public AmountInputBindingBase(Object bindingComponent, View root, TextView description, MaterialButton firstToggle, TextInputEditText input, TextInputLayout inputLayout, TextView inputTaxable, MaterialButtonToggleGroup toggleGroup, TextView totalTaxable, TextView totalVat) {
        super(bindingComponent, root, 0);
        this.description = description;
        this.firstToggle = firstToggle;
        this.input = input;
        this.inputLayout = inputLayout;
        this.inputTaxable = inputTaxable;
        this.toggleGroup = toggleGroup;
        this.totalTaxable = totalTaxable;
        this.totalVat = totalVat;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
