package pririmex.woori.activity;

import android.view.View;

/**
 * Click handler with no action. Setting it still makes the view clickable.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
