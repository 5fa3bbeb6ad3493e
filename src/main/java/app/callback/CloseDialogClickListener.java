/*
 * Dialog button handler that only dismisses the clicked dialog, whichever button was pressed.
 */
package app.callback;

import android.content.DialogInterface;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
