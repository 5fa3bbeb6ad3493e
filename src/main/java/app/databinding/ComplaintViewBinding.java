/*
 * Abstract data binding for a complaint summary made of a button, an icon and text views for
 * order, start, end, selected title and extra content. It holds a ComplaintView and a click
 * listener, and a concrete subclass implements the setters that record changes and schedule a
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.woori.model.ComplaintView;

public abstract class ComplaintViewBinding extends ViewDataBinding {
    public View.OnClickListener mClickListener;
    public ComplaintView mComplaintView;
    public final Button button;
    public final TextView orderText;
    public final TextView startText;
    public final TextView endText;
    public final TextView selectedTitleText;
    public final TextView etcText;
    public final ImageView iconImage;

    public ComplaintViewBinding(final Object viewBinding, final View view, final Button button, final TextView orderText, final TextView startText, final TextView endText, final TextView selectedTitleText, final TextView etcText, final ImageView iconImage) {
        // The 0 means no observable fields, so edits inside the ComplaintView are not picked up
        // until it is set again through the setter.
        super(viewBinding, view, 0);
        this.button = button;
        this.orderText = orderText;
        this.startText = startText;
        this.endText = endText;
        this.selectedTitleText = selectedTitleText;
        this.etcText = etcText;
        this.iconImage = iconImage;
    }

    public abstract void setComplaintView(final ComplaintView p0);

    public abstract void setClickListener(final View.OnClickListener p0);
}
