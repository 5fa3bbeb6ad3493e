/*
 * Dialog button listener with an empty body, so pressing the button only closes the dialog.
 */
package app.callback;

import android.content.DialogInterface;

public final class CancelConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
