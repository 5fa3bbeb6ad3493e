package ui.handlers;

import pririmex.korea.util.NoticeDialog;

import pririmex.split.quick.Main;

import model.ResultResponse;

import util.TextFormatter;

public final class ErrorObserver implements y6.c_2 {
    public final Main activity;

    public ErrorObserver(Main activity){
        this.activity = activity;
    }

    /**
     * Shows the error text in a dialog that cannot be cancelled. TextFormatter joins the text with
     * newlines.
     */
    @Override
    public void onError(Throwable t) {
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.title = TextFormatter.format(t, new StringBuilder(), "\n");
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public void onComplete() {}

    @Override
    public void a(q8.c_2 subscription) {
        subscription.b(Long.MAX_VALUE);
    }

    @Override
    public void c(Object data) {
        ResultResponse response = (ResultResponse)data;
        // Code "0" shows nothing; any other code shows the server's message.
        if(!"0".equals(response.code)) {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.title = response.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            noticeDialog.show();
        }
    }
}
