/*
 * ServiceBinding subclass built from a Context; onResult returns immediately for a null result and
 * has no visible effect otherwise.
 */
package pririmex.korea.activity;

import android.content.Context;

import app.binding.ServiceBinding;
import app.model.Utils;

public final class MainActivityCallback extends ServiceBinding {

    public MainActivityCallback(Context context){
        super(context);
    }

    @Override
    public final void onResult(Object object) {
        if(object == null) {
            return;
        }

        boolean isUtils = object instanceof Utils;
    }
}
