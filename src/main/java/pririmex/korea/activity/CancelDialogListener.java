/*
 * Click handler that does nothing, so the back-press dialog's cancel button just closes the
 * dialog.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
