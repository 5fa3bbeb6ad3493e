/*
 * Declares the header layout's views as final fields, plus two mutable variables: the header data
 * and the click listener. Their abstract setters are used by the shown subclass to mark each
 * change for the next binding pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import pririmex.korea.model.PromotionHeaderResponse;

public abstract class PromotionHeaderBindingBase extends ViewDataBinding {

    /**
     * Its title and isEnable values drive the title text and the button's visibility; null hides
     * the button.
     */
    public PromotionHeaderResponse promotionHeader;
    public View.OnClickListener clickListener;

    public final Button button;
    public final RecyclerView promotionList;
    public final TextView titleText;
    public final MaterialButtonToggleGroup toggleGroup;
    public final ImageView image;


    public PromotionHeaderBindingBase(Object bindingComponent, View root,
                                      Button button, RecyclerView promotionList, TextView titleText, MaterialButtonToggleGroup toggleGroup, ImageView image) {
        // The 0 means no observable fields are watched, so changes inside the header object are
        // not seen until a setter or invalidateAll runs.
        super(bindingComponent, root, 0);
        this.button = button;
        this.promotionList = promotionList;
        this.titleText = titleText;
        this.toggleGroup = toggleGroup;
        this.image = image;
    }

    public abstract void setPromotionHeader(PromotionHeaderResponse promotionHeader);
    public abstract void setClickListener(View.OnClickListener clickListener);
}
