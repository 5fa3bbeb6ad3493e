/*
 * Reports the result of a cook-time request on the cook-time screen. A reply with code "1000"
 * shows the success text, and any other code shows the code and the server message. Both of these
 * dialogs route their button to a result listener that finishes the activity, so the screen closes
 * after either outcome. A stream error shows only the error text.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import app.dialog.MessageDialog;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;
import pririmex.woori.activity.CookTimeActivity;
import pririmex.woori.model.LogiallResponse;

public final class CookTimeCallback implements FlowableSubscriber<Object> {
    public final CookTimeActivity activity;
    
    public CookTimeCallback(CookTimeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSubscribe(Subscription subscription) {
        // Requests all items up front, so no reply waits on demand.
        subscription.request(Long.MAX_VALUE);
    }
    
    @Override
    public final void onNext(Object data) {
        LogiallResponse response = (LogiallResponse) data;
        
        if ("1000".equals(response.code)) {
            // The success dialog's button closes the screen, as the failure dialog's does.
            NoticeDialog.ButtonListener dismissListener = new CookTimeResultListener(this);
            MessageDialog optionDialog = new MessageDialog(activity);
            optionDialog.message = activity.getString(R.string.logiall_cook_time_message_success);
            optionDialog.cancelable = false;
            optionDialog.negativeEnabled = false;
            optionDialog.listener = dismissListener;
            optionDialog.show();
            
        } else {
            // A new result listener is built for each dialog; it reaches the activity through this
            // callback's public field.
            NoticeDialog.ButtonListener dismissListener = new CookTimeResultListener(this);
            MessageDialog noticeDialog = new MessageDialog(activity);
            noticeDialog.message = response.code + "\n" + response.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            noticeDialog.listener = dismissListener;
            noticeDialog.show();
        }
    }
    
    @Override
    public final void onError(Throwable error) {
        // No listener is attached here, so this dialog's button does not go through the result
        // listener that finishes the screen.
        MessageDialog optionDialog = new MessageDialog(activity);
        optionDialog.message = error.getMessage() + "\n";
        optionDialog.cancelable = false;
        optionDialog.negativeEnabled = false;
        optionDialog.show();
    }
    
    @Override
    public final void onComplete() {
    
    }
}
