/*
 * Dialog click listener whose handler is empty, so a click has no effect of its own.
 */
package ui.handlers;

import android.content.DialogInterface;

public final class NoOpClickListener
    implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
