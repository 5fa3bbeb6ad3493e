/*
 * Holds a TextView, an ImageView and a mutable click listener for a subclass, which must implement
 * setClickListener. The 0 passed to ViewDataBinding means no observable fields are watched.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingBase extends ViewDataBinding {

    public View.OnClickListener clickListener;

    public final TextView titleText;
    public final ImageView image;

    public ItemBindingBase(Object bindingComponent, View root,
                           TextView titleText, ImageView image) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.image = image;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
