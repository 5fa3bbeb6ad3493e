/*
 * Only dismisses the dialog, so the Close button of ComplaintActivity's exit dialog leaves that
 * screen open.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class ExitDialogCancelListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
