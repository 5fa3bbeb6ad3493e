package app.listeners;

import app.dialog.MessageDialog;
import pririmex.woori.activity.BundleOrderActivity;

/**
 * On confirm, closes the bundle screen with the current itemIndex and false. Cancel does nothing.
 */
public final class BundleOrderRefreshListener implements MessageDialog.AlertPopupListener {
	public final BundleOrderActivity activity;

	public BundleOrderRefreshListener(BundleOrderActivity activity) { this.activity = activity; }

	@Override public final void onPositive() { activity.finishWithResult(activity.itemIndex, false); }
	@Override public final void onNegative() {}
}
