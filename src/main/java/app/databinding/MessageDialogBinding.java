/*
 * Holds typed references to a message dialog's views: a main message text, an emphasised message
 * text, and OK and cancel buttons, all supplied by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageDialogBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final TextView emphasisMessage;
    public final Button okButton;
    public final TextView messageText;
    
    /**
     * cancelButton and okButton share a type, so swapping them here would compile unnoticed.
     */
    public MessageDialogBinding(Object bindingComponent, View root, Button cancelButton, TextView emphasisMessage, Button okButton, TextView messageText) {
        super(bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.emphasisMessage = emphasisMessage;
        this.okButton = okButton;
        this.messageText = messageText;
    }
}
