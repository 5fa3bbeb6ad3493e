/*
 * Dialog button listener that does nothing, so the dialog simply dismisses.
 */
package pririmex.woori.activity;

import android.content.DialogInterface;

public final class NoopClickListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
