/*
 * Dialog button that opens a follow-up AlertDialog saying an integration file must be downloaded
 * and installed, asking whether to download it. Its positive button hands off to
 * InaviUpdateClickListener, while its negative button finishes OptionActivity via
 * FinishOptionListener. SerialSaveListener uses it as the button of its notice, so saving a serial
 * leads straight to this prompt.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import pririmex.woori.activity.InaviUpdateClickListener;
import pririmex.woori.activity.OptionActivity;

public final class IconDownloadPromptListener implements DialogInterface.OnClickListener {
	public final OptionActivity optionActivity;

	public IconDownloadPromptListener(OptionActivity parent) { optionActivity = parent; }

	@Override public final void onClick(final DialogInterface dialog, final int whichButton) {
		new AlertDialog.Builder(optionActivity).setTitle("아이나비 연동 파일")
				.setMessage("아이나비를 사용하기 위해서는 연동 파일 다운로드 및 설치가 필요합니다\r\n다운로드 하시겠습니까?")
				.setPositiveButton("다운로드", new InaviUpdateClickListener(optionActivity))
				.setNegativeButton("취소", new FinishOptionListener(optionActivity)).create().show();
	}
}
