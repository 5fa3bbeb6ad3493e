package app.net;

import callbacks.ResultCallback;

public final class BooleanCallback extends ResultCallback<Boolean> {
    @Override
    public final void onSuccess(Boolean ret) {
        // the result is not used
    }

    @Override
    public final void onStart() {
    }
}
