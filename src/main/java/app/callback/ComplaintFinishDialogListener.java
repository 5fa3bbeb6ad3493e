/*
 * Dialog button listener that closes its dialog and then finishes the complaint activity, so
 * pressing the button leaves the screen.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.ComplaintActivity;

public final class ComplaintFinishDialogListener implements DialogInterface.OnClickListener {

    public final ComplaintActivity activity;

    public ComplaintFinishDialogListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish so its window closes along with the activity.
        dialog.dismiss();
        activity.finish();
    }
}
