/*
 * Ignores the dialog button click; closing is left to the dialog.
 */
package pririmex.split.quick;

import android.content.DialogInterface;

public final class ExitDeclineListenerAlt implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
