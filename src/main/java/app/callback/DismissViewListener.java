package app.callback;

import android.app.AlertDialog;
import android.view.View;

/**
 * View click listener that dismisses the AlertDialog passed to its constructor, whichever view was
 * clicked.
 */
public class DismissViewListener implements View.OnClickListener {

    private final AlertDialog dialog;


    public DismissViewListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
