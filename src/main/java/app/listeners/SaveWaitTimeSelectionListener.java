/*
 * Reads the position of the sp_waitTime spinner from the activity's layout and writes it under
 * waitTimeSelect with a synchronous commit. This stores the value before finish closes the screen.
 * Position 0 is the same value the reset listener writes.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Spinner;

import pririmex.split.quick.R;
import pririmex.woori.activity.WaitingCarActivity;

/**
 * 선택된 대기시간 옵션 인덱스를 SharedPreferences에 저장하고 화면을 종료하는 리스너
 */
public final class SaveWaitTimeSelectionListener implements DialogInterface.OnClickListener {
    public final WaitingCarActivity activity;
    
    public SaveWaitTimeSelectionListener(WaitingCarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Spinner timeSelectSpinner = (Spinner) activity.findViewById(R.id.sp_waitTime);
        
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("waitTimeSelect", timeSelectSpinner.getSelectedItemPosition());
        
        editor.commit();
        activity.finish();
    }
}
