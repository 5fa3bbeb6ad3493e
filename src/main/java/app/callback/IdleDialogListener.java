package app.callback;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는 대화상자 버튼 콜백
 */
public class IdleDialogListener implements DialogInterface.OnClickListener {

    /**
     * Empty body; the button click has no effect of its own.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
