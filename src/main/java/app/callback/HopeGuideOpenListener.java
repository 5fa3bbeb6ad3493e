/*
 * Click listener that opens HopeGuideActivity on top of the HopeBaechaActivity it holds. The
 * calling activity is not finished, so it stays beneath the guide.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.activity.HopeGuideActivity;

public final class HopeGuideOpenListener implements View.OnClickListener {
    public final HopeBaechaActivity activity;

    public HopeGuideOpenListener(HopeBaechaActivity hopeBaechaActivity) {
        this.activity = hopeBaechaActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, HopeGuideActivity.class));
    }
}
