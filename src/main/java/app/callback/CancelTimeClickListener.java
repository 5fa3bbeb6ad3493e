/*
 * Dialog button handler that sends one socket request for OrderDetailActivity, carrying
 * receivedOrderFields[0] and AppGlobals.userInfo.RunCancelTime.
 */
package app.callback;

import android.content.DialogInterface;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import pririmex.korea.activity.OrderDetailActivity;

public final class CancelTimeClickListener implements DialogInterface.OnClickListener {

    public final OrderDetailActivity activity;

    public CancelTimeClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any exception while building or sending is caught and dropped, and no message is shown.
        try {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.type = 101;
            requestPacket.command = 212;
            // Fields are added in this order, then endFields and build run before DataSend under
            // the tag ElbisQKorORDERDETAIL.
            requestPacket.addField(activity.receivedOrderFields[0]);
            requestPacket.addField(AppGlobals.userInfo.RunCancelTime);
            requestPacket.endFields();
            requestPacket.build();
            activity.socketService.DataSend(requestPacket, "ElbisQKorORDERDETAIL");
        } catch (Exception e) {}
    }

}
