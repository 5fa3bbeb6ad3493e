/*
 * Dialog button that reads the serial typed into q_etSerial in the dialog's inner view, records it
 * as OptionActivity.lastMessage and saves it under INAVISERIAL with SETMAP set to true. A notice
 * then says the setting takes effect after restarting, and its button opens
 * IconDownloadPromptListener's download prompt.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import pririmex.split.quick.R;
import pririmex.woori.activity.OptionActivity;

public final class SerialSaveListener implements DialogInterface.OnClickListener {
	public final OptionActivity optionActivity;
	public final View view;

	public SerialSaveListener(OptionActivity parent, final View innerView) { optionActivity = parent; view = innerView; }

	@Override public final void onClick(final DialogInterface dialog, final int whichButton) {
		String str;
		EditText mEtServer = view.findViewById(R.id.q_etSerial);
		str = mEtServer.getText().toString();
		optionActivity.lastMessage = str;
		SharedPreferences.Editor editor = optionActivity.prefs.edit();
		editor.putBoolean("SETMAP", true);
		editor.putString("INAVISERIAL", optionActivity.lastMessage);
		// commit writes synchronously, so both values are stored before the notice appears.
		editor.commit();
		new AlertDialog.Builder(optionActivity).setTitle("알림").setMessage("아이나비 설정이 완료 되었습니다.\r\n프로그램 재시작 후 적용 됩니다")
				.setNeutralButton("확인", new IconDownloadPromptListener(optionActivity)).create().show();
	}
}
