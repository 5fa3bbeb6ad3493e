/*
 * Abstract data binding for an order card with eleven text views and an OrderItem variable; a
 * concrete subclass implements the two setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.woori.model.OrderItem;

public abstract class OrderItemBinding extends ViewDataBinding {
    /**
     * The current order, read by the subclass's executeBindings; assigning this public field
     * directly sets no dirty bit, so the views are not refreshed.
     */
    public OrderItem mOrderItem;
    public final TextView carKindText;
    public final TextView orderTitleText;
    public final TextView endSigunText;
    public final TextView endText;
    public final TextView startTitleText;
    public final TextView goodsNameText;
    public final TextView moneyText;
    public final TextView memoText;
    public final TextView distanceText;
    public final TextView startSigunText;
    public final TextView startText;

    public OrderItemBinding(final Object viewBinding, final View view, final TextView carKindText, final TextView orderTitleText, final TextView endSigunText, final TextView endText, final TextView startTitleText, final TextView goodsNameText, final TextView moneyText, final TextView memoText, final TextView distanceText, final TextView startSigunText, final TextView startText) {
        // 0 observable fields: changes inside the OrderItem are not tracked, only a new item
        // passed through the setter.
        super(viewBinding, view, 0);
        this.carKindText = carKindText;
        this.orderTitleText = orderTitleText;
        this.endSigunText = endSigunText;
        this.endText = endText;
        this.startTitleText = startTitleText;
        this.goodsNameText = goodsNameText;
        this.moneyText = moneyText;
        this.memoText = memoText;
        this.distanceText = distanceText;
        this.startSigunText = startSigunText;
        this.startText = startText;
    }

    public abstract void setClickListener(final View.OnClickListener p0);

    public abstract void setOrderItem(final OrderItem p0);
}
