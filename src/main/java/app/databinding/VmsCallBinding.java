/*
 * Holds three text views of a call dialog layout and a click-handler field; a subclass supplies
 * the views and implements setClickHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class VmsCallBinding extends ViewDataBinding {

    public View.OnClickListener mHandlerReference;

    public final TextView titleText;

    public final TextView confirmText;

    public final TextView cancelText;

    public VmsCallBinding(Object _bindingComponent, View _root, TextView titleText, TextView confirmText, TextView cancelText) {
        // The 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
