/*
 * Closes the signing dialog of the order detail screen when a view is clicked. It cancels the
 * dialog first and then dismisses it.
 */
package app.listeners;

import android.view.View;

import pririmex.woori.activity.OrderDetailActivity;

public final class CancelConfirmClickListener implements View.OnClickListener {
    public final OrderDetailActivity activity;
    
    public CancelConfirmClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.signDialog.cancel();
        activity.signDialog.dismiss();
    }
}
