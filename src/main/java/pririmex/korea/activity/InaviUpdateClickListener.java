/*
 * Dialog button handler that deletes any earlier copy of the iNavi plug-in APK from external
 * storage and then starts the owning OptionActivity's ApkDownloadTask to fetch that same file name
 * from the server base URL. If either step throws, the exception text is shown as an alert on the
 * activity.
 */
package pririmex.korea.activity;

import api.ApiConfig;
import ui.handlers.DialogHelper;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

import pririmex.korea.util.DialogUtil;

public final class InaviUpdateClickListener implements DialogInterface.OnClickListener {
    public final OptionActivity activity;

    public InaviUpdateClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File file = new File(externalStorageDirectory, "INAVIAIR_ALO_SolutionPlugIn_V2.8_B8.apk");
            // The check runs only for a regular file, so a directory with this name is left alone;
            // removing a stale copy first means no earlier file of the same name is left in place
            // when the download starts.
            if (file.isFile()) {
                file.delete();
            }
            this.activity.new ApkDownloadTask(ApiConfig.baseUrl() + "iNaviSolution/INAVIAIR_ALO_SolutionPlugIn_V2.8_B8.apk", "INAVIAIR_ALO_SolutionPlugIn_V2.8_B8.apk").execute(100);
        } catch (Exception exc) {
            DialogHelper.showAlert(this.activity, "알림", "" + exc);
        }
    }
}
