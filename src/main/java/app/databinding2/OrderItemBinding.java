/*
 * Declares the order item layout's views as final fields, plus two mutable variables, clickHandler
 * and orderItem, that subclasses fill through the abstract setters. The constructor only stores
 * the views it is given. It reads no data and binds nothing, so text and listeners appear only
 * after a subclass's setters and its executeBindings() have run.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.korea.model.OrderItem;

public abstract class OrderItemBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView countText;
    public final Button minusButton;
    public final Button plusButton;
    public final TextView priceText;
    public final TextView optionText;
    public final TextView totalText;
    public final FrameLayout imageLayout;
    public final TextView titleText;
    public final TextView memoText;
    public final TextView dateText;
    public final TextView statusText;
    public final TextView addressText;
    public final TextView descriptionText;
    public final TextView phoneText;
    public final ImageView thumbnailImage;
    public View.OnClickListener clickHandler;
    public OrderItem orderItem;

    /**
     * The parameter order differs from the field order: countText comes after the two buttons, and
     * phoneText comes before descriptionText. Callers must therefore pass views by parameter
     * position, not by field order.
     */
    public OrderItemBinding(Object _bindingComponent, View _root, TextView nameText, Button minusButton, Button plusButton, TextView countText, TextView priceText, TextView optionText, TextView totalText, FrameLayout imageLayout, TextView titleText, TextView memoText, TextView dateText, TextView statusText, TextView addressText, TextView phoneText, TextView descriptionText, ImageView thumbnailImage) {
        // The 0 is the local field count given to ViewDataBinding, so no fields are observed.
        super(_bindingComponent, _root, 0);
        this.nameText = nameText;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.countText = countText;
        this.priceText = priceText;
        this.optionText = optionText;
        this.totalText = totalText;
        this.imageLayout = imageLayout;
        this.titleText = titleText;
        this.memoText = memoText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.descriptionText = descriptionText;
        this.thumbnailImage = thumbnailImage;
    }

    public abstract void setClickHandler(View.OnClickListener onClickListener);

    public abstract void setOrderItem(OrderItem orderItem);
}
