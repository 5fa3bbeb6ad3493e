/*
 * Handles the positive button of a NoticeDialog in LogiallOrderDetailActivity. It disables the
 * review button in the activity's data binding and paints it light gray so it looks inactive. The
 * negative button does nothing.
 */
package app.callback;

import pririmex.korea.activity.LogiallOrderDetailActivity;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;

public final class GrayOutLockedButtonListener implements NoticeDialog.ButtonListener {
    public final LogiallOrderDetailActivity activity;

    public GrayOutLockedButtonListener(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        activity.dataBinding.reviewButton.setEnabled(false);

        // disabled color
        activity.dataBinding.reviewButton.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
    }

    @Override
    public final void onNegative() {
    }
}
