/*
 * Holds the title text and map image of a map header layout plus a click-handler field; a subclass
 * supplies the views and implements setClickHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MapHeaderBinding extends ViewDataBinding {

    public View.OnClickListener mHandlerReference;

    public final TextView titleText;

    public final ImageView mapImage;

    public MapHeaderBinding(Object _bindingComponent, View _root, TextView titleText, ImageView mapImage) {
        // The 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.mapImage = mapImage;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
