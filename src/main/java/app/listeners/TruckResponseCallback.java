package app.listeners;

import app.dialog.MessageDialog;
import app.net.ApiResponse;
import app.net.TextFormatter;
import pririmex.woori.activity.OrderDetailTruckActivity;

/**
 * Reports only failures. Here "0" means success, unlike the "1000" checked by other callbacks.
 */
public final class TruckResponseCallback implements y6.c_2 {
    public final OrderDetailTruckActivity activity;

    public TruckResponseCallback(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q8.c_2 sub) {
        sub.b(Long.MAX_VALUE);
    }

    @Override
    public void c(Object o) {
        ApiResponse response = (ApiResponse) o;
        // Any code other than "0" shows the server message; success shows nothing.
        if (!"0".equals(response.code)) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.message = response.message;
            dialog.twoSelect = false;
            dialog.align = false;
            dialog.show();
        }
    }

    @Override
    public void onError(Throwable t) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.message = TextFormatter.buildMessage(t, new StringBuilder(), "\n");
        dialog.twoSelect = false;
        dialog.align = false;
        dialog.show();
    }

    @Override
    public void onComplete() {
    }
}
