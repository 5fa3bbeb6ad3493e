/*
 * Dialog click listener that closes its dialog whichever button was pressed.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class DismissDialogListenerQ implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
