package app.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;

import pririmex.korea.activity.OptionActivity;

/**
 * Closes the current dialog and opens a notice to redo the map setting after installing the map.
 * Its 확인 button opens the Daum map store page.
 */
public final class OptionMapSetupDialogListener implements DialogInterface.OnClickListener {

    public final OptionActivity activity;

    public OptionMapSetupDialogListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        (new AlertDialog.Builder(activity)
                .setTitle("다음 지도")
                .setMessage("지도 설치 후 맵 설정을 다시 해 주시기 바랍니다")
                .setNeutralButton("확인", new StoreInstallListener(activity, StoreInstallListener.DAUM_MAP)))
                .create()
                .show();
    }
}
