/*
 * Receives the color chosen in the picker, paints it as the swatch's background and stores it in
 * OptionActivity.selectedColor, where saveSettings and the OK handler pick it up.
 */
package pririmex.woori.activity;

import colorpicker.ColorPickerDialog;

public final class ColorPickerListener implements ColorPickerDialog.OnColorPickedListener {
    public final ColorClickListener colorClickListener;

    public ColorPickerListener(ColorClickListener colorClickListener) {
        this.colorClickListener = colorClickListener;
    }

    @Override
    public final void onColorPicked(int color) {
        colorClickListener.imageView.setBackgroundColor(color);
        colorClickListener.optionActivity.selectedColor = color;
    }

}
