package pririmex.korea.service;

import support.BaseCallback;

public final class SendResultCallback extends BaseCallback {

    @Override
    public final void onSuccess(Object obj) {
        Boolean bool = (Boolean) obj;
    }

    @Override
    public final void onStart() {
    }
}
