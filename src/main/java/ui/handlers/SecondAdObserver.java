package ui.handlers;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

import pririmex.split.quick.Main;

import ads.AdResponse;

public final class SecondAdObserver  implements FlowableSubscriber<Object>
{
    public final Main activity;

    public SecondAdObserver(Main activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object data) {
        AdResponse response = (AdResponse)data;
        // Overwrites exitAds only on code "0" with a non-empty list, so a failed or empty
        // reply keeps the previous ads.
        if("0".equals(response.code) && response.items != null && !response.items.isEmpty()) {
            activity.exitAds = response;
        }
    }
}
