/*
 * Dialog click handler that does nothing; the button press alone dismisses the AlertDialog it is
 * attached to.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

/**
 * 하차지보고 취소 리스너
 */
public final class SaveCancelListener implements DialogInterface.OnClickListener {

	public SaveCancelListener() {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
