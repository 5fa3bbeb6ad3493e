/*
 * Declares the views of the promotion detail layout as final fields, plus two mutable variables:
 * the item and the click listener. A subclass implements their abstract setters; the shown
 * subclass uses them to store the value and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import pririmex.korea.model.PromotionDetailItem;

public abstract class PromotionDetailBindingBase extends ViewDataBinding {

    public View.OnClickListener clickListener;
    /**
     * Read at each binding pass for its agree and title strings; it may be null, which blanks
     * those texts.
     */
    public PromotionDetailItem promotionDetail;

    public final CheckBox checkBox;
    public final MaterialButton acceptButton;
    public final MaterialButton rejectButton;
    public final ImageView image;
    public final TextView titleText;
    public final ImageView detailImage;

    public PromotionDetailBindingBase(Object bindingComponent, View root, CheckBox checkBox, MaterialButton acceptButton, MaterialButton rejectButton, ImageView image, TextView titleText, ImageView detailImage) {
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.image = image;
        this.titleText = titleText;
        this.detailImage = detailImage;
    }

    public abstract void setPromotionDetail(PromotionDetailItem promotionDetail);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
