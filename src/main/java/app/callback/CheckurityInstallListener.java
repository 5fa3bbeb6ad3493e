/*
 * Handles the positive button of a NoticeDialog in LogiallOrderDetailActivity. It dismisses the
 * activity's loading dialog and then opens an app store page with a VIEW intent in a new task. The
 * negative button does nothing.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;

import pririmex.korea.activity.LogiallOrderDetailActivity;
import pririmex.korea.util.NoticeDialog;

public final class CheckurityInstallListener implements NoticeDialog.ButtonListener {
    public final LogiallOrderDetailActivity activity;

    public CheckurityInstallListener(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        activity.loadingDialog.dismiss();
        activity.startActivity(new Intent("android.intent.action.VIEW")
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=kr.co.checurity.tothinkksnet"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    @Override
    public final void onNegative() {
    }
}
