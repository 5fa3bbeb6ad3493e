/*
 * Handles socket responses for the order request screen, matched on the activity's className as
 * the broadcast action. Command 124 sends an update request, 274, for the activity's seqNo.
 * Command 273, the reply to the CHECK query sent on connect, sets sendCancelPacket when any record
 * starts with "Y". Command 274 returns the order index to the caller with CONFIRM false and closes
 * the screen.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

import app.flags.ActionReceiver;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.activity.RequestOrderActivity;

public final class RequestOrderIntentHandler implements ActionReceiver.Callback {

    public final RequestOrderActivity activity;

    public RequestOrderIntentHandler(RequestOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(Intent intent) {
        if (!intent.getAction().equals(activity.className)) return;

        ResponsePacket rp = intent.getExtras().getParcelable("DATA");

        switch (rp.command) {
            case 124: {
                try {
                    RequestPacket requestPacket = new RequestPacket();
                    requestPacket.type = 101;
                    requestPacket.command = 274;
                    // Request 274 carries "U", then eight empty fields, then seqNo. Fields are
                    // positional, so the blanks keep seqNo in the tenth slot.
                    requestPacket.addField("U");
                    requestPacket.addField("");
                    requestPacket.addField("");
                    requestPacket.addField("");
                    requestPacket.addField("");
                    requestPacket.addField("");
                    requestPacket.addField("");
                    requestPacket.addField("");
                    requestPacket.addField("");
                    requestPacket.addField(activity.seqNo);
                    requestPacket.build();

                    activity.service.sendData(requestPacket, activity.className);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            case 273: {
                String[] items = rp.data.split("\u0019\0");
                try {
                    for (int j = 0; j < items.length; j++) {
                        String[] result = items[j].split("\u0018");
                        // Any record whose first field is "Y" sets the flag; this branch never
                        // clears it.
                        if (result[0].equals("Y")) {
                            activity.sendCancelPacket = true;
                        }
                    }
                }
                catch (Exception ignored) {
                    // 예외 무시
                }
                return;
            }

            case 274: {
                // The split result is discarded, so the reply's contents do not change the
                // outcome.
                rp.data.split("\u0018");
                try {
                    Intent resultIntent = activity.getIntent();
                    resultIntent.putExtra("OrderIndex", activity.orderIndex);
                    // Returns RESULT_OK with the original orderIndex and CONFIRM false, so the
                    // caller can tell which order this reply refers to.
                    resultIntent.putExtra("CONFIRM", false);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
                catch (Exception ignored) {
                    // 예외 무시
                }
                return;
            }
        }
    }
}
