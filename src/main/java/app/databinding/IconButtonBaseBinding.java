/*
 * Base for bindings around one ImageView used as a button. It stores the view and the click
 * listener that a subclass applies in executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class IconButtonBaseBinding extends ViewDataBinding {

    public View.OnClickListener mClickListener;

    public final ImageView iconImage;

    public IconButtonBaseBinding(Object bindingComponent, View view
            , ImageView iconImage
    ) {
        super(bindingComponent, view, 0);
        this.iconImage = iconImage;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
