/*
 * Declares the views of an order card: eleven text views for car kind, drive, pay and fast type,
 * start and end area and address, goods name, money and distance. It also holds the current order
 * item and declares abstract setters for that item and a click listener.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.korea.model.OrderItem;

public abstract class OrderItemBaseBinding extends ViewDataBinding {

    public final TextView carKindText;

    public final TextView driveTypeText;

    public final TextView endSigunText;

    public final TextView endAddressText;

    public final TextView fastTypeText;

    /**
     * Not final: the subclass setter replaces it, and executeBindings reads it once per pass.
     */
    public OrderItem orderItem;

    public final TextView goodsNameText;

    public final TextView moneyText;

    public final TextView distanceText;

    public final TextView payTypeText;

    public final TextView startSigunText;

    public final TextView startAddressText;

    public abstract void setClickListener(View.OnClickListener ClickListener);

    public abstract void setOrderItem(OrderItem OrderItem);

    /**
     * Parameter order differs from field order, with payTypeText before distanceText; subclasses
     * must cast slots in this parameter order.
     */
    public OrderItemBaseBinding(Object bindingComponent, View view, TextView carKindText, TextView driveTypeText, TextView endSigunText, TextView endAddressText, TextView fastTypeText, TextView goodsNameText, TextView moneyText, TextView payTypeText, TextView distanceText, TextView startSigunText, TextView startAddressText) {
        // Zero observable local fields, so changes inside the order item show only after
        // setOrderItem or invalidateAll requests a new pass.
        super(bindingComponent, view, 0);
        this.carKindText = carKindText;
        this.driveTypeText = driveTypeText;
        this.endSigunText = endSigunText;
        this.endAddressText = endAddressText;
        this.fastTypeText = fastTypeText;
        this.goodsNameText = goodsNameText;
        this.moneyText = moneyText;
        this.payTypeText = payTypeText;
        this.distanceText = distanceText;
        this.startSigunText = startSigunText;
        this.startAddressText = startAddressText;
    }
}
