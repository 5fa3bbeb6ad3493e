/*
 * Click handler that starts HopeGuideActivity over the hope-baecha screen with a plain explicit
 * intent and no extras; the hope-baecha activity is not finished.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.woori.activity.HopeGuideActivity;

/** Opens the hope-baecha guide activity. */
public final class HopeGuideOpenListener implements View.OnClickListener {
    public final HopeBaechaActivity activity;
    public HopeGuideOpenListener(HopeBaechaActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, HopeGuideActivity.class);
        activity.startActivity(intent);
    }
}
