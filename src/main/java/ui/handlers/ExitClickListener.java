/*
 * Sets the Main activity's exitRequested flag before calling finish(), so the flag is already set
 * when the activity shuts down.
 */
package ui.handlers;

import android.content.DialogInterface;

import pririmex.split.quick.Main;

public final class ExitClickListener
    implements DialogInterface.OnClickListener
{
    public final Main activity;

    public ExitClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.exitRequested = true;
        activity.finish();
    }
}
