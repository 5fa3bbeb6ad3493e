/*
 * Keeps final references to a LinearLayout and three TextViews supplied by a subclass, and passes
 * 0 observable fields to ViewDataBinding, so no field change ever triggers a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoBindingBase extends ViewDataBinding {

    public final LinearLayout layout;
    public final TextView titleText;
    public final TextView subTitleText;
    public final TextView descriptionText;

    public InfoBindingBase(Object bindingComponent, View root, LinearLayout layout, TextView titleText, TextView subTitleText, TextView descriptionText) {
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.descriptionText = descriptionText;
    }
}
