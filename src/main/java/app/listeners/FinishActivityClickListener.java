/*
 * View click handler that closes the owning HopeBaechaActivity with finish, without setting a
 * result first.
 */
package app.listeners;

import android.view.View;

import pririmex.woori.activity.HopeBaechaActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
	public final HopeBaechaActivity activity;

	public FinishActivityClickListener(HopeBaechaActivity activity) { this.activity = activity; }

	@Override public final void onClick(final View v) { activity.finish(); }
}
