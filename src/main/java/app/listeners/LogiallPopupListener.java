/*
 * Finishes the logistics order detail screen by passing 1 to finishWithOrderNumber when the
 * positive button is pressed. The negative button does nothing.
 */
package app.listeners;

import pririmex.korea.util.NoticeDialog;
import pririmex.korea.util.NoticeDialog.ButtonListener;
import pririmex.woori.activity.LogiallOrderDetailActivity;

public final class LogiallPopupListener implements ButtonListener {
    public final LogiallOrderDetailActivity activity;
    
    public LogiallPopupListener(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPositive() {
        activity.finishWithOrderNumber(1);
    }
    
    @Override
    public final void onNegative() {
    }
}
