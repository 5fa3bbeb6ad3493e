/*
 * Deletes any earlier copy of the APK from external storage, then starts OptionActivity's
 * ApkDownloadTask to fetch it again from the server base URL under the same file name; any
 * exception is shown as an alert instead of propagating.
 */
package pririmex.woori.activity;

import api.ApiConfig;
import ui.handlers.DialogHelper;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

import app.dialog.AppUtils;

/**
 * 설정 화면
 * - 아이나비 솔루션 플러그인 APK를 내려받는 팝업의 확인 버튼 클릭 리스너
 */
public final class InaviUpdateClickListener implements DialogInterface.OnClickListener {
    /**
     * ApkDownloadTask is an inner class of OptionActivity, so it can only be created through this
     * activity instance.
     */
    public final OptionActivity optionActivity;

    public InaviUpdateClickListener(OptionActivity optionActivity) {
        this.optionActivity = optionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            File sdcard = Environment.getExternalStorageDirectory();

            String iNaviPath = "INAVIAIR_ALO_SolutionPlugIn_V2.8_B8.apk";
            File file = new File(sdcard, iNaviPath);
            if (file.isFile()) {
                file.delete();
            }

            optionActivity.new ApkDownloadTask(ApiConfig.baseUrl() + "iNaviSolution/INAVIAIR_ALO_SolutionPlugIn_V2.8_B8.apk", iNaviPath)
                    .execute(100);

        } catch (Exception e) {
            DialogHelper.showAlert(optionActivity, "알림", e + "");
        }
    }
}
