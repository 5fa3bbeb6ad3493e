/*
 * Forwards a click on an ad item to Main.requestAutoAllocation, passing the activity given at
 * construction along with the clicked item.
 */
package ui.handlers;

import ad.AdAdapter;

import pririmex.split.quick.Main;

import ads.AdItem;

public final class AdClickHandler implements AdAdapter.OnAdClickListener {
    public final Main activity;

    public AdClickHandler(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClick(AdItem item) {
        Main.requestAutoAllocation(activity, item);
    }
}
