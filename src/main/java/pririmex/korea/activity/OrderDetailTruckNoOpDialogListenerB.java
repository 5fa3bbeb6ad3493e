/*
 * Dialog button listener with an empty body; the click has no effect of its own.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class OrderDetailTruckNoOpDialogListenerB implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int m) {
    }
}
