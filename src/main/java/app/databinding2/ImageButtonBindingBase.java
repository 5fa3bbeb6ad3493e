/*
 * Exposes one ImageView and a click listener field. Subclasses provide setClickListener, which the
 * shown subclass uses to record the listener and schedule its binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBindingBase extends ViewDataBinding {

    public View.OnClickListener clickListener;

    public final ImageView image;

    public ImageButtonBindingBase(Object bindingComponent, View root, ImageView image) {
        super(bindingComponent, root, 0);
        this.image = image;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
