/*
 * ProgressDialog variant that swallows the back key. Both the press and the release of
 * KEYCODE_BACK return true, so back cannot dismiss it.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public final class BackBlockProgressDialog extends ProgressDialog {
    public BackBlockProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final boolean onKeyDown(int n, KeyEvent keyEvent) {
        if (n == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Every other key keeps ProgressDialog's default handling.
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
