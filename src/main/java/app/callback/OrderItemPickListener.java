/*
 * Handles an item click in a selection dialog of LogiallOrderDetailActivity. It closes the dialog,
 * sets jobGbn to "N", stores the clicked card history entry as the selection and starts a card
 * payment request.
 */
package app.callback;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import pririmex.korea.activity.LogiallOrderDetailActivity;

public final class OrderItemPickListener implements AdapterView.OnItemClickListener {
    public final LogiallOrderDetailActivity activity;
    public final AlertDialog dialog;

    public OrderItemPickListener(LogiallOrderDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dialog.dismiss();

        activity.jobGbn = "N";
        // The click position indexes cardHistoryList directly, so the list must line up with the
        // dialog's items.
        activity.selectedCardHistory = activity.cardHistoryList.get(position);

        String divSeq = activity.selectedCardHistory.divSeq;
        // A non-empty divSeq passes true to requestCardPayment, while a null or empty one passes
        // false.
        if (divSeq != null && !divSeq.isEmpty()) {
            activity.requestCardPayment(true);
        } else {
            activity.requestCardPayment(false);
        }
    }
}
