/*
 * Progress dialog that ignores the back key by consuming both its down and up events. Every other
 * key code is handed to the ProgressDialog implementation.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public final class BackBlockingProgressDialog extends ProgressDialog {
    public BackBlockingProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final boolean onKeyDown(int n, KeyEvent keyEvent) {
        if (n == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int n, KeyEvent keyEvent) {
        // The release is consumed as well as the press, so neither half of a back press reaches
        // ProgressDialog.
        if (n == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(n, keyEvent);
    }
}
