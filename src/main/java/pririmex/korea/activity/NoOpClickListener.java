/*
 * Dialog click listener that ignores the click, so the dialog just closes with no further action.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
