/*
 * Progress dialog that the Back key cannot close: key-down and key-up for KEYCODE_BACK both report
 * the event as handled, so Dialog's default cancel-on-Back never runs, and every other key goes to
 * ProgressDialog.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public final class BackKeyBlockingProgressDialog extends ProgressDialog {
	public BackKeyBlockingProgressDialog(Context context) { super(context); }

	@Override public final boolean onKeyDown(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); }
	@Override public final boolean onKeyUp(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event); }
}
