package pririmex.woori.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click handler with no action, for dialog buttons (AlertDialog buttons still dismiss the dialog)
 * and for views (setting it still makes the view clickable).
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onClick(View view) {
    }
}
