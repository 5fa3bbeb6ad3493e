/*
 * Click listener that reloads the saved setting into selectedItem, raises isSelecting and calls
 * HopeBaechaActivity.sendHopeCancel. It then puts the saved time position and money back into the
 * spinner and the text field.
 */
package app.callback;

import android.view.View;

import pririmex.korea.activity.HopeBaechaActivity;

public final class TimeSelectClickListener implements View.OnClickListener {
    public final HopeBaechaActivity activity;
    
    public TimeSelectClickListener(HopeBaechaActivity hopeBaechaActivity) {
        this.activity = hopeBaechaActivity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.selectedItem = this.activity.preferences.loadHopeBaechaSetting();
        // Set before sendHopeCancel and before the view updates below.
        this.activity.isSelecting = true;
        HopeBaechaActivity.sendHopeCancel(this.activity);
        this.activity.binding.timeSpinner.setSelection(this.activity.selectedItem.timePosition);
        this.activity.binding.moneyEditText.setText(this.activity.selectedItem.money);
    }
}
