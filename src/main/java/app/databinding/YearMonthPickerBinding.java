package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

/**
 * Holds two buttons and two number pickers. Nothing here sets the picker ranges, and swapping
 * okButton with cancelButton still compiles.
 */
public abstract class YearMonthPickerBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final NumberPicker monthPicker;
    public final Button okButton;
    public final NumberPicker yearPicker;
    
    public YearMonthPickerBinding(Object bindingComponent, View root, Button cancelButton, NumberPicker monthPicker, Button okButton, NumberPicker yearPicker) {
        super(bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.monthPicker = monthPicker;
        this.okButton = okButton;
        this.yearPicker = yearPicker;
    }
}
