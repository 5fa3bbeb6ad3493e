/*
 * Negative-button listener for ComplaintActivity's exit dialog. It only dismisses the dialog and
 * leaves the activity open.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class ExitCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
