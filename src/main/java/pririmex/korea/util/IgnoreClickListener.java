/*
 * Click listener for dialog buttons that ignores every click.
 */
package pririmex.korea.util;

import android.content.DialogInterface;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
