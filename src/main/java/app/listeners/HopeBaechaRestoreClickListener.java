/*
 * Click handler that reads the stored selection from the controller, marks the activity pending,
 * sends a cancel through sendHopeCancel, then puts the stored values back into the form.
 */
package app.listeners;

import android.view.View;

import pririmex.woori.activity.HopeBaechaActivity;

public final class HopeBaechaRestoreClickListener implements View.OnClickListener {
	public final HopeBaechaActivity activity;

	public HopeBaechaRestoreClickListener(HopeBaechaActivity activity) { this.activity = activity; }

	@Override public final void onClick(final View v) {
		activity.selectedItem = activity.controller.getHopeBaechaSelection();
		activity.pending = true;
		HopeBaechaActivity.sendHopeCancel(activity);
		// Only the time position and the money text are restored; the three location positions
		// held in the same item are not applied here.
		activity.binding.typeSpinner.setSelection(activity.selectedItem.timePosition);
		activity.binding.memoEditText.setText(activity.selectedItem.money);
	}
}
