/*
 * Button handler for a BundleOrderActivity notice: confirming calls finishWithResult with the
 * activity's itemIndex and false; declining leaves the activity open.
 */
package app.listeners;

import pririmex.korea.util.NoticeDialog;
import app.dialog.MessageDialog;
import pririmex.woori.activity.BundleOrderActivity;

public final class BundleOrderReloadListener implements NoticeDialog.ButtonListener {
	public final BundleOrderActivity activity;

	public BundleOrderReloadListener(BundleOrderActivity activity) { this.activity = activity; }

	@Override public final void onPositive() { activity.finishWithResult(activity.itemIndex, false); }
	@Override public final void onNegative() {}
}
