package app.callback;

import android.content.DialogInterface;

/**
 * Does nothing on click; any closing is left to the dialog itself.
 */
public final class NoOpDialogListenerFour implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action needed when dialog button is clicked
    }
}
