/*
 * Progress dialog that Back cannot dismiss: both key callbacks return true for KEYCODE_BACK
 * without calling super, which keeps the default cancel from running; other keys get
 * ProgressDialog's normal handling.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public final class BackKeyBlockingProgressDialogAlt extends ProgressDialog {
	public BackKeyBlockingProgressDialogAlt(Context context) { super(context); }

	@Override public final boolean onKeyDown(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); }
	@Override public final boolean onKeyUp(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event); }
}
