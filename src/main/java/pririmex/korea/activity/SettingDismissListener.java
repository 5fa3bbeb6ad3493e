/*
 * Dialog button handler that dismisses the dialog whose button was clicked.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class SettingDismissListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
