/*
 * Holds final references to an ImageView, seven CheckBoxes, three TextViews and a Button that a
 * subclass resolves from an inflated layout and passes to the constructor. No bound variables or
 * setters are declared here.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckboxListBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;
    public final CheckBox checkBox5;
    public final CheckBox checkBox6;
    public final CheckBox checkBox7;
    public final TextView descriptionText;
    public final ImageView iconImage;
    public final TextView priceText;
    public final TextView titleText;

    /**
     * Parameter order is image, the seven check boxes in field order, title, description, the
     * button, then price; price comes after the button, unlike in the field list. The 0 means no
     * observable fields are tracked.
     */
    public CheckboxListBaseBinding(Object obj, View view, ImageView imageView, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7, TextView textView, TextView textView2, Button button, TextView textView3) {
        super(obj, view, 0);
        this.iconImage = imageView;
        this.checkBox1 = checkBox;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.titleText = textView;
        this.descriptionText = textView2;
        this.actionButton = button;
        this.priceText = textView3;
    }
}
