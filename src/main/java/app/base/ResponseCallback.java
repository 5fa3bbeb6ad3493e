/*
 * Subscribes to a Flowable and hands each emitted item to listener.onResponse and any error to
 * listener.onFailure; completion is not passed on.
 */
package app.base;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import listener.ResponseListener;

/**
 * Passes each result, or the error, of a Flowable call to a ResponseListener.
 */
public final class ResponseCallback implements FlowableSubscriber<Object> {

    public final ResponseListener listener;

    public ResponseCallback(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Unbounded demand lets the source emit every item without waiting for further requests.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object response) {
        listener.onResponse(response);
    }

    @Override
    public void onError(Throwable throwable) {
        listener.onFailure(throwable);
    }

    @Override
    public void onComplete() {
    }
}
