/*
 * NoticeDialog button listener for a CookTimeObserver. The positive button finishes the observer's
 * activity, and the negative button does nothing.
 */
package app.callback;

import pririmex.korea.util.NoticeDialog;

public final class ProgressDismissCallback implements NoticeDialog.ButtonListener {

    public final CookTimeObserver owner;

    public ProgressDismissCallback(CookTimeObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        // 액티비티 종료
        owner.activity.finish();
    }

    @Override
    public void onNegative() {
        // 부정 처리 없음
    }
}
