package app.listeners;

import app.dialog.MessageDialog;

import pririmex.woori.activity.BundleOrderActivity;

public final class BundleOrderRetryListener implements MessageDialog.AlertPopupListener {
    public final BundleOrderActivity activity;

    public BundleOrderRetryListener(BundleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        BundleOrderActivity activity = this.activity;
        activity.finishWithResult(activity.itemIndex, false);
    }
}
