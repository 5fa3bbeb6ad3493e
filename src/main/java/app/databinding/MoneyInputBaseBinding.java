package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a money input form with address, status, confirm and reset views.
 */
public abstract class MoneyInputBaseBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;

    public final EditText moneyInput;

    public final TextView moneyLabel;

    public final Button confirmButton;

    public final TextView addressText;

    public final TextView addressLabel;

    public final Button resetButton;

    public final TextView statusText;

    /**
     * There are four TextView and two Button parameters. A subclass that swaps two of the same
     * type still compiles, so match each argument to its view id.
     */
    public MoneyInputBaseBinding(Object bindingComponent, View view
            , LinearLayout contentLayout
            , EditText moneyInput
            , TextView moneyLabel
            , Button confirmButton
            , TextView addressText
            , TextView addressLabel
            , Button resetButton
            , TextView statusText
    ) {
        // No observable fields are tracked.
        super(bindingComponent, view, 0);
        this.contentLayout = contentLayout;
        this.moneyInput = moneyInput;
        this.moneyLabel = moneyLabel;
        this.confirmButton = confirmButton;
        this.addressText = addressText;
        this.addressLabel = addressLabel;
        this.resetButton = resetButton;
        this.statusText = statusText;
    }
}
