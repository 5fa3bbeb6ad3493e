/*
 * Dialog button listener that restarts card reading by calling startReader on the CardActivity it
 * holds, whatever button index is reported.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.CardActivity;

public final class RetryCardListener implements DialogInterface.OnClickListener {
    public final CardActivity activity;
    
    public RetryCardListener(CardActivity cardActivity) {
        this.activity = cardActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.startReader();
    }
}
