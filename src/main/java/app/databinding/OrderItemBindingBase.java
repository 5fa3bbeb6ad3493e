/*
 * Declares the views of an order detail layout and its two bindable inputs, the order item and a
 * click listener. The views are texts for places, sigun, distances, money, goods and types, detail
 * and cancel buttons, a map container and a clickable image. The constructor only stores the
 * views. The abstract setters are left to the generated subclass, which saves each input in the
 * matching m-field and then refreshes the views from it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.woori.model.OrderItem;

public abstract class OrderItemBindingBase extends ViewDataBinding {
  public final TextView carKindText;

  public final Button detailButton;

  public final Button cancelButton;

  public final TextView driveTypeText;

  public final TextView endSigunText;

  public final TextView endText;

  public final TextView fastTypeText;

  public final FrameLayout mapContainer;

  public final TextView goodsNameText;

  public final TextView moneyText;

  public final TextView payTypeText;

  public final TextView distanceStartEndText;

  public final TextView startSigunText;

  public final TextView startText;

  public final TextView startDistanceText;

  public final ImageView clickableImage;

  /**
   * Written by setOrderItem and read by executeBindings in the subclass; null is allowed there.
   */
  public OrderItem mOrderItem;

  /**
   * One listener is shared by every clickable view the subclass wires, so it must tell the views
   * apart itself.
   */
  public View.OnClickListener mClickListener;

  public OrderItemBindingBase(Object _bindingComponent, View _root,
      TextView carKindText, Button detailButton, Button cancelButton,
      TextView driveTypeText, TextView endSigunText, TextView endText,
      TextView fastTypeText, FrameLayout mapContainer, TextView goodsNameText,
      TextView moneyText, TextView payTypeText, TextView distanceStartEndText,
      TextView startSigunText, TextView startText, TextView startDistanceText,
      ImageView clickableImage) {
    super(_bindingComponent, _root, 0);
    this.carKindText = carKindText;
    this.detailButton = detailButton;
    this.cancelButton = cancelButton;
    this.driveTypeText = driveTypeText;
    this.endSigunText = endSigunText;
    this.endText = endText;
    this.fastTypeText = fastTypeText;
    this.mapContainer = mapContainer;
    this.goodsNameText = goodsNameText;
    this.moneyText = moneyText;
    this.payTypeText = payTypeText;
    this.distanceStartEndText = distanceStartEndText;
    this.startSigunText = startSigunText;
    this.startText = startText;
    this.startDistanceText = startDistanceText;
    this.clickableImage = clickableImage;
  }

  public abstract void setOrderItem(OrderItem orderItem);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
