/*
 * On the dialog's confirm button, validates the typed transfer amount and, when it is at least 1
 * and no request is pending, marks the activity as requesting and sends a packet carrying the
 * amount over the activity's socket service.
 */
package app.listeners;

import ui.handlers.DialogHelper;
import android.content.DialogInterface;

import app.net2.RequestPacket;

import app.dialog.AppUtils;

import pririmex.woori.activity.GetRiderAccountActivity;

public final class RiderAccountAmountListener implements DialogInterface.OnClickListener {
    public final GetRiderAccountActivity activity;

    public RiderAccountAmountListener(GetRiderAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GetRiderAccountActivity activity = this.activity;
        // Commas are stripped, so "12,000" parses as 12000. The value is cast to int, so "0.5"
        // becomes 0 and is rejected. Empty or non-numeric text is treated as 0 and rejected.
        String amount = activity.transferAmountEdit.getText().toString().replaceAll(",", "");
        int value;
        try {
            value = (int) Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Below 1 shows a transfer-error alert; a pending request shows a notice instead of
        // sending a second packet.
        if (value < 1) {
            DialogHelper.showAlert(activity, "이체 오류", "0원 이하는 출금하실 수 없습니다");
        } else if (activity.requesting) {
            DialogHelper.showAlert(activity, "알림", "요청 중 입니다");
        } else {
            // The flag is set before sending, and this listener never clears it.
            activity.requesting = true;

            try {
                RequestPacket packet = new RequestPacket();
                packet.type = 101;
                packet.command = 216;
                // The packet carries the comma-stripped text, not the parsed int, so "1,500" is
                // sent as "1500".
                packet.addField(amount);
                packet.build();
                activity.socketService.DataSend(packet, "GETRIDERACCOUNT");
            } catch (Exception e) {
            }
        }
    }
}
