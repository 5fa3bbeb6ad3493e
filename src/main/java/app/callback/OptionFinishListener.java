/*
 * Dialog button listener that finishes the OptionActivity it was given, whichever button index is
 * reported.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.OptionActivity;

public final class OptionFinishListener implements DialogInterface.OnClickListener {
    public final OptionActivity activity;
    
    public OptionFinishListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.finish();
    }
}
