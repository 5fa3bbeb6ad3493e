/*
 * Dialog button handler whose click does nothing, so any reaction is left to the dialog itself.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Empty function
    }
}
