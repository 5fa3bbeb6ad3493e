package app.callback;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는 대화상자 버튼 콜백
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * Empty body; closing is left to the dialog that owns the button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
