/*
 * Dialog button handler that simply dismisses the dialog it belongs to.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
