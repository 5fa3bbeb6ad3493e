/*
 * Holds final references to seven views of an agreement layout and a click-handler field. A
 * subclass supplies the views to the constructor and implements setClickHandler to apply the
 * handler to them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AgreementBinding extends ViewDataBinding {

    /**
     * Read by the subclass when its bindings run. setClickHandler stores the listener here, so
     * writing the field directly does not mark anything for rebinding.
     */
    public View.OnClickListener mHandlerReference;

    public final Button closeButton;

    public final CheckBox checkBox;

    public final LinearLayout rowLayout;

    public final TextView labelText;

    public final CheckBox secondCheck;

    public final LinearLayout secondLayout;

    public final TextView footerText;

    public AgreementBinding(Object _bindingComponent, View _root, Button closeButton, CheckBox checkBox, LinearLayout rowLayout, TextView labelText, CheckBox secondCheck, LinearLayout secondLayout, TextView footerText) {
        // The 0 tells ViewDataBinding that this layout has no observable fields to track.
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.checkBox = checkBox;
        this.rowLayout = rowLayout;
        this.labelText = labelText;
        this.secondCheck = secondCheck;
        this.secondLayout = secondLayout;
        this.footerText = footerText;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
