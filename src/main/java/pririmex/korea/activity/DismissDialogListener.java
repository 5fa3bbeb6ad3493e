/*
 * Dialog button listener that only dismisses its dialog. ComplaintActivity uses it for the
 * empty-selection warning.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
