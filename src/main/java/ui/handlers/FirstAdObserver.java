package ui.handlers;

import pririmex.split.quick.Main;

import model.AdResponse;

public final class FirstAdObserver implements y6.c_2 {

    public final Main activity;

    public FirstAdObserver(Main activity){
        this.activity = activity;
    }

    @Override
    public void a(q8.c_2 subscription) {
        subscription.b(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void c(Object data) {
        AdResponse response = (AdResponse)data;
        // Overwrites adItems only on code "0" with a non-empty list, so a failed or empty reply
        // keeps the previous ads.
        if("0".equals(response.code) && response.items != null && !response.items.isEmpty()) {
            activity.adItems = response;
        }
    }
}
