/*
 * View click handler that cancels, then dismisses, OrderDetailActivity's dialog field.
 */
package app.callback;

import android.view.View;

import pririmex.korea.activity.OrderDetailActivity;

public final class DialogCancelClickListener implements View.OnClickListener {

    public final OrderDetailActivity activity;

    public DialogCancelClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // cancel() runs any cancel listener set on that dialog, which a plain dismiss would not.
        activity.dialog.cancel();
        activity.dialog.dismiss();
    }

}
