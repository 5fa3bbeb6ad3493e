/*
 * Holds the views of a checklist screen: seven check boxes, three text views, an image and a start
 * button. The concrete binding maps the layout and passes each view to this constructor, which
 * only stores them. It declares no variables and sets no listeners, so any link between the boxes
 * or the button is left to the code that holds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentCheckBaseBinding extends ViewDataBinding {

    public final ImageView ciImage;

    public final CheckBox contentCheck1;

    public final CheckBox contentCheck2;

    public final CheckBox contentCheck3;

    public final CheckBox contentCheck4;

    public final CheckBox contentCheck5;

    public final CheckBox contentCheck6;

    /**
     * Kept apart from the six numbered boxes; nothing in this class ties its checked state to
     * theirs.
     */
    public final CheckBox contentCheckAll;

    public final TextView contentDescription;

    public final TextView contentSubTitle;

    public final Button drivingStartButton;

    public final TextView titleText;

    public ContentCheckBaseBinding(Object bindingComponent, View view
            , ImageView ciImage
            , CheckBox contentCheck1
            , CheckBox contentCheck2
            , CheckBox contentCheck3
            , CheckBox contentCheck4
            , CheckBox contentCheck5
            , CheckBox contentCheck6
            , CheckBox contentCheckAll
            , TextView contentDescription
            , TextView contentSubTitle
            , Button drivingStartButton
            , TextView titleText
    ) {
        super(bindingComponent, view, 0);
        this.ciImage = ciImage;
        this.contentCheck1 = contentCheck1;
        this.contentCheck2 = contentCheck2;
        this.contentCheck3 = contentCheck3;
        this.contentCheck4 = contentCheck4;
        this.contentCheck5 = contentCheck5;
        this.contentCheck6 = contentCheck6;
        this.contentCheckAll = contentCheckAll;
        this.contentDescription = contentDescription;
        this.contentSubTitle = contentSubTitle;
        this.drivingStartButton = drivingStartButton;
        this.titleText = titleText;
    }
}
