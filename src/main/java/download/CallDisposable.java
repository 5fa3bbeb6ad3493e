/*
 * Lets a subscriber cancel an OkHttp call: disposing this object calls cancel on the wrapped call.
 */
package download;

import disposable.Disposable;

import okhttp3.Call;

public final class CallDisposable implements Disposable {
    public final Call call;

    public CallDisposable(Call call) {
        this.call = call;
    }

    @Override
    public final void dispose() {
        this.call.cancel();
    }
}
