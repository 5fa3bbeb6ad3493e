/*
 * On confirmation, sends a cancel request, command 212, for the order on the truck order detail
 * screen. The request carries the first orderData field and the user's RunCancelTime. The reply is
 * routed back to the activity through broadcastAction.
 */
package app.callback;

import android.content.DialogInterface;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import pririmex.korea.activity.OrderDetailTruckActivity;

public final class OrderCancelConfirmListener implements DialogInterface.OnClickListener {

    public final OrderDetailTruckActivity activity;

    public OrderCancelConfirmListener(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 212;
            // orderData must be filled and AppGlobals.userInfo set before the button is pressed.
            // Otherwise the exception is swallowed and nothing is sent.
            requestPacket.addField(activity.orderData[0]);
            requestPacket.addField(AppGlobals.userInfo.RunCancelTime);
            requestPacket.endFields();
            requestPacket.build();
            activity.socketService.DataSend(requestPacket, activity.broadcastAction);
        }
        catch (Exception ignored) {
            // 예외 무시
        }
    }
}
