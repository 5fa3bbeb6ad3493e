/*
 * Runnable for the expiry of a VMS call dialog. If the dialog is not already finishing and a
 * static vmsCallTarget is set, it sets the target's call type to "DRIVE" and drive type to "X",
 * requests a VMS call and closes the dialog. Otherwise it does nothing.
 */
package app.callback;

import android.util.Log;

import pririmex.korea.activity.MainActivity.ActivityRef;
import pririmex.korea.activity.VMSCallDialogActivity;

public final class VmsCallExpiryTask implements Runnable {
    public final VMSCallDialogActivity activity;

    public VmsCallExpiryTask(VMSCallDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The finishing check stops an already-closing dialog from triggering a second request.
        if (!activity.isFinishing()) {
            ActivityRef target = VMSCallDialogActivity.vmsCallTarget;
            if (target != null) {
                Log.i("MainActivity", "KOREA VMS CALL - Expired timer from vms call dialog");

                target.activity.vmsCallType = "DRIVE";
                target.activity.vmsDriveType = "X";
                target.activity.requestVmsCall();
                activity.finish();
            }
        }
    }
}
