/*
 * View click handler that saves a changed fee, payment kind and vehicle kind for the order shown
 * in OrderDetailActivity. It compares the edited values with what the activity already holds. When
 * nothing differs, it shows a notice whose button cancels and dismisses the activity's dialog.
 * Otherwise it copies the values into the activity and sends command 170.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.net2.RequestPacket;
import pririmex.korea.activity.OrderDetailActivity;

public final class OrderOptionSaveClickListener implements View.OnClickListener {

    public final OrderDetailActivity activity;

    public OrderOptionSaveClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int moneyPosition = activity.moneyKindSpinner.getSelectedItemPosition();
        int carPosition = activity.carKindSpinner.getSelectedItemPosition();
        // The fee text is compared exactly as typed, so "10,000" and "10000" count as different
        // from receivedOrderFields[8].
        String fee = activity.moneyEdit.getText().toString();

        // The no-change case needs all three to match: fee text equals receivedOrderFields[8], and both
        // spinner positions equal the stored indices.
        if (fee.compareTo(activity.receivedOrderFields[8]) == 0) {
            if (activity.payForm == moneyPosition && activity.carType == carPosition) {
                new AlertDialog.Builder(activity).setTitle("요금 변경")
                        .setMessage("변경 사항이 없습니다.")
                        .setNeutralButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int id) {
                                activity.dialog.cancel();
                                activity.dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return;
            }
        }

        // The activity fields are updated before the packet is built, so they keep the new values
        // even when sending throws.
        activity.feeMoney = fee;
        activity.payForm = moneyPosition;
        activity.carType = carPosition;
        try {
            RequestPacket reqPacket = new RequestPacket();
            reqPacket.type = 101;
            reqPacket.command = 170;
            reqPacket.addField(activity.receivedOrderFields[0]);
            reqPacket.addField(activity.feeMoney);
            // Spinner positions are zero-based and are sent one higher: position 0 goes out as 1,
            // position 2 as 3.
            reqPacket.addInt(activity.payForm + 1);
            reqPacket.addInt(activity.carType + 1);
            reqPacket.endFields();
            reqPacket.build();
            activity.socketService.DataSend(reqPacket, "ElbisQKorORDERDETAIL");
        } catch (Exception e) {}
    }

}
