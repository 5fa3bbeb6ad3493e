/*
 * Dialog click listener whose handler is empty, so a click runs no extra code here.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CloseClickListener implements DialogInterface.OnClickListener {
    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick( DialogInterface dialog, int which) {
    }
}
