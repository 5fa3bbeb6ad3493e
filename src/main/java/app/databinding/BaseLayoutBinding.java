/*
 * Binding base for a layout with no view fields; it only passes the component and root view up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    public BaseLayoutBinding(Object bindingComponent, View view) {
        super(bindingComponent, view, 0);
    }
}
