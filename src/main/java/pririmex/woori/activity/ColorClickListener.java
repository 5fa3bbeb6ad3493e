/*
 * Opens a ColorPickerDialog on the given OptionActivity when the view is clicked. It hands the
 * dialog a ColorPickerListener built from this object, and that listener later reads the imageView
 * and optionActivity fields to show and record the picked color.
 */
package pririmex.woori.activity;

import android.view.View;
import android.widget.ImageView;

import colorpicker.ColorPickerDialog;

public final class ColorClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final OptionActivity optionActivity;

    public ColorClickListener(OptionActivity optionActivity, ImageView imageView) {
        this.optionActivity = optionActivity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this.optionActivity);
        colorPickerDialog.listener = new ColorPickerListener(this);
        colorPickerDialog.show();
    }
}
