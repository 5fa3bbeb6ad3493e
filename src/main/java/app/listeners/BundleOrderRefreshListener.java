/*
 * Dialog button handler for BundleOrderActivity: the positive button ends the activity through
 * finishWithResult with its current itemIndex and false, and the negative button does nothing.
 */
package app.listeners;

import pririmex.korea.util.NoticeDialog;
import app.dialog.MessageDialog;
import pririmex.woori.activity.BundleOrderActivity;

public final class BundleOrderRefreshListener implements NoticeDialog.ButtonListener {
	public final BundleOrderActivity activity;

	public BundleOrderRefreshListener(BundleOrderActivity activity) { this.activity = activity; }

	@Override public final void onPositive() { activity.finishWithResult(activity.itemIndex, false); }
	@Override public final void onNegative() {}
}
