/*
 * On confirmation, counts the filled region slots and returns that count to the caller as
 * RegionActivity's result under "Data", then finishes the activity.
 */
package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.flags.AppGlobals;
import pririmex.korea.activity.RegionActivity;

public final class RegionConfirmDialogListener implements DialogInterface.OnClickListener {

    public final RegionActivity activity;

    public RegionConfirmDialogListener(RegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int count = 0;
        // Only the first four cRegSi entries are checked, and an entry equal to "무" counts as
        // empty. The count therefore ranges from 0 to 4; for example, {"A","무","B","무"} gives 2.
        for (int i = 0; i < 4; i++) {
            if (AppGlobals.userInfo.cRegSi[i].compareTo("무") != 0) {
                count++;
            }
        }
        Intent intent = activity.getIntent();
        intent.putExtra("Data", count); // 선택된 지역 수 전송
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
