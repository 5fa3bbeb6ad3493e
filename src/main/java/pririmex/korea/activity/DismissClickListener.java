/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
