/*
 * Only dismisses the dialog ComplaintActivity shows when Apply is pressed at spinner position 0.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class ApplyEmptyDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
