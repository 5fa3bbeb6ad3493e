/*
 * Dialog button handler that finishes the WaitingCarActivity it was built with, whatever button
 * index is clicked.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.WaitingCarActivity;

public final class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
    public final WaitingCarActivity activity;

    public FinishActivityOnClickListener(WaitingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
