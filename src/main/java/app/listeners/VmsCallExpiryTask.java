/*
 * Runs when the VMS call dialog's timer expires: unless the dialog is already finishing, it sets
 * the stored callTarget's call type to DRIVE with drive type X, asks that activity to request the
 * VMS call, and closes the dialog.
 */
package app.listeners;

import android.util.Log;

import pririmex.woori.activity.MainActivity.ActivityHolder;
import pririmex.woori.activity.VMSCallDialogActivity;

/** Expiry timer action of the VMS call dialog: requests a DRIVE/X VMS call and closes the dialog. */
public final class VmsCallExpiryTask implements Runnable {
    public final VMSCallDialogActivity activity;
    public VmsCallExpiryTask(VMSCallDialogActivity activity) {
        this.activity = activity;
    }
    @Override public void run() {
        if(!activity.isFinishing()){
            ActivityHolder target = VMSCallDialogActivity.callTarget;
            // With no callTarget stored, nothing is requested and the dialog stays open, because
            // finish() is reached only inside this check.
            if (target != null) {
                Log.i("MainActivity", "WOORI VMS CALL - Expired timer from vms call dialog");
                target.activity.vmsCallType = "DRIVE";
                target.activity.vmsDriveType = "X";
                target.activity.requestVmsCall();
                activity.finish();
            }
        }
    }
}
