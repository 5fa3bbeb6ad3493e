/*
 * Observer for fire-and-forget Single<Boolean> jobs: the result and start signal are ignored, and
 * errors just print their stack trace.
 */
package app.net;

import io.reactivex.observers.DisposableSingleObserver;

public final class BooleanCallback extends DisposableSingleObserver<Boolean> {
    @Override
    public final void onSuccess(Boolean ret) {
        // the result is not used
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }
}
