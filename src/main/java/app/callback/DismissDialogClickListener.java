/*
 * Dialog button handler that only dismisses the dialog it belongs to, for any button.
 */
package app.callback;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
