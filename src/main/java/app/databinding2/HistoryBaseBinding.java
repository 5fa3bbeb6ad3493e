/*
 * Holds the view references of a history screen: a list, an empty-state image and text, month and
 * period buttons, and an up indicator. They are kept as final fields, set once by the subclass
 * constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HistoryBaseBinding extends ViewDataBinding {

    public final RecyclerView historyList;

    public final ImageView emptyImage;

    public final TextView emptyText;

    public final Button lastMonthButton;

    public final Button periodButton;

    public final TextView periodDelimiterText;

    public final Button periodEndButton;

    public final Button periodStartButton;

    public final Button thisMonthButton;

    public final ImageView upIndicatorImage;

    public HistoryBaseBinding(Object bindingComponent, View view, RecyclerView historyList, ImageView emptyImage, TextView emptyText, Button lastMonthButton, Button periodButton, TextView periodDelimiterText, Button periodEndButton, Button periodStartButton, Button thisMonthButton, ImageView upIndicatorImage) {
        // Zero is the observable local field count passed to ViewDataBinding, so no fields are
        // watched; this matches HistoryBinding.onFieldChange returning false.
        super(bindingComponent, view, 0);
        this.historyList = historyList;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.lastMonthButton = lastMonthButton;
        this.periodButton = periodButton;
        this.periodDelimiterText = periodDelimiterText;
        this.periodEndButton = periodEndButton;
        this.periodStartButton = periodStartButton;
        this.thisMonthButton = thisMonthButton;
        this.upIndicatorImage = upIndicatorImage;
    }
}
