/*
 * Opens the card receipt screen for the entry tapped in the approval list, closing the list dialog
 * first. The tapped position indexes the activity's history list, which also becomes the
 * activity's selected entry.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import pririmex.woori.activity.CardReceiptActivity;
import pririmex.woori.activity.LogiallOrderDetailActivity;

public final class CardReceiptItemClickListener implements AdapterView.OnItemClickListener {
    public final LogiallOrderDetailActivity activity;
    public final AlertDialog dialog;
    
    public CardReceiptItemClickListener(LogiallOrderDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        activity.selectedCardHistory = activity.cardHistoryList.get(position);
        
        Intent intent = new Intent(activity, CardReceiptActivity.class);
        // The entry's vanCd, sid and preCardOrderNo values are passed under the extra keys
        // vanCode, catId and tranId.
        intent.putExtra("vanCode", activity.selectedCardHistory.vanCd);
        intent.putExtra("catId", activity.selectedCardHistory.sid);
        intent.putExtra("tranId", activity.selectedCardHistory.preCardOrderNo);
        activity.startActivity(intent);
    }
}
