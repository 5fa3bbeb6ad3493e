/*
 * Holds the terms agreement screen's views: an all checkbox, three term rows that each have a
 * checkbox, a layout and a text, and an agree button. Two mutable handler fields, a checked-change
 * listener and a click listener, are filled through the abstract setters that a subclass
 * implements. The constructor only stores the views and binds nothing.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TermsAgreementBinding extends ViewDataBinding {
    public final CheckBox allCheckBox;
    public final LinearLayout allLayout;
    public final Button agreeButton;
    public final CheckBox firstCheckBox;
    public final LinearLayout firstLayout;
    public final TextView firstText;
    public final CheckBox secondCheckBox;
    public final LinearLayout secondLayout;
    public final TextView secondText;
    public final CheckBox thirdCheckBox;
    public final LinearLayout thirdLayout;
    public final TextView thirdText;

    public CompoundButton.OnCheckedChangeListener checkedChangeHandler;
    public View.OnClickListener clickHandler;

    /**
     * agreeButton is the last parameter although its field is declared third, so callers must pass
     * views by parameter position.
     */
    public TermsAgreementBinding(Object _bindingComponent, View _root, CheckBox allCheckBox, LinearLayout allLayout, CheckBox firstCheckBox, LinearLayout firstLayout, TextView firstText, CheckBox secondCheckBox, LinearLayout secondLayout, TextView secondText, CheckBox thirdCheckBox, LinearLayout thirdLayout, TextView thirdText, Button agreeButton) {
        // The 0 is the local field count given to ViewDataBinding, so this binding observes no
        // fields.
        super(_bindingComponent, _root, 0);
        this.allCheckBox = allCheckBox;
        this.allLayout = allLayout;
        this.firstCheckBox = firstCheckBox;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondCheckBox = secondCheckBox;
        this.secondLayout = secondLayout;
        this.secondText = secondText;
        this.thirdCheckBox = thirdCheckBox;
        this.thirdLayout = thirdLayout;
        this.thirdText = thirdText;
        this.agreeButton = agreeButton;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler2);

    /**
     * Receives the screen's checkbox listener rather than a data item.
     */
    public abstract void setTermsItem(CompoundButton.OnCheckedChangeListener format);
}
