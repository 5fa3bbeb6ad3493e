package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button that opens an app's store page, so the rider can install (or buy) it: the map
 * apps the option and customer screens need (Daum map, Atlan) and the iNavi navigation.
 */
public final class StoreInstallListener implements DialogInterface.OnClickListener {
    public static final String DAUM_MAP = "net.daum.android.map";
    public static final String ATLAN_MAP = "kr.mappers.AtlanSmart";
    public static final String INAVI = "kr.co.navi";

    public final Activity activity;
    public final String packageName;

    public StoreInstallListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(market);
    }
}
