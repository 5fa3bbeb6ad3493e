/*
 * Sends the truck order cancel request when a button of the cancel dialog is clicked, without
 * checking which button id arrives. The packet carries two fields, orderData[0] and
 * AppState.userInfo.RunCancelTime, and goes out through the activity's socketService tagged
 * "ORDERDETAILTRUCK".
 */
package app.listeners;

import android.content.DialogInterface;

import app.global.AppState;
import app.net2.RequestPacket;
import pririmex.woori.activity.OrderDetailTruckActivity;

/** Confirm for truck order cancel: sends the cancel request with the cancel time. */
public final class TruckCancelConfirmListener implements DialogInterface.OnClickListener {
    public final OrderDetailTruckActivity activity;
    public TruckCancelConfirmListener(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(DialogInterface dialog, int id) {
        // Build or send failures are swallowed, so no error is shown.
        try {
            RequestPacket req = new RequestPacket();
            req.type = 101;
            req.command = 212;
            req.addField(activity.orderData[0]);
            req.addField(AppState.userInfo.RunCancelTime);
            req.endFields();
            req.build();
            activity.socketService.DataSend(req, "ORDERDETAILTRUCK");
        } catch (Exception e) {
            // msg base parse error
        }
    }
}
