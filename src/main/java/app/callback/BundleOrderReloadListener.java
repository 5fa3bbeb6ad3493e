/*
 * Positive button of a NoticeDialog: calls setResultAndFinish with the activity's itemIndex and
 * false; the negative button does nothing.
 */
package app.callback;

import pririmex.korea.util.NoticeDialog;
import pririmex.korea.activity.BundleOrderActivity;

/**
 * 알림 대화상자의 확인 버튼에서 현재 항목으로 결과 처리를 호출하는 콜백
 */
public class BundleOrderReloadListener implements NoticeDialog.ButtonListener {

    private final BundleOrderActivity activity;

    public BundleOrderReloadListener(BundleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        // itemIndex is read when the button is pressed, not when the listener is built.
        activity.setResultAndFinish(activity.itemIndex, false);
    }

    @Override
    public void onNegative() {
    }
}
