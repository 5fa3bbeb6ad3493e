package app.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;

import pririmex.korea.activity.CustomerDetailActivity;

public final class MapSettingDialogListener implements DialogInterface.OnClickListener {
    public final CustomerDetailActivity activity;

    public MapSettingDialogListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The current dialog is dismissed first, so only the follow-up notice stays on screen.
        dialogInterface.dismiss();

        CustomerDetailActivity activity = this.activity;
        // Asks the user to set the map again after installing it. The confirm button is handled by
        // StoreInstallListener, which opens the Daum map store page.
        new AlertDialog.Builder(activity)
                .setTitle("다음 지도")
                .setMessage("지도 설치 후 맵 설정을 다시 해 주시기 바랍니다")
                .setNeutralButton("확인", new StoreInstallListener(activity, StoreInstallListener.DAUM_MAP))
                .create().show();
    }
}
