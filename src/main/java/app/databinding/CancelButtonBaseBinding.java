/*
 * Binding base that holds one cancel button, which the concrete binding supplies once its views
 * are mapped.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class CancelButtonBaseBinding extends ViewDataBinding {

    public final Button cancelButton;

    public CancelButtonBaseBinding(Object bindingComponent, View view
            , Button cancelButton
    ) {
        super(bindingComponent, view, 0);
        this.cancelButton = cancelButton;
    }
}
