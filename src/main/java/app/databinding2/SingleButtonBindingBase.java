/*
 * Holds the single button of a layout for subclasses and passes 0 observable fields to
 * ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBindingBase extends ViewDataBinding {
    public final Button button;

    public SingleButtonBindingBase(Object bindingComponent, View root, Button button) {
        super(bindingComponent, root, 0);
        this.button = button;
    }
}
