/*
 * Declares three views of an order row layout, start and end texts and an icon. It also holds the
 * order item and click listener that a generated subclass sets through the abstract setters and
 * binds into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.woori.model.OrderItem;

public abstract class OrderItemRowBindingBase extends ViewDataBinding {
  public final TextView endText;

  public final TextView startText;

  public final ImageView iconImage;

  public OrderItem mOrderItem;

  public View.OnClickListener mClickListener;

  public OrderItemRowBindingBase(Object _bindingComponent, View _root,
      TextView endText, TextView startText, ImageView iconImage) {
    super(_bindingComponent, _root, 0);
    this.endText = endText;
    this.startText = startText;
    this.iconImage = iconImage;
  }

  public abstract void setOrderItem(OrderItem orderItem);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
