/*
 * When the dialog's button is pressed, sends the rider's account details over the activity's
 * socket service as one packet holding the request token, the account number text and the account
 * name text, in that order.
 */
package app.listeners;

import android.content.DialogInterface;

import app.net2.RequestPacket;

import pririmex.woori.activity.GetRiderAccountActivity;

public final class RiderAccountSubmitListener implements DialogInterface.OnClickListener {
    public final GetRiderAccountActivity activity;

    public RiderAccountSubmitListener(GetRiderAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GetRiderAccountActivity activity = this.activity;
        int code = GetRiderAccountActivity.NONE;

        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 242;
            packet.addField(activity.requestToken);
            packet.addField(activity.accountNumberView.getText().toString());
            packet.addField(activity.accountNameView.getText().toString());
            // build() runs only after all three fields are added; any exception while building or
            // sending is dropped without notice.
            packet.build();
            activity.socketService.DataSend(packet, "GETRIDERACCOUNT");
        } catch (Exception e) {
        }
    }
}
