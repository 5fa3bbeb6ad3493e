/*
 * Dialog click handler that holds the order detail activity but performs no action on any click.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.OrderDetailActivity;

public final class OrderDetailEmptyClickListener implements DialogInterface.OnClickListener {
    public final OrderDetailActivity activity;

    public OrderDetailEmptyClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
