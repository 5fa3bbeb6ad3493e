/*
 * Follows up a logistics order reply on the order detail screen, based on the type code the
 * callback was built with. When the reply code is "1000", type "88" sends socket command 190 and
 * type "30" sends command 110, both for the order's serial. Other type codes send nothing. A
 * failing reply code or a stream error shows the code or error text in a message dialog.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import app.dialog.MessageDialog;
import app.net2.RequestPacket;
import pririmex.woori.activity.LogiallOrderDetailActivity;
import pririmex.woori.model.LogiallResponse;

public final class LogiallOrderCallback implements FlowableSubscriber<Object> {
    public final LogiallOrderDetailActivity activity;
    /**
     * Fixed at construction; it selects which socket command follows a successful reply.
     */
    public final String typeCode;
    
    public LogiallOrderCallback(LogiallOrderDetailActivity activity, String typeCode) {
        this.activity = activity;
        this.typeCode = typeCode;
    }
    
    @Override
    public final void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }
    
    @Override
    public final void onNext(Object data) {
        LogiallResponse response = (LogiallResponse) data;
        
        if ("1000".equals(response.code)) {
            if ("88".equals(typeCode)) {
                try {
                    RequestPacket pac = new RequestPacket();
                    pac.type = 101;
                    pac.command = 190;
                    // The fields go in order: the serial, "S", then an empty field. Then the list
                    // is closed and built.
                    pac.addField(activity.orderDetail.serial);
                    pac.addField("S");
                    pac.addField("");
                    pac.endFields();
                    pac.build();
                    activity.socketService.DataSend(pac, "LOGIALL_ORDER_DETAIL");
                } catch (Exception e) {
                    // A failure while building or sending is only printed, and no dialog is shown.
                    e.printStackTrace();
                }
            } else if ("30".equals(typeCode)) {
                try {
                    RequestPacket pac = new RequestPacket();
                    pac.type = 101;
                    pac.command = 110;
                    // Here the serial is the only field.
                    pac.addField(activity.orderDetail.serial);
                    pac.endFields();
                    pac.build();
                    activity.socketService.DataSend(pac, "LOGIALL_ORDER_DETAIL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        } else {
            MessageDialog msgDialog = new MessageDialog(activity);
            // The reply code and the server message go on separate lines.
            msgDialog.message = response.code + "\n" + response.message;
            msgDialog.cancelable = false;
            msgDialog.negativeEnabled = false;
            msgDialog.show();
        }
    }
    
    @Override
    public final void onError(Throwable error) {
        MessageDialog msgDialog = new MessageDialog(activity);
        msgDialog.message = error.getMessage() + "\n";
        msgDialog.cancelable = false;
        msgDialog.negativeEnabled = false;
        msgDialog.show();
    }
    
    @Override
    public final void onComplete() {
    
    }
}
