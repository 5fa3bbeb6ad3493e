/*
 * Click listener that closes the HopeBaechaActivity it was given. finish() is called without
 * setting a result, so the caller gets the default cancelled result.
 */
package app.callback;

import android.view.View;

import pririmex.korea.activity.HopeBaechaActivity;

public final class ActivityFinishListener implements View.OnClickListener {
    public final HopeBaechaActivity activity;
    
    public ActivityFinishListener(HopeBaechaActivity hopeBaechaActivity) {
        this.activity = hopeBaechaActivity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
