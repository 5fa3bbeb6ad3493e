/*
 * Abstract base exposing the complaint form's button, free-text edit, type spinner, icon and title
 * as final fields. It also holds a public click listener that the subclass's setClickListener
 * stores and later applies.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ComplaintBindingBase extends ViewDataBinding {
    public final Button complainButton;
    public final EditText complaintEtcEdit;
    public final ImageView iconView;
    public final TextView titleText;
    public final Spinner typeSpinner;
    public View.OnClickListener clickListener;

    /**
     * A local field count of 0 is passed, so no observable objects are tracked for this layout.
     */
    public ComplaintBindingBase(Object bindingComponent, View root, Button complainButton, EditText complaintEtcEdit, Spinner typeSpinner, ImageView iconView, TextView titleText) {
        super(bindingComponent, root, 0);
        this.complainButton = complainButton;
        this.complaintEtcEdit = complaintEtcEdit;
        this.typeSpinner = typeSpinner;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
