/*
 * Abstract base for a complaint detail layout. It keeps a close button, five text views and an
 * icon as final fields. It declares two bindable variables, a ComplaintView and a click listener,
 * whose setters a concrete subclass supplies.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.korea.model.ComplaintView;

public abstract class ComplaintDetailBindingBase extends ViewDataBinding {
    public final Button closeButton;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView dateText;
    public final TextView nameText;
    public final TextView phoneText;
    public final ImageView iconView;
    public View.OnClickListener clickListener;
    public ComplaintView complaint;

    /**
     * Only the views are assigned here: complaint and clickListener stay null until set.
     * ViewDataBinding receives a count of 0 observed fields.
     */
    public ComplaintDetailBindingBase(Object bindingComponent, View root, Button closeButton, TextView titleText, TextView bodyText, TextView dateText, TextView nameText, TextView phoneText, ImageView iconView) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.dateText = dateText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.iconView = iconView;
    }

    public abstract void setComplaint(ComplaintView complaint);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
