/*
 * Base binding that stores the alert image and the OK button, and tells ViewDataBinding it
 * observes no local fields.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the mylibrary layout image_alert_dialog. It declares no variables.
 */
public abstract class ImageAlertDialogBinding extends ViewDataBinding {
    public final ImageView alertImage;
    public final Button okButton;

    /**
     * The image comes before the button, in the order the subclass passes them.
     */
    public ImageAlertDialogBinding(Object bindingComponent, View root, ImageView alertImage, Button okButton) {
        super(bindingComponent, root, 0);
        this.alertImage = alertImage;
        this.okButton = okButton;
    }
}
