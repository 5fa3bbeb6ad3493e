/*
 * Holds the views of a promotion header (action button, RecyclerView, title, toggle group and
 * icon), together with the header model and click listener that a subclass turns into view state.
 * Callers supply those values through the two abstract setters. The subclass reads the public
 * fields mHeader and mClickListener when it applies them, so assigning those fields directly skips
 * the dirty flag and rebind request the setters add.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import pririmex.woori.model.PromotionHeaderResponse;

public abstract class PromotionHeaderBaseBinding extends ViewDataBinding {

    public View.OnClickListener mClickListener;

    public PromotionHeaderResponse mHeader;

    public final Button actionButton;

    public final RecyclerView promotionList;

    public final TextView titleText;

    public final MaterialButtonToggleGroup toggleGroup;

    public final ImageView iconImage;

    public PromotionHeaderBaseBinding(Object bindingComponent, View view
            , Button actionButton
            , RecyclerView promotionList
            , TextView titleText
            , MaterialButtonToggleGroup toggleGroup
            , ImageView iconImage
    ) {
        super(bindingComponent, view, 0);
        this.actionButton = actionButton;
        this.promotionList = promotionList;
        this.titleText = titleText;
        this.toggleGroup = toggleGroup;
        this.iconImage = iconImage;
    }

    public abstract void setHeader(PromotionHeaderResponse header);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
