/*
 * Subscriber for a LogiallResponse that, on success code "1000", follows up with a socket request
 * from LogiallOrderDetailActivity. The request is chosen by the serviceType fixed at construction.
 * Service type "88" sends command 190 and "30" sends command 110; both carry
 * activity.detail.serial and use the tag LOGIALL_ORDER_DETAIL. Any other type sends nothing.
 * Non-success codes and stream errors are shown as a non-cancelable, one-button notice.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import app.net2.RequestPacket;
import pririmex.korea.activity.LogiallOrderDetailActivity;
import pririmex.korea.model.LogiallResponse;
import pririmex.korea.util.NoticeDialog;

public final class LogiallOrderSendObserver implements FlowableSubscriber<Object> {

    public final LogiallOrderDetailActivity activity;

    /**
     * serviceType is only compared with string literals, so a null value sends no follow-up.
     */
    public final String serviceType;

    public LogiallOrderSendObserver(LogiallOrderDetailActivity activity, String serviceType) {
        this.activity = activity;
        this.serviceType = serviceType;
    }

    @Override
    public final void onSubscribe(Subscription sub) {
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object t) {
        LogiallResponse logiallResponse = (LogiallResponse) t;
        // A null response code fails this check and is shown in the notice below.
        if ("1000".equals(logiallResponse.code)) {
            if ("88".equals(serviceType)) {
                try {
                    RequestPacket reqPacket = new RequestPacket();
                    reqPacket.type = 101;
                    reqPacket.command = 190;
                    reqPacket.addField(activity.detail.serial);
                    // Command 190 carries three fields in this order: the serial, the literal "S",
                    // and an empty string.
                    reqPacket.addField("S");
                    reqPacket.addField("");
                    reqPacket.endFields();
                    reqPacket.build();
                    activity.socketService.DataSend(reqPacket, "LOGIALL_ORDER_DETAIL");
                } catch (Exception e) {
                    // Send failures are only printed to the stack trace; the user sees no notice.
                    e.printStackTrace();
                }
            } else if ("30".equals(serviceType)) {
                try {
                    RequestPacket reqPacket = new RequestPacket();
                    reqPacket.type = 101;
                    reqPacket.command = 110;
                    // Command 110 carries the serial alone.
                    reqPacket.addField(activity.detail.serial);
                    reqPacket.endFields();
                    reqPacket.build();
                    activity.socketService.DataSend(reqPacket, "LOGIALL_ORDER_DETAIL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.title = logiallResponse.code + "\n" + logiallResponse.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            noticeDialog.show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        // Shows the error message followed by a newline.
        noticeDialog.title = e.getMessage() + "\n";
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public final void onComplete() {}

}
