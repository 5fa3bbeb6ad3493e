/*
 * Click handler for the color row of OptionActivity. Each tap opens a CustomDialog whose
 * ColorPickerListener paints the held image view and stores the picked color as the activity's
 * pending orderBackgroundColor.
 */
package pririmex.korea.activity;

import android.view.View;
import android.widget.ImageView;

import dialog.CustomDialog;

public final class ColorClickListener implements View.OnClickListener
{
    public final OptionActivity activity;
    public final ImageView imageView;

    public ColorClickListener(OptionActivity activity, ImageView imageView){
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v){
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.dialogListener = new ColorPickerListener(this);
        customDialog.show();
    }
}
