/*
 * Dialog click handler with an empty body, for buttons that need no action of their own.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener3 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
