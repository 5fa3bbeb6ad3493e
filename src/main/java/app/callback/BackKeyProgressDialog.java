/*
 * ProgressDialog that cannot be closed with the back key. onKeyDown and onKeyUp return true for
 * KEYCODE_BACK before the superclass sees it.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public final class BackKeyProgressDialog extends ProgressDialog {
    public BackKeyProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final boolean onKeyDown(int n, KeyEvent keyEvent) {
        if (n == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Non-back keys keep the standard ProgressDialog behaviour.
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int n, KeyEvent keyEvent) {
        if (n == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(n, keyEvent);
    }
}
