/*
 * Handles the item picked in the order detail dialog, then dismisses it.
 */
package app.callback;

import android.content.DialogInterface;

import pririmex.korea.activity.OrderDetailActivity;

/**
 * 주문 상세 대화상자의 선택 항목을 처리하는 콜백
 */
public class OrderDetailDialogListener implements DialogInterface.OnClickListener {

    private final OrderDetailActivity activity;

    public OrderDetailDialogListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 calls openCashSalesReceipt(true) and index 1 calls it with false; any other
        // index only dismisses.
        if (which == 0)
            activity.openCashSalesReceipt(true);
        else if (which == 1)
            activity.openCashSalesReceipt(false);
        dialog.dismiss();
    }
}
