/*
 * Receives the Boolean outcome of an Rx send and discards it, because the start, success and error
 * callbacks all do nothing.
 */
package pririmex.woori.service;

import io.reactivex.observers.DisposableSingleObserver;

public final class SendCallback extends DisposableSingleObserver<Boolean> {
    @Override
    public final void onSuccess(Boolean result) {
        // The send result is not used.
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onError(Throwable e) {
    }
}
