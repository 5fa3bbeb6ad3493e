/*
 * Dialog button handler that saves the sp_waitTime spinner's current position under
 * kor_waitTimeSelect in preferences and then finishes WaitingCarActivity.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.Spinner;

import pririmex.korea.activity.WaitingCarActivity;
import pririmex.split.quick.R;

public final class WaitTimeSaveListener implements DialogInterface.OnClickListener {
    public final WaitingCarActivity activity;

    public WaitTimeSaveListener(WaitingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The spinner must exist in the activity's current layout, or findViewById returns null
        // and the next call on it fails.
        AdapterView spinner = (Spinner) activity.findViewById(R.id.sp_waitTime);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("kor_waitTimeSelect", spinner.getSelectedItemPosition());
        // commit writes synchronously, so the chosen position is stored before the activity
        // finishes.
        editor.commit();
        activity.finish();
    }
}
