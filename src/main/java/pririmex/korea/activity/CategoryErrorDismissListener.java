/*
 * Closes the dialog it belongs to; used for the missing-category error in license verification.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class CategoryErrorDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
