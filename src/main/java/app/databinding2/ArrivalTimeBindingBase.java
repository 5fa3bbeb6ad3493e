/*
 * Holds final references to the arrival-time layout's root LinearLayout and its seven child views
 * so callers reach them directly. A subclass supplies the views through the constructor and
 * handles rebinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ArrivalTimeBindingBase extends ViewDataBinding {

    public final LinearLayout layout;
    public final EditText arrivalTimeEdit;
    public final TextView branchText;
    public final Button closeButton;
    public final TextView currentArrivalText;
    public final TextView nextArrivalText;
    public final Button sendButton;
    public final TextView shopText;

    public ArrivalTimeBindingBase(Object bindingComponent, View root, LinearLayout layout, EditText arrivalTimeEdit, TextView branchText, Button closeButton, TextView currentArrivalText,
                                  TextView nextArrivalText, Button sendButton, TextView shopText) {
        // The 0 is the number of observable fields this binding watches; none are watched, so only
        // explicit rebind requests refresh it.
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.arrivalTimeEdit = arrivalTimeEdit;
        this.branchText = branchText;
        this.closeButton = closeButton;
        this.currentArrivalText = currentArrivalText;
        this.nextArrivalText = nextArrivalText;
        this.sendButton = sendButton;
        this.shopText = shopText;
    }
}
