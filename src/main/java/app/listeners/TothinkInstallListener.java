/*
 * Notice dialog handler that, on confirmation, closes the activity's loading dialog and opens the
 * Play Store page of the required payment app with an ACTION_VIEW intent; declining does nothing.
 */
package app.listeners;

import pririmex.korea.util.NoticeDialog;
import android.content.Intent;
import android.net.Uri;

import app.dialog.MessageDialog;
import pririmex.woori.activity.LogiallOrderDetailActivity;

public final class TothinkInstallListener implements NoticeDialog.ButtonListener {
    public final LogiallOrderDetailActivity activity;

    public TothinkInstallListener(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        // The loading dialog is closed first so that it is not left showing while the user is away
        // in the store.
        activity.loadingDialog.dismiss();

        String link = "https://play.google.com/store/apps/details?id=kr.co.checurity.tothinkksnet";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK starts the store page in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onNegative() {
        // Do nothing
    }
}
