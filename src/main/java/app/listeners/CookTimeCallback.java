package app.listeners;

import pririmex.korea.util.NoticeDialog;
import app.reactive.RequestHandle;
import app.reactive.ResponseObserver;
import app.text.TextFormatter;
import pririmex.split.quick.R;
import pririmex.woori.activity.CookTimeActivity;
import pririmex.woori.model.LogiallResponse;

/**
 * Shows the cook-time result; only the dialog for a non-"1000" code finishes the screen on
 * confirm.
 */
public final class CookTimeCallback implements ResponseObserver {
    public final CookTimeActivity activity;
    
    public CookTimeCallback(CookTimeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSubscribe(RequestHandle subscription) {
        // Demand is requested once at Long.MAX_VALUE.
        subscription.request(Long.MAX_VALUE);
    }
    
    @Override
    public final void onNext(Object data) {
        LogiallResponse response = (LogiallResponse) data;
        
        if ("1000".equals(response.code)) {
            // The success dialog's button is handled by OptionReceiver.
            NoticeDialog.ButtonListener dismissListener = new OptionReceiver(this);
            NoticeDialog optionDialog = new NoticeDialog(activity);
            optionDialog.message = activity.getString(R.string.logiall_cook_time_message_success);
            optionDialog.cancelable = false;
            optionDialog.negativeButtonEnabled = false;
            optionDialog.buttonListener = dismissListener;
            optionDialog.show();
            
        } else {
            // For a non-"1000" code, confirming the dialog finishes the activity.
            NoticeDialog.ButtonListener dismissListener = new CookTimeResultListener(this);
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.message = response.code + "\n" + response.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeButtonEnabled = false;
            noticeDialog.buttonListener = dismissListener;
            noticeDialog.show();
        }
    }
    
    @Override
    public final void onError(Throwable error) {
        // No buttonListener is set on the error dialog, so confirming leaves the screen open.
        NoticeDialog optionDialog = new NoticeDialog(activity);
        optionDialog.message = TextFormatter.format(error, new StringBuilder(), "\n");
        optionDialog.cancelable = false;
        optionDialog.negativeButtonEnabled = false;
        optionDialog.show();
    }
    
    @Override
    public final void onComplete() {
    
    }
}
