package app.listeners;

import app.callback.StoreInstallListener;
import android.app.AlertDialog;
import android.content.DialogInterface;

import pririmex.woori.activity.OptionActivity;

/** Dismisses the dialog and asks the user to set the map again after installing it. */
public final class OptionMapSettingDialogListener implements DialogInterface.OnClickListener {
    public final OptionActivity activity;
    public OptionMapSettingDialogListener(OptionActivity activity) {
        this.activity = activity;
    }

    /**
     * The choice dialog is dismissed before the notice is built, so the two never show together.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dialog to ask user to set the map again
        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setTitle("다음 지도");
        ab.setMessage("지도 설치 후 맵 설정을 다시 해 주시기 바랍니다");
        // The only button opens the Daum map store page.
        ab.setNeutralButton("확인", new StoreInstallListener(activity, StoreInstallListener.DAUM_MAP));
        ab.create().show();
    }
}
