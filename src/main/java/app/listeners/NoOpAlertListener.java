package app.listeners;

import android.content.DialogInterface;

/** Dialog click listener that does nothing. */
public final class NoOpAlertListener implements DialogInterface.OnClickListener {
    /**
     * For buttons that only close the dialog, which AlertDialog does on its own.
     */
    @Override public void onClick(DialogInterface dialog, int which) {}
}
