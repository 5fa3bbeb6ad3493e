/*
 * Keeps a progress dialog on screen against the back key by consuming both its key-down and key-up
 * events, while every other key goes to the normal ProgressDialog handling.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/** Progress dialog that swallows KEYCODE_BACK. */
public final class BackKeyBlockingProgressDialog2 extends ProgressDialog {
    public BackKeyBlockingProgressDialog2(Context context) {
        super(context);
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back press as handled, so the dialog's default cancel-on-back
        // handling is never reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyUp(keyCode, event);
    }
}
