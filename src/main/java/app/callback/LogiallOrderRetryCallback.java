/*
 * Notice button listener whose positive button ends LogiallOrderDetailActivity through
 * finishWithResult(1). The negative button runs no code.
 */
package app.callback;

import pririmex.korea.activity.LogiallOrderDetailActivity;
import pririmex.korea.util.NoticeDialog;

public final class LogiallOrderRetryCallback implements NoticeDialog.ButtonListener {

    public final LogiallOrderDetailActivity activity;

    public LogiallOrderRetryCallback(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        activity.finishWithResult(1);
    }

    @Override
    public final void onNegative() {}

}
