/*
 * View click listener that does nothing, so taps are consumed with no effect.
 */
package pririmex.korea.activity;

import android.view.View;

public final class OrderDetailNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
