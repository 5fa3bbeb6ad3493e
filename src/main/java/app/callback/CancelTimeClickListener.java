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
            reqPakcet.serviceCode = 101;
            reqPakcet.commandCode = 212;
            // Adds orderFields[0] first, then AppGlobals.userInfo.RunCancelTime. Any exception is
            // swallowed, so a failure is silent.
            reqPakcet.addString(activity.orderFields[0]);
            reqPakcet.addString(AppGlobals.userInfo.RunCancelTime);
            reqPakcet.endBody();
            reqPakcet.pack();
            activity.socketService.DataSend(reqPakcet, "ElbisQKorORDERDETAIL");
        } catch (Exception e) {}
    }

}
