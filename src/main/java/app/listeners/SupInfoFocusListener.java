/*
 * Dialog button that makes SupInfoActivity's businessNumberEdit focusable again; it only sets
 * focusability and does not request focus.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.SupInfoActivity;

public final class SupInfoFocusListener implements DialogInterface.OnClickListener {
	public final SupInfoActivity activity;

	public SupInfoFocusListener(SupInfoActivity parent) { activity = parent; }

	@Override public final void onClick(final DialogInterface dialog, final int whichButton) { activity.businessNumberEdit.setFocusable(true); }
}
