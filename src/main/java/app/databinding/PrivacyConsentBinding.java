/*
 * Holds final references to six views of a privacy-consent layout: a header, a close button, a
 * check box and three texts. It declares no variables or handler, so it only exposes views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PrivacyConsentBinding extends ViewDataBinding {

    public final TextView headerText;

    public final Button closeButton;

    public final CheckBox checkBox;

    public final TextView descriptionText;

    public final TextView detailText;

    public final TextView footerText;

    public PrivacyConsentBinding(Object _bindingComponent, View _root, TextView headerText, Button closeButton, CheckBox checkBox, TextView descriptionText, TextView detailText, TextView footerText) {
        // The 0 means this binding tracks no observable fields.
        super(_bindingComponent, _root, 0);
        this.headerText = headerText;
        this.closeButton = closeButton;
        this.checkBox = checkBox;
        this.descriptionText = descriptionText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

}
