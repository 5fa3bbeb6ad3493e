/*
 * Abstract base holding the message layout's three text views and the shared click listener. A
 * concrete binding passes the views in and implements setClickListener to schedule applying the
 * listener.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CallMessageBindingBase extends ViewDataBinding {
    public final TextView buttonText;
    public final TextView headerText;
    public final TextView messageText;
    public View.OnClickListener clickListener;

    public CallMessageBindingBase(Object bindingComponent, View root, TextView headerText, TextView messageText, TextView buttonText) {
        super(bindingComponent, root, 0);
        this.headerText = headerText;
        this.messageText = messageText;
        this.buttonText = buttonText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
