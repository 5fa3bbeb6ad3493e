package app.listeners;

import android.content.Intent;

import app.global.ReceiverRegistrar;
import app.net2.ResponsePacket;
import pririmex.woori.activity.OrderDetailAllocActivity;

/**
 * Handles socket replies for OrderDetailAllocActivity. Intents whose action differs from
 * activity.tag are ignored.
 */
public final class OrderDetailAllocResultReceiver implements ReceiverRegistrar.OnIntentListener {
	public final OrderDetailAllocActivity activity;

	public OrderDetailAllocResultReceiver(OrderDetailAllocActivity activity) { this.activity = activity; }
	@Override public final void onIntent(final Intent intent) {
		if (intent.getAction().equals(activity.tag)) {
			ResponsePacket resp = ReceiverRegistrar.parseData(intent);
			switch (resp.command) {
			case 273:
				// records are separated by 0x19 0x00, fields by 0x18
				String[] records = resp.data.split("\u0019\0");
				try {
					// Uses the same record format as RequestOrderResultReceiver: any record whose
					// first field is "Y" sets signRequired.
					for (int i = 0; i < records.length; i++) {
						if (records[i].split("\u0018")[0].equals("Y")) {
							activity.signRequired = true;
						}
					}
				} catch (Exception e) { }
				break;
			// The 274 reply passes 1 to finishWithResult. Code 124 has no case here, unlike
			// RequestOrderResultReceiver.
			case 274:
				resp.data.split("\u0018");
				try {
					activity.finishWithResult(1);
				} catch (Exception e) { }
				break;
			}
		}
	}
}
