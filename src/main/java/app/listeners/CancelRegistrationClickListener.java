/*
 * Click handler that asks for confirmation in a cancellable AlertDialog before cancelling a
 * registered order. The negative button only dismisses, and the positive one calls
 * HopeBaechaActivity.sendHopeUpdate with the activity's recvItem.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import pririmex.woori.activity.HopeBaechaActivity;

public final class CancelRegistrationClickListener implements View.OnClickListener {
	public final HopeBaechaActivity activity;

	public CancelRegistrationClickListener(HopeBaechaActivity activity) { this.activity = activity; }

	@Override public final void onClick(final View v) {
		new AlertDialog.Builder(activity).setTitle("등록 취소").setMessage("희망 배차 오더를 취소 하시겠습니까?")
				.setCancelable(true).setNegativeButton("취소", new CancelNoOpListener())
				.setPositiveButton("확인", new DialogInterface.OnClickListener() { @Override public final void onClick(final DialogInterface dialog, final int which) {
					try {
						// Any exception from the send is printed and swallowed, so the dialog
						// closes either way and the user sees no error.
						HopeBaechaActivity.sendHopeUpdate(activity, activity.recvItem);
					} catch (Exception e) { e.printStackTrace(); }
				}}).create().show();
	}
}
