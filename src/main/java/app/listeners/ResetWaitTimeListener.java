/*
 * Resets the saved wait-time selection to index 0 in the activity's preferences, then closes the
 * waiting-car screen. Because commit writes synchronously, the value is stored before finish runs.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import pririmex.woori.activity.WaitingCarActivity;

public final class ResetWaitTimeListener implements DialogInterface.OnClickListener {
    public final WaitingCarActivity activity;
    
    public ResetWaitTimeListener(WaitingCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("waitTimeSelect", 0);
        editor.commit();
        activity.finish();
    }
}
