/*
 * Subscriber that shows a NoticeDialog on the Main activity when an API call fails, either by
 * raising an error or by returning a response whose code is not "0". Both paths build a dialog
 * that cannot be cancelled and has its negative button turned off. Completion is ignored.
 */
package ui.handlers;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

import pririmex.korea.util.NoticeDialog;

import pririmex.split.quick.Main;

import ads.ApiResponse;


public final class ErrorObserver implements FlowableSubscriber<Object> {
    public final Main activity;

    public ErrorObserver(Main activity){
        this.activity = activity;
    }

    /**
     * Shows the error text in a dialog that cannot be cancelled. The text is the error message
     * followed by a newline.
     */
    @Override
    public void onError(Throwable t) {
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.title = new StringBuilder().append(t.getMessage()).append("\n").toString();
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public void onComplete() {}

    @Override
    public void onSubscribe(Subscription subscription) {
        // Long.MAX_VALUE requests every response without backpressure.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object data) {
        ApiResponse response = (ApiResponse)data;
        // A null code also counts as failure, because "0".equals(null) is false; the server's
        // message becomes the dialog title.
        if(!"0".equals(response.code)) {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.title = response.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            noticeDialog.show();
        }
    }
}
