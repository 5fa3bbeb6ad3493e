/*
 * Dialog button handler that makes SupInfoActivity's businessNumberEdit focusable, whichever
 * button is pressed. It neither requests focus nor dismisses the dialog.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.SupInfoActivity;

public final class SupInfoFocusClickListener implements DialogInterface.OnClickListener {

    public final SupInfoActivity activity;

    public SupInfoFocusClickListener(SupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.businessNumberEdit.setFocusable(true);
    }

}
