package listener;

import android.content.Intent;
import android.net.Uri;

import pririmex.korea.util.NoticeDialog;
import pririmex.woori.activity.OrderDetailTruckActivity;

/** On confirm, opens the store page of the NICE payment app so it can be installed. */
public final class PaymentInstallListener implements NoticeDialog.ButtonListener {
    public final OrderDetailTruckActivity activity;

    public PaymentInstallListener(OrderDetailTruckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=kr.co.nicevan.apppos"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onNegative() {
    }
}
