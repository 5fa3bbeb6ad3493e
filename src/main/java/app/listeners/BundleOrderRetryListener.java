/*
 * Dialog button listener for a bundle order screen: the positive button finishes the activity with
 * its current itemIndex and a false flag; the negative button does nothing.
 */
package app.listeners;

import pririmex.korea.util.NoticeDialog;
import app.dialog.MessageDialog;

import pririmex.woori.activity.BundleOrderActivity;

public final class BundleOrderRetryListener implements NoticeDialog.ButtonListener {
    public final BundleOrderActivity activity;

    public BundleOrderRetryListener(BundleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        BundleOrderActivity activity = this.activity;
        activity.finishWithResult(activity.itemIndex, false);
    }
}
