/*
 * Subscriber for a location lookup response that fills the activity's hopeSendItem with region
 * names and coordinates, then shows the current-position text. The first feature's pnuname is
 * split on spaces into three region parts. The stored coordinates are the two values given to the
 * constructor, not values from the response.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.util.TextUtil;
import android.widget.TextView;

import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.model.HopeSendItem;
import pririmex.korea.service.retrofit.dawul.response.Feature;
import pririmex.korea.service.retrofit.dawul.response.LocationResponse;
import pririmex.korea.util.DialogUtil;

public final class LocationLookupCallback implements FlowableSubscriber<Object> {
    public final HopeBaechaActivity activity;
    public final double lat;
    public final double lon;

    public LocationLookupCallback(HopeBaechaActivity hopeBaechaActivity, double d, double d2) {
        this.activity = hopeBaechaActivity;
        this.lat = d;
        this.lon = d2;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Unbounded demand, so every emitted response reaches onNext.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object obj) {
        LocationResponse locationResponse = (LocationResponse) obj;
        // A response without geojson leaves hopeSendItem and the views untouched.
        if (locationResponse.getBody().getGeojson() != null) {
            try {
                // A pnuname of three space-separated words gives sido, gungu and dong, in that
                // order. If there are fewer than three words or the feature list is empty, the
                // call throws and is caught below, possibly after sidoName has already been set.
                String[] split = ((Feature) locationResponse.getBody().getGeojson().getFeatures().get(0)).getProperties().getPnuname().split(" ");
                this.activity.hopeSendItem.sidoName = TextUtil.convertSidoName(split[0]);
                HopeSendItem hopeSendItem = this.activity.hopeSendItem;
                final int n = 1;
                hopeSendItem.gunguName = split[n];
                hopeSendItem.dongName = split[2];
                // Coordinates are stored as text with two decimals, so 37.5665 becomes "37.57".
                hopeSendItem.lon = String.format("%.2f", this.lat);
                this.activity.hopeSendItem.lat = String.format("%.2f", this.lon);
                TextView locationTextView = this.activity.binding.gpsAddressText;
                final StringBuilder sb = new StringBuilder("현재 위치 : ");
                sb.append(this.activity.hopeSendItem.GetLocationName());
                locationTextView.setText(sb.toString());
                // 0 is View.VISIBLE, which shows both texts.
                this.activity.binding.gpsAddressText.setVisibility(0);
                this.activity.binding.gpsNoticeText.setVisibility(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }
}
