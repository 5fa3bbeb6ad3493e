package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "아이나비 구매" button of the iNavi serial dialog (both panes' OptionActivity): opens the
 * store page of the iNavi navigation app, where the rider buys it.
 */
public final class BuyInaviListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public BuyInaviListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=kr.co.navi"));
        market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(market);
    }
}
