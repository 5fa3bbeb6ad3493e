package pririmex.korea.activity;

import android.content.DialogInterface;

/**
 * Does nothing itself; AlertDialog buttons still dismiss the dialog.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
