/*
 * Dialog button handler for SupInfoActivity that either opens AgreementActivitiy for a result or
 * finishes the activity with RESULT_OK. The choice depends only on the length of
 * AppGlobals.userInfo.sAgreeTime, read at click time.
 */
package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.flags.AppGlobals;
import pririmex.korea.activity.AgreementActivitiy;
import pririmex.korea.activity.SupInfoActivity;

/**
 * 서비스 동의 시간이 없으면 동의 화면으로 이동, 있으면 결과를 돌려주고 종료
 */
public final class AgreementCheckClickListener implements DialogInterface.OnClickListener {

    public final SupInfoActivity activity;

    public AgreementCheckClickListener(SupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A value of at most 2 characters, empty included, counts as absent. The result comes back
        // to SupInfoActivity under request code 20002.
        if (AppGlobals.userInfo.sAgreeTime.length() < 3) {
            Intent agreement = new Intent(activity, AgreementActivitiy.class);
            activity.startActivityForResult(agreement, 20002);
        } else {
            // The activity's own launching intent is returned as the result data.
            Intent resultIntent = activity.getIntent();
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

}
