/*
 * Dialog click listener that ignores the click; it adds no action of its own.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class NoOpDialogListenerA implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
