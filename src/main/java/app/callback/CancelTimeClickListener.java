package app.callback;

import android.content.DialogInterface;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import pririmex.korea.activity.OrderDetailActivity;

/**
 * Sends a follow-up request for the order shown in OrderDetailActivity.
 */
public final class CancelTimeClickListener implements DialogInterface.OnClickListener {

    public final OrderDetailActivity activity;

    public CancelTimeClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            RequestPacket reqPakcet = new RequestPacket();
            reqPakcet.type = 101;
            reqPakcet.command = 212;
            // Adds orderFields[0] first, then AppGlobals.userInfo.RunCancelTime. Any exception is
            // swallowed, so a failure is silent.
            reqPakcet.addField(activity.receivedOrderFields[0]);
            reqPakcet.addField(AppGlobals.userInfo.RunCancelTime);
            reqPakcet.endFields();
            reqPakcet.build();
            activity.socketService.DataSend(reqPakcet, "ElbisQKorORDERDETAIL");
        } catch (Exception e) {}
    }

}
