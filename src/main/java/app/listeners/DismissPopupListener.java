/*
 * Dismisses the dialog, whichever of its buttons is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissPopupListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
