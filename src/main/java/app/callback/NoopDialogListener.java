package app.callback;

import android.content.DialogInterface;

public class NoopDialogListener implements DialogInterface.OnClickListener {

    /**
     * Empty body; any dismissal is up to the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
