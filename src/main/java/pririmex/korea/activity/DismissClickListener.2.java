package pririmex.korea.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog only; the activity behind stays open.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
