/*
 * Dialog confirm handler that sends a type 101, command 242 packet under "GETRIDERACCOUNT"; any
 * exception while building or sending is dropped silently.
 */
package app.callback;

import android.content.DialogInterface;

import app.net2.RequestPacket;
import pririmex.korea.activity.GetRiderAccountActivity;

public class RiderAccountConfirmListener implements DialogInterface.OnClickListener {

    private final GetRiderAccountActivity activity;

    public RiderAccountConfirmListener(GetRiderAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            RequestPacket Packet = new RequestPacket();
            Packet.type = 101;
            Packet.command = 242;
            // Field order: accountKey, then the account number text, then the account name text,
            // both read when the button is pressed.
            Packet.addField(activity.accountKey);
            Packet.addField(activity.accountNoView.getText().toString());
            Packet.addField(activity.accountNameView.getText().toString());
            Packet.build();

            activity.socketService.DataSend(Packet, "GETRIDERACCOUNT");
        } catch (Exception e) {
        }
    }

}
