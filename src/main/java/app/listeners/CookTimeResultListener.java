/*
 * Finishes the cook-time screen when a result dialog's positive button is pressed; the negative
 * button does nothing.
 */
package app.listeners;

import pririmex.korea.util.NoticeDialog;

public final class CookTimeResultListener implements NoticeDialog.ButtonListener {
    
    public final CookTimeCallback presenter;
    
    public CookTimeResultListener(CookTimeCallback presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onPositive() {
        presenter.activity.finish();
    }
    
    @Override
    public final void onNegative() {
    }
}
