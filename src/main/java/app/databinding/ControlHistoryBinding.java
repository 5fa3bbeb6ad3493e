/*
 * Holds typed references to the views of a history screen with a period picker. These are
 * this-month, last-month and period buttons, start and end buttons with a delimiter between them,
 * a RecyclerView for the entries, and an image and a text for the empty state. A subclass finds
 * the views and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ControlHistoryBinding extends ViewDataBinding {
    public final RecyclerView controlHistoryList;
    public final ImageView emptyViewImage;
    public final TextView emptyViewText;
    public final Button lastMonthButton;
    public final Button periodButton;
    public final TextView periodDelimiter;
    public final Button periodEndButton;
    public final Button periodStartButton;
    public final Button thisMonthButton;
    public final ImageView upIndicatorImage;
    
    /**
     * Arguments are assigned by position, so swapping two of the same type, such as
     * periodStartButton and periodEndButton, still compiles but wires the wrong view.
     */
    public ControlHistoryBinding(Object bindingComponent, View root, RecyclerView controlHistoryList, ImageView emptyViewImage, TextView emptyViewText, Button lastMonthButton, Button periodButton, TextView periodDelimiter, Button periodEndButton, Button periodStartButton, Button thisMonthButton, ImageView upIndicatorImage) {
        super(bindingComponent, root, 0);
        this.controlHistoryList = controlHistoryList;
        this.emptyViewImage = emptyViewImage;
        this.emptyViewText = emptyViewText;
        this.lastMonthButton = lastMonthButton;
        this.periodButton = periodButton;
        this.periodDelimiter = periodDelimiter;
        this.periodEndButton = periodEndButton;
        this.periodStartButton = periodStartButton;
        this.thisMonthButton = thisMonthButton;
        this.upIndicatorImage = upIndicatorImage;
    }
}
