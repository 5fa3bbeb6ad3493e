/*
 * Holds typed references to the five text views of a confirmation-detail layout, so callers read
 * them as fields instead of looking each one up by id. A subclass finds the views and passes them
 * in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDetailBinding extends ViewDataBinding {
    public final TextView centerText;
    public final TextView confirmTimeText;
    public final TextView countText;
    public final TextView monthText;
    public final TextView purposeText;
    
    public ConfirmDetailBinding(Object bindingComponent, View root, TextView centerText, TextView confirmTimeText, TextView countText, TextView monthText, TextView purposeText) {
        // The 0 tells the base class that there are no observable fields to watch.
        super(bindingComponent, root, 0);
        this.centerText = centerText;
        this.confirmTimeText = confirmTimeText;
        this.countText = countText;
        this.monthText = monthText;
        this.purposeText = purposeText;
    }
}
