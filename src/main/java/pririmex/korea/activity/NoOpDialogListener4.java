/*
 * Dialog button listener with an empty onClick, so clicks add no effect.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class NoOpDialogListener4 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
