/*
 * Selection listener that copies the chosen dong's code, name and coordinates into locationSelect;
 * choosing the placeholder "선택" entry clears the dong through ResetDong instead.
 */
package app.listeners;

import android.view.View;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.woori.model.LocationItem;

public final class LocationSpinnerListener implements OnSpinnerItemSelectedListener {
	public final HopeBaechaActivity activity;

	public LocationSpinnerListener(HopeBaechaActivity activity) { this.activity = activity; }

	@Override public final void onItemSelected(NiceSpinner parent, View view, int position, long id) {
		// The item is read from binding.yearSpinner, not from parent or position, and must be a
		// LocationItem or the cast throws.
		LocationItem item = (LocationItem) activity.binding.yearSpinner.getSelectedItem();
		if (item.locationName.equals("선택")) {
			activity.locationSelect.ResetDong();
		} else {
			activity.locationSelect.dongCode = item.dongCode;
			activity.locationSelect.dongName = item.locationName;
			activity.locationSelect.dongLat = item.lat;
			activity.locationSelect.dongLon = item.lon;
		}
	}
}
