/*
 * Dialog button handler that starts the owning OptionActivity's ApkDownloadTask for the
 * ShopNaviMap APK under the server base URL, showing any exception as an alert on that activity.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import ui.handlers.DialogHelper;
import android.content.DialogInterface;

import pririmex.korea.util.DialogUtil;

public final class ShopNaviInstallClickListener implements DialogInterface.OnClickListener {
    public final OptionActivity activity;

    public ShopNaviInstallClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Unlike the iNavi update handler, no existing local copy is deleted before the
            // download starts.
            this.activity.new ApkDownloadTask(ApiConfig.baseUrl() + "ShopnaviMap/ShopNaviMap.apk", "ShopNaviMap.apk").execute(100);
        } catch (Exception e) {
            DialogHelper.showAlert(this.activity, "알림", "" + e);
        }
    }
}
