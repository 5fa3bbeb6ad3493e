/*
 * Static helpers for Android UI code: one shows a simple alert with a single neutral button, and
 * the other checks whether a given service class is running right now.
 */
package ui.handlers;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogHelper {
    /**
     * 일반적인 알림 다이얼로그를 생성하고 표시합니다
     */
    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 확인 버튼 클릭 시 아무 작업도 수행하지 않음
                }
            })
            .create()
            .show();
    }

    /**
     * 서비스 실행 상태 확인
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system reports; services are
        // matched by fully qualified class name, returning at the first match and false if none
        // match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
