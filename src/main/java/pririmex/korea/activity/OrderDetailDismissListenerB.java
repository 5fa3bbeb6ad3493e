/*
 * Dialog button listener that only dismisses its dialog, ignoring which button was pressed.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class OrderDetailDismissListenerB implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int m) {
        dialogInterface.dismiss();
    }
}
