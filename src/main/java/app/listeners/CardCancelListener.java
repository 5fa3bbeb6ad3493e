/*
 * Dialog button that ends CardActivity as cancelled: it returns the activity's own launching
 * Intent with RESULT_CANCELED, then finishes, so the caller's onActivityResult sees a cancel.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import pririmex.woori.activity.CardActivity;

public final class CardCancelListener implements DialogInterface.OnClickListener {
	public final CardActivity activity;

	public CardCancelListener(CardActivity activity) { this.activity = activity; }

	@Override public final void onClick(final DialogInterface dialog, final int which) {
		Intent it = activity.getIntent();
		activity.setResult(Activity.RESULT_CANCELED, it);
		activity.finish();
	}
}
