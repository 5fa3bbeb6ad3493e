package app.listeners;

import app.dialog.MessageDialog.AlertPopupListener;
import pririmex.woori.activity.LogiallOrderDetailActivity;

/**
 * Confirming finishes the screen through finishWithOrderNumber(1), and cancelling does nothing.
 */
public final class LogiallRetryListener implements AlertPopupListener {
    public final LogiallOrderDetailActivity activity;
    
    public LogiallRetryListener(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onConfirmed() {
        activity.finishWithOrderNumber(1);
    }
    
    @Override
    public final void onCancelled() {
    }
}
