/*
 * Dialog click handler that ends the order detail screen through finishWithCode(1), whatever
 * button index was clicked.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.OrderDetailActivity;

public final class OrderDetailOptionClickListener implements DialogInterface.OnClickListener {
    public final OrderDetailActivity activity;

    public OrderDetailOptionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithCode(1);
    }
}
