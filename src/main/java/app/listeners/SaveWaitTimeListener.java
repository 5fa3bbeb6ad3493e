/*
 * Saves the wait-time spinner's current position under waitTimeSelect in the waiting-car screen's
 * preferences, then closes that screen. The spinner is looked up in the activity's layout, so it
 * must be present there when the button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Spinner;

import pririmex.split.quick.R;
import pririmex.woori.activity.WaitingCarActivity;

public final class SaveWaitTimeListener implements DialogInterface.OnClickListener {
    public final WaitingCarActivity activity;
    
    public SaveWaitTimeListener(WaitingCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Spinner spTemp = (Spinner) activity.findViewById(R.id.sp_waitTime);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("waitTimeSelect", spTemp.getSelectedItemPosition());
        editor.commit();
        activity.finish();
    }
}
