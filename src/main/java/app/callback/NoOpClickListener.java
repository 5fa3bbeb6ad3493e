/*
 * Dialog button handler whose click runs no code at all.
 */
package app.callback;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {}

}
