package app.callback;

import ui.handlers.DialogHelper;
import android.content.DialogInterface;

import app.net2.RequestPacket;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.activity.GetRiderAccountActivity;

/**
 * 출금 금액을 확인한 뒤 이체 요청을 보내는 콜백
 */
public class RiderWithdrawListener implements DialogInterface.OnClickListener {

    private final GetRiderAccountActivity activity;

    public RiderWithdrawListener(GetRiderAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String withdrawAmtStr = activity.transferAmountInput.getText().toString().replaceAll(",", "");
        // Commas are removed and the text is parsed as a float and truncated: "1,500.9" checks as
        // 1500 but "1500.9" is what gets sent; empty or non-numeric text shows an alert.
        int iWithdrawAmt;
        try {
            iWithdrawAmt = (int)Float.parseFloat(withdrawAmtStr);
        } catch (NumberFormatException e) {
            DialogHelper.showAlert(activity, "이체 오류", "출금 금액을 확인해 주세요");
            return;
        }

        if (iWithdrawAmt < 1) {
            DialogHelper.showAlert(activity, "이체 오류", "0원 이하는 출금하실 수 없습니다");
            return;
        }

        if (activity.requesting) {
            DialogHelper.showAlert(activity, "알림", "요청 중 입니다");
            return;
        }
        // The flag is set before sending and is not cleared in this class, so later clicks stop at
        // the check above.
        activity.requesting = true;

        try {
            RequestPacket Packet = new RequestPacket();
            Packet.type = 101;
            Packet.command = 216;
            Packet.addField(withdrawAmtStr);
            Packet.build();

            activity.socketService.DataSend(Packet, "GETRIDERACCOUNT");
        } catch (Exception e) {
        }
    }
}
