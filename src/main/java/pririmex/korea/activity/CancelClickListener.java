/*
 * Dialog button listener whose click does nothing, so the dialog just closes with no further
 * action.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
