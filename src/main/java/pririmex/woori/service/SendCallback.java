package pririmex.woori.service;

import k.c_2;

public final class SendCallback extends c_2 {
    @Override
    public final void onSuccess(Object result) {
        // The send result is not used.
    }

    @Override
    public final void a() {

    }
}
