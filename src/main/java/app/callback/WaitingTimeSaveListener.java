/*
 * Confirm handler that saves the selected wait time index and then closes WaitingCarActivity.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Spinner;

import pririmex.korea.activity.WaitingCarActivity;
import pririmex.split.quick.R;

public class WaitingTimeSaveListener implements DialogInterface.OnClickListener {

    private final WaitingCarActivity activity;

    public WaitingTimeSaveListener(WaitingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.sp_waitTime);

        SharedPreferences.Editor editor = activity.preferences.edit();
        // Stores the spinner position, not its text, under "kor_waitTimeSelect".
        editor.putInt("kor_waitTimeSelect", spinner.getSelectedItemPosition());
        // commit writes synchronously, so the value is saved before finish runs.
        editor.commit();

        activity.finish();
    }
}
