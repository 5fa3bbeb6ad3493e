/*
 * Exposes the five report value text views as final non-null fields for code that fills them in.
 * The subclass constructor passes them in alphabetical order, which differs from the field order,
 * so each is stored by name.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReportDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView confirmTimeText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView centerText;
    @NonNull
    public final TextView monthText;
    @NonNull
    public final TextView purposeText;

    public ReportDetailBindingBase(Object _bindingComponent, View _root,
                                   @NonNull TextView centerText,
                                   @NonNull TextView confirmTimeText,
                                   @NonNull TextView countText,
                                   @NonNull TextView monthText,
                                   @NonNull TextView purposeText) {
        // Zero observable local fields, so ViewDataBinding tracks no field changes for this
        // binding.
        super(_bindingComponent, _root, 0);
        this.centerText = centerText;
        this.confirmTimeText = confirmTimeText;
        this.countText = countText;
        this.monthText = monthText;
        this.purposeText = purposeText;
    }

}
