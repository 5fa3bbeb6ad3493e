/*
 * Holds the message dialog's four views, namely two buttons and two text views, as final fields.
 * They are filled once by the constructor, which DialogMessageBindingImpl calls with views it
 * looked up by slot.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogMessageBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final TextView emphasisText;
    public final Button okButton;
    public final TextView messageText;

    public DialogMessageBinding(Object _bindingComponent, View _root, Button cancelButton, TextView emphasisText, Button okButton, TextView messageText) {
        // The 0 is the local field count given to ViewDataBinding, so this binding observes no
        // fields.
        super(_bindingComponent, _root, 0);
        this.cancelButton = cancelButton;
        this.emphasisText = emphasisText;
        this.okButton = okButton;
        this.messageText = messageText;
    }
}
