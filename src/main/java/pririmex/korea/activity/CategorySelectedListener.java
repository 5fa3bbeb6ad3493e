/*
 * Category spinner listener that keeps no state, since verification reads the selected position
 * straight from the spinner.
 */
package pririmex.korea.activity;

import android.view.View;
import android.widget.AdapterView;

public final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        view.getId();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
