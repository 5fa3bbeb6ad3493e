/*
 * Sends an order-cancel request over the activity's socket service when a dialog button is
 * pressed, whichever button it is.
 */
package app.listeners;

import android.content.DialogInterface;

import app.global.AppState;
import app.net2.RequestPacket;
import pririmex.woori.activity.OrderDetailActivity;

public final class CancelOrderClickListener implements DialogInterface.OnClickListener {
    public final OrderDetailActivity activity;
    
    public CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            RequestPacket pac = new RequestPacket();
            pac.type = 101;
            pac.command = 212;
            // The packet carries two fields in order: the first entry of the order data, then the
            // cancel time from the shared user info. Then the field list is closed and built.
            pac.addField(activity.orderData[0]);
            pac.addField(AppState.userInfo.RunCancelTime);
            pac.endFields();
            pac.build();
            activity.socketService.DataSend(pac, "ElbisQORDERDETAIL");
        } catch (Exception e) {
        }
    }
}
