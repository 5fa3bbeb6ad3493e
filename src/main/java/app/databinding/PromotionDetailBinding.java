/*
 * Holds six views of a promotion detail layout and two bound variables: a click handler, and a
 * PromotionDetailItem whose text fills some of the views. A subclass implements setItem and
 * setClickHandler to store each value and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import pririmex.woori.model.PromotionDetailItem;

public abstract class PromotionDetailBinding extends ViewDataBinding {

    /**
     * Written by setClickHandler; a direct write does not mark the handler as changed.
     */
    public View.OnClickListener mHandlerReference;

    /**
     * Read when bindings run; a null item leaves the bound texts null.
     */
    public PromotionDetailItem mItem;

    public final CheckBox agreeCheck;

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;

    public final ImageView callImage;

    public final TextView titleText;

    public final ImageView arrowImage;

    public PromotionDetailBinding(Object _bindingComponent, View _root, CheckBox agreeCheck, MaterialButton cancelButton, MaterialButton confirmButton, ImageView callImage, TextView titleText, ImageView arrowImage) {
        // The 0 means no observable fields are tracked; item changes arrive only through setItem.
        super(_bindingComponent, _root, 0);
        this.agreeCheck = agreeCheck;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.callImage = callImage;
        this.titleText = titleText;
        this.arrowImage = arrowImage;
    }

    public abstract void setItem(PromotionDetailItem item);

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
