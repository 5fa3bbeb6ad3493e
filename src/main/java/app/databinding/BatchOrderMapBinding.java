/*
 * Holds final references to the six views of a batch-order map layout and a click-handler field. A
 * subclass supplies the views and implements setClickHandler to apply the handler.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BatchOrderMapBinding extends ViewDataBinding {

    /**
     * Written by setClickHandler and read when bindings run; a direct write alone does not request
     * a rebind.
     */
    public View.OnClickListener mHandlerReference;

    public final RecyclerView batchOrderList;

    public final Button leftButton;

    public final Button rightButton;

    public final FrameLayout mapFrame;

    public final TextView titleText;

    public final ImageView closeImage;

    public BatchOrderMapBinding(Object _bindingComponent, View _root, RecyclerView batchOrderList, Button leftButton, Button rightButton, FrameLayout mapFrame, TextView titleText, ImageView closeImage) {
        // Passing 0 means ViewDataBinding tracks no observable fields for this layout.
        super(_bindingComponent, _root, 0);
        this.batchOrderList = batchOrderList;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.mapFrame = mapFrame;
        this.titleText = titleText;
        this.closeImage = closeImage;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
