/*
 * Holds the cancel and OK buttons and the month and year NumberPickers that a subclass passes in,
 * in the order cancel, month, OK, year. No variables are bound.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

public abstract class YearMonthPickerBaseBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final NumberPicker monthPicker;
    public final Button okButton;
    public final NumberPicker yearPicker;

    public YearMonthPickerBaseBinding(Object obj, View view, Button button, NumberPicker numberPicker, Button button2, NumberPicker numberPicker2) {
        super(obj, view, 0);
        this.cancelButton = button;
        this.monthPicker = numberPicker;
        this.okButton = button2;
        this.yearPicker = numberPicker2;
    }
}
