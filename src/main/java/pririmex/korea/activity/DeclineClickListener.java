/*
 * Does nothing on click, so the dialog button only closes the dialog.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class DeclineClickListener implements DialogInterface.OnClickListener
{
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which){}
}
