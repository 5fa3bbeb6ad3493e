/*
 * Receives the Boolean result of each asynchronous packet send and takes no action on start,
 * success or error.
 */
package pririmex.korea.service;

import io.reactivex.observers.DisposableSingleObserver;

public final class SendResultCallback extends DisposableSingleObserver<Boolean> {

    @Override
    public final void onSuccess(Boolean obj) {
        Boolean bool = (Boolean) obj;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onError(Throwable e) {
    }
}
