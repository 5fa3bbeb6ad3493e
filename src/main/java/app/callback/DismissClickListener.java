/*
 * Dialog button handler that dismisses the clicked dialog, whatever button was pressed.
 */
package app.callback;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
