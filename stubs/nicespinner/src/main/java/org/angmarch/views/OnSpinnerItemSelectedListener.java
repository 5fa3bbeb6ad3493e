package org.angmarch.views;

import android.view.View;

/**
 * Part of the NiceSpinner stand-in (see NiceSpinner): called when the user picks an item.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
