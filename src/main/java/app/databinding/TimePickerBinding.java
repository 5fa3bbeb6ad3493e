package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

/**
 * Holds two buttons and two number pickers. Nothing here sets the picker ranges, and swapping
 * confirmButton with cancelButton still compiles.
 */
public abstract class TimePickerBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final NumberPicker hourPicker;
    public final Button cancelButton;
    public final NumberPicker minutePicker;
    
    public TimePickerBinding(Object bindingComponent, View root, Button confirmButton, NumberPicker hourPicker, Button cancelButton, NumberPicker minutePicker) {
        super(bindingComponent, root, 0);
        this.confirmButton = confirmButton;
        this.hourPicker = hourPicker;
        this.cancelButton = cancelButton;
        this.minutePicker = minutePicker;
    }
}
