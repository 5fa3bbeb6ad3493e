/*
 * Subscriber that receives an ad response, stores it on the Main activity and shows it in the
 * rolling ad pager, or hides the ad card when there are no items. It requests an unbounded number
 * of items on subscribe, and it ignores errors and completion.
 */
package ui.handlers;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

import android.view.View;

import androidx.cardview.widget.CardView;

import pririmex.split.quick.Main;
import pririmex.split.quick.R;

import ads.AdResponse;

import widget.AdRollingViewPager;

public final class AdObserver implements FlowableSubscriber<Object> {

    public final Main activity;

    public AdObserver(Main activity){
        this.activity = activity;
    }


    @Override
    public void onSubscribe(Subscription subscription) {
        // Requesting Long.MAX_VALUE lifts backpressure, so every emitted response reaches onNext.
        subscription.request(Long.MAX_VALUE);
    }



    @Override
    public void onNext(Object data) {
        AdResponse response = (AdResponse)data;
        // Only code "0" is handled; any other code leaves mainAds and the views untouched.
        if("0".equals(response.code)){
            activity.mainAds = response;
            CardView adCardView = (CardView)activity.findViewById(R.id.ad_card_view);

            if (activity.mainAds == null ||
                    activity.mainAds.items == null ||
                    activity.mainAds.items.isEmpty()) {
                // INVISIBLE hides the card but keeps its space in the layout.
                adCardView.setVisibility(View.INVISIBLE);
                return;
            }

            adCardView.setVisibility(View.VISIBLE);
            activity.adPager = (AdRollingViewPager)activity.findViewById(R.id.ad_rolling_view);
            activity.adPager.setAdItem(activity.mainAds);
            // A new click handler is attached each time a successful response arrives.
            activity.adPager.setAdClickHandler(new AdClickHandler(activity));
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
