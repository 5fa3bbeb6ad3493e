/*
 * Abstract data binding for a complaint form with a submit button, a description input, a type
 * spinner, an icon and a description text. Its only variable is a click listener, which a concrete
 * subclass applies to its views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ComplaintFormBinding extends ViewDataBinding {
    public View.OnClickListener mClickListener;
    public final Button submitButton;
    public final EditText descriptionEdit;
    public final Spinner typeSpinner;
    public final ImageView iconImage;
    public final TextView descriptionText;

    public ComplaintFormBinding(final Object viewBinding, final View view, final Button submitButton, final EditText descriptionEdit, final Spinner typeSpinner, final ImageView iconImage, final TextView descriptionText) {
        // Passes 0 observable fields to ViewDataBinding, so no bound object is watched for
        // changes.
        super(viewBinding, view, 0);
        this.submitButton = submitButton;
        this.descriptionEdit = descriptionEdit;
        this.typeSpinner = typeSpinner;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
    }

    public abstract void setClickListener(final View.OnClickListener p0);
}
