/*
 * Dialog button listener whose click handler does nothing, so the button only closes the dialog.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
