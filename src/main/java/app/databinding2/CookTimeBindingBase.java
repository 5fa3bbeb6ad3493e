/*
 * Holds the seven cook-time views as final fields so code using a CookTimeBinding can reach them
 * directly. A subclass supplies them already cast in the constructor. The parameter order differs
 * from the field order, so each view is assigned by name.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CookTimeBindingBase extends ViewDataBinding {
    @NonNull
    public final Button closeButton;
    @NonNull
    public final TextView branchText;
    @NonNull
    public final TextView shopText;
    @NonNull
    public final TextView currentCookTimeText;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final EditText cookTimeEdit;
    @NonNull
    public final LinearLayout layout;

    public CookTimeBindingBase(Object _bindingComponent, View _root,
                               @NonNull LinearLayout layout, @NonNull TextView branchText, @NonNull Button closeButton,
                               @NonNull EditText cookTimeEdit, @NonNull TextView currentCookTimeText, @NonNull Button sendButton,
                               @NonNull TextView shopText) {
        // Zero tells ViewDataBinding that this layout has no observable local fields to track.
        super(_bindingComponent, _root, 0);
        this.layout = layout;
        this.branchText = branchText;
        this.closeButton = closeButton;
        this.cookTimeEdit = cookTimeEdit;
        this.currentCookTimeText = currentCookTimeText;
        this.sendButton = sendButton;
        this.shopText = shopText;
    }
}
