/*
 * Empty click handler; pressing the button only dismisses its dialog.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class SaveCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
