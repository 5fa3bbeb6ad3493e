package pririmex.woori.activity;

import android.content.DialogInterface;

/**
 * Does nothing, since AlertDialog buttons already dismiss the dialog themselves.
 */
public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
