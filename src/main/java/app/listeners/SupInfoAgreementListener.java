/*
 * Decides what the supplier-info dialog button does: with no recorded agreement it opens
 * AgreementActivity for a result, and otherwise it hands the screen's own intent back as RESULT_OK
 * and finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.global.AppState;
import pririmex.woori.activity.AgreementActivity;
import pririmex.woori.activity.SupInfoActivity;

/** Supplier-info dialog click: opens the agreement screen if not agreed yet, else returns OK. */
public final class SupInfoAgreementListener implements DialogInterface.OnClickListener {
    public final SupInfoActivity activity;
    public SupInfoAgreementListener(SupInfoActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        // An sAgreeTime shorter than 3 characters counts as not yet agreed.
        if (AppState.userInfo.sAgreeTime.length() < 3) {
            Intent intent = new Intent(activity, AgreementActivity.class);
            // The result comes back to SupInfoActivity under request code 10002, and the supplier
            // screen stays open meanwhile.
            activity.startActivityForResult(intent, 10002);
        } else {
            Intent intent = activity.getIntent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
