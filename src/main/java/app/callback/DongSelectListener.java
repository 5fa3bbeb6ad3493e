/*
 * Spinner listener that copies the dong chosen in the activity's dongSpinner into the activity's
 * shared locationSelectItem. If the "선택" entry is chosen, it clears the dong instead.
 */
package app.callback;

import android.view.View;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import pririmex.korea.activity.HopeBaechaActivity;
import pririmex.korea.model.LocationItem;
import pririmex.korea.model.LocationSelectItem;

public final class DongSelectListener implements OnSpinnerItemSelectedListener {
    public final HopeBaechaActivity activity;
    
    public DongSelectListener(HopeBaechaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        // Reads the spinner's selected item rather than the position argument. The cast fails if
        // the spinner holds anything other than LocationItem.
        LocationItem locationItem = (LocationItem) this.activity.binding.dongSpinner.getSelectedItem();
        if (locationItem.locationName.equals("선택")) {
            // Returns early, so no code, name or coordinates are copied.
            this.activity.locationSelectItem.ResetDong();
            return;
        }
        LocationSelectItem locationSelectItem = this.activity.locationSelectItem;
        locationSelectItem.dongCode = locationItem.dongCode;
        locationSelectItem.dongName = locationItem.locationName;
        locationSelectItem.dongLat = locationItem.lat;
        locationSelectItem.dongLon = locationItem.lon;
    }
}
