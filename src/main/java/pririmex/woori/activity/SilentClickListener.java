/*
 * Dialog click handler with an empty body, so the button simply closes the dialog.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class SilentClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
