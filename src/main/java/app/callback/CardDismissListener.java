/*
 * Dialog button listener that ends CardActivity as cancelled. It sets result code 0
 * (RESULT_CANCELED) with the activity's launch intent attached, then calls finish().
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.CardActivity;

public final class CardDismissListener implements DialogInterface.OnClickListener {
    public final CardActivity activity;
    
    public CardDismissListener(CardActivity cardActivity) {
        this.activity = cardActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.setResult(0, this.activity.getIntent());
        this.activity.finish();
    }
}
