/*
 * Receives the color picked in CustomDialog, paints the ColorClickListener's image view with it,
 * and stores it as the activity's pending color, which OptionActivity's OK button copies to
 * AppGlobals.
 */
package pririmex.korea.activity;

import dialog.CustomDialog;

public final class ColorPickerListener implements CustomDialog.CustomDialogListener
{
    public final ColorClickListener colorClickListener;

    public ColorPickerListener(ColorClickListener colorClickListener) {
        this.colorClickListener = colorClickListener;
    }

    @Override
    public final void onColorSelected(int color) {
        colorClickListener.imageView.setBackgroundColor(color);
        colorClickListener.activity.orderBackgroundColor = color;
    }
}
