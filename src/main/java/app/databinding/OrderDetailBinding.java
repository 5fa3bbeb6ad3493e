/*
 * Declares typed references to the views of an order-detail layout, plus two bindable variables:
 * the order shown and a shared click listener. The constructor only stores the views it is given.
 * Filling them from a layout and reacting to setOrder and setClickListener is left to a concrete
 * subclass, which must implement both setters. The base class is given 0 observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.woori.model.LogiallOrderDetail;

public abstract class OrderDetailBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button cancelButton;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final Button orderButton;
    public final Button deleteButton;
    public final TextView statusText;
    public final TextView dateText;
    public final Button editButton;
    public final Button callButton;
    public final TextView priceText;
    public final LinearLayout itemLayout;
    public final TextView addressText;
    public final LinearLayout addressLayout;
    public final TextView phoneText;
    public final TextView memoText;
    public final TextView quantityText;
    public final Button shareButton;
    public final LinearLayout optionLayout;
    public final TextView totalText;
    public final Button printButton;
    public final TextView discountText;
    public final LinearLayout deliveryLayout;
    public final TextView deliveryText;
    /**
     * progressFrame and emptyFrame are typed as FrameLayout rather than LinearLayout, so the
     * constructor arguments for them must be FrameLayout instances.
     */
    public final FrameLayout progressFrame;
    public final FrameLayout emptyFrame;
    public final TextView nameText;
    public final LinearLayout detailLayout;
    public final LinearLayout buttonLayout;
    public final TextView regDateText;
    public final TextView modDateText;
    public final TextView userText;
    public final Button registerButton;
    public final TextView countText;
    public final Button reviewButton;
    public final TextView reasonText;
    public final TextView remarkText;
    public final Button refundButton;
    public final TextView receiverText;
    public final TextView senderText;
    public final LinearLayout bottomLayout;
    public final TextView summaryText;
    /**
     * Starts null, and nothing in this class assigns it, so reads return null until code outside
     * this class sets it.
     */
    public LogiallOrderDetail mOrder;
    /**
     * Also null until it is assigned outside this class; a single listener field serves the whole
     * layout rather than one per button.
     */
    public View.OnClickListener mClickListener;
    
    /**
     * All views are passed by position, in the same order as the fields are declared. Many share a
     * type, for instance confirmButton and cancelButton, or regDateText and modDateText, so a
     * swapped argument compiles and silently wires the wrong view.
     */
    public OrderDetailBinding(Object bindingComponent, View root, Button confirmButton, Button cancelButton, LinearLayout contentLayout, TextView titleText, LinearLayout headerLayout, LinearLayout footerLayout, Button orderButton, Button deleteButton, TextView statusText, TextView dateText, Button editButton, Button callButton, TextView priceText, LinearLayout itemLayout, TextView addressText, LinearLayout addressLayout, TextView phoneText, TextView memoText, TextView quantityText, Button shareButton, LinearLayout optionLayout, TextView totalText, Button printButton, TextView discountText, LinearLayout deliveryLayout, TextView deliveryText, FrameLayout progressFrame, FrameLayout emptyFrame, TextView nameText, LinearLayout detailLayout, LinearLayout buttonLayout, TextView regDateText, TextView modDateText, TextView userText, Button registerButton, TextView countText, Button reviewButton, TextView reasonText, TextView remarkText, Button refundButton, TextView receiverText, TextView senderText, LinearLayout bottomLayout, TextView summaryText) {
        // The 0 is the count of observable fields the base class tracks, so no field-change
        // callbacks are set up for mOrder.
        super(bindingComponent, root, 0);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.orderButton = orderButton;
        this.deleteButton = deleteButton;
        this.statusText = statusText;
        this.dateText = dateText;
        this.editButton = editButton;
        this.callButton = callButton;
        this.priceText = priceText;
        this.itemLayout = itemLayout;
        this.addressText = addressText;
        this.addressLayout = addressLayout;
        this.phoneText = phoneText;
        this.memoText = memoText;
        this.quantityText = quantityText;
        this.shareButton = shareButton;
        this.optionLayout = optionLayout;
        this.totalText = totalText;
        this.printButton = printButton;
        this.discountText = discountText;
        this.deliveryLayout = deliveryLayout;
        this.deliveryText = deliveryText;
        this.progressFrame = progressFrame;
        this.emptyFrame = emptyFrame;
        this.nameText = nameText;
        this.detailLayout = detailLayout;
        this.buttonLayout = buttonLayout;
        this.regDateText = regDateText;
        this.modDateText = modDateText;
        this.userText = userText;
        this.registerButton = registerButton;
        this.countText = countText;
        this.reviewButton = reviewButton;
        this.reasonText = reasonText;
        this.remarkText = remarkText;
        this.refundButton = refundButton;
        this.receiverText = receiverText;
        this.senderText = senderText;
        this.bottomLayout = bottomLayout;
        this.summaryText = summaryText;
    }
    /**
     * A subclass decides how the order reaches the views; this class neither stores Order in
     * mOrder nor checks it for null.
     */
    public abstract void setOrder(LogiallOrderDetail Order);

    /**
     * Same contract as setOrder: the listener is handed to the subclass, and mClickListener is not
     * touched here.
     */
    public abstract void setClickListener(View.OnClickListener ClickListener);
}
