/*
 * Dialog button handler that resets the saved wait time selection to position 0 in preferences and
 * then finishes WaitingCarActivity.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import pririmex.korea.activity.WaitingCarActivity;

public final class WaitTimeResetListener implements DialogInterface.OnClickListener {
    public final WaitingCarActivity activity;

    public WaitTimeResetListener(WaitingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("kor_waitTimeSelect", 0);
        // commit writes synchronously, so the reset is stored before the activity finishes.
        editor.commit();
        activity.finish();
    }
}
