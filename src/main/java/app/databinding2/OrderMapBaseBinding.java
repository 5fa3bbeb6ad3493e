/*
 * Declares the views and two bound variables, an OrderItem and a click listener, for a layout with
 * start and end texts and a navigate image. A subclass supplies the views and implements the
 * setters that store the variables and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.korea.model.OrderItem;

public abstract class OrderMapBaseBinding extends ViewDataBinding {
    public View.OnClickListener clickListener;
    public final TextView endText;
    public final ImageView navigateImage;
    public OrderItem orderItem;
    public final TextView startText;

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setOrderItem(OrderItem orderItem);

    public OrderMapBaseBinding(Object obj, View view, TextView textView, TextView textView2, ImageView imageView) {
        super(obj, view, 0);
        this.endText = textView;
        this.startText = textView2;
        this.navigateImage = imageView;
    }
}
