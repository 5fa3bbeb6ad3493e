/*
 * Dialog click callback that finishes the NearPushSettingActivity it was built with; which button
 * was pressed is ignored.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.NearPushSettingActivity;

public class NearPushFinishListener implements DialogInterface.OnClickListener {

    private final NearPushSettingActivity activity;

    public NearPushFinishListener(NearPushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
