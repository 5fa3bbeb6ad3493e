/*
 * Closes the waiting-car screen when any dialog button is pressed. It saves no wait-time selection
 * and does not touch the dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.WaitingCarActivity;

public final class FinishWaitingCarListener implements DialogInterface.OnClickListener {
    public final WaitingCarActivity activity;
    
    public FinishWaitingCarListener(WaitingCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
