/*
 * Dialog button listener that opens a second dialog asking whether to download a file, for the
 * OptionActivity it holds. The positive button passes the activity to the update click listener.
 * The negative button finishes the activity through OptionFinishListener.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;

import pririmex.korea.activity.InaviUpdateClickListener;
import pririmex.korea.activity.OptionActivity;

public final class OptionDownloadDialogListener implements DialogInterface.OnClickListener {
    public final OptionActivity activity;
    
    public OptionDownloadDialogListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, final int n) {
        final OptionActivity activity = this.activity;
        final int defaultInt = OptionActivity.NO_VALUE;
        activity.getClass();
        new AlertDialog.Builder(activity).setTitle("아이나비 연동 파일").setMessage("아이나비를 사용하기 위해서는 연동 파일 다운로드 및 설치가 필요합니다\r\n다운로드 하시겠습니까?").setPositiveButton("다운로드", new InaviUpdateClickListener(activity)).setNegativeButton("취소", new OptionFinishListener(activity)).create().show();
    }
}
