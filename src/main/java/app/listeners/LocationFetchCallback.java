/*
 * Subscriber for a LocationResponse that fills the activity's sendItem with sido, gungu and dong
 * names and the coordinates passed to the constructor, then shows the result as the current
 * location in titleText. Errors and completion are ignored, so a failed lookup leaves the title
 * and sendItem as they were.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.util.TextUtil;
import android.view.View;

import app.dialog.AppUtils;
import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.korea.service.retrofit.dawul.response.LocationResponse;

public final class LocationFetchCallback implements FlowableSubscriber<Object> {
	public final HopeBaechaActivity activity;
	public final double lon, lat;

	public LocationFetchCallback(HopeBaechaActivity activity, double lon, double lat) {
		this.activity = activity;
		this.lon = lon;
		this.lat = lat;
	}

	/**
	 * Requests unbounded demand so every emitted item is delivered without further request calls.
	 */
	@Override public final void onSubscribe(final Subscription s) { s.request(Long.MAX_VALUE); }
	@Override public final void onNext(final Object o) {
		LocationResponse response = (LocationResponse) o;
		// A response without geojson is skipped silently.
		if(response.getBody().getGeojson() != null) {
			try {
				// The first feature's pnuname is split on single spaces and read as sido, gungu,
				// dong; with only two parts, sidoName and gunguName are set before index 2 throws,
				// and the catch leaves sendItem partly filled.
				String[] tempArray = response.getBody().getGeojson().getFeatures().get(0).getProperties().getPnuname().split(" ");
				activity.sendItem.sidoName = TextUtil.convertSidoName(tempArray[0]);
				activity.sendItem.gunguName = tempArray[1];
				activity.sendItem.dongName = tempArray[2];
				// Coordinates come from the constructor, not the response, rounded to two
				// decimals, e.g. 126.978 becomes "126.98".
				activity.sendItem.lon = String.format("%.2f", lon);
				activity.sendItem.lat = String.format("%.2f", lat);
				activity.binding.titleText.setText("현재 위치 : " + activity.sendItem.GetLocationName());
				activity.binding.titleText.setVisibility(View.VISIBLE);
				activity.binding.labelText1.setVisibility(View.VISIBLE);
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	/**
	 * No message is shown and sendItem stays unchanged when the request fails.
	 */
	@Override public final void onError(final Throwable t) {}
	@Override public final void onComplete() {}
}
