/*
 * Dialog button listener that dismisses the dialog it belongs to, whichever button was pressed.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
