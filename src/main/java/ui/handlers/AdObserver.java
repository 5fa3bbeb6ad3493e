package ui.handlers;

import android.view.View;

import androidx.cardview.widget.CardView;

import pririmex.split.quick.Main;
import pririmex.split.quick.R;

import model.AdResponse;

import widget.AdRollingViewPager;

public final class AdObserver implements y6.c_2 {

    public final Main activity;

    public AdObserver(Main activity){
        this.activity = activity;
    }


    @Override
    public void a(q8.c_2 subscription) {
        subscription.b(Long.MAX_VALUE);
    }



    @Override
    public void c(Object data) {
        AdResponse response = (AdResponse)data;
        // Only code "0" is handled; any other code leaves the card as it was.
        if("0".equals(response.code)){
            // Stored before the empty check, so an empty result still replaces earlier items.
            activity.pendingAdItems = response;
            CardView adCardView = (CardView)activity.findViewById(R.id.ad_card_view);

            if (activity.pendingAdItems == null ||
                    activity.pendingAdItems.items == null ||
                    activity.pendingAdItems.items.isEmpty()) {
                // INVISIBLE keeps the card's layout space, unlike GONE.
                adCardView.setVisibility(View.INVISIBLE);
                return;
            }

            adCardView.setVisibility(View.VISIBLE);
            activity.adPager = (AdRollingViewPager)activity.findViewById(R.id.ad_rolling_view);
            activity.adPager.setAdItem(activity.pendingAdItems);
            activity.adPager.setAdClickHandler(new AdClickHandler(activity));
        }
    }

    /**
     * Errors are dropped and the card stays unchanged.
     */
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
