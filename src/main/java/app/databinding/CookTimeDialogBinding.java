/*
 * Holds typed references to a cook-time dialog's views: shop and branch labels, the current cook
 * time, an edit field for a new value, and close and send buttons. The dialog's root LinearLayout
 * is also exposed, as rootLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CookTimeDialogBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView branchText;
    public final Button closeButton;
    public final EditText cookTimeEdit;
    public final TextView currentCookTimeText;
    public final Button sendButton;
    public final TextView shopText;
    
    /**
     * The subclass fills rootLayout from slot 0, the layout root that mapBindings finds, so this
     * is the same view as the binding root.
     */
    public CookTimeDialogBinding(Object bindingComponent, View root, LinearLayout rootLayout, TextView branchText, Button closeButton, EditText cookTimeEdit, TextView currentCookTimeText, Button sendButton, TextView shopText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.branchText = branchText;
        this.closeButton = closeButton;
        this.cookTimeEdit = cookTimeEdit;
        this.currentCookTimeText = currentCookTimeText;
        this.sendButton = sendButton;
        this.shopText = shopText;
    }
}
