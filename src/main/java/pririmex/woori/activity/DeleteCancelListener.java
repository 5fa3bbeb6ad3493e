/*
 * Dialog click handler that does nothing; an AlertDialog dismisses itself after any button click
 * anyway.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

/**
 * 하차지 삭제 취소
 */
public final class DeleteCancelListener implements DialogInterface.OnClickListener {

	public DeleteCancelListener() {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
