/*
 * Notice dialog handler that, on confirmation, locks the order detail screen's order button by
 * disabling it and painting it light gray, while declining does nothing; CardDivideCallback
 * attaches it to the "fully paid" message.
 */
package app.listeners;

import pririmex.korea.util.NoticeDialog;
import app.dialog.MessageDialog;
import pririmex.split.quick.R;
import pririmex.woori.activity.LogiallOrderDetailActivity;

public final class CardApprovalDisableListener implements NoticeDialog.ButtonListener {
    public final LogiallOrderDetailActivity activity;

    public CardApprovalDisableListener(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.binding.orderButton.setEnabled(false);
        activity.binding.orderButton.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
    }

    @Override
    public void onNegative() {
        // Do nothing
    }
}
