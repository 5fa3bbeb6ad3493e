/*
 * Submits a change of fare, payment kind and vehicle kind for an order on the order detail screen.
 * It compares the typed fare with the order's current fare, and both spinner positions with the
 * activity's stored indexes. If all three match, it shows only a no-change notice whose button
 * closes the signing dialog. Otherwise it stores the new values on the activity and sends socket
 * command 170.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.net2.RequestPacket;
import pririmex.woori.activity.OrderDetailActivity;

public final class PriceChangeClickListener implements View.OnClickListener {
    public final OrderDetailActivity activity;
    
    public PriceChangeClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        int moneyindex = activity.moneyKindSpinner.getSelectedItemPosition();
        int carindex = activity.carKindSpinner.getSelectedItemPosition();
        String fare = activity.amountEdit.getText().toString();
        
        // The fare is compared as text, so "5000" and "05000" count as different.
        if (fare.compareTo(activity.orderData[8]) == 0 &&
                activity.moneyKindIndex == moneyindex && activity.carKindIndex == carindex) {
            
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("요금 변경")
                    .setMessage("변경 사항이 없습니다.")
                    .setNeutralButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.signDialog.cancel();
                            activity.signDialog.dismiss();
                        }
                    });
            builder.create().show();
            return;
        }
        
        // The values are stored before sending, so the next click compares against them.
        activity.fareText = fare;
        activity.moneyKindIndex = moneyindex;
        activity.carKindIndex = carindex;
        try {
            RequestPacket pac = new RequestPacket();
            pac.type = 101;
            pac.command = 170;
            pac.addField(activity.orderData[0]);
            pac.addField(activity.fareText);
            // Spinner positions are zero-based but are sent one-based, so the first item goes out
            // as 1.
            pac.addInt(activity.moneyKindIndex + 1);
            pac.addInt(activity.carKindIndex + 1);
            pac.endFields();
            pac.build();
            activity.socketService.DataSend(pac, "ElbisQORDERDETAIL");
        } catch (Exception e) {
        }
    }
}
