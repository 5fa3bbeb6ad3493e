/*
 * DialogInterface click listener with an empty body, so the button only closes its dialog.
 */
package app.callback;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
