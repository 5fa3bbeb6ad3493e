/*
 * Dialog click handler that closes the current dialog and opens a new one, asking the user to redo
 * the map setting after installing the map app.
 */
package app.listeners;

import app.callback.StoreInstallListener;
import android.app.AlertDialog;
import android.content.DialogInterface;

import pririmex.woori.activity.CustomerDetailActivity;

public final class MapSettingClickListener implements DialogInterface.OnClickListener {
    public final CustomerDetailActivity activity;

    public MapSettingClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first so that the two dialogs do not stack.
        dialog.dismiss();

        // The single button hands off to StoreInstallListener with its map-app constant.
        new AlertDialog.Builder(activity).setTitle("다음 지도")
                .setMessage("지도 설치 후 맵 설정을 다시 해 주시기 바랍니다")
                .setNeutralButton("확인", new StoreInstallListener(activity, StoreInstallListener.DAUM_MAP)).create().show();
    }
}
