/*
 * Closes the complaint screen from a dialog button, whichever button was pressed: the dialog is
 * dismissed first, then the ComplaintActivity given at construction is finished.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.ComplaintActivity;

/** Dismisses the dialog and finishes the complaint activity. */
public final class ComplaintDismissListener implements DialogInterface.OnClickListener {
    public final ComplaintActivity activity;

    public ComplaintDismissListener(ComplaintActivity a) {
        activity = a;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
