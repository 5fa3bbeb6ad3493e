/*
 * Dialog button that finishes NearPushSettingActivity; no result is set here, so a caller gets
 * whatever was set earlier, or RESULT_CANCELED by default.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.NearPushSettingActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
	public final NearPushSettingActivity activity;

	public FinishOnClickListener(NearPushSettingActivity activity) { this.activity = activity; }

	@Override public final void onClick(final DialogInterface dialog, final int which) { activity.finish(); }
}
