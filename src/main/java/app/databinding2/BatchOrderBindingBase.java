/*
 * Exposes the batch-order layout's views as final fields plus a mutable click listener. Subclasses
 * fill the fields through the constructor and implement setClickListener, which the shown subclass
 * uses to store the listener and mark it for the next binding pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BatchOrderBindingBase extends ViewDataBinding {

    public final RecyclerView batchOrderList;
    public final Button button;
    public final Button button2;
    public final FrameLayout mapContainer;
    public final TextView titleText;
    public final ImageView image;

    /**
     * Written by setClickListener and read by executeBindings; assigning it directly sets no dirty
     * bit, so no rebind follows.
     */
    public View.OnClickListener clickListener;

    public BatchOrderBindingBase(Object bindingComponent, View root, RecyclerView batchOrderList, Button button, Button button2, FrameLayout mapContainer, TextView titleText, ImageView image) {
        super(bindingComponent, root, 0);
        this.batchOrderList = batchOrderList;
        this.button = button;
        this.button2 = button2;
        this.mapContainer = mapContainer;
        this.titleText = titleText;
        this.image = image;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
