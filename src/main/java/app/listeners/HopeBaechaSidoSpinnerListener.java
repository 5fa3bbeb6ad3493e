/*
 * Handles a pick in the sido spinner, binding.daySpinner: it resets the lower levels, records the
 * chosen sido in the activity's locationSelect and asks the server for that sido's gungu list.
 */
package app.listeners;

import android.view.View;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import app.net2.RequestPacket;
import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.woori.model.LocationItem;
import pririmex.woori.model.LocationSelectItem;

/** Sido (시/도) spinner selection: requests the 구/군 list for the chosen sido. */
public final class HopeBaechaSidoSpinnerListener implements OnSpinnerItemSelectedListener {
    public final HopeBaechaActivity activity;
    public HopeBaechaSidoSpinnerListener(HopeBaechaActivity a) {
        activity = a;
    }

    @Override public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        LocationItem selected = (LocationItem) activity.binding.daySpinner.getSelectedItem();
        // Picking "선택" replaces locationSelect with a new LocationSelectItem, dropping all three
        // levels at once, and resets the lower spinners without sending any request.
        if (selected.locationName.equals("선택")) {
            activity.locationSelect = new LocationSelectItem();
            activity.resetGunguSpinner();
            activity.resetSidoSpinner();
        } else {
            // Gungu and dong are cleared and resetSidoSpinner runs before the new sido is stored,
            // so choices made under an earlier sido are not carried over.
            activity.locationSelect.ResetGungu();
            activity.locationSelect.ResetDong();
            activity.resetSidoSpinner();
            activity.locationSelect.sidoCode = selected.sidoCode;
            activity.locationSelect.sidoName = selected.locationName;
            activity.locationSelect.sidoLat = selected.lat;
            activity.locationSelect.sidoLon = selected.lon;
            // Command 276 matches the message receiver's gungu case; send failures are swallowed.
            try {
                RequestPacket req = new RequestPacket();
                req.type = 101;
                req.command = 276;
                req.addField(activity.locationSelect.sidoCode);
                req.build();
                activity.service.sendData(req, activity.logTag);
            } catch (Exception e) {
                // msg send error
            }
        }
    }
}
