/*
 * Handles a pick in the gungu spinner, binding.monthSpinner, by updating the activity's shared
 * locationSelect and asking the server for the next level's list; the chosen item is read back
 * from the spinner, not taken from position.
 */
package app.listeners;

import android.view.View;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import app.net2.RequestPacket;
import pririmex.woori.activity.HopeBaechaActivity;
import pririmex.woori.model.LocationItem;

/** Gungu (구/군) spinner selection: requests the 읍/면/동 list for the chosen gungu. */
public final class HopeBaechaGunguSpinnerListener implements OnSpinnerItemSelectedListener {
    public final HopeBaechaActivity activity;
    public HopeBaechaGunguSpinnerListener(HopeBaechaActivity a) {
        activity = a;
    }

    @Override public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        LocationItem selected = (LocationItem) activity.binding.monthSpinner.getSelectedItem();
        // Picking the "선택" entry clears the gungu and dong parts of locationSelect, runs
        // resetSidoSpinner and sends nothing, while the sido choice stays in place.
        if (selected.locationName.equals("선택")) {
            activity.locationSelect.ResetGungu();
            activity.locationSelect.ResetDong();
            activity.resetSidoSpinner();
        } else {
            // The earlier dong choice is reset before the new gungu values are stored.
            activity.locationSelect.ResetDong();
            activity.locationSelect.gunguCode = selected.gunguCode;
            activity.locationSelect.gunguName = selected.locationName;
            activity.locationSelect.gunguLat = selected.lat;
            activity.locationSelect.gunguLon = selected.lon;
            try {
                // Command 277 is the same number that the message receiver's dong case handles; a
                // send failure is swallowed and the spinner keeps the new choice.
                RequestPacket req = new RequestPacket();
                req.type = 101;
                req.command = 277;
                req.addField(activity.locationSelect.gunguCode);
                req.build();
                activity.service.sendData(req, activity.logTag);
            } catch (Exception e) {
                // msg send error
            }
        }
    }
}
