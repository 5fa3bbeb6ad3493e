/*
 * Closes the dialog it belongs to; used for the wrong-length number error in verification.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class NumberErrorDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
