/*
 * Click listener that shows a cancelable confirmation dialog titled "등록 취소". The negative button
 * uses the do-nothing CancelConfirmListener. The positive button passes the activity's recvItem to
 * HopeBaechaActivity.sendHopeRequest.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import pririmex.korea.activity.HopeBaechaActivity;

public final class ShowCancelDialogListener implements View.OnClickListener {
    public final HopeBaechaActivity activity;
    
    public ShowCancelDialogListener(HopeBaechaActivity hopeBaechaActivity) {
        this.activity = hopeBaechaActivity;
    }
    
    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.activity).setTitle("등록 취소").setMessage("\uD76C\uB9DD \uBC30\uCC28 \uC624\uB354\uB97C \uCDE8\uC18C \uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?").setCancelable(true).setNegativeButton("취소", new CancelConfirmListener()).setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int n) {
                try {
                    final HopeBaechaActivity activity = ShowCancelDialogListener.this.activity;
                    // Any exception from sending is printed, and the dialog still closes.
                    HopeBaechaActivity.sendHopeRequest(activity, activity.recvItem);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).create().show();
    }
}
