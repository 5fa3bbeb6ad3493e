/*
 * Starts OptionActivity's ApkDownloadTask for the APK under the server base URL and saves it under
 * the same file name; no existing copy is deleted first, and any exception is shown as an alert.
 */
package pririmex.woori.activity;

import api.ApiConfig;
import ui.handlers.DialogHelper;
import android.content.DialogInterface;

import app.dialog.AppUtils;

/**
 * 설정 화면
 * - 샵네비맵 APK를 내려받는 팝업의 확인 버튼 클릭 리스너
 */
public final class ShopNaviMapDownloadClickListener implements DialogInterface.OnClickListener {
    public final OptionActivity optionActivity;

    public ShopNaviMapDownloadClickListener(OptionActivity optionActivity) {
        this.optionActivity = optionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            optionActivity.new ApkDownloadTask(ApiConfig.baseUrl() + "ShopnaviMap/ShopNaviMap.apk", "ShopNaviMap.apk")
                    .execute(100);
        } catch (Exception e) {
            DialogHelper.showAlert(optionActivity, "알림", e + "");
        }
    }
}
