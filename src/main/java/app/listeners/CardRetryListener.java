/*
 * Dialog button that starts card reading again by calling startCardReader on the owning
 * CardActivity.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.CardActivity;

public final class CardRetryListener implements DialogInterface.OnClickListener {
	public final CardActivity activity;

	public CardRetryListener(CardActivity activity) { this.activity = activity; }

	@Override public final void onClick(final DialogInterface dialog, final int which) { activity.startCardReader(); }
}
