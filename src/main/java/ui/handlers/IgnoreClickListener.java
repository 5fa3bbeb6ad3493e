/*
 * Dialog click listener with an empty handler, so a click has no effect of its own.
 */
package ui.handlers;

import android.content.DialogInterface;

public final class IgnoreClickListener
    implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface di, int i) {}
}
