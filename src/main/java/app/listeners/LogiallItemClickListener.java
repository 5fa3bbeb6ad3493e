/*
 * Handles a tap on an entry in the card history list dialog. It closes the dialog, sets the
 * activity's jobGbn to "N", stores the tapped entry as selectedCardHistory, and calls
 * requestCardBefore, passing true only when that entry has a divSeq.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import pririmex.woori.activity.LogiallOrderDetailActivity;

public final class LogiallItemClickListener implements AdapterView.OnItemClickListener {
    public final LogiallOrderDetailActivity activity;
    public final AlertDialog dialog;

    public LogiallItemClickListener(LogiallOrderDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        activity.jobGbn = "N";

        activity.selectedCardHistory = activity.cardHistoryList.get(position);
        String it = activity.selectedCardHistory.divSeq;
        // Null and empty divSeq are treated the same way and pass false.
        if (it == null || it.isEmpty()) {
            activity.requestCardBefore(false);
        } else {
            activity.requestCardBefore(true);
        }
    }
}
