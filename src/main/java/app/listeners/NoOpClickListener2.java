/*
 * Dialog click handler with an empty body, for buttons that need no extra action.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 아무 동작도 하지 않음
    }
}
