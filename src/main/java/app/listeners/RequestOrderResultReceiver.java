/*
 * Handles reply intents for RequestOrderActivity, ignoring any whose action differs from
 * activity.tag. Command 273 may set sendCancelPacket, command 274 closes the activity with an OK
 * result carrying its orderIndex, and command 124 sends a command-274 packet with job "U" for the
 * activity's seqNo.
 */
package app.listeners;

import android.content.Intent;

import app.global.ReceiverRegistrar;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.woori.activity.RequestOrderActivity;

public final class RequestOrderResultReceiver implements ReceiverRegistrar.OnIntentListener {
	public final RequestOrderActivity activity;

	public RequestOrderResultReceiver(RequestOrderActivity activity) { this.activity = activity; }
	@Override public final void onIntent(final Intent intent) {
		if (intent.getAction().equals(activity.tag)) {
			ResponsePacket resp = ReceiverRegistrar.parseData(intent);
			switch (resp.command) {
			case 273:
				// records are separated by 0x19 0x00, fields by 0x18
				String[] records = resp.data.split("\u0019\0");
				try {
					// Any record whose first field is "Y" sets sendCancelPacket. This class never sets
					// it back to false.
					for (int i = 0; i < records.length; i++) {
						if (records[i].split("\u0018")[0].equals("Y")) {
							activity.sendCancelPacket = true;
						}
					}
				} catch (Exception e) { }
				break;
			case 274:
				resp.data.split("\u0018");
				try {
					// The launching Intent is reused as the result, with OrderIndex and
					// CONFIRM=false added; -1 is Activity.RESULT_OK.
					Intent result = activity.getIntent();
					result.putExtra("OrderIndex", activity.orderIndex);
					result.putExtra("CONFIRM", false);
					activity.setResult(-1, result);
					activity.finish();
				} catch (Exception e) { }
				break;
			case 124:
				try {
					RequestPacket req = new RequestPacket();
					req.type = 101;
					req.command = 274;
					// Ten fields: job "U", eight empty strings, then seqNo last, the same ten-slot
					// layout HopeSaveClickListener uses for command 274.
					req.addField("U");
					req.addField("");
					req.addField("");
					req.addField("");
					req.addField("");
					req.addField("");
					req.addField("");
					req.addField("");
					req.addField("");
					req.addField(activity.seqNo);
					req.build();
					activity.service.sendData(req, activity.tag);
				} catch (Exception e) { e.printStackTrace(); }
				break;
			}
		}
	}
}
