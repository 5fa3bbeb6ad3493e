/*
 * Handles a tap on a row in a list shown inside an alert dialog. It closes the dialog and stores
 * the tapped card history entry on the order detail activity. It then opens the card receipt
 * screen, passing that entry's van code, sid and pre-card order number as extras.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import pririmex.korea.activity.CardReceiptActivity;
import pririmex.korea.activity.LogiallOrderDetailActivity;

public final class CardReceiptItemClickListener implements AdapterView.OnItemClickListener {

    public final LogiallOrderDetailActivity activity;
    public final AlertDialog dialog;

    public CardReceiptItemClickListener(LogiallOrderDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();

        // 선택된 카드 영수증 데이터 저장
        activity.selectedCardHistory = activity.cardHistoryList.get(position);

        // CardReceiptActivity로 데이터 전달하며 이동
        Intent intent = new Intent(activity, CardReceiptActivity.class);
        // Extras are read from the selectedCardHistory stored just above. The tapped position is
        // used directly as an index into cardHistoryList, so that list must be in the same order
        // as the dialog's rows.
        intent.putExtra("vanCode", activity.selectedCardHistory.vanCd);
        intent.putExtra("catId", activity.selectedCardHistory.sid);
        intent.putExtra("tranId", activity.selectedCardHistory.preCardOrderNo);
        activity.startActivity(intent);
    }
}
