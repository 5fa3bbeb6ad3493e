/*
 * Dialog click callback with an empty body; clicks are ignored.
 */
package app.callback;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
