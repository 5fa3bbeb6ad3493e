/*
 * DialogInterface click listener that takes no action for any button pressed.
 */
package app.callback;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
