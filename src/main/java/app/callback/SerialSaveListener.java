/*
 * Saves the serial typed into the dialog's kor_etSerial field, then shows a notice that the
 * setting applies after a restart. The text is kept in activity.message and written to preferences
 * along with SETMAP set to true. The notice's neutral button leads on to the download dialog of
 * OptionDownloadDialogListener.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import pririmex.korea.activity.OptionActivity;
import pririmex.split.quick.R;

public final class SerialSaveListener implements DialogInterface.OnClickListener {
    public final OptionActivity activity;
    public final View view;
    
    public SerialSaveListener(OptionActivity optionActivity, View view) {
        this.activity = optionActivity;
        this.view = view;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, final int n) {
        final OptionActivity activity = this.activity;
        activity.message = ((EditText) this.view.findViewById(R.id.kor_etSerial)).getText().toString();
        final OptionActivity activity2 = this.activity;
        final SharedPreferences.Editor edit = activity2.preferences.edit();
        edit.putBoolean("SETMAP", true);
        edit.putString("INAVISERIAL", activity2.message);
        // commit() writes synchronously, so the values are stored before the notice is shown.
        edit.commit();
        new AlertDialog.Builder(activity2).setTitle("알림").setMessage("아이나비 설정이 완료 되었습니다.\r\n프로그램 재시작 후 적용 됩니다").setNeutralButton("확인", new OptionDownloadDialogListener(activity2)).create().show();
    }
}
